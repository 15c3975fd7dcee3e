/*
 * Exports all stored draws, unfiltered, as one CSV line each into a new export file, and reports
 * the path or the error in a toast.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Writes every stored draw to a CSV file. */
public class DataExporter {
    public static void export(Activity activity, LotteryScreen screen, String dbName) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        DrawQuery.reload(activity, screen.config.setting, dbName, rows, null, "", "");
        List<String> lines = new ArrayList<>();
        for (HashMap<String, Object> row : rows) {
            // Columns go out as KEYS[1], KEYS[2], KEYS[0], KEYS[3], KEYS[4]. The draw list binds
            // the first four to id, date, numbers and extras, so the id leads each line.
            lines.add(Exports.csv(row.get(Rows.KEYS[1]), row.get(Rows.KEYS[2]), row.get(Rows.KEYS[0]), row.get(Rows.KEYS[3]), row.get(Rows.KEYS[4])));
        }
        File file = Exports.file(Exports.name(true, "draws_"));
        try {
            Exports.write(file, lines);
            Toasts.show(activity, activity.getString(R.string.exportedTo, file.getPath()));
        } catch (IOException e) {
            Toasts.show(activity, e.toString());
        }
    }
}
