package com.lorlerix.bst.activity.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.QAndroidAModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendQaActivityTest {
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    /** An empty question is refused; a written one is published and the question list opens. */
    @Test
    public void aQuestionIsAskedAndListed() {
        Calls.signIn("13800000001");
        SendQaActivity_ screen = Robolectric.buildActivity(SendQaActivity_.class,
                SendQaActivity_.intent(ctx).isFinish(true).get()).setup().get();
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_content)).setText("注塑件表面缩痕怎么解决？");
        RadioGroup types = (RadioGroup) screen.findViewById(R.id.rg_type);
        types.check(types.getChildAt(1).getId());
        screen.findViewById(R.id.tv_send).performClick();
        Calls.idleUntil(screen::isFinishing);
        assertEquals(100, shadowOf(screen).getResultCode());
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionsAnswersActivity_.class.getName(), list.getComponent().getClassName());
        assertEquals("0", list.getStringExtra("askType"));

        Calls.Answer asks = new Calls.Answer();
        APIManager.getInstance().getAskList(ctx, null, 0, -1, -1, -1, 1, asks);
        List<QAndroidAModel> found = asks.get();
        assertEquals(1, found.size());
        assertEquals("注塑件表面缩痕怎么解决？", found.get(0).getContent());
        assertEquals("成型缺陷", found.get(0).getTypeName());
    }
}
