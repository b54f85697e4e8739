/*
 * Calls APIManager with the same arguments the screens pass and reads each answer back through
 * Calls.Answer. Each test starts and resets the backend and signs in its own mobile number. Some
 * tests first publish a supply through the shared helper, whose id then feeds the detail, comment
 * and collect calls. Answer.of wraps one callback-style call: get() yields its success value and
 * failure() its error JSON. The type of get() is fixed by the assignment or by an explicit type
 * witness.
 */
package com.lorlerix.bst.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.Calls.Answer;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.CustomSupplyDemandModel;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.bst.model.SupplyDatailModel;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Accounts, supplies, comments and collects through APIManager as the screens call it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendPart1Test {
    private final Context ctx = Calls.context();
    /**
     * The shared singleton; Answer.of supplies the callback for each call.
     */
    private final APIManager api = APIManager.getInstance();

    @Before
    public void backend() {
        Backend.start();
        Backend.reset();
    }

    /** Publishes a supply as SendSupplyTemplateFragment.send() does for a new one, with no media; returns its id from the list. */
    private String publishSupply() {
        // The positional strings follow the order of the publish form. Values read back by later
        // tests include PP, the manufacturer, grade T30S and dissolve "25".
        Answer.of(a -> api.publishSupply(ctx, null, PrefsUtil.getUserId(ctx), "", "0", "塑料原料", "PP", "中石化", "T30S", "",
                "1", "11", "111", "示例路1号", "13800000009", "1", "0", "白色", "8000", "20",
                "25", "", "", "", "", "", "0.9", "", a)).get();
        // Lists page 1 with no filters. Exactly one row shows the store held nothing besides the
        // supply just published.
        List<SupplyModel.SupplyListBean> listed = Answer.of(a -> api.supplyList(ctx, "", "", 1, a)).get();
        assertEquals(1, listed.size());
        return listed.get(0).getId();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void registeredUserLogsInAndAWrongPasswordIsRefused() {
        String id = Calls.signIn("13800000011");
        assertEquals("13800000011", Backend.store().get("user", id).getString("mobile"));
        // The token stored on the user record must equal the one the sign-in left in prefs.
        assertEquals(Backend.store().get("user", id).getString("token"), PrefsUtil.getToken(ctx));
        // A wrong password is refused, and the failure JSON carries the reason under msg.
        assertEquals("密码错误", Answer.of(a -> api.login(ctx, "13800000011", 0, "wrong", null, a)).failure().optString("msg"));
    }

    @Test
    public void publishedSupplyIsListedAndOpens() {
        String me = Calls.signIn("13800000012");
        String id = publishSupply();
        // Filtering by city code 11 and grade T30S still returns the supply. The type witness
        // tells get() the list's element type.
        SupplyModel.SupplyListBean row = Answer.of(a -> api.supplyList(ctx, "11", "T30S", 1, a)).<List<SupplyModel.SupplyListBean>>get().get(0);
        assertEquals("PP", row.getProductName());
        // The city comes back as a name, although a code was sent.
        assertEquals("杭州市", row.getCity());
        assertEquals(1, row.getIsDistribution());

        SupplyDatailModel detail = Answer.of(a -> api.supplyDetail(ctx, id, a)).get();
        assertEquals(me, detail.getUserId());
        assertEquals("中石化", detail.getManufacturer());
        assertEquals("25", detail.getDissolve());
        assertEquals("", detail.getVideoCover());
        // No media was sent, so the cover is an empty string and the image list is empty rather
        // than null.
        assertTrue(detail.getImageJson().isEmpty());
    }

    @Test
    public void commentOnACustomSupplyIsListedAndLiked() {
        Calls.signIn("13800000013");
        Answer.of(a -> api.publishDefinedSupply(ctx, "", "", "出售PP颗粒", a)).get();
        CustomSupplyDemandModel post = Answer.of(a -> api.customSupplyList(ctx, "", 1, a)).<List<CustomSupplyDemandModel>>get().get(0);
        String id = post.getId();
        assertEquals("出售PP颗粒", Answer.of(a -> api.getDefinedSupplyDetail(ctx, id, a)).<PlasticsListModel>get().getContent());

        // A top-level comment is sent with 0, 0, 0 after the text. The reply below passes the
        // comment's id and ends with 1, and it gets that id back as its parentId.
        Answer.of(a -> api.sendSupplyComment(ctx, id, "什么价", 0, 0, 0, a)).get();
        CommentModel.CommentListBean comment = Answer.of(a -> api.supplyComment(ctx, id, 0, a)).<CommentModel>get().getComment_list().get(0);
        CommentModel.CommentListBean.ListBean reply = Answer.of(a -> api.sendSupplyComment(ctx, id, "八千", comment.getId(), 0, 1, a)).get();
        assertEquals(comment.getId(), reply.getParentId());
        // Liking returns isLike as the string "1", while the comment list reports like and isLike
        // as ints.
        assertEquals("1", Answer.of(a -> api.supplyCommentLike(ctx, comment.getId(), a)).<CollectModel>get().getIsLike());

        CommentModel again = Answer.of(a -> api.supplyComment(ctx, id, 0, a)).get();
        // Only top-level comments count toward the total: the reply sits inside the comment's
        // list, and the total stays 1.
        assertEquals(1, again.getTotal());
        CommentModel.CommentListBean liked = again.getComment_list().get(0);
        assertEquals("什么价", liked.getContent());
        assertEquals(1, liked.getLike());
        assertEquals(1, liked.getIsLike());
        assertEquals("八千", liked.getList().get(0).getContent());
    }

    @Test
    public void collectingASupplyTogglesItsState() {
        Calls.signIn("13800000014");
        String id = publishSupply();
        // Collecting toggles. The first call gives "1" and the detail agrees.
        assertEquals("1", Answer.of(a -> api.supplyCollect(ctx, id, a)).<CollectModel>get().getIsCollect());
        assertEquals("1", Answer.of(a -> api.supplyDetail(ctx, id, a)).<SupplyDatailModel>get().getIsCollect());
        List<SupplyModel.SupplyListBean> collected = Answer.of(a -> api.supplyCollectList(ctx, 1, a)).get();
        assertEquals(id, collected.get(0).getId());

        // The second call gives "0", and the collect list is empty again.
        assertEquals("0", Answer.of(a -> api.supplyCollect(ctx, id, a)).<CollectModel>get().getIsCollect());
        assertTrue(Answer.of(a -> api.supplyCollectList(ctx, 1, a)).<List<?>>get().isEmpty());
    }
}
