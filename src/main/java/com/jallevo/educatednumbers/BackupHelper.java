/*
 * Manages user draws on the backup screen. It copies the draw database file out to an export file,
 * and restores a picked file over it only once every row has the expected count of numbers and
 * extras. It deletes rows tagged as user draws and keeps the delete button enabled only while such
 * rows exist. It also labels the update button with the newest stored draw and shows the affiliate
 * links.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Backup, restore and deletion of user draws. */
public class BackupHelper {
    final Activity activity;
    final String dbName;
    final LotteryScreen screen;

    public BackupHelper(Activity activity, String dbName, LotteryScreen screen, View rootView, boolean enabled) {
        this.activity = activity;
        this.dbName = dbName;
        this.screen = screen;
    }

    public void backup(Button btnBackup, Button btnRestore, Button btnDeleteUserArchive) {
        File file = Exports.file(dbName + ".backup");
        try {
            file.getParentFile().mkdirs();
            // Copies the database file byte for byte, replacing any earlier backup with the same
            // name.
            Files.copy(activity.getDatabasePath(dbName).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Toasts.show(activity, activity.getString(R.string.backupDone, file.getPath()));
        } catch (IOException e) {
            Toasts.show(activity, e.toString());
        }
        // Runs whether or not the copy failed, so the buttons are refreshed either way.
        initButtons(btnBackup, btnRestore, btnDeleteUserArchive);
    }

    /** Delete is enabled only while user draws exist. */
    public void initButtons(Button btnBackup, Button btnRestore, Button btnDeleteUserArchive) {
        SQLiteDatabase db = CommonUtils.openDatabase(activity, screen, dbName);
        // Counts only rows tagged UserDraw.STATUS; bundled and downloaded draws have a null status
        // and never match.
        btnDeleteUserArchive.setEnabled(DatabaseUtils.queryNumEntries(db, "drawsnumbers", "status = ?", new String[]{UserDraw.STATUS}) > 0);
        db.close();
        btnBackup.setEnabled(true);
        btnRestore.setEnabled(true);
    }

    public static void restore(Activity activity, LotteryScreen screen, String dbName, View rootView, boolean enabled, int numbersPerDraw, int extrasPerDraw, Intent result) {
        // The picked content is first copied to a cache file so it can be checked as a database
        // before anything overwrites the live one.
        File picked = new File(activity.getCacheDir(), "restore.db");
        try (InputStream in = activity.getContentResolver().openInputStream(result.getData())) {
            Files.copy(in, picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // A refused file leaves the current database untouched.
            if (!isDrawDatabase(picked, numbersPerDraw, extrasPerDraw)) {
                Toasts.show(activity, activity.getString(R.string.restoreRefused));
                return;
            }
            // Reached only after validation passed; the previous database file is replaced and not
            // kept.
            Files.copy(picked.toPath(), activity.getDatabasePath(dbName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            Toasts.show(activity, activity.getString(R.string.restoreDone));
        } catch (IOException e) {
            Toasts.show(activity, e.toString());
        }
    }

    static boolean isDrawDatabase(File file, int numbersPerDraw, int extrasPerDraw) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT numbers, extra_numbers FROM drawsnumbers", null)) {
            while (cursor.moveToNext()) {
                // Each row must split into exactly numbersPerDraw and extrasPerDraw comma parts,
                // so "3,14,25" passes with 3; an empty string still counts as one part. A table
                // with no rows passes.
                if (cursor.getString(0).split(",").length != numbersPerDraw || cursor.getString(1).split(",").length != extrasPerDraw) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void deleteUserArchive(Activity activity, LotteryScreen screen, String dbName, View rootView, boolean enabled, int numbersPerDraw, int extrasPerDraw) {
        SQLiteDatabase db = CommonUtils.openDatabase(activity, screen, dbName);
        // Deletes only rows tagged as user draws. The count goes into the toast, and the delete
        // button is disabled because none remain.
        int deleted = db.delete("drawsnumbers", "status = ?", new String[]{UserDraw.STATUS});
        db.close();
        Toasts.show(activity, activity.getString(R.string.userDrawsDeleted, deleted));
        rootView.findViewById(R.id.btnDeleteUserArchive).setEnabled(false);
    }

    public static void setupUpdateButton(Activity activity, Button btnUpdate, View rootView) {
        // Uses whichever draw database was last opened through CommonUtils, with a default Setting
        // for the open mode. openDatabase creates the table if needed, so an empty or new database
        // leaves the button text as it was.
        SQLiteDatabase db = CommonUtils.openDatabase(activity, new Setting(), CommonUtils.databaseName);
        // The highest id is taken as the newest draw.
        try (Cursor cursor = db.rawQuery("SELECT draw_id, draw_date FROM drawsnumbers ORDER BY draw_id DESC LIMIT 1", null)) {
            if (cursor.moveToFirst()) {
                btnUpdate.setText(activity.getString(R.string.updateLastDraw, cursor.getString(0), cursor.getString(1)));
            }
        }
        db.close();
    }

    public static void showLinks(Activity activity, View rootView, String siteUrl, String language) {
        AffiliatesView.show(activity, rootView, siteUrl, language);
    }
}
