package com.jallevo.educatednumbers;

/** Soft keyboard. */
class j2_2 {
    static class a_2 {
        static void e(android.app.Activity activity) {
            activity.getSystemService(android.view.inputmethod.InputMethodManager.class).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
