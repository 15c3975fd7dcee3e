package com.jallevo.educatednumbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

class r2_2 {
    /**
     * Asks for a draw id, starting at drawId, and stores numbersToAssign, in key order, as that
     * draw's numbers, a user draw; then reloads the list.
     */
    static void V(Context context, d_2 settings, String dbName, String label, String drawId, Map<Integer, String> numbersToAssign, String numbers, String description, boolean filtered, ArrayList rows, ListView listView, boolean enabled, String assigned, ListView stateList, int position, View anchor, int itemId, DialogInterface.OnDismissListener onDismiss) {
        EditText input = new EditText(context);
        input.setText(drawId);
        new AlertDialog.Builder(context).setTitle(R.string.assignToDraw).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> p0_2.store(context, settings, dbName, input.getText().toString(), TextUtils.join(",", new TreeMap<>(numbersToAssign).values()), "", description, rows, listView))
                .setNegativeButton(m1_2.a, null).setOnDismissListener(onDismiss).show();
    }
}
