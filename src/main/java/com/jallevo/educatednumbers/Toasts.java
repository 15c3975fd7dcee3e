/*
 * Shows a message as a long-duration toast.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.widget.Toast;

class Toasts {
    static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
