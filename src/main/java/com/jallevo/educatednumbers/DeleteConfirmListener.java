/*
 * Shows a second dialog that asks the user to confirm deleting the draw chosen in a first dialog,
 * then deletes it and refreshes the lists. The entry tapped in the first dialog, given by its
 * which index, supplies the fields[0] and fields[1] values from a map in statsList. These values
 * feed both the message and the delete call. On confirmation the work is wrapped between
 * Operations.free(context, false) and Operations.free(context, true), the copy list is reloaded,
 * and the colours row is refreshed only when statsList is small.
 */
package com.jallevo.educatednumbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    final ArrayList statsList;
    final String[] fields;
    final Setting settings;
    final String dbName;
    final ArrayList copyStatsList;
    final ListView copyStatsListView;
    final ListView listViewColors;
    final String name;
    final int position;
    final View view;

    DeleteConfirmListener(Context context, ArrayList statsList, String[] fields, Setting settings, String dbName, ArrayList copyStatsList, ListView copyStatsListView, ListView listViewColors, String name, int position, View view) {
        this.context = context;
        this.statsList = statsList;
        this.fields = fields;
        this.settings = settings;
        this.dbName = dbName;
        this.copyStatsList = copyStatsList;
        this.copyStatsListView = copyStatsListView;
        this.listViewColors = listViewColors;
        this.name = name;
        this.position = position;
        this.view = view;
    }

    /**
     * which is the index of the item tapped in the first dialog; the inner Yes listener reads this
     * same value, not its own button argument, to pick the entry to delete.
     */
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(this.context);
        dialog2.setTitle(this.context.getString(R.string.deleteDrawTitle));
        // MessageFormat fills {0} with the fields[1] value and {1} with the fields[0] value, the
        // reverse of their order in fields.
        dialog2.setMessage(MessageFormat.format(this.context.getString(R.string.deleteDrawMsg), ((HashMap)this.statsList.get(which)).get(this.fields[1]), ((HashMap)this.statsList.get(which)).get(this.fields[0])));
        dialog2.setPositiveButton(this.context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int button) {
                Operations.free(context, false);
                Toasts.show(context, DrawDeleter.delete(context, settings, dbName, (String)((HashMap)statsList.get(which)).get(fields[0]), "", (String)((HashMap)statsList.get(which)).get(fields[1])));
                DrawQuery.reload(context, settings, dbName, copyStatsList, copyStatsListView, "", "");
                // Runs only when statsList has 0 or 1 entries at this point; for example, deleting
                // from a one-entry list rebuilds, sorts and refreshes the colours row at position.
                if (statsList.size() < 2) {
                    Rows.Listed state = new Rows.Listed();
                    state.list = listViewColors;
                    // Rebuilds the row list of the colours list from its view, keyed by the first
                    // and last entries of state.keys.
                    state.rows = Rows.fromList(state.list, state.keys[0], name, state.keys[state.keys.length - 1], Drawn.STATUS);
                    Rows.sort(context, state.rows, null, null, null, null, null, null, null, null);
                    Rows.refresh(context, listViewColors, position, Drawn.STATUS, view);
                }

                dialog.dismiss();
                Operations.free(context, true);
            }
        });
        dialog2.setNegativeButton(this.context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The first dialog is closed before the confirmation is built and shown, so the two are
        // not on screen together.
        dialog.dismiss();
        dialog2.create().show();
    }


}
