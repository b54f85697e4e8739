/*
 * Drives the register, log-in, forgotten-password and change-password screens by typing into their
 * fields and clicking their buttons. It then checks toasts, whether the screen finished, what
 * PrefsUtil kept and what Backend stored. The helpers build on each other: register() opens the
 * register screen from the login screen's link and uses code(), which types the code Backend last
 * issued for PHONE. login() sends phone and password without waiting. Screens are opened through
 * Calls.open and closed after each test by Calls.closeAll.
 */
package com.lorlerix.bst.activity.Login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The account screens against the backend stand-in: register, log in, a forgotten password and a
 * changed one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static final String PHONE = "13800000001";

    Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void backend() {
        Backend.start();
        // Every test registers the same PHONE, so the backend is reset before each one.
        Backend.reset();
    }

    /** Idles the main looper until done (the requests answer on it from a worker thread). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds about 10 ms apart, roughly three seconds; each idle runs the
        // callbacks the worker thread posted to the main looper.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Calls.open(screen, intent);
    }

    /** Asks for a code on a screen with a phone field and a "get code" button; types it in. */
    static void code(Activity a) throws InterruptedException {
        type(a, R.id.et_phone, PHONE);
        a.findViewById(R.id.tv_get_code).performClick();
        // The code is sent asynchronously, so it is read only once Backend holds one for PHONE.
        await(() -> Backend.lastCode(PHONE) != null);
        type(a, R.id.et_code, Backend.lastCode(PHONE));
    }

    /** The login screen, with phone and password typed in and sent. */
    PasswordLoginActivity login(String password) throws InterruptedException {
        PasswordLoginActivity login = start(PasswordLoginActivity_.class, PasswordLoginActivity_.intent(ctx).get());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, password);
        // Returns without waiting: callers await finishing or a toast, as their case needs.
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /** Registers PHONE from the login screen's link. */
    void register(String password) throws InterruptedException {
        PasswordLoginActivity login = start(PasswordLoginActivity_.class, PasswordLoginActivity_.intent(ctx).get());
        login.findViewById(R.id.tv_register).performClick();
        // Robolectric only records a started activity, so the register screen is opened here from
        // that intent; the same holds for the forget screen below.
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = start(RegisterActivity_.class, next);
        code(register);
        type(register, R.id.et_password, password);
        register.findViewById(R.id.tv_register).performClick();
        // Registration has succeeded once the register screen finishes.
        await(register::isFinishing);
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void registerThenLogInKeepsTheUserAndGoesBack() throws InterruptedException {
        register("secret1");
        PasswordLoginActivity login = login("secret1");
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String id = PrefsUtil.getUserId(ctx);
        // The saved user id must find Backend's record for PHONE, and the token kept locally must
        // be the one stored there.
        assertEquals(PHONE, Backend.store().get("user", id).getString("mobile"));
        assertEquals(Backend.store().get("user", id).getString("token"), PrefsUtil.getToken(ctx));
        assertEquals(PHONE, PrefsUtil.getString(ctx, "mobile"));
    }

    @Test
    public void aWrongPasswordIsRefused() throws InterruptedException {
        register("secret1");
        PasswordLoginActivity login = login("wrong");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login keeps no user id.
        assertEquals("", PrefsUtil.getUserId(ctx));
    }

    @Test
    public void anEmptyPhoneIsCaught() {
        PasswordLoginActivity login = start(PasswordLoginActivity_.class, PasswordLoginActivity_.intent(ctx).get());
        login.findViewById(R.id.tv_login).performClick();
        // The empty phone is caught before any request, so the toast is there without idling.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithACode() throws InterruptedException {
        register("secret1");
        PasswordLoginActivity login = start(PasswordLoginActivity_.class, PasswordLoginActivity_.intent(ctx).get());
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPasswordActivity forget = start(ForgetPasswordActivity_.class, shadowOf(login).getNextStartedActivity());
        code(forget);
        type(forget, R.id.et_password, "secret2");
        forget.findViewById(R.id.tv_submit).performClick();
        await(forget::isFinishing);

        // Logging in with secret2 must now succeed and store a user id.
        PasswordLoginActivity again = login("secret2");
        await(again::isFinishing);
        assertFalse(PrefsUtil.getUserId(ctx).isEmpty());
    }

    @Test
    public void theLoggedInUserChangesThePassword() throws InterruptedException {
        register("secret1");
        PasswordLoginActivity login = login("secret1");
        await(login::isFinishing);
        // Relies on the session saved by the login above; the old password must be the one
        // registered.
        ResetPasswordActivity reset = start(ResetPasswordActivity_.class, ResetPasswordActivity_.intent(ctx).get());
        type(reset, R.id.et_old_password, "secret1");
        type(reset, R.id.et_new_password, "secret3");
        reset.findViewById(R.id.tv_submit).performClick();
        await(reset::isFinishing);
        // Backend's record for the stored user id now holds the new password.
        assertEquals("secret3", Backend.store().get("user", PrefsUtil.getUserId(ctx)).getString("password"));
    }
}
