package com.lorlerix.bst;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.network.MyAsyncHttpClient;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * For the screens' tests: requests made through APIManager as the app makes them, waited for on
 * the main looper, and a user signed up and logged in the way the login screen leaves one.
 */
public class Calls {

    /** One request's answer: Success(object or list) or Failure. */
    public static class Answer implements APIManager.APIManagerInterface.common_object<Object>,
            APIManager.APIManagerInterface.common_list<Object> {
        /**
         * value is the object, the list, or the failed response, depending on ok.
         */
        Object value;
        /**
         * ok is null until an answer arrives, then true or false; the waits test it for null.
         */
        Boolean ok;

        @Override
        public void Success(Context context, Object obj) {
            value = obj;
            ok = true;
        }

        @Override
        public void Success(Context context, List<Object> list) {
            value = list;
            ok = true;
        }

        @Override
        public void Failure(Context context, JSONObject response) {
            value = response;
            ok = false;
        }

        /** Makes the call with a new Answer and waits for it to come back. */
        public static Answer of(Consumer<Answer> call) {
            Answer a = new Answer();
            call.accept(a);
            // Answers are posted to the main looper, so waiting also means idling it.
            idleUntil(() -> a.ok != null);
            return a;
        }

        /** Waits for the answer, which must be a failure, and returns the failed response. */
        public JSONObject failure() {
            idleUntil(() -> ok != null);
            assertTrue("request succeeded: " + value, !ok);
            return (JSONObject) value;
        }

        /** Waits for the answer, which must be a success, and returns its value. */
        @SuppressWarnings("unchecked")
        public <T> T get() {
            idleUntil(() -> ok != null);
            assertTrue("request failed: " + value, ok);
            return (T) value;
        }
    }

    /** Runs the main looper until the condition holds (at most about ten seconds). */
    public static void idleUntil(BooleanSupplier condition) {
        // 1000 passes of 10 ms give about ten seconds. Idling runs answers already posted; the
        // sleep gives the request's worker thread time to post the next.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Failing here reports a timeout instead of letting the caller read a missing answer.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper until no request is out and every answer has reached the screens. */
    public static void settle() {
        idleUntil(() -> {
            try {
                // These are private fields: queue is static in MyAsyncHttpClient (hence
                // get(null)), and client sits in its RequestQueue. Renaming either makes settle
                // throw.
                Field queue = MyAsyncHttpClient.class.getDeclaredField("queue");
                queue.setAccessible(true);
                Field client = RequestQueue.class.getDeclaredField("client");
                client.setAccessible(true);
                OkHttpClient http = (OkHttpClient) client.get(queue.get(null));
                // Both are needed: a call that has just finished may still have its answer posted
                // to the looper.
                return http.dispatcher().runningCallsCount() == 0 && shadowOf(getMainLooper()).isIdle();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Static, so screens from one test stay listed until closeAll runs in its teardown.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts a screen as the app does, to be closed by closeAll(). */
    public static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, resume and makes it visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen;
    }

    /**
     * Closes the screens open() started, so none hears a later test's events; answers still on
     * their way are let in first, so none reaches a later test's screens.
     */
    public static void closeAll() {
        // Settling first lets late answers land on screens that still exist, not on a later
        // test's.
        settle();
        for (ActivityController<?> screen : OPENED) {
            try {
                // Destroying runs each screen's onDestroy, which unregisters its listeners.
                screen.pause().stop().destroy();
            } catch (IllegalStateException e) {
                // Robolectric can fail to detach a window a pop-up left behind; the screen is gone anyway.
            }
        }
        OPENED.clear();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs up with that phone number, logs in, and keeps the user as the login screen does. */
    public static String signIn(String phone) {
        APIManager api = APIManager.getInstance();
        Answer code = new Answer();
        api.getVericode(context(), phone, "0", code);
        code.get();
        Answer registered = new Answer();
        // Every user gets the password "secret1"; logIn relies on it.
        api.register(context(), phone, "secret1", Backend.lastCode(phone), registered);
        registered.get();
        return logIn(phone);
    }

    /** Logs in a user signed up before (as signIn did) and keeps the user as the login screen does. */
    public static String logIn(String phone) {
        Answer login = new Answer();
        APIManager.getInstance().login(context(), phone, 0, "secret1", null, login);
        UserModel user = login.get();
        // PrefsUtil holds the user the way the login screen leaves it, so screens and
        // DemoHelper.login find the id and token there.
        PrefsUtil.setUser(context(), user);
        return user.getUser().getId();
    }

    /** Writes a small picture where a photo picker or the cropper would leave one. */
    public static Uri picture(Uri where) throws IOException {
        File file = new File(where.getPath());
        // The parent directory may already exist, so the result of mkdirs is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 PNG is enough for anything that decodes or uploads it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return where;
    }

    /** Measures and lays out a view (a list binds its rows only then). */
    public static void layout(View view) {
        // The width is fixed at 1080 and the height is at most 1920; layout then uses the measured
        // height, so the rows that fit are bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Answers the picture picker the screen just opened (PhotoPickConfig) with these pictures. */
    public static void pickPictures(Activity screen, Uri... pictures) {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue("no picker opened", pick != null && Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
        // pictures must not be empty: the first becomes the clip's first item and the rest are
        // added after it.
        ClipData clip = ClipData.newRawUri("", pictures[0]);
        for (int i = 1; i < pictures.length; i++) clip.addItem(new ClipData.Item(pictures[i]));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // Idling runs whatever the screen posted while handling the result.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Starts the app as the launcher does: the MAIN/LAUNCHER activity the manifest declares, from
     * the launcher's intent; waits out the splash and returns the screen the splash opened.
     */
    public static Activity launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity splash = open(launcher);
        // This advances the looper clock 2000 ms, past the splash's wait; if the splash has not
        // finished by then, the assertion fails.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue("the splash stays", splash.isFinishing());
        // Robolectric only records the intent the splash started, so the next screen is opened
        // here by hand.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Starts (create, start, resume) the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name its component explicitly, as the launcher's intent and recorded
            // intents do.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return open(c, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the main screen's home page shows the carousel and the headlines (answered with
     * the page's other first requests).
     */
    public static void homeShown(Activity main) {
        ViewPager banner = pagerIn(main.findViewById(R.id.bannerView));
        RecyclerView headlines = (RecyclerView) main.findViewById(R.id.recycler_sltt);
        idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0
                && headlines.getAdapter() != null && headlines.getAdapter().getItemCount() > 0);
    }

    /** The pager inside a view (e.g. a banner's). */
    public static ViewPager pagerIn(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        // The search is depth-first and returns the first pager found, or null when there is none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pagerIn(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** Starts a screen with that intent, as the app does; closeAll() ends it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Going through screen() puts it in OPENED, so closeAll ends it.
        return screen(type, intent).get();
    }
}
