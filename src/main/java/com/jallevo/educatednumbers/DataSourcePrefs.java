package com.jallevo.educatednumbers;

/** Where the draw list takes its draws from: the local database, or the server. */
public class DataSourcePrefs {
    public static boolean isLocal(android.content.Context context) {
        return CommonUtils.getPreferences(context).getBoolean("dataSourceLocal", true);
    }
}
