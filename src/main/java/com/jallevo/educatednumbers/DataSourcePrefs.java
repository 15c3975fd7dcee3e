package com.jallevo.educatednumbers;

import android.content.Context;

/** Where the draw list takes its draws from: the local database, or the server. */
public class DataSourcePrefs {
    public static boolean isLocal(Context context) {
        return CommonUtils.getPreferences(context).getBoolean("dataSourceLocal", true);
    }
}
