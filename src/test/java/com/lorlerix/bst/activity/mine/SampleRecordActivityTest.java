/*
 * A seller publishes one supply and a second user applies for its sample. The test then follows
 * that sample through the second user's sample records: the row under the second tab, the supply
 * detail a tap opens, and SampleDetailActivity_ opened directly with the supply id. Finally the
 * sample is deleted through a confirmation dialog, leaving the backend's sample store empty.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.Calls.Answer;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.mine.SampleRecordFragment_;
import com.lorlerix.bst.model.SupplyModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Sample records: a sample I applied for is listed, opens its detail, and is deleted after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SampleRecordActivityTest {
    private final Context ctx = Calls.context();
    private final APIManager api = APIManager.getInstance();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void anAppliedSampleIsListedOpenedAndDeleted() {
        String seller = Calls.signIn("13800000041");
        // Among these fields, 8000 and 25 reappear later on the sample detail, as the price text
        // and as 25 with the g/10min unit.
        Answer.of(a -> api.publishSupply(ctx, null, seller, "", "0", "塑料原料", "PP", "中石化", "T30S", "", "1", "11", "111",
                "示例路1号", "13800000009", "0", "1", "白色", "8000", "20", "25", "", "", "", "", "", "0.9", "", a)).get();
        // After the reset this is the only supply, so the first entry on page 1 is it.
        String supply = Answer.of(a -> api.supplyList(ctx, "", "", 1, a)).<List<SupplyModel.SupplyListBean>>get().get(0).getId();
        Calls.signIn("13800000042");
        Answer.of(a -> api.applySample(ctx, supply, a)).get();

        SampleRecordActivity_ screen = Calls.open(SampleRecordActivity_.class, SampleRecordActivity_.intent(ctx).get());
        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).select();
        // Index 1 is the fragment of the second tab, the one just selected.
        SampleRecordFragment_ mine = (SampleRecordFragment_) screen.getSupportFragmentManager().getFragments().get(1);
        // The fragment may have no view until the tab selection is handled, so the view is checked
        // for null before its list is read.
        Calls.idleUntil(() -> mine.getView() != null && ((RecyclerView) mine.getView().findViewById(R.id.recycler)).getChildCount() == 1);
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.recycler);
        assertEquals("塑料原料/PP T30S/中石化", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The seller's phone is masked, keeping three leading and four trailing digits:
        // 13800000041 becomes 138****0041.
        assertEquals("138****0041", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        list.getChildAt(0).performClick();
        // Tapping the row starts the supply detail with the supply id in the "id" extra.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupplyDemandDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(supply, detail.getStringExtra("id"));
        // The sample detail is opened directly with the supply id; its title fills in only after
        // loading, hence the wait for non-empty text.
        SampleDetailActivity_ sample = Calls.open(SampleDetailActivity_.class, SampleDetailActivity_.intent(ctx).id(supply).get());
        TextView title = (TextView) sample.findViewById(R.id.tv_title);
        Calls.idleUntil(() -> title.getText().length() > 0);
        assertEquals("塑料原料/PP T30S/中石化", title.getText().toString());
        assertEquals("8000", ((TextView) sample.findViewById(R.id.tv_money)).getText().toString());
        // The two spaces between the value and the unit are part of the expected text.
        assertEquals("25  g/10min", ((TextView) sample.findViewById(R.id.tv_rz)).getText().toString());

        // Deleting uses the tv_delete button inside the row rather than a manage mode, and it
        // first asks for confirmation.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除样品吗", ((TextView) confirm.findViewById(R.id.textView55)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        // The row leaves the adapter once the delete call has returned, and the store check then
        // shows the backend dropped the sample too.
        Calls.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(Backend.store().all("sample").isEmpty());
    }
}
