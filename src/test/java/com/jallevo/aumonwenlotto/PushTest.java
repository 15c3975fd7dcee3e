/*
 * Feeds push messages straight into the messaging service and checks what it stores and notifies.
 * Draw messages store a draw and may notify, plain messages notify and open their URL or the app,
 * and a new token is registered with the test server and kept in preferences. Notifications are
 * read back from the shadow NotificationManager as title|text.
 */
package com.jallevo.aumonwenlotto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import android.os.*;
import com.google.firebase.messaging.RemoteMessage;
import com.jallevo.educatednumbers.*;
import org.junit.*;
import org.robolectric.*;
import java.util.*;

public class PushTest extends AppTestBase {
    /**
     * Made for each test instance through Robolectric, which creates the service before any
     * message is sent.
     */
    final MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);

    void push(String json) {
        Bundle data = new Bundle();
        // The service reads one JSON object from the jsonMessage data key, so the given fields are
        // wrapped in braces here.
        data.putString("jsonMessage", "{" + json + "}");
        service.onMessageReceived(new RemoteMessage(data));
    }

    List<Notification> notifications() {
        return shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    String shown(int index) {
        Bundle extras = notifications().get(index).extras;
        return extras.getString(Notification.EXTRA_TITLE) + "|" + extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    static String draw(int id, boolean notify) {
        // The numbers are given unsorted, and the stored row keeps that order, as the first test
        // checks.
        return "\"isDraw\":true,\"generateNotification\":" + notify + ",\"drawID\":\"" + id + "\",\"drawDate\":\"2026-12-16\",\"numbers\":[3,17,40,8,22,31],\"extraNumbers\":[5,9]";
    }

    @Test
    public void newDrawIsStoredAndNotified() {
        push(draw(1205, true));
        // A pushed draw is stored with a NULL status.
        assertEquals(1, stored("draw_id = 1205 AND numbers = '3,17,40,8,22,31' AND extra_numbers = '5,9' AND status IS NULL"));
        String title = "New draw " + DateHelper.formatDate("2026-12-16") + ", 1205";
        // The title serves both as the notification title and as the first line of its text.
        assertEquals(title + "|" + title + "\nNumbers: 3,17,40,8,22,31\nExtra numbers: 5,9", shown(0));
        // With generateNotification false the draw is still stored.
        push(draw(1206, false));
        assertEquals(1, stored("draw_id = 1206"));
        // Text that is not JSON must be received without throwing.
        push("not json");
        prefs().putBoolean("usrChooseStats", false).commit();
        // With statistics off the draw is dropped, and the single notification left is the one for
        // 1205.
        push(draw(1207, true));
        assertEquals(0, stored("draw_id = 1207"));
        assertEquals(1, notifications().size());
    }

    @Test
    public void messageIsNotifiedOpeningItsUrlOrTheApp() {
        push("\"isMessage\":true,\"messageTitle\":\"Jackpot\",\"messageBody\":\"Big one\",\"messageURL\":\"https://lotto.example/jackpot\"");
        assertEquals("Jackpot|Big one", shown(0));
        assertEquals("https://lotto.example/jackpot", shadowOf(notifications().get(0).contentIntent).getSavedIntent().getDataString());
        // Clears the first notification so the next count covers only the two later pushes.
        service.getSystemService(NotificationManager.class).cancelAll();
        // A message without a title gives no notification, so the one notification left is the
        // Hello one.
        push("\"isMessage\":true,\"messageBody\":\"untitled\"");
        push("\"isMessage\":true,\"messageTitle\":\"Hello\",\"messageBody\":\"Hi\"");
        Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(1, notifications().size());
        // Without a URL the notification opens MainActivityFragment and hands it the message JSON.
        assertEquals(MainActivityFragment.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getStringExtra("jsonMessage").contains("Hello"));
    }

    @Test
    public void newTokenIsStoredAndRegistered() {
        // The new token must reach the server's tokens list and be saved under pushToken.
        service.onNewToken("tok1");
        assertTrue(server.tokens.contains("tok1"));
        assertEquals("tok1", CommonUtils.getPreferences(service).getString("pushToken", null));
    }
}
