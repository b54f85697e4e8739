package com.lorlerix.bst.api;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.function.Consumer;

/** An APIManager callback that keeps what came back; of() makes the call and idles the main looper until it did. */
class Answer implements APIManager.APIManagerInterface.common_object<Object>, APIManager.APIManagerInterface.common_list<Object> {
    Object ok;
    JSONObject failed;
    private boolean done;

    static Answer of(Consumer<Answer> call) throws InterruptedException {
        Answer a = new Answer();
        call.accept(a);
        for (int i = 0; i < 500 && !a.done; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!a.done) throw new AssertionError("no callback");
        return a;
    }

    @SuppressWarnings("unchecked")
    <T> List<T> list() {
        if (failed != null) throw new AssertionError("failed: " + failed);
        return (List<T>) ok;
    }

    @Override
    public void Success(Context context, Object obj) {
        ok = obj;
        done = true;
    }

    @Override
    public void Success(Context context, List<Object> list) {
        ok = list;
        done = true;
    }

    @Override
    public void Failure(Context context, JSONObject response) {
        failed = response;
        done = true;
    }
}
