package com.lorlerix.bst;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.PrefsUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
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
        Object value;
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
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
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
        api.register(context(), phone, "secret1", Backend.lastCode(phone), registered);
        registered.get();
        Answer login = new Answer();
        api.login(context(), phone, 0, "secret1", null, login);
        UserModel user = login.get();
        PrefsUtil.setUser(context(), user);
        return user.getUser().getId();
    }

    /** Measures and lays out a view (a list binds its rows only then). */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** A small PNG picture in the app's cache, as a picked picture would be. */
    public static File picture(String name) throws IOException {
        File file = new File(context().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Answers the picture picker the screen just opened (PhotoPickConfig) with these files. */
    public static void pickPictures(Activity screen, File... files) {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue("no picker opened", pick != null && Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, data);
        shadowOf(getMainLooper()).idle();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen as the app does; closeAll() (in a test's @After) closes it, so it hears no later test's events. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    public static void closeAll() {
        for (ActivityController<?> screen : opened) screen.close();
        opened.clear();
    }
}
