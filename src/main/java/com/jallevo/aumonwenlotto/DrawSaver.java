/*
 * Writes one hand-entered draw into the draw table as a user draw, then tells the user with a
 * toast whether the id was new or replaced an existing one.
 */
package com.jallevo.aumonwenlotto;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.jallevo.educatednumbers.CommonUtils;
import com.jallevo.educatednumbers.LotteryScreen;
import com.jallevo.educatednumbers.UserDraw;

import java.util.Map;

/** Saves a draw entered by hand as a user draw. */
public class DrawSaver {
    private final Activity activity;
    private final String dbName;
    private final SQLiteDatabase.CursorFactory cursorFactory;
    private final LotteryScreen screen;

    public DrawSaver(Activity activity, String dbName, LotteryScreen screen, int[] colorScheme, SQLiteDatabase.CursorFactory cursorFactory, View rootView) {
        this.activity = activity;
        this.dbName = dbName;
        this.screen = screen;
        this.cursorFactory = cursorFactory;
    }

    /**
     * Numbers are joined with commas in the map's iteration order, so a TreeMap keyed by position,
     * as DrawList.parseNumbers builds, turns {0:"5",1:"12"} into "5,12". The UserDraw.STATUS tag
     * is what the backup screen counts and deletes as user draws. previouslySaved only picks the
     * toast text, since storeDraw replaces a row with the same id either way.
     */
    public void save(Map<Integer, String> numbers, String drawDate, String drawID, String drawDesc, String drawExLn, boolean previouslySaved) {
        SQLiteDatabase db = activity.openOrCreateDatabase(dbName, screen.config.setting.draws.openMode, cursorFactory);
        CommonUtils.storeDraw(db, drawID, drawDate, String.join(",", numbers.values()), drawExLn, drawDesc, UserDraw.STATUS);
        db.close();
        Toast.makeText(activity, activity.getString(previouslySaved ? R.string.drawReplaced : R.string.drawSaved, drawID), Toast.LENGTH_LONG).show();
    }
}
