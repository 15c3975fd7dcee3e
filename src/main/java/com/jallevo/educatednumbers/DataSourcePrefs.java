package com.jallevo.educatednumbers;

import android.content.Context;

/** Whether the draw list shows the local draws. */
public class DataSourcePrefs {
    public static boolean isLocal(Context context) {
        return CommonUtils.getPreferences(context).getBoolean("dataSourceLocal", true);
    }
}
