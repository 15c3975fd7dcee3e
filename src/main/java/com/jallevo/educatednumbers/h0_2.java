package com.jallevo.educatednumbers;

import java.util.Arrays;

class h0_2 {
    /** Reloads rows, newest first: the draws holding all the numbers, of the date ("" for any). */
    static void R0(android.content.Context context, d_2 settings, String dbName, java.util.ArrayList<java.util.HashMap<String, Object>> rows, android.widget.ListView list, String numbers, String date) {
        rows.clear();
        android.database.sqlite.SQLiteDatabase db = CommonUtils.openDatabase(context, settings, dbName);
        android.database.Cursor cursor = db.rawQuery("SELECT numbers, draw_id, draw_date, extra_numbers, description, status FROM drawsnumbers WHERE ?1 = '' OR draw_date = ?1 ORDER BY draw_id DESC", new String[]{date});
        while (cursor.moveToNext()) {
            if (numbers.isEmpty() || Arrays.asList(cursor.getString(0).split(",")).containsAll(Arrays.asList(numbers.split(",")))) {
                rows.add(p0_2.row(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.isNull(5) ? q0_2.a : cursor.getString(5)));
            }
        }
        cursor.close();
        db.close();
        if (list != null) {
            ((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        }
    }
}
