package com.jallevo.educatednumbers;

import android.content.Context;
import android.widget.Toast;

class o1_2 {
    static void b(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
