/*
 * Declares an id source offered directly, as a Task, and through listener callbacks.
 */
package app.identity;

import com.google.android.gms.tasks.Task;

public interface IdProvider {
    void addIdListener(IdListener listener);

    interface IdListener {
        void onId(String id);
    }

    String getId();

    Task<String> getIdTask();
}
