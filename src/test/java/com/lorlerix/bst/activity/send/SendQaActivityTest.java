/*
 * Exercises the question-asking screen, reached two ways: started for a result from the question
 * list, and started directly. The first test checks the toast for empty content, then publishes a
 * question with the second type selected. It hands the screen's result back to the caller by hand,
 * then follows the new list intent to the QuestionAnswersWcFragment_ tab that shows the question.
 * The second test walks the reward field's visibility through the paid and expert options. Each
 * validation toast must leave the screen open and the backend's ask store empty.
 */
package com.lorlerix.bst.activity.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersActivity_;
import com.lorlerix.bst.fragment.home.QuestionAnswersWcFragment_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendQaActivityTest {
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
     * Asked from the question list: an empty question is refused; a written one is published, the
     * old list closes and the new one shows it on the free tab.
     */
    @Test
    public void aQuestionIsAskedAndListed() {
        Calls.signIn("13800000001");
        QuestionsAnswersActivity_ from = Calls.open(QuestionsAnswersActivity_.class, QuestionsAnswersActivity_.intent(ctx).get());
        // Clicks wait until the dialog shown while the list opens is hidden again.
        Calls.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        from.findViewById(R.id.tv_quiz).performClick();
        // The request is kept so the asking screen's result can later be delivered back to this
        // list.
        ShadowActivity.IntentForResult asking = shadowOf(from).getNextStartedActivityForResult();

        SendQaActivity_ screen = Calls.open(SendQaActivity_.class, asking.intent);
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        // Sending with no content only shows the toast; the screen stays open.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_content)).setText("注塑件表面缩痕怎么解决？");
        RadioGroup types = (RadioGroup) screen.findViewById(R.id.rg_type);
        // RadioGroup.check takes a view id, not an index, so the second button's id is looked up
        // first.
        types.check(types.getChildAt(1).getId());
        screen.findViewById(R.id.tv_send).performClick();
        Calls.idleUntil(screen::isFinishing);
        // The screen's own result code is fed to the list by hand, and the list must then finish
        // itself.
        shadowOf(from).receiveResult(asking.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(from.isFinishing());

        // Besides returning a result, the asking screen started a fresh list, which takes the
        // place of the finished one.
        Intent list = shadowOf(screen).getNextStartedActivity();
        QuestionsAnswersActivity_ shown = Calls.open(QuestionsAnswersActivity_.class, list);
        assertEquals(0, ((TabLayout) shown.findViewById(R.id.tab)).getSelectedTabPosition());
        RecyclerView free = null;
        // The manager may hold several fragments. Only a QuestionAnswersWcFragment_ is kept, and
        // if there were more than one the last would win.
        for (android.support.v4.app.Fragment f : shown.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionAnswersWcFragment_) free = (RecyclerView) f.getView().findViewById(R.id.recycler);
        }
        // Copied to a local that is never reassigned, because free is reassigned in the loop and
        // so cannot be captured by the lambda below.
        RecyclerView asked = free;
        Calls.idleUntil(() -> asked.getAdapter().getItemCount() == 1);
        // Measured and laid out by hand into a 1000 by 2000 box, so that getChildAt(0) has a child
        // to return.
        asked.measure(0, 0);
        asked.layout(0, 0, 1000, 2000);
        // The listed text is the content with a #-delimited tag in front, pinned here together
        // with the type at index 1.
        assertEquals("#成型缺陷#注塑件表面缩痕怎么解决？",
                ((TextView) asked.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * A paid question with no reward or a reward of 0, and a question to an expert with no expert
     * picked, are caught; nothing is published.
     */
    @Test
    public void aPaidQuestionNeedsARewardAndAnExpertQuestionAnExpert() {
        Calls.signIn("13800000001");
        SendQaActivity_ screen = Calls.open(SendQaActivity_.class, SendQaActivity_.intent(ctx).get());
        ((EditText) screen.findViewById(R.id.et_content)).setText("PP 发黄怎么办？");
        RadioGroup types = (RadioGroup) screen.findViewById(R.id.rg_type);
        types.check(types.getChildAt(1).getId());
        EditText reward = (EditText) screen.findViewById(R.id.et_reward);
        // The reward field starts hidden. rb_paid shows it and rb_expert hides it again.
        assertEquals(View.GONE, reward.getVisibility());
        screen.findViewById(R.id.rb_paid).performClick();
        assertEquals(View.VISIBLE, reward.getVisibility());
        // Send is tried once for each value: the empty string and "0" are both refused with the
        // same toast.
        for (String amount : new String[]{"", "0"}) {
            reward.setText(amount);
            screen.findViewById(R.id.tv_send).performClick();
            assertEquals("请输入大于0的赏金", ShadowToast.getTextOfLatestToast());
        }

        screen.findViewById(R.id.rb_expert).performClick();
        assertEquals(View.GONE, reward.getVisibility());
        // With the expert option and no expert chosen, sending stops on its own toast.
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择专家", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // An empty ask store proves that none of the three send attempts published anything.
        assertTrue(Backend.store().all("ask").isEmpty());
    }
}
