/*
 * Builds the maps behind a draw list and handles actions on its rows; every value is looked up by
 * a KEYS name, which ties row, DrawQuery and ExportTask together. Adding a draw goes through
 * store, which writes a user draw and reloads the list through DrawQuery. ExportTask writes listed
 * rows to a CSV file off the main thread, then on it saves the chosen CSV options, unlocks the
 * orientation and toasts the outcome.
 */
package com.jallevo.educatednumbers;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Listed draw rows and the actions on them. */
class Rows {
    /** The keys of a listed row; the value under KEYS[5] is its status. */
    static final String[] KEYS = {"numbers", "drawId", "drawDate", "extraNumbers", "description", "status"};

    /** A listed draw list: its rows, their keys and its view. */
    static class Listed {
        ArrayList<HashMap<String, Object>> rows;
        /**
         * This is the KEYS array itself, not a copy.
         */
        final String[] keys = KEYS;
        ListView list;
    }

    static HashMap<String, Object> row(Object... values) {
        HashMap<String, Object> row = new HashMap<>();
        // Values are positional: values[i] goes under KEYS[i], so fewer than six throws
        // ArrayIndexOutOfBoundsException and further values are ignored.
        for (int i = 0; i < KEYS.length; i++) {
            row.put(KEYS[i], values[i]);
        }
        return row;
    }

    /** Rows rebuilt from what list shows: its value under name as key, and the status given. */
    static ArrayList<HashMap<String, Object>> fromList(ListView list, String key, String name, String statusKey, Object status) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each rebuilt row holds only key and statusKey; a missing name gives a null value,
            // and an item that is not a Map throws ClassCastException.
            HashMap<String, Object> row = new HashMap<>();
            row.put(key, ((Map) list.getItemAtPosition(i)).get(name));
            row.put(statusKey, status);
            rows.add(row);
        }
        return rows;
    }

    static void sort(Context context, ArrayList<HashMap<String, Object>> rows, Object... options) {
        // Compares the numbers strings as text, so "10,2" sorts before "2,5"; a null numbers value
        // throws NullPointerException.
        rows.sort(Comparator.comparing(row -> (String) row.get(KEYS[0])));
    }

    static void refresh(Context context, ListView list, int position, Object status, View view) {
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // Redraws first, then scrolls to position.
        list.setSelection(position);
    }

    /** The row menu; the add items are hidden for a user draw. */
    static PopupMenu menu(Context context, Setting settings, String status, View view) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(R.menu.row_menu);
        // Only the status "user" hides the group; a null or any other status leaves it visible.
        popup.getMenu().setGroupVisible(R.id.rowAddGroup, !UserDraw.STATUS.equals(status));
        return popup;
    }

    /** Mode 0 copies the numbers to the clipboard, 2 shares them as text, 3 shows them. */
    static void useNumbers(Context context, String numbers, ListView list, int position, int mode, View anchor) {
        // Modes other than 0 and 2 reach the dialog.
        if (mode == 0) {
            // The clip label is KEYS[0], "numbers".
            context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(KEYS[0], numbers));
        } else if (mode == 2) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, numbers);
            context.startActivity(Intent.createChooser(send, context.getString(R.string.shareTitle)));
        } else {
            new AlertDialog.Builder(context).setTitle(R.string.userChosenNumbersTitle).setMessage(numbers).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    static void addUserDraw(Context context, Setting settings, String dbName, boolean filtered, ArrayList rows, ListView listView, String label, boolean enabled, String numbers, String drawId, ListView stateList, int position, View anchor) {
        // Stores the draw with empty extras and no description.
        store(context, settings, dbName, drawId, numbers, "", null, rows, listView);
    }

    static void addWithExtras(Context context, Setting settings, String dbName, boolean filtered, ArrayList rows, ListView listView, String label, boolean enabled, String numbers, String extras, String drawId, ListView stateList, int position, View anchor) {
        // The dialog starts with extras filled in; only OK stores, with the edited text as extras,
        // while cancel stores nothing.
        ask(context, R.string.extraNumber, extras, text -> store(context, settings, dbName, drawId, numbers, text, null, rows, listView));
    }

    /** A vertical form of the views. */
    static LinearLayout form(Context context, View... views) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        for (View view : views) {
            form.addView(view);
        }
        return form;
    }

    /** Asks for a text and hands it on, spaces removed. */
    static AlertDialog ask(Context context, int title, String text, Consumer<String> confirmed) {
        EditText input = new EditText(context);
        input.setText(text);
        // Spaces are removed so "7, 8" reaches the callback as "7,8", the comma form DrawQuery
        // splits; tabs and other whitespace stay.
        return new AlertDialog.Builder(context).setTitle(title).setView(input).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmed.accept(input.getText().toString().replace(" ", ""))).show();
    }

    /** Stores the numbers as user draw drawId dated today, then reloads the list. */
    static void store(Context context, Setting settings, String dbName, String drawId, String numbers, String extras, String description, ArrayList rows, ListView listView) {
        SQLiteDatabase db = CommonUtils.openDatabase(context, settings, dbName);
        // The write runs on the calling thread, and the database is closed before the reload opens
        // it again.
        CommonUtils.storeDraw(db, drawId, DateHelper.today(), numbers, extras, description, UserDraw.STATUS);
        db.close();
        // Empty number and date filters list every stored draw after the save.
        DrawQuery.reload(context, settings, dbName, rows, listView, "", "");
    }

    /**
     * The String result is the message toasted in onPostExecute: the export path or the error
     * text.
     */
    static class ExportTask extends AsyncTask<Void, Void, String> {
        final Context context;
        final boolean[] options;
        final ArrayList<HashMap<String, Object>> statsList;

        ExportTask(Context context, Setting settings, String name, Listed state, CsvSettings settingsCsv, View view, ArrayList statsList, ListView listView) {
            this.context = context;
            // Options are read once here: options[0] keeps only user draws, options[1] adds the
            // extras column; saveCsvSettings stores them in that order.
            this.options = settingsCsv.chosen();
            this.statsList = statsList;
        }

        protected String doInBackground(Void... unused) {
            // The name is fixed, so each export replaces numbersStatsCombinations_export.csv in
            // Documents.
            File file = Exports.file(Exports.name(true, "numbersStatsCombinations_"));
            List<String> lines = new ArrayList<>();
            for (HashMap<String, Object> row : statsList) {
                if (!options[0] || UserDraw.STATUS.equals(row.get(KEYS[5]))) {
                    // Columns are id, date, numbers, then extras if chosen: id 1201, date d,
                    // numbers "1,2,3" and extras "7,8" give "1201","d","1,2,3","7,8", the inner
                    // commas kept by quoting.
                    lines.add(options[1] ? Exports.csv(row.get(KEYS[1]), row.get(KEYS[2]), row.get(KEYS[0]), row.get(KEYS[3])) : Exports.csv(row.get(KEYS[1]), row.get(KEYS[2]), row.get(KEYS[0])));
                }
            }
            try {
                Exports.write(file, lines);
                return context.getString(R.string.exportedTo, file.getPath());
            } catch (IOException e) {
                // A failed write is reported by the exception's text in place of the path.
                return e.toString();
            }
        }

        protected void onPostExecute(String message) {
            // Runs on the main thread; the options are saved and the orientation freed even when
            // writing failed, and free needs context to be an Activity.
            Operations.saveCsvSettings(context, options);
            Operations.free(context, true);
            Toasts.show(context, message);
        }
    }
}
