package com.jallevo.educatednumbers;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard. */
class j2_2 {
    static class a_2 {
        static void e(Activity activity) {
            activity.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
