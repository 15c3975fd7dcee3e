/*
 * Deletes one draw by id and returns the confirmation message; an id with no row still yields the
 * message.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

class DrawDeleter {
    static String delete(Context context, Setting settings, String dbName, String numbers, String extraNumbers, String drawId) {
        SQLiteDatabase db = CommonUtils.openDatabase(context, settings, dbName);
        db.delete("drawsnumbers", "draw_id = ?", new String[]{drawId});
        db.close();
        return context.getString(R.string.drawDeleted, drawId);
    }
}
