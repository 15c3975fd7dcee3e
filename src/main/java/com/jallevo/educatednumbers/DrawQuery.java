/*
 * Fills a caller-owned row list from the drawsnumbers table, filtering by date in SQL and by
 * contained numbers in Java, then makes the list view redraw.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

class DrawQuery {
    /** Reloads rows, newest first: the draws holding all the numbers, of the date ("" for any). */
    static void reload(Context context, Setting settings, String dbName, ArrayList<HashMap<String, Object>> rows, ListView list, String numbers, String date) {
        // Cleared in place rather than replaced, so every holder of this list object sees the
        // reloaded rows.
        rows.clear();
        SQLiteDatabase db = CommonUtils.openDatabase(context, settings, dbName);
        // The one date argument is bound twice: an empty date makes the first test true for every
        // row, otherwise only that exact date matches.
        Cursor cursor = db.rawQuery("SELECT numbers, draw_id, draw_date, extra_numbers, description, status FROM drawsnumbers WHERE ?1 = '' OR draw_date = ?1 ORDER BY draw_id DESC", new String[]{date});
        while (cursor.moveToNext()) {
            // Exact string containment with order ignored: filter "3,17" keeps a row "3,9,17,22"
            // but not "03,9,17"; an empty filter keeps every row.
            if (numbers.isEmpty() || Arrays.asList(cursor.getString(0).split(",")).containsAll(Arrays.asList(numbers.split(",")))) {
                // A NULL status counts as drawn.
                rows.add(Rows.row(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.isNull(5) ? Drawn.STATUS : cursor.getString(5)));
            }
        }
        cursor.close();
        db.close();
        // With a null list only the rows are refreshed; a set list must have a BaseAdapter.
        if (list != null) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        }
    }
}
