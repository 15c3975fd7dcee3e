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
        h0_2.R0(activity, screen.config.setting, dbName, rows, null, "", "");
        List<String> lines = new ArrayList<>();
        for (HashMap<String, Object> row : rows) {
            lines.add(j_2.csv(row.get(p0_2.d[1]), row.get(p0_2.d[2]), row.get(p0_2.d[0]), row.get(p0_2.d[3]), row.get(p0_2.d[4])));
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
