/*
 * Walks the asking screen's expert path and the expert's own list as two users. The expert
 * registers through APIManager and gets status "2" written straight into the store. The asker
 * picks that expert through SelectSpecialistActivity_ and SpecialistDetailActivity_, with each
 * result handed back by receiveResult. The expert then answers on the detail screen. The list
 * helper reads the RecyclerView of AskMeActivity_'s fragment at a page index, or null while that
 * fragment has no view.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.Calls.Answer;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersDetailActivity_;
import com.lorlerix.bst.activity.home.specialist.SpecialistDetailActivity_;
import com.lorlerix.bst.activity.send.SelectSpecialistActivity_;
import com.lorlerix.bst.activity.send.SendQaActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.hx.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Questions asked of me as an expert: put to me on the question screen (picked after a search
 * among the experts), listed unfinished, answered (an empty answer refused) and shown as the
 * expert's answer, then listed finished.
 */
@RunWith(RobolectricTestRunner.class)
public class AskMeActivityTest {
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

    static RecyclerView list(AskMeActivity_ screen, int page) {
        Fragment f = screen.getSupportFragmentManager().getFragments().get(page);
        // Fragment order from getFragments is taken as tab order; the null case is waited out when
        // tab 1 is first selected.
        return f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler);
    }

    @Test
    public void aQuestionToMeIsAnsweredAndMovesToFinished() {
        String me = Calls.signIn("13800000061");
        // Answer.of wraps the call and its answer in one expression, and get waits for the reply.
        Answer.of(a -> api.becomeExpert(ctx, "", "0", "赵工", "1", "成型缺陷", "13800000061", "注塑二十年", a)).get();
        JSONObject expert = Backend.store().first("expert", x -> me.equals(x.getString("userId")));
        expert.put("status", "2");
        String asker = Calls.signIn("13800000062");
        SendQaActivity_ asking = Calls.open(SendQaActivity_.class, SendQaActivity_.intent(ctx).get());
        ((EditText) asking.findViewById(R.id.et_content)).setText("缩痕怎么办");
        RadioGroup types = (RadioGroup) asking.findViewById(R.id.rg_type);
        types.check(types.getChildAt(1).getId());
        asking.findViewById(R.id.rb_expert).performClick();
        asking.findViewById(R.id.tv_expert).performClick();
        // The expert picker is started for a result; its intent is kept so the result can be
        // delivered to the asking screen later.
        Intent picking = shadowOf(asking).getNextStartedActivityForResult().intent;
        SelectSpecialistActivity_ experts = Calls.open(SelectSpecialistActivity_.class, picking);
        ListView found = (ListView) experts.findViewById(R.id.list_view);
        // Waits for more than one expert, so the search has a list to narrow to one.
        Calls.idleUntil(() -> found.getAdapter().getCount() > 1);
        EditText search = (EditText) experts.findViewById(R.id.et_search);
        search.setText("赵工");
        shadowOf(experts).setCurrentFocus(search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Calls.idleUntil(() -> found.getAdapter().getCount() == 1);
        // performItemClick runs the list's item listener, which opens the expert's profile.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Intent profile = shadowOf(experts).getNextStartedActivity();
        SpecialistDetailActivity_ page = Calls.open(SpecialistDetailActivity_.class, profile);
        Calls.idleUntil(() -> ((TextView) page.findViewById(R.id.tv_name)).getText().length() > 0);
        // The fee tap ends the profile with a result; that result goes to the picker, and the
        // picker's to the asking screen, in that order.
        page.findViewById(R.id.tv_fee).performClick();
        shadowOf(experts).receiveResult(profile, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(asking).receiveResult(picking, shadowOf(experts).getResultCode(), shadowOf(experts).getResultIntent());
        assertEquals("赵工", ((TextView) asking.findViewById(R.id.tv_expert)).getText().toString());
        asking.findViewById(R.id.tv_send).performClick();
        Calls.idleUntil(asking::isFinishing);
        // An expert question hands on askType "2", where the paid question in the detail-screen
        // test hands on "1".
        assertEquals("2", shadowOf(asking).getNextStartedActivity().getStringExtra("askType"));
        String ask = Backend.store().all("ask").get(0).getString("id");

        Calls.logIn("13800000061");
        AskMeActivity_ screen = Calls.open(AskMeActivity_.class, AskMeActivity_.intent(ctx).get());
        // Tab 0 holds the unfinished questions asked of this expert.
        Calls.idleUntil(() -> list(screen, 0).getChildCount() == 1);
        RecyclerView open = list(screen, 0);
        assertEquals("缩痕怎么办", ((TextView) open.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("138****0062", ((TextView) open.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Tapping the question opens a chat with the asker, addressed by the asker's user id.
        open.getChildAt(0).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(asker, chat.getStringExtra("userId"));

        QuestionsAnswersDetailActivity_ detail = Calls.open(QuestionsAnswersDetailActivity_.class, QuestionsAnswersDetailActivity_.intent(ctx).id(ask).get());
        Calls.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_content)).getText().length() > 0);
        // Sending with the field still empty gives the empty-comment toast.
        detail.findViewById(R.id.iv_send_comment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText answer = (EditText) detail.findViewById(R.id.et_write_comment);
        answer.requestFocus();
        shadowOf(detail).setCurrentFocus(answer); // the user's tap on the field; Robolectric keeps focus apart
        answer.setText("提高保压压力和时间");
        detail.findViewById(R.id.iv_send_comment).performClick();
        // The field clears once the answer is sent.
        Calls.idleUntil(() -> answer.getText().length() == 0);
        QuestionsAnswersDetailActivity_ answered = Calls.open(QuestionsAnswersDetailActivity_.class, QuestionsAnswersDetailActivity_.intent(ctx).id(ask).get());
        // A fresh detail screen names this expert as the one who answered.
        Calls.idleUntil(() -> ((TextView) answered.findViewById(R.id.tv_zj_name)).getText().toString().equals("赵工"));

        AskMeActivity_ again = Calls.open(AskMeActivity_.class, AskMeActivity_.intent(ctx).get());
        // The latest dialog is the new list's loading dialog; once it closes, the unfinished list
        // has loaded and is now empty.
        Dialog loading = ShadowDialog.getLatestDialog();
        Calls.idleUntil(() -> !loading.isShowing());
        assertEquals(0, list(again, 0).getAdapter().getItemCount());
        ((TabLayout) again.findViewById(R.id.tab)).getTabAt(1).select();
        Calls.idleUntil(() -> list(again, 1) != null && list(again, 1).getChildCount() == 1);
        assertEquals("缩痕怎么办", ((TextView) list(again, 1).getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
