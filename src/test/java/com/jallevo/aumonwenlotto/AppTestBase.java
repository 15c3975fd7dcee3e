package com.jallevo.aumonwenlotto;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jallevo.educatednumbers.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import server.DrawServer;

/**
 * Starts the server stand-in, holding draws 1201 to 1235, with serverUrl pointing at it; runs
 * AsyncTasks in place.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    DrawServer server;
    MainActivityFragment activity;

    @Before
    public void startServer() throws Exception {
        StringBuilder draws = new StringBuilder("[");
        for (int id = 1201; id <= 1235; id++) {
            draws.append(id > 1201 ? "," : "").append("{\"drawID\":\"").append(id).append("\",\"drawDate\":\"2026-12-14\",\"numbers\":[1,2,3,4,5,").append(id % 39 + 6).append("],\"extraNumbers\":[5,9]}");
        }
        Path file = Files.createTempFile("draws", ".json");
        Files.writeString(file, draws + "]");
        server = new DrawServer(file, 0);
        prefs().putString("serverUrl", server.url()).commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static android.content.SharedPreferences.Editor prefs() {
        return CommonUtils.getPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    void start() {
        activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    ListView list() {
        return activity.findViewById(R.id.drawList);
    }

    Object listed(int position, int key) {
        return ((HashMap) list().getItemAtPosition(position)).get(new String[]{"numbers", "drawId", "drawDate", "extraNumbers", "description", "status"}[key]);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills the latest dialog's text fields with the texts given, in order, then presses OK.
     */
    static void answer(String... texts) {
        View view = shadowOf(dialog()).getView();
        for (int i = 0; i < texts.length; i++) {
            EditText field = view instanceof EditText ? (EditText) view : (EditText) ((android.view.ViewGroup) view).getChildAt(i);
            if (texts[i] != null) {
                field.setText(texts[i]);
            }
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
