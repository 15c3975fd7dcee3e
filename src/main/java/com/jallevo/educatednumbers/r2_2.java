package com.jallevo.educatednumbers;

import android.widget.ListView;

class r2_2 {
    /** Asks for a draw id and stores numbersToAssign, in key order, as that user draw's numbers. */
    static void V(android.content.Context context, d_2 settings, String dbName, String label, String drawId, java.util.Map<Integer, String> numbersToAssign, String numbers, String description, boolean filtered, java.util.ArrayList rows, ListView listView, boolean enabled, String assigned, ListView stateList, int position, android.view.View anchor, int itemId, android.content.DialogInterface.OnDismissListener onDismiss) {
        p0_2.ask(context, R.string.assignToDraw, drawId, id -> p0_2.store(context, settings, dbName, id, android.text.TextUtils.join(",", new java.util.TreeMap<>(numbersToAssign).values()), "", description, rows, listView))
                .setOnDismissListener(onDismiss);
    }
}
