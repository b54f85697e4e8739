/*
 * Fills the crowd-funding form as a signed-in user: a category from the bottom menu dialog,
 * product fields, two price tiers and an end date thirty days ahead set through the date picker. A
 * second tier with a smaller quantity is refused; raising it publishes, finishes the screen and
 * starts the discount-buy list. A new form's quick menu then opens my discount buys, whose list
 * shows the one new entry.
 */
package com.lorlerix.bst.activity.send;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyActivity_;
import com.lorlerix.bst.activity.mine.MyDiscountsBuyActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SendCrowdFundingActivityTest {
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
     * Each field is set through TextView, which EditText extends.
     */
    private static void type(SendCrowdFundingActivity_ screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Price tiers out of order are refused; the crowd funding is published, and the screen's
     * quick menu leads to my discount buys, where it is listed.
     */
    @Test
    public void aCrowdFundingIsStartedAndFoundInMyDiscountBuys() {
        Calls.signIn("13800000001");
        SendCrowdFundingActivity_ screen = Calls.open(SendCrowdFundingActivity_.class, SendCrowdFundingActivity_.intent(ctx).get());
        screen.findViewById(R.id.tv_pz).performClick();
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bases_menu_list);
        // Index 1 of the bottom menu list is taken to be the 塑料原料 entry, so reordering the menu
        // changes which category is picked.
        menu.getChildAt(1).performClick(); // 塑料原料
        type(screen, R.id.et_pm, "PP");
        type(screen, R.id.et_cs, "中石化");
        type(screen, R.id.et_ph, "T30S");
        type(screen, R.id.et_lxdh, "13800000009");
        // Tier one is 10 at 9000 and tier two 5 at 8500; tier two's quantity of 5 is below 10,
        // which the send below refuses.
        type(screen, R.id.et_num1, "10");
        type(screen, R.id.et_price1, "9000");
        type(screen, R.id.et_num2, "5");
        type(screen, R.id.et_price2, "8500");
        screen.findViewById(R.id.tv_sj).performClick();
        // The end date is today plus 30 days, so it lies in the future whenever the test runs.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 30);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the date through the dialog's listener.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the date choice is settled before
        // sending.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals("输入数量必须大于上一个区间数量", ShadowToast.getTextOfLatestToast());

        // Tier two at 20 is above tier one's 10, so this send goes through and the screen finishes
        // once the backend answers.
        type(screen, R.id.et_num2, "20");
        screen.findViewById(R.id.tv_send).performClick();
        Calls.idleUntil(screen::isFinishing);
        assertEquals(DiscountsBuyActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A new form is opened because the first one finished; its quick menu is a PopupWindow,
        // found through the application shadow.
        SendCrowdFundingActivity_ again = Calls.open(SendCrowdFundingActivity_.class, SendCrowdFundingActivity_.intent(ctx).get());
        again.findViewById(R.id.tv_quick_send).performClick();
        PopupWindow quick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        quick.getContentView().findViewById(R.id.tv_record).performClick();
        Intent records = shadowOf(again).getNextStartedActivity();
        assertEquals(MyDiscountsBuyActivity_.class.getName(), records.getComponent().getClassName());

        MyDiscountsBuyActivity_ mine = Calls.open(MyDiscountsBuyActivity_.class, records);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler);
        // The adapter may still be null before the data arrives, hence the null check ahead of the
        // count.
        Calls.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Calls.layout(list);
        View row = list.getChildAt(0);
        assertEquals("塑料原料/PP T30S/中石化", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // tv_ysx is hidden for this entry, whose end date was set thirty days ahead.
        assertEquals(View.GONE, row.findViewById(R.id.tv_ysx).getVisibility());
    }
}
