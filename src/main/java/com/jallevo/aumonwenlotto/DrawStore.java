/*
 * Inserts draws given as JSON objects into the draw table, joining each numbers array into a comma
 * string. These rows carry no description or status, so they are not counted as user draws.
 */
package com.jallevo.aumonwenlotto;

import android.database.sqlite.SQLiteDatabase;

import com.jallevo.educatednumbers.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores draws given as JSON: {"drawID":"1201","drawDate":"2026-12-14","numbers":[...],"extraNumbers":[...]}.
 */
public class DrawStore {
    private final SQLiteDatabase db;

    public DrawStore(SQLiteDatabase db) {
        this.db = db;
    }

    public static class DrawRecord {
        public final String[] numbers;
        public final String[] extraNumbers;

        DrawRecord(String numbers, String extraNumbers) {
            this.numbers = numbers.split(",");
            this.extraNumbers = extraNumbers.split(",");
        }
    }

    /**
     * A missing drawID or drawDate becomes an empty string through optString, and an existing id
     * is replaced. The returned record splits the joined strings again, so "3,14,25" gives
     * {"3","14","25"}.
     */
    public DrawRecord insertDraw(JSONObject draw) {
        String numbers = CommonUtils.join(draw.optJSONArray("numbers"));
        String extraNumbers = CommonUtils.join(draw.optJSONArray("extraNumbers"));
        CommonUtils.storeDraw(db, draw.optString("drawID"), draw.optString("drawDate"), numbers, extraNumbers, null, null);
        return new DrawRecord(numbers, extraNumbers);
    }

    /**
     * Stores one object at a time with no transaction: a non-object element throws JSONException
     * after the earlier ones are already stored. The result counts every element, replacements
     * included.
     */
    public int insertDraws(JSONArray draws) throws JSONException {
        for (int i = 0; i < draws.length(); i++) {
            insertDraw(draws.getJSONObject(i));
        }
        return draws.length();
    }
}
