package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;

/** A dialog showing a message with an OK button. */
public class MessageDialog {
    public static void show(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
