/*
 * Runs the draw list screen. StatsTask loads draws from the local table or the server in the
 * background and keeps one page of them. Then, on the main thread, it binds them to the list,
 * computes the most drawn numbers, wires the row click and export listeners and hands its state to
 * the host. search, addNewDraw and the menu helpers act on the same views and call back into the
 * host to save or reload.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** The draw list screen. */
public class DrawList {
    /**
     * Carries the rows and list that search and the listeners use after loading.
     */
    public static class StatsLoader extends Rows.Listed {
    }

    /** Lists the newest draws of the range {first, count}, local or from the server, with stats. */
    public static class StatsTask extends AsyncTask<int[], Void, ArrayList<HashMap<String, Object>>> {
        final Activity activity;
        final LotteryScreen screen;
        final String dbName;
        final String url;
        final View rootView;
        final DrawListHost host;
        final int[] colors;
        final int statsOptions;
        final boolean drawOptions;
        final boolean isLocal;
        final boolean enabled;

        public StatsTask(Activity activity, LotteryScreen screen, String dbName, String url, View rootView, DrawListHost host, int numbersPerDraw, int extrasPerDraw, boolean online, int[] colors, int statsOptions, boolean drawOptions, boolean isLocal, boolean enabled) {
            this.activity = activity;
            this.screen = screen;
            this.dbName = dbName;
            this.url = url;
            this.rootView = rootView;
            this.host = host;
            this.colors = colors;
            this.statsOptions = statsOptions;
            this.drawOptions = drawOptions;
            this.isLocal = isLocal;
            this.enabled = enabled;
        }

        protected ArrayList<HashMap<String, Object>> doInBackground(int[]... ranges) {
            ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
            // Local rows come from DrawQuery with no filter.
            if (isLocal) {
                DrawQuery.reload(activity, screen.config.setting, dbName, rows, null, "", "");
            } else {
                try {
                    // Any failure, including one bad element, is logged and keeps the rows added
                    // before it, possibly none, so the list can show partial or empty results.
                    JSONArray draws = new JSONArray(CommonUtils.request(activity, url, "/draws", null));
                    // Walks the server array from its last element to its first, so rows come out
                    // in the reverse of the server's order.
                    for (int i = draws.length() - 1; i >= 0; i--) {
                        JSONObject draw = draws.getJSONObject(i);
                        // Server rows are tagged Drawn.STATUS and have an empty description.
                        rows.add(Rows.row(CommonUtils.join(draw.getJSONArray("numbers")), draw.get("drawID"), draw.get("drawDate"), CommonUtils.join(draw.getJSONArray("extraNumbers")), "", Drawn.STATUS));
                    }
                } catch (Exception e) {
                    CommonUtils.log("StatsTask", e.toString());
                }
            }
            // Only ranges[0] is read, as {first index, count}, and the page is clamped to the rows
            // present: with 10 rows, {8,5} keeps rows 8 and 9, and {12,5} gives an empty list.
            int first = Math.min(ranges[0][0], rows.size());
            return new ArrayList<>(rows.subList(first, Math.min(first + ranges[0][1], rows.size())));
        }

        protected void onPostExecute(ArrayList<HashMap<String, Object>> rows) {
            StatsLoader state = new StatsLoader();
            state.rows = rows;
            state.list = rootView.findViewById(R.id.drawList);
            // Read before the new adapter is set, so the previously checked position is applied
            // again to the new rows.
            int selection = getSelection(rootView);
            int[] views = {R.id.rowNumbers, R.id.rowId, R.id.rowDate, R.id.rowExtras};
            // SimpleAdapter binds only as many keys as there are views, so with drawOptions false
            // the fourth key, extras, is not shown.
            state.list.setAdapter(new SimpleAdapter(activity, rows, R.layout.draw_row, Rows.KEYS, Arrays.copyOf(views, drawOptions ? 4 : 3)));
            state.list.setItemChecked(selection, true);

            // Indexed by the number itself from 0 to maxNumber, so every stored number must parse
            // as an integer no larger than maxNumber.
            int[] counts = new int[screen.config.maxNumber + 1];
            for (HashMap<String, Object> row : rows) {
                for (String number : ((String) row.get(Rows.KEYS[0])).split(",")) {
                    counts[Integer.parseInt(number)]++;
                }
            }
            // The candidates are 1..maxNumber, so 0 is never a result.
            Integer[] numbers = new Integer[counts.length - 1];
            Arrays.setAll(numbers, i -> i + 1);
            // Sorts the most drawn first. The object sort is stable, so ties keep ascending order:
            // counts 7→3, 12→3, 5→2 give 7, 12, 5.
            Arrays.sort(numbers, (x, y) -> counts[y] - counts[x]);
            StringBuilder stats = new StringBuilder(activity.getString(R.string.mostDrawn));
            // Appends statsOptions entries, such as " 7 (3) 12 (3)"; statsOptions must not exceed
            // maxNumber.
            for (int i = 0; i < statsOptions; i++) {
                stats.append(' ').append(numbers[i]).append(" (").append(counts[numbers[i]]).append(')');
            }
            TextView statsView = rootView.findViewById(R.id.txtStats);
            statsView.setText(stats);
            statsView.setTextColor(colors[0]);

            state.list.setOnItemClickListener(new StatsItemClickListener(state, activity, screen.config.setting, rootView, dbName, false, rows, state.list, null, enabled));
            rootView.findViewById(R.id.btnExport).setOnClickListener(new ExportMenuListener(activity, state, screen.config.setting, dbName, rootView, rows, state.list));
            // The host keeps this state for search and for later reloads.
            host.setStatsLoader(state);
        }
    }

    /**
     * Labels the data source and sets the list's choice mode; a single-choice mode keeps the
     * checked row that onPostExecute applies again.
     */
    public static void setupView(Activity activity, LotteryScreen screen, View rootView, boolean drawOptions, int listOptions, boolean isLocal) {
        ((TextView) rootView.findViewById(R.id.txtSource)).setText(isLocal ? R.string.sourceLocal : R.string.sourceServer);
        ((ListView) rootView.findViewById(R.id.drawList)).setChoiceMode(listOptions);
    }

    public static void createOptionsMenu(Activity activity, Menu menu, LotteryScreen screen, MenuInflater inflater) {
        inflater.inflate(R.menu.draw_list, menu);
        // The check-for-new-draws action is visible only if a network is connected when the menu
        // is created.
        menu.findItem(R.id.actionBar_checkRemoteForNewDraw).setVisible(new ConnectivityChecker(activity).isConnected());
    }

    public static int getSelection(View rootView) {
        // ListView returns INVALID_POSITION (-1) when nothing is checked.
        return ((ListView) rootView.findViewById(R.id.drawList)).getCheckedItemPosition();
    }

    public static void search(Activity activity, LotteryScreen screen, String dbName, View rootView, DrawListHost host) {
        // The typed text is passed to DrawQuery as the numbers filter.
        Rows.ask(activity, R.string.searchHint, "", numbers -> {
            ArrayList<HashMap<String, Object>> matches = new ArrayList<>();
            DrawQuery.reload(activity, screen.config.setting, dbName, matches, null, numbers, "");
            if (matches.isEmpty()) {
                MessageDialog.show(activity, activity.getString(R.string.noMatch));
                return;
            }
            String[] labels = new String[matches.size()];
            for (int i = 0; i < labels.length; i++) {
                // Each label reads "id, date: numbers", using the keys the list binds to those
                // views.
                labels[i] = matches.get(i).get(Rows.KEYS[1]) + ", " + matches.get(i).get(Rows.KEYS[2]) + ": " + matches.get(i).get(Rows.KEYS[0]);
            }
            // Uses the state StatsTask handed to the host, so the delete listener can update the
            // listed rows and list after a deletion.
            StatsLoader listed = host.getStatsLoader();
            new AlertDialog.Builder(activity).setTitle(R.string.searchResults)
                    .setItems(labels, new DeleteConfirmListener(activity, matches, Rows.KEYS, screen.config.setting, dbName, listed.rows, listed.list, listed.list, Rows.KEYS[0], 0, rootView)).show();
        });
    }

    public static void addNewDraw(Activity activity, LotteryScreen screen, String dbName, int numbersPerDraw, int extrasPerDraw, String numbers, String extras, View rootView, DrawListHost host, boolean isLocal) {
        SQLiteDatabase db = CommonUtils.openDatabase(activity, screen, dbName);
        // Prefills the next id (max + 1, or 1 for an empty table), today's date, the given numbers
        // and extras, and an empty description; the field order is id, date, numbers, extras,
        // description.
        String[] values = {String.valueOf(DatabaseUtils.longForQuery(db, "SELECT ifnull(max(draw_id), 0) + 1 FROM drawsnumbers", null)), DateHelper.today(), numbers, extras, ""};
        db.close();
        // The hint array needs at least five entries, one per field.
        String[] hints = activity.getResources().getStringArray(R.array.newDrawFields);
        EditText[] fields = new EditText[values.length];
        for (int i = 0; i < values.length; i++) {
            fields[i] = new EditText(activity);
            fields[i].setHint(hints[i]);
            fields[i].setText(values[i]);
        }
        new AlertDialog.Builder(activity).setTitle(R.string.addNewDraw).setView(Rows.form(activity, fields)).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String drawId = fields[0].getText().toString().trim();
                    Map<Integer, String> drawNumbers = parseNumbers(fields[2], numbersPerDraw, screen.config.maxNumber);
                    Map<Integer, String> drawExtras = parseNumbers(fields[3], extrasPerDraw, screen.config.maxNumber);
                    // Rejects a non-numeric id, an empty date, or numbers or extras that fail
                    // parseNumbers, and states the expected counts and maximum; the dialog still
                    // closes.
                    if (!drawId.matches("\\d+") || fields[1].length() == 0 || drawNumbers == null || drawExtras == null) {
                        MessageDialog.show(activity, activity.getString(R.string.wrongDraw, numbersPerDraw, extrasPerDraw, screen.config.maxNumber));
                        return;
                    }
                    SQLiteDatabase database = CommonUtils.openDatabase(activity, screen, dbName);
                    // Only decides whether the host reports a replacement; the draw is saved
                    // either way.
                    boolean previouslySaved = DatabaseUtils.queryNumEntries(database, "drawsnumbers", "draw_id = ?", new String[]{drawId}) > 0;
                    database.close();
                    // Extras are joined in position order because parseNumbers returns a TreeMap.
                    host.saveDraw(drawNumbers, fields[1].getText().toString().trim(), drawId, fields[4].getText().toString(), String.join(",", drawExtras.values()), previouslySaved);
                    host.loadStats();
                }).show();
    }

    /** The numbers by position, or null unless there are count of them, each in 1..max. */
    static Map<Integer, String> parseNumbers(EditText field, int count, int max) {
        // Spaces are removed before splitting, and split drops trailing empty parts, so "3,
        // 14,25," gives three parts, while "3,,14" has an empty middle part and fails.
        String[] parts = field.getText().toString().replace(" ", "").split(",");
        Map<Integer, String> numbers = new TreeMap<>();
        for (int i = 0; i < parts.length; i++) {
            // Each part must have one or two digits, so a maximum above 99 cannot be reached; a
            // leading zero such as "05" passes and is kept as typed.
            if (!parts[i].matches("\\d{1,2}") || Integer.parseInt(parts[i]) < 1 || Integer.parseInt(parts[i]) > max) {
                return null;
            }
            numbers.put(i, parts[i]);
        }
        // The count is checked only after every part passes, so "3,14" with a count of 3 returns
        // null; an empty field splits into one empty part and fails earlier.
        return parts.length == count ? numbers : null;
    }
}
