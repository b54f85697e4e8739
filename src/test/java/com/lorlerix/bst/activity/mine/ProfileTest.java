/*
 * Exercises UpdateInfoActivity_, the profile screen, through the screens its rows open: a nickname
 * editor, an avatar picker with a cropper, and an enterprise details form with a province picker.
 * setUp signs in and builds the profile under an ActivityController, so a test can pause and
 * resume it. open taps a row and starts the next screen from the intent that tap recorded. Each
 * test checks the saved value both in the backend's user record and in what the app shows or keeps
 * in PrefsUtil.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.utils.PrefsUtil;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;

/** The profile editor: nickname, avatar and the enterprise details. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Context ctx = Calls.context();
    /**
     * The id returned by signIn, which is the key user() reads the backend record by.
     */
    private String me;
    /**
     * Kept as a controller rather than an activity so that tests can drive its pause and resume.
     */
    private ActivityController<UpdateInfoActivity_> profile;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        me = Calls.signIn("13800000001");
        profile = Calls.screen(UpdateInfoActivity_.class, UpdateInfoActivity_.intent(ctx).get());
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** Taps a row of the profile and starts the screen it opens. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        profile.get().findViewById(row).performClick();
        // The next started activity on the profile is the one the row click just started.
        return Calls.open(screen, shadowOf(profile.get()).getNextStartedActivity());
    }

    private JSONObject user() {
        // Reads the record afresh on each call, so assertions see values written after an edit.
        return Backend.store().get("user", me);
    }

    @Test
    public void aNewNicknameIsSavedAndShown() {
        UpdateActivity_ edit = open(R.id.rl_nickname, UpdateActivity_.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("宁波塑料王");
        edit.findViewById(R.id.tv_right).performClick();
        // Finishing marks the end of the save.
        Calls.idleUntil(edit::isFinishing);

        // The profile is paused and resumed as it would be on coming back from the editor, so the
        // shown nickname is read after the save.
        profile.pause().resume();
        assertEquals("宁波塑料王", ((TextView) profile.get().findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("宁波塑料王", user().getString("name"));
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndKept() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateImgActivity_ photo = open(R.id.rl_photo, UpdateImgActivity_.class);
        // tv_right shows a popup, and tv_xiangce in it starts a gallery pick.
        photo.findViewById(R.id.tv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
        Intent gallery = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery pick is answered with a small PNG written by SettingsTest.picture.
        shadowOf(photo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(SettingsTest.picture(ctx)))));

        // The cropper, declared in the app's manifest, crops and answers with the picture's address.
        Intent crop = shadowOf(photo).getNextStartedActivity();
        // Resolving the crop intent finds which activity declared in the manifest would handle it.
        ResolveInfo cropper = ctx.getPackageManager().resolveActivity(crop, 0);
        assertNotNull("no activity of the manifest takes the crop", cropper);
        assertEquals(CropImageActivity.class.getName(), cropper.activityInfo.name);
        CropImageActivity cropScreen = Calls.open(crop);
        // Done does nothing until the cropper has laid out the picture on its worker thread.
        Calls.idleUntil(() -> cropScreen.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick() && cropScreen.isFinishing());
        // The cropper's result is handed back to the avatar screen by hand, which then uploads the
        // cropped picture.
        shadowOf(photo).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        Calls.idleUntil(photo::isFinishing);

        // The avatar address kept in prefs must equal the backend record's and lie under the
        // bst.host file path.
        String avatar = PrefsUtil.getString(ctx, "avatar");
        assertEquals(avatar, user().getString("avatar"));
        assertTrue(avatar.startsWith(System.getProperty("bst.host") + "file/"));
        // read returns -1 only at the end of a stream, so a result of 0 or more shows the address
        // serves at least one byte.
        assertTrue(new URL(avatar).openStream().read() >= 0);
    }

    @Test
    public void theEnterpriseDetailsAreSaved() {
        UpdateEnterpriseDetailActivity_ edit = open(R.id.tv_qy_detail, UpdateEnterpriseDetailActivity_.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("宁波塑化有限公司");
        ((EditText) edit.findViewById(R.id.tv_contact)).setText("王经理");
        ((EditText) edit.findViewById(R.id.et_jyfw)).setText("PP、PE改性料");
        edit.findViewById(R.id.tv_area).performClick();
        // tv_area starts the province picker; its intent is kept so the result can be delivered
        // against it.
        Intent toPicker = shadowOf(edit).getNextStartedActivity();
        SelectProvinceActivity_ picker = Calls.open(SelectProvinceActivity_.class, toPicker);
        // Three picks walk down from province to city to district.
        AddressTest.pick(picker, "浙江省");
        AddressTest.pick(picker, "宁波市");
        AddressTest.pick(picker, "江北区");
        shadowOf(edit).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        edit.findViewById(R.id.tv_send).performClick();
        Calls.idleUntil(edit::isFinishing);

        assertEquals("宁波塑化有限公司", user().getString("company"));
        // The user record keeps the picked area as an id, while the prefs below keep the three
        // names.
        assertEquals("122", user().getString("areaId"));
        // The business range typed into et_jyfw is kept locally under "range".
        assertEquals("PP、PE改性料", PrefsUtil.getString(ctx, "range"));
        // The three stored names concatenate to the full picked area.
        assertEquals("浙江省宁波市江北区", PrefsUtil.getString(ctx, "province") + PrefsUtil.getString(ctx, "city") + PrefsUtil.getString(ctx, "area"));
    }
}
