package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

/** Screen orientation, and the CSV export settings. */
class Operations {
    /** Off locks the orientation while an operation runs; on frees it. */
    static void free(Context context, boolean on) {
        ((Activity) context).setRequestedOrientation(on ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    static void saveCsvSettings(Context context, boolean[] settings) {
        CommonUtils.getPreferences(context).edit().putBoolean("csvUserOnly", settings[0]).putBoolean("csvWithExtras", settings[1]).apply();
    }
}
