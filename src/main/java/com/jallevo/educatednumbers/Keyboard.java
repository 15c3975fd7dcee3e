/*
 * Hides the on-screen keyboard for an activity by handing its decor view's window token to the
 * input method manager.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

class Keyboard {
    static class Soft {
        static void hide(Activity activity) {
            activity.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
