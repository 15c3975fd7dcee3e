/*
 * Opens a popup menu from an export button that either shares an existing export file or writes a
 * new CSV export. Sharing looks up the file by the same generated name that was used to enable the
 * menu item. The CSV path scans the listed rows for a user draw and builds CSV settings from the
 * result. It then shows a dialog whose positive button starts Rows.ExportTask in the background
 * and whose negative button saves the chosen settings.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.io.File;
import java.util.ArrayList;

class ExportMenuListener implements View.OnClickListener {
    final Context context;
    final Rows.Listed state;
    final Setting settings;
    final String name;
    final View view;
    final ArrayList statsList;
    final ListView listView;

    ExportMenuListener(Context context, Rows.Listed state, Setting settings, String name, View view, ArrayList statsList, ListView listView) {
        this.context = context;
        this.state = state;
        this.settings = settings;
        this.name = name;
        this.view = view;
        this.statsList = statsList;
        this.listView = listView;
    }
    public void onClick(View button) {
        // Hides the soft keyboard first; the cast requires context to be an Activity.
        Keyboard.Soft.hide((Activity)this.context);
        File file = Exports.file(Exports.name(true, "numbersStatsCombinations_"));
        PopupMenu menu = new PopupMenu(this.context, button);
        menu.getMenuInflater().inflate(R.menu.export_menu, menu.getMenu());
        // Share is enabled only if the export file already exists when the menu opens.
        menu.getMenu().findItem(R.id.exportShare).setEnabled(file.exists());
        MenuColors.exportMenu(this.context, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.exportShare) {
                    // The file is looked up again when the item is clicked, rather than reusing
                    // the one found when the menu was created.
                    File file = Exports.file(Exports.name(true, "numbersStatsCombinations_"));
                    Exports.share(context, context.getResources().getString(R.string.shareTitle), file);
                } else if (menuItem.getItemId() == R.id.exportCsv) {
                    // Stays false when the row list is empty or when no row's KEYS[5] value equals
                    // UserDraw.STATUS.
                    boolean atLeastOne = false;

                    // Stops at the first row whose KEYS[5] value equals UserDraw.STATUS; the result is passed
                    // to CsvSettings and drives its options.
                    for(int i = 0; i < state.rows.size() && !atLeastOne; ++i) {
                        // The reference check against Drawn.STATUS runs first so the cast and equals are
                        // not applied to that marker value.
                        if (state.rows.get(i).get(Rows.KEYS[5]) != Drawn.STATUS && ((String)state.rows.get(i).get(Rows.KEYS[5])).equals(UserDraw.STATUS)) {
                            atLeastOne = true;
                        }
                    }

                    CsvSettings settingsCsv = new CsvSettings(context, settings, name, atLeastOne);
                    // All four optional builder arguments are passed as null here.
                    AlertDialog.Builder exportCsvBuilder = settingsCsv.builder(null, null, null, null);
                    exportCsvBuilder.setPositiveButton(context.getResources().getString(R.string.export), new DialogInterface.OnClickListener() {
                        // The task runs on the shared thread pool executor, so it does not queue
                        // behind other AsyncTasks on the default serial executor; its three Void
                        // arguments are all null.
                        public void onClick(DialogInterface dialog, int which) {
                            (new Rows.ExportTask(context, settings, name, state, settingsCsv, view, statsList, listView)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null, null, null});
                        }
                    });
                    exportCsvBuilder.setNegativeButton(context.getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling stores the dialog's current settings and then passes true
                            // to Operations.free before closing.
                            Operations.saveCsvSettings(context, settingsCsv.chosen());
                            Operations.free(context, true);
                            dialog.cancel();
                        }
                    });
                    settingsCsv.show(context, settings, exportCsvBuilder);
                }

                // Returns false for every item, so the click is not reported as consumed.
                return false;
            }
        });
        menu.show();
    }


}
