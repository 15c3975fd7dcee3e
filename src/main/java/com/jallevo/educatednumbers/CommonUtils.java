/*
 * Central helpers for the draw table. Every database open goes through openDatabase, which records
 * the name and creates the six-column table if needed, and storeDraw writes rows into it by
 * position. The class also wraps preferences, logging and plain HTTP requests whose base address a
 * preference can override.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Settings, the draw database, logging and server requests. */
public class CommonUtils {
    /** The draw database last opened, whose newest draw setupUpdateButton shows. */
    static String databaseName;

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Setting loadSetting(Context context) {
        return new Setting();
    }

    public static SQLiteDatabase openDatabase(Context context, LotteryScreen screen, String dbName) {
        return openDatabase(context, screen.config.setting, dbName);
    }

    static SQLiteDatabase openDatabase(Context context, Setting settings, String dbName) {
        // Recorded before opening so that BackupHelper.setupUpdateButton can later reopen the same
        // file.
        databaseName = dbName;
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, settings.draws.openMode, null);
        // The column order here must match storeDraw's positional VALUES list. draw_id is the
        // INTEGER PRIMARY KEY, so ids compare numerically and each id holds one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS drawsnumbers(draw_id INTEGER PRIMARY KEY, draw_date TEXT, numbers TEXT, extra_numbers TEXT, description TEXT, status TEXT)");
        return db;
    }

    public static void storeDraw(SQLiteDatabase db, String drawId, String drawDate, String numbers, String extraNumbers, String description, String status) {
        // INSERT OR REPLACE first deletes any row with the same draw_id, so storing an id again
        // overwrites all six columns, including status and description.
        db.execSQL("INSERT OR REPLACE INTO drawsnumbers VALUES (?, ?, ?, ?, ?, ?)", new Object[]{drawId, drawDate, numbers, extraNumbers, description, status});
    }

    public static String join(JSONArray values) {
        // Strips brackets and double quotes from the array's JSON text: [3,14,25] and
        // ["3","14","25"] both give "3,14,25", and an empty array gives "".
        return values.toString().replaceAll("[\\[\\]\"]", "");
    }

    /** Requests path from the site, or from the serverUrl setting when set; a body makes a POST. */
    public static String request(Context context, String siteUrl, String path, String body) throws IOException {
        // A serverUrl preference replaces siteUrl entirely; path is appended as given.
        HttpURLConnection connection = (HttpURLConnection) new URL(getPreferences(context).getString("serverUrl", siteUrl) + path).openConnection();
        if (body != null) {
            // setDoOutput switches HttpURLConnection to POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for HTTP error statuses, so callers see a failed
        // request rather than an error body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void reportError(int code, String message, Throwable error) {
        Log.e("CommonUtils", "Error " + code + ": " + message, error);
    }
}
