/*
 * Covers the enterprise show screens: browsing approved shows and narrowing them by city, and
 * opening a card as a native detail or, for template shows, as a web page. It also covers one's
 * own enterprise entering the show through the entry form. Shows are created through the API and
 * approved by editing their stored record directly, which skips the review step. Screens that
 * return a result are not run for real; each is answered with receiveResult on the intent it
 * started, in the order the form starts them.
 */
package com.lorlerix.bst.activity.home.enterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.activity.home.SelectAreaActivity_;
import com.lorlerix.bst.activity.search.SubmitSuccessActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.model.PcdModel;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseShowScreensTest {
    /**
     * One context serves every API call and intent builder here.
     */
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /**
     * Gives the recycler a size so it lays out and creates its rows. Without this, getChildAt
     * finds no rows to read or click.
     */
    private static void layout(RecyclerView recycler) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
    }

    /** A show sent by a user, as the review approves it. */
    private String approvedShow(String phone, String name, String provinceId, String cityId) throws Exception {
        Calls.signIn(phone);
        Calls.Answer saved = new Calls.Answer();
        // Province and city differ between calls so the city filter can tell shows apart. The
        // district is left empty.
        APIManager.getInstance().addEnterpriseShow(ctx, null, "", "", name, provinceId, cityId, "", "陈经理", "示例路1号",
                "0571-00000001", "改性PP", "专做改性塑料", "", saved);
        org.json.JSONObject answer = saved.get();
        String id = new org.json.JSONObject(answer.getString("data")).getString("id");
        // Writes status "2" straight into the stored show, standing in for the review's approval.
        Backend.store().get("show", id).put("status", "2");
        return id;
    }

    /** The approved shows are listed; a city narrows the list; a card opens the show. */
    @Test
    public void showsAreBrowsedFilteredAndOpened() throws Exception {
        // Two approved shows in different cities, 11 and 22.
        approvedShow("13800000001", "示例改性厂", "1", "11");
        String shenzhen = approvedShow("13800000002", "示例注塑厂", "2", "22");
        Calls.signIn("13800000003");

        EnterpriseShowActivity_ screen = Calls.open(EnterpriseShowActivity_.class, EnterpriseShowActivity_.intent(ctx).get());
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler);
        // Before any filter, both shows are listed.
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.tv_address).performClick();
        // The address button starts the area picker, and its intent is kept so the picker's reply
        // can be fed back.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectAreaActivity_.class.getName(), picker.getComponent().getClassName());
        AreaModel.CityListBean.CityBean city = new AreaModel.CityListBean.CityBean();
        city.setId("22");
        city.setName("深圳市");
        // Replies as the picker would, with result code 1 and a city whose id is 22. This should
        // leave only the show created in that city.
        shadowOf(screen).receiveResult(picker, 1, new Intent().putExtra("areaModel", city));
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 1);
        // The list is laid out only after the filter has settled, so row 0 is the remaining show.
        layout(recycler);
        TextView name = (TextView) recycler.getChildAt(0).findViewById(R.id.tv_company_name);
        assertEquals("示例注塑厂", name.getText().toString());

        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnterpriseDetailActivity_.class.getName(), started.getComponent().getClassName());
        // The card passes the show id as an int extra. Parsing the saved string id checks that it
        // is the show held in shenzhen.
        assertEquals(Integer.parseInt(shenzhen), started.getIntExtra("id", 0));
    }

    /** A show made from a template opens as its web page, titled with the enterprise's name. */
    @Test
    public void aTemplateShowOpensAsItsWebPage() throws Exception {
        String id = approvedShow("13800000001", "示例改性厂", "1", "11");
        // Marking the stored show with isTemplate "1" changes what a card click opens.
        Backend.store().get("show", id).put("isTemplate", "1");
        Calls.signIn("13800000002");
        EnterpriseShowActivity_ screen = Calls.open(EnterpriseShowActivity_.class, EnterpriseShowActivity_.intent(ctx).get());
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler);
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 1);
        layout(recycler);
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowWebActivity_.class.getName(), started.getComponent().getClassName());

        // Opens the web screen with the very intent the card started, so the id it carried is the
        // one the page loads.
        ShowWebActivity_ web = Calls.open(ShowWebActivity_.class, started);
        TextView title = (TextView) web.findViewById(R.id.tv_title);
        Calls.idleUntil(() -> title.getText().length() > 0);
        assertEquals("示例改性厂", title.getText().toString());
        // The loaded URL is the show host with the show id as its query.
        assertEquals("http://show.example/?id=" + id, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * One's own enterprise joins the show: a main picture uploaded, the place and details
     * written, a product of one's library added; it then waits for review.
     */
    @Test
    public void ownEnterpriseIsEnteredWithItsProducts() throws Exception {
        // The signed-in user's id is kept to find this user's show in the store later.
        String me = Calls.signIn("13800000001");
        Calls.Answer added = new Calls.Answer();
        // A product in the user's own library. The form's product picker is expected to list
        // exactly this one.
        APIManager.getInstance().publishProduct(ctx, null, PrefsUtil.getUserId(ctx), "0", "塑料原料", "PP", "示例石化", "T30S", "",
                "", "1", "11", "111", "示例路1号", "0571-00000001", "本色", "8600", "3.0", "", "", "", "", "", "0.91", "", added);
        org.json.JSONObject answer = added.get();
        String productId = new org.json.JSONObject(answer.getString("data")).getString("id");

        // Kept as a controller so the screen can be paused and resumed at the end to reload its
        // status.
        ActivityController<EnterpriseShowActivity_> showScreen = Calls.screen(EnterpriseShowActivity_.class,
                EnterpriseShowActivity_.intent(ctx).get());
        EnterpriseShowActivity_ show = showScreen.get();
        TextView become = (TextView) show.findViewById(R.id.tv_become);
        // With no show of one's own yet, the button offers to join.
        Calls.settle();
        assertEquals("加入企业秀", become.getText().toString());
        become.performClick();
        ShadowActivity.IntentForResult join = shadowOf(show).getNextStartedActivityForResult();
        EnterEnterpriseActivity_ form = Calls.open(EnterEnterpriseActivity_.class, join.intent);

        // Camera and storage are granted up front so the photo step does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.iv_main_photo).performClick();
        // Picks the album option in the photo popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_xiangce).performClick();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        // A picture is made at this URI and returned as the album's choice, after which the form
        // starts a crop for it.
        Uri picked = Calls.picture(Uri.fromFile(new File(ctx.getCacheDir(), "picked.png")));
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The crop's output URI comes from the crop intent's EXTRA_OUTPUT. A picture is made there
        // and returned as the crop result.
        Uri cropped = Calls.picture((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // headStr fills once the cropped picture is uploaded. The stored cover is later compared
        // with it.
        Calls.idleUntil(() -> !form.headStr.isEmpty());

        form.findViewById(R.id.ll_address).performClick();
        // The place row starts the province picker, which must be the one started here.
        ShadowActivity.IntentForResult place = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectProvinceActivity_.class.getName(), place.intent.getComponent().getClassName());
        PcdModel pcd = new PcdModel();
        pcd.setProvinceId("1");
        pcd.setProvinceName("浙江省");
        pcd.setCityId("11");
        pcd.setCityName("杭州市");
        pcd.setDistrictId("111");
        pcd.setDistrictName("西湖区");
        // Replies with result code 1 and a PcdModel for ids 1, 11 and 111. District 111 should
        // become the show's areaId.
        shadowOf(form).receiveResult(place.intent, 1, new Intent().putExtra("area", pcd));
        ((EditText) form.findViewById(R.id.et_name)).setText("示例改性厂");
        ((EditText) form.findViewById(R.id.et_address)).setText("示例路1号");
        ((EditText) form.findViewById(R.id.tv_tel)).setText("0571-00000001");
        ((EditText) form.findViewById(R.id.tv_contact)).setText("陈经理");
        ((EditText) form.findViewById(R.id.et_jyfw)).setText("改性PP");
        ((EditText) form.findViewById(R.id.et_intro)).setText("专做改性塑料");

        RecyclerView products = (RecyclerView) form.findViewById(R.id.recycler_product);
        // Lays out the product list so its row 0, which starts the product picker, can be clicked.
        layout(products);
        products.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        SelectProductActivity_ picker = Calls.open(SelectProductActivity_.class, pick.intent);
        RecyclerView mine = (RecyclerView) picker.findViewById(R.id.recycler);
        // Waits for the library to load its single product, the one published above.
        Calls.idleUntil(() -> mine.getAdapter().getItemCount() == 1);
        layout(mine);
        ((CheckBox) picker.findViewById(R.id.cb_all_sel)).setChecked(true);
        picker.findViewById(R.id.tv_add).performClick();
        // Forwards the picker's own result code and intent to the form, as the system would once
        // the picker finishes.
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After one product is added, the list holds two rows.
        assertEquals(2, products.getAdapter().getItemCount());

        form.findViewById(R.id.tv_send).performClick();
        // Sending runs in the background. The success screen being started for a result marks the
        // answer.
        Calls.idleUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult done = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SubmitSuccessActivity_.class.getName(), done.intent.getComponent().getClassName());
        // Finds the stored show by the user's id. It checks status "1" awaiting review, the
        // uploaded cover, the picked product id and district 111.
        JSONObject sent = Backend.store().first("show", x -> me.equals(x.getString("userId")));
        assertEquals("1", sent.getString("status"));
        assertEquals(form.headStr, sent.getString("cover"));
        assertEquals(productId, sent.getString("productId"));
        assertEquals("111", sent.getString("areaId"));

        // Code 8634 comes back from the success screen, and the form sets the same code as its own
        // result.
        shadowOf(form).receiveResult(done.intent, 8634, null);
        assertEquals(8634, shadowOf(form).getResultCode());
        // After the pause and resume, the list screen's button is expected to change to show the
        // entry is under review.
        showScreen.pause().resume();
        Calls.idleUntil(() -> become.getText().toString().equals("正在审核中"));
    }
}
