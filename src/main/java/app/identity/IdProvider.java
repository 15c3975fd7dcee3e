package app.identity;

import f4.i_2;

/**
 * Supplies an id directly, as a task, or through listener callbacks.
 */
public interface IdProvider {
    void addIdListener(IdListener listener);

    interface IdListener {
        void onId(String id);
    }

    String getId();

    i_2<String> getIdTask();
}
