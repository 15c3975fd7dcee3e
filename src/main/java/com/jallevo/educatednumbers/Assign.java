/*
 * Lets a set of chosen numbers be saved under a draw id that the user types.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

class Assign {
    /** Asks for a draw id and stores numbersToAssign, in key order, as that user draw's numbers. */
    static void toDraw(Context context, Setting settings, String dbName, String label, String drawId, Map<Integer, String> numbersToAssign, String numbers, String description, boolean filtered, ArrayList rows, ListView listView, boolean enabled, String assigned, ListView stateList, int position, View anchor, int itemId, DialogInterface.OnDismissListener onDismiss) {
        // The TreeMap orders values by integer key, so {2:"30",0:"5",1:"12"} is stored as
        // "5,12,30". Extras are stored empty, and onDismiss is attached to what Rows.ask returns.
        Rows.ask(context, R.string.assignToDraw, drawId, id -> Rows.store(context, settings, dbName, id, TextUtils.join(",", new TreeMap<>(numbersToAssign).values()), "", description, rows, listView))
                .setOnDismissListener(onDismiss);
    }
}
