/*
 * Receives push messages and handles only those that carry a "jsonMessage" data entry, parsing it
 * as JSON. A draw payload, when the stats preference is on, is inserted into the local database
 * through DrawStore, with up to five tries on SQLiteException, and can then raise a notification
 * listing the drawn numbers. A general message payload raises a notification when its title is
 * non-empty. onCreate sets up the shared screen statics when they are missing, because the draw
 * insert opens the database through MainActivityFragment.lotteryScreen. onNewToken registers each
 * refreshed token.
 */
package com.jallevo.aumonwenlotto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jallevo.educatednumbers.CommonUtils;
import com.jallevo.educatednumbers.DateHelper;
import com.jallevo.educatednumbers.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {
    /**
     * Handles a received message.
     *
     * @param contxt  The current context for the activity, application, etc.
     * @param action  The action passed on with the notification
     * @param jsonStr A json string of objects.
     */
    private static void showNotification(Context contxt, String action, String jsonStr) {
        // Taken once before parsing, so every retry uses the same notification time.
        long when = System.currentTimeMillis();
        JSONObject jsonObject = null;
        try {
            // On a parse error the exception is logged, jsonObject stays null and nothing else
            // happens.
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            CommonUtils.log("MyFcmListenerService JSONException", e.toString());
        }
        if (jsonObject != null) {
            // optBoolean yields false for a missing key, so a payload with neither flag does
            // nothing.
            boolean isDraw = jsonObject.optBoolean("isDraw");
            boolean isMessage = jsonObject.optBoolean("isMessage");
            jsonObject.optBoolean("isRequestUpdateUserData");
            //Case 1, notification is about a NEW draw
            if (CommonUtils.getPreferences(contxt).getBoolean("usrChooseStats", true) && isDraw) {
                boolean isDraWReinserted = false;
                int numOfAttempts = 0;
                //Max 5 attempts (and increment the numOfAttempts)
                while (!isDraWReinserted && numOfAttempts < 5) {
                    numOfAttempts++;
                    try {
                        String message = contxt.getString(R.string.newDrawMessageGCM) + " " + DateHelper.formatDate(jsonObject.optString("drawDate")) + ", " + (jsonObject.optString("drawID"));
                        // The title keeps the plain header line, before the numbers are added to
                        // the message.
                        String title = message;
                        //Insert draw
                        SQLiteDatabase db = CommonUtils.openDatabase(contxt, MainActivityFragment.lotteryScreen, "example.aumonwenlotto.db");
                        DrawStore drawStore = new DrawStore(db);
                        DrawStore.DrawRecord drawRecord;
                        try {
                            drawRecord = drawStore.insertDraw(jsonObject);
                        } finally {
                            db.close();
                        }
                        if (jsonObject.optBoolean("generateNotification")) {
                            String cNumbers = "";
                            String cExtraNumbers = "";
                            // Puts a comma before each number and then removes the first
                            // character; for example {3, 17, 42} gives ",3,17,42" and then
                            // "3,17,42".
                            for (int i = 0; i < drawRecord.numbers.length; i++) {
                                cNumbers = cNumbers + ("," + drawRecord.numbers[i]);
                            }
                            if (cNumbers.length() > 0) {
                                cNumbers = cNumbers.substring(1);
                            }
                            for (int j = 0; j < drawRecord.extraNumbers.length; j++) {
                                cExtraNumbers = cExtraNumbers + ("," + drawRecord.extraNumbers[j]);
                            }
                            if (cExtraNumbers.length() > 0) {
                                cExtraNumbers = cExtraNumbers.substring(1);
                            }
                            //Trigger notification
                            if (cNumbers.length() > 0) {
                                String msgFormat = "{2}\n{3}: {0}\n{4}: {1}";
                                // Produces the header, then the first word of
                                // userChosenNumbersTitle with the main numbers, then the
                                // extraNumber label with the extras, one per line.
                                message = MessageFormat.format(msgFormat, cNumbers, cExtraNumbers, message,
                                        contxt.getString(R.string.userChosenNumbersTitle).split(" ")[0],
                                        contxt.getString(R.string.extraNumber));
                                NotificationHelper.showDrawNotification(contxt, MainActivityFragment.class, action, jsonStr, message, title, R.drawable.logo, when);
                            }
                        }
                        // Reached only when the insert and notification steps threw no
                        // SQLiteException, which stops the loop.
                        isDraWReinserted = true;
                    } catch (SQLiteException sqle) {
                        CommonUtils.log("MyFcmListenerService generateNotification SQLiteException", sqle.toString());
                        CommonUtils.reportError(700, null, null);
                        isDraWReinserted = false;
                    }
                }
            }
            //Case 2, notification is about a general message
            else if(isMessage) {
                String messageTitle = jsonObject.optString("messageTitle");
                String messageBody = jsonObject.optString("messageBody");
                String messageURL = jsonObject.optString("messageURL");
                // optString returns "" for a missing key, so a missing title also suppresses the
                // notification.
                if (messageTitle.length() > 0) {
                    NotificationHelper.showMessageNotification(contxt, MainActivityFragment.class, action, jsonStr, messageTitle, messageBody, messageURL, R.drawable.logo);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A push may start the process without the activity, whose statics the draw store reads.
        if (MainActivityFragment.lotteryScreen == null) {
            MainActivityFragment.setupScreen(this, null);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages without the jsonMessage key are ignored.
        if (message.getData().containsKey("jsonMessage")) {
            showNotification(getApplicationContext(), "com.example.aumonwenlotto.DISPLAY_MESSAGE", message.getData().get("jsonMessage"));
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        CommonUtils.log("GCM", "Refreshed token");
        // Saving reg id to server
        NotificationHelper.registerToken(getApplication().getApplicationContext(), s, "https://lotto.example", false);
    }
}
