package com.jallevo.educatednumbers;

import android.content.Context;

/** Tells whether the device has a network connection. */
public class ConnectivityChecker {
    private final Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        android.net.NetworkInfo network = context.getSystemService(android.net.ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
