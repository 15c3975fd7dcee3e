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
            lines.add(j_2.csv(row.get(Rows.KEYS[1]), row.get(Rows.KEYS[2]), row.get(Rows.KEYS[0]), row.get(Rows.KEYS[3]), row.get(Rows.KEYS[4])));
        }
        File file = j_2.k(j_2.m(true, "draws_"));
        try {
            j_2.write(file, lines);
            o1_2.b(activity, activity.getString(R.string.exportedTo, file.getPath()));
        } catch (IOException e) {
            o1_2.b(activity, e.toString());
        }
    }
}
