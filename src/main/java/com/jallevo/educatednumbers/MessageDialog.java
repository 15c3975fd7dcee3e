package com.jallevo.educatednumbers;

/** A dialog showing a message with an OK button. */
public class MessageDialog {
    public static void show(android.app.Activity activity, String message) {
        new android.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
