/*
 * Wraps the app's server endpoints as asynchronous calls that report back through the small
 * callback interfaces declared inside this class. Each public method builds its request parameters
 * and usually adds the signed-in user id read through PrefsUtil. POST requests carry an org.json
 * object and GET requests carry a string map. The method hands these, with one of the private
 * endpoint URLs, to MyAsyncHttpClient. An anonymous XBJsonResponse receives the reply: a result
 * code of 0 leads to parsing the "data" field with fastjson into a model, a list, a map, a string
 * or the raw reply, and then a call to Success. Any other code calls Failure and then shows the
 * server message, while the handler's separate failure path calls Failure alone. One lazily
 * created instance is handed out by getInstance, and no request state is kept between calls.
 */
package com.lorlerix.bst.api;

import Decoder.BASE64Encoder;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.model.AskMeModel;
import com.lorlerix.bst.model.AskWatchModel;
import com.lorlerix.bst.model.BalanceDetailModel;
import com.lorlerix.bst.model.BannerModel;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.CommpanyShowModel;
import com.lorlerix.bst.model.CustomSupplyDemandModel;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.model.EntLibsModel;
import com.lorlerix.bst.model.EnterpriseDetailModel;
import com.lorlerix.bst.model.ExpertAnswerModel;
import com.lorlerix.bst.model.ExpertBannerModel;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.model.ExpertRecommendModel;
import com.lorlerix.bst.model.FansModel;
import com.lorlerix.bst.model.FriendsModel;
import com.lorlerix.bst.model.HomeCrowdFundingModel;
import com.lorlerix.bst.model.JoinPushModel;
import com.lorlerix.bst.model.LibraryModel;
import com.lorlerix.bst.model.MyAnswerModel;
import com.lorlerix.bst.model.MyPushModel;
import com.lorlerix.bst.model.NoticeModel;
import com.lorlerix.bst.model.ParticipationModel;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.bst.model.ProductsModel;
import com.lorlerix.bst.model.QAndAModel;
import com.lorlerix.bst.model.ReplyPlasticModel;
import com.lorlerix.bst.model.SampleModel;
import com.lorlerix.bst.model.SellerModel;
import com.lorlerix.bst.model.SendDiscountsBuyModel;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.model.SlTopLimeModel;
import com.lorlerix.bst.model.SupplyDatailModel;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.bst.model.SwitchModel;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.model.VersionModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.Global;
import com.lorlerix.common.model.PageInfo;
import com.lorlerix.common.network.MyAsyncHttpClient;
import com.lorlerix.common.network.XBJsonResponse;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the shared instance field and a long table of endpoint URLs; every endpoint method
 * works from its own locals plus the user id from PrefsUtil, so a single instance can serve every
 * screen that calls getInstance.
 */
public class APIManager {

    /**
     * The one shared instance. It stays null until the first getInstance call creates it, and
     * after that it is kept for the life of the process; nothing in the class ever resets it.
     */
    private static APIManager manager = null;

    /**
     * Synchronized on the class, so two threads making the first call cannot both see null and
     * build separate instances; later calls still take the lock but only return the stored object.
     */
    public static synchronized APIManager getInstance() {
        if (manager == null) {
            manager = new APIManager();
        }
        return manager;
    }

    /**
     * Groups the callback shapes the endpoint methods report through. Each shape pairs a Success
     * variant carrying data with a Failure variant carrying the raw org.json reply, so a caller
     * can read the server's message or code itself when a request does not succeed.
     */
    public interface APIManagerInterface {

        /**
         * Callback shape that hands the raw reply and its numeric result code to both branches,
         * leaving all parsing of data to the caller instead of to the handler.
         */
        interface baseBlock {
            /**
             * Receives the reply untouched together with the code that selected this branch.
             */
            void Success(Context context, JSONObject response, int resultCode);

            void Failure(Context context, JSONObject response, int resultCode);

        }

        /**
         * Single-value callback. The endpoint methods take it as a raw type, so Success receives
         * an Object: a parsed model, a String, a Map, a fastjson object or the whole org.json
         * reply, depending on the method. The caller must cast to whatever that particular method
         * passes.
         */
        interface common_object<T> {
            /**
             * Called only when the result code is 0 and, for the parsing methods, after data has
             * been converted.
             */
            void Success(Context context, T obj);

            /**
             * Receives the reply as delivered; for a nonzero code the message display runs after
             * this call, and the handler's failure path calls this alone.
             */
            void Failure(Context context, JSONObject response);
        }

        /**
         * List callback, also used raw, so the element type is set by the model class each method
         * passes to parseArray; for example getAddressList delivers AddressModel items and
         * getFriends delivers FriendsModel items.
         */
        interface common_list<T> {
            void Success(Context context, List<T> list);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Callback shape for replies described only by a result code, a message and a url rather
         * than a parsed data object.
         */
        interface no_object {
            void Success(Context context, int result_code, String msg, String url);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Callback shape that delivers four lists of one element type and a total count in a
         * single Success call, for a screen that fills several sections from one reply.
         */
        interface custom_object<T> {
            void Success(Context context, List<T> list, List<T> list2, List<T> list3, List<T> list4, int total);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Callback shape delivering two lists together with the paging details held in a PageInfo
         * object.
         */
        interface CertSetInfoList<T> {
            void Success(Context context, List<T> list, List<T> list2, PageInfo info);

            void Failure(Context context, JSONObject response);
        }

    }
    /**
     *查看是否聊天
     */
    public void chatStatus(final Context context, String ids , final APIManagerInterface.common_object block)
    {
        // Posts userId and the caller's ids string to user/center/chat_status. On code 0 the data
        // object's status_list is parsed as strings and only the first entry reaches Success, so
        // the caller receives one String even when several statuses come back.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userId", PrefsUtil.getUserId(context)) ;
            jsonObject.put("ids", ids) ;

        } catch (JSONException e) {
            // A failed put is only printed. The request below is still sent, carrying whatever
            // keys were added before the failure; the same pattern repeats in every method of the
            // class.
            e.printStackTrace();
        }
        XBJsonResponse xbResp = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result_code) {
                // Zero is the only result code treated as success here; every other value goes to
                // Failure and then to the server message display.
                if (result_code == 0){
                    List<String> list = null;
                    try {
                        // response.getString("data") on org.json returns the nested data object as
                        // JSON text, which fastjson parses again before status_list is read out of
                        // it; most methods below use this same two-library hand-off.
                        list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("status_list"), String.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    block.Success(context, list.get(0));
                }else {
                    block.Failure(context, response);
                    // Unqualified showMsg resolves to the static helper inherited from
                    // XBJsonResponse, because the handler is an anonymous subclass; other methods
                    // call it qualified as XBJsonResponse.showMsg, and both forms reach the same
                    // method.
                    showMsg(context, response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int result_code) {
                // The handler's failure path calls Failure alone and never shows a message, unlike
                // a nonzero result code on the success path.
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_chat_status, jsonObject, xbResp);
    }

    /**
     * 查看是否已关注
     */
    public void isFollow(final Context context , String followId , final APIManagerInterface.common_object block) {
        // Posts userId and followId to user/center/is_follow. Success receives the isFollow entry
        // of data exactly as fastjson holds it, as an Object of whatever JSON type the server
        // used, so the caller decides whether to read it as a number, a string or a boolean.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userId", PrefsUtil.getUserId(context)) ;
            jsonObject.put("followId", followId) ;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse xbResp = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result_code) {
                if (result_code == 0){
                    com.alibaba.fastjson.JSONObject json = null;
                    try {
                        json = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success is reached after the try block, so it runs even when reading data
                    // threw, and it reads isFollow from the json variable either way.
                    block.Success(context, json.get("isFollow"));
                }else {
                    block.Failure(context, response);
                    showMsg(context, response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int result_code) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_is_follow, jsonObject, xbResp);

    }

    /**
     * 记录用户分享历史
     */
    public void setShare(final Context context, String id, String type, final APIManagerInterface.common_object block)
    {
        // Records a share by posting the item id and its type string to homePage/share. No user id
        // is sent, and on code 0 Success receives the whole org.json reply rather than parsed
        // data.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("id", id) ;
            jsonObject.put("type", type) ;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse xbResp = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result_code) {
                if (result_code == 0){

                    block.Success(context, response);
                }else {
                    block.Failure(context, response);
                    showMsg(context, response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int result_code) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_share, jsonObject, xbResp);
    }

    /**
     *设置用户总开关
     */
    public void  setUserTotalSwitch(final Context context, SwitchModel model, final APIManagerInterface.common_object block)
    {
        // Sends only the model's totalSwitch with the user id. It posts to the same
        // set_user_switch endpoint that setUserSwitch uses for the notify and push switches, so
        // each method updates a different subset of the switch fields.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userId", PrefsUtil.getUserId(context)) ;
            jsonObject.put("totalSwitch", model.getTotalSwitch()) ;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse xbResp = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result_code) {
                if (result_code == 0){
                    block.Success(context, response);
                }else {
                    block.Failure(context, response);
                    showMsg(context, response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int result_code) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_set_user_switch, jsonObject, xbResp);
    }

    /**
     * 是否需要升级
     */
    public void getVersion(final Context context, final APIManagerInterface.common_object block)
    {
        // Queries common/get_version by GET with type fixed at the string "0". data is parsed into
        // a VersionModel. If reading data throws, the exception is printed and neither Success nor
        // Failure runs for that reply.
        Map<String, String> params = new HashMap<String, String>();

        params.put("type", "0");
        XBJsonResponse xbResp = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result_code) {
                if (result_code == 0){
                    try {
                        VersionModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), VersionModel.class);
                        block.Success(context, model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    block.Failure(context, response);
                    showMsg(context, response);
                }
            }
            @Override
            public void onMyFailure(JSONObject response, int result_code) {

                block.Failure(context, response);

            }
        };
        MyAsyncHttpClient.get(context, url_get_version, params, xbResp);
    }

    /**  APP注册*/
    private static final String url_getVericode = Global.HeaderHOST + "getVericode" ;
    /**
     * Used by register. Every URL field here is Global.HeaderHOST with a path appended directly
     * and no separator added, so any slash between host and path has to come from HeaderHOST
     * itself.
     */
    private static final String url_register = Global.HeaderHOST + "register" ;
    /**  APP登录*/
    private static final String url_login = Global.HeaderHOST + "login" ;
    /**  修改密码*/
    private static final String url_updatePwd = Global.HeaderHOST + "updatePwd" ;
    /**  忘记密码*/
    private static final String url_forgetPwd = Global.HeaderHOST + "forgetPwd" ;
    /**  是否绑定手机号码*/
    private static final String url_is_banding_mobile = Global.HeaderHOST + "is_banding_mobile" ;
    /**  绑定手机号*/
    private static final String url_banding_mobile = Global.HeaderHOST + "banding_mobile" ;
    /** QQ 微信登陆*/
    private static final String url_qq_wx_login = Global.HeaderHOST + "qq_wx_login" ;
    /**  判断是否有密码*/
    private static final String url_is_banding_password = Global.HeaderHOST + "is_banding_password" ;
    /**
     * 首页
     */
    /**   首页广告图*/
    private static final String url_banner = Global.HeaderHOST + "homePage/carousel" ;
    /** 重点关注*/
    private static final String url_focus = Global.HeaderHOST + "homePage/focus" ;
    /** 向您推荐专家*/
    private static final String url_expert_recommend = Global.HeaderHOST + "homePage/expertRecommend" ;
    /** 向您推荐店铺大咖 */
    private static final String url_save_expert = Global.HeaderHOST + "homePage/save_expert" ;
    /** 企业秀*/
    private static final String url_enterprise_show = Global.HeaderHOST + "homePage/enterpriseShow" ;
    /** 塑料众筹仪*/
    private static final String url_crowd_funding = Global.HeaderHOST + "homePage/crowdFunding" ;
    /** 塑料头条*/
    private static final String url_top_line = Global.HeaderHOST + "homePage/headLine" ;
    /** 头条列表*/
    private static final String url_plastics_top_line = Global.HeaderHOST + "homePage/news_list" ;
    /**企业秀：广告图*/
    private static final String url_qyshow_banner = Global.HeaderHOST + "homePage/enterprise_ad_list" ;
    /**企业秀：列表*/
    private static final String url_qyshow_list = Global.HeaderHOST + "homePage/enterprise_show_list" ;
    /**专家列表*/
    private static final String url_expert_list = Global.HeaderHOST + "homePage/expert_list" ;
    /**塑料众筹仪：列表*/
    private static final String url_jhg_list = Global.HeaderHOST + "homePage/crowd_funding_list" ;
    /**专家详情*/
    private static final String expert_detail = Global.HeaderHOST + "homePage/expert_detail" ;
    /**专家详情*/
    private static final String expert_detail_userid = Global.HeaderHOST + "homePage/expert_detail_user" ;
    /**店铺详情*/
    private static final String enterprise_show_detail = Global.HeaderHOST + "homePage/enterprise_show_detail" ;
    /**打折也购详情*/
    private static final String discounts_buy_detail= Global.HeaderHOST + "homePage/crowd_funding_detail" ;
    /**塑料头条详情*/
    private static final String url_plastics_top_detail= Global.HeaderHOST + "homePage/news_detail" ;
    /**获取省市县*/
    private static final String url_get_area= Global.HeaderHOST + "homePage/getCity" ;
    /**
     * Comment list for news items, read by plasticsTopComment; its Javadoc sits one field above,
     * under the province-and-city line.
     */
    private static final String url_plastics_top_comment= Global.HeaderHOST + "homePage/news_comment" ;
    /**塑料资讯：点赞*/
    private static final String url_plastics_top_detail_like= Global.HeaderHOST + "homePage/save_news_like" ;
    /**塑料资讯：评论点赞*/
    private static final String url_plastics_top_comment_like= Global.HeaderHOST + "homePage/save_news_comment_like" ;
    /**塑料资讯：发评论*/
    private static final String url_plastics_top_send_comment = Global.HeaderHOST + "homePage/send_news_comment" ;
    /**卖原料*/
    private static final String url_supply_list = Global.HeaderHOST + "homePage/supply_list" ;
    /**收原料*/
    private static final String url_purchase_list = Global.HeaderHOST + "homePage/purchase_list" ;
    /**推荐卖家*/
    private static final String url_seller_recommend = Global.HeaderHOST + "homePage/seller_recommend" ;
    /**卖原料产品详情*/
    private static final String url_supply_detail = Global.HeaderHOST + "homePage/supply_detail" ;
    /**卖原料：点赞*/
    private static final String url_look_see = Global.HeaderHOST + "homePage/supply_look_see" ;
    /**收原料：详情*/
    private static final String url_purchase_detail = Global.HeaderHOST + "homePage/purchase_detail" ;
    /**收原料：点赞*/
    private static final String url_purchase_look_see = Global.HeaderHOST + "homePage/purchase_look_see" ;
    /**提问列表*/
    private static final String url_ask_list = Global.HeaderHOST + "homePage/ask_list" ;
    // 提问详情
    private static final String url_ask_detail = Global.HeaderHOST + "homePage/ask_detail" ;
    /**提问点击量*/
    private static final String url_ask_watch = Global.HeaderHOST + "homePage/ask_watch" ;
    /**提问   专家信息*/
    private static final String url_new_expert_carousel = Global.HeaderHOST + "homePage/new_expert_carousel" ;
    /**提问   专家回复(回复)*/
    private static final String url_expert_answer = Global.HeaderHOST + "homePage/expert_answer" ;
    /**回复点赞*/
    private static final String url_ask_like = Global.HeaderHOST + "homePage/save_ask_like" ;
    /**评论列表*/
    private static final String url_ask_comment_list = Global.HeaderHOST + "homePage/ask_comment_list" ;
    /**发评论*/
    private static final String url_send_ask_comment = Global.HeaderHOST + "homePage/send_ask_comment" ;
    /**评论点赞*/
    private static final String url_ask_comment_like = Global.HeaderHOST + "homePage/save_ask_comment_like" ;
    /**生活列表*/
    private static final String url_plastic_life_list = Global.HeaderHOST + "homePage/plastic_life_list" ;
    /**生活详情*/
    private static final String url_plastic_life_detail = Global.HeaderHOST + "homePage/plastic_life_detail" ;
    /**生活：点赞*/
    private static final String url_save_plastic_like = Global.HeaderHOST + "homePage/save_plastic_like" ;
    /**生活：发评论*/
    private static final String url_send_plastic_comment = Global.HeaderHOST + "homePage/send_plastic_comment" ;
    /**生活：评论列表*/
    private static final String url_plastic_comment_list = Global.HeaderHOST + "homePage/plastic_comment_list" ;
    /**生活：评论点赞*/
    private static final String url_save_plastic_comment_like = Global.HeaderHOST + "homePage/save_plastic_comment_like" ;
    /**卖原料：收藏*/
    private static final String url_supply_collect = Global.HeaderHOST + "homePage/supply_collect" ;
    /**收原料：收藏*/
    private static final String url_purchase_collect = Global.HeaderHOST + "homePage/purchase_collect" ;
    /**产品库：收藏*/
    private static final String url_product_collect = Global.HeaderHOST + "homePage/product_collect" ;
    /**企业秀：收藏*/
    private static final String url_enterprise_show_collect = Global.HeaderHOST + "homePage/enterprise_show_collect" ;
    /**塑料生活：收藏*/
    private static final String url_plastic_life_collect = Global.HeaderHOST + "homePage/plastic_life_collect" ;
    /**塑料众筹仪：收藏*/
    private static final String url_crowd_funding_collect = Global.HeaderHOST + "homePage/crowd_funding_collect" ;
    /**提问：收藏*/
    private static final String url_ask_collect = Global.HeaderHOST + "homePage/ask_collect" ;
    /**参与众筹*/
    private static final String url_join_crowd_funding = Global.HeaderHOST + "homePage/participate_crowd_funding" ;
    /**关注*/
    private static final String url_save_follow = Global.HeaderHOST + "homePage/save_follow" ;
    /**申请样品*/
    private static final String url_apply_sample = Global.HeaderHOST + "homePage/apply_sample" ;
    /**判断是否关注*/
    private static final String url_enterprise_show_status = Global.HeaderHOST + "homePage/enterprise_show_status" ;
    /**关注*/
    private static final String url_save_enterprise_show = Global.HeaderHOST + "homePage/save_enterprise_show" ;
    /**定制 列表*/
    private static final String url_defined_supply_list = Global.HeaderHOST + "homePage/defined_supply_list" ;
    /**定制采购列表*/
    private static final String url_defined_purchase_list = Global.HeaderHOST + "homePage/defined_purchase_list" ;
    /**定制供货 详情*/
    private static final String url_defined_supply_detail = Global.HeaderHOST + "homePage/defined_supply_detail" ;
    /**定制供货  发评论*/
    private static final String url_send_defined_supply_comment = Global.HeaderHOST + "homePage/send_defined_supply_comment" ;
    /**定制供货  看法点赞*/
    private static final String url_save_defined_supply_like = Global.HeaderHOST + "homePage/save_defined_supply_like" ;
    /**定制供货  评论列表*/
    private static final String url_defined_supply_comment_list = Global.HeaderHOST + "homePage/defined_supply_comment_list" ;
    /**定制供货  评论点赞*/
    private static final String url_save_defined_supply_comment_like = Global.HeaderHOST + "homePage/save_defined_supply_comment_like" ;
    /**定制采购  详情*/
    private static final String url_defined_purchase_detail = Global.HeaderHOST + "homePage/defined_purchase_detail" ;
    /**定制采购  发评论*/
    private static final String url_send_defined_purchase_comment = Global.HeaderHOST + "homePage/send_defined_purchase_comment" ;
    /**定制采购  看法点赞*/
    private static final String url_save_defined_purchase_like = Global.HeaderHOST + "homePage/save_defined_purchase_like" ;
    /**定制采购  评论列表*/
    private static final String url_defined_purchase_comment_list = Global.HeaderHOST + "homePage/defined_purchase_comment_list" ;
    /**定制采购  评论点赞*/
    private static final String url_save_defined_purchase_comment_like = Global.HeaderHOST + "homePage/save_defined_purchase_comment_like" ;
    /**推荐 参与－－推广*/
    private static final String url_join_push = Global.HeaderHOST + "homePage/join_push" ;
    /**参与－－推广*/
    private static final String url_get_user_push = Global.HeaderHOST + "homePage/getUserPush" ;
    /**首页滚动*/
    private static final String url_expert_answer_count = Global.HeaderHOST + "homePage/expert_answer_count" ;
    /**推荐 未读计数*/
    private static final String url_unread_count = Global.HeaderHOST + "homePage/unread_count" ;
    /**提问 标记已被采纳*/
    private static final String url_ask_accept = Global.HeaderHOST + "homePage/ask_accept" ;
    /**众筹仪  用户参与信息*/
    private static final String url_user_participate = Global.HeaderHOST + "homePage/user_crowd_participate" ;
    /**样品资源信息*/
    private static final String url_user_supply_sample = Global.HeaderHOST + "homePage/user_supply_sample" ;
    /**分享*/
    private static final String url_share = Global.HeaderHOST + "homePage/share" ;
    /**搜索：套数据*/
    /**1.套料单列表*/
    private static final String url_product_data_list = Global.HeaderHOST + "searchData/product_data_list" ;
    /**2.企业数据列表*/
    private static final String url_enterprise_data_list = Global.HeaderHOST + "searchData/enterprise_data_list" ;
    /**3.企业数据列表详情*/
    private static final String url_enterprise_data_detail = Global.HeaderHOST + "searchData/enterprise_data_detail" ;
    /**4.套料单详情*/
    private static final String url_product_data_detail = Global.HeaderHOST + "searchData/product_data_detail" ;
    /**5.添加企业数据*/
    private static final String url_add_enterprise_data = Global.HeaderHOST + "searchData/add_enterprise_data" ;
    /**6.酒茶花果列表*/
    private static final String url_technology_data_list = Global.HeaderHOST + "searchData/technology_data_list" ;
    /**7.酒茶花果详情*/
    private static final String url_technology_data_detail= Global.HeaderHOST + "searchData/technology_data_detail" ;
    /**8.推荐卖家*/
    private static final String url_recommend_seller = Global.HeaderHOST + "searchData/recommend_seller" ;
    /**省*/
    private static final String url_province = Global.HeaderHOST + "common/province";
    /**市*/
    private static final String url_city = Global.HeaderHOST + "common/city";
    /**县*/
    private static final String url_area = Global.HeaderHOST + "common/area";
    /**  alipay signature*/
    private static final String url_ali_pay_sign = Global.HeaderHOST + "common/ali_pay_sign";
    /**提现支付宝*/
    private static final String url_draw_cash_alipay = Global.HeaderHOST + "common/draw_cash_alipay";
    /**  weixin signature*/
    private static final String url_wx_pay_sign = Global.HeaderHOST + "common/wx_pay_sign";
    /**  balance pay*/
    private static final String url_balance_pay = Global.HeaderHOST + "common/balance_pay";
    /**  pay status*/
    private static final String url_pay_status = Global.HeaderHOST + "common/pay_status";
    /**  get current version server*/
    private static final String url_get_version = Global.HeaderHOST + "common/get_version";
    /** 提现微信*/
    private static final String url_draw_cash_wx = Global.HeaderHOST + "common/draw_cash_wx";

    /** 发布:供货*/
    private static final String url_publish_supply = Global.HeaderHOST + "publish/publish_supply";
    /** 发布:采购*/
    private static final String url_publish_purchase = Global.HeaderHOST + "publish/publish_purchase";
    /** 发布:众筹*/
    private static final String url_publish_crowd_funding = Global.HeaderHOST + "publish/publish_crowd_funding";
    /** 发布:提问*/
    private static final String url_publish_ask = Global.HeaderHOST + "publish/publish_ask";
    /** 发布:生活*/
    private static final String url_publish_plastic_life = Global.HeaderHOST + "publish/publish_plastic_life";

    /** 发布:定制供货*/
    private static final String url_user_defined_supply = Global.HeaderHOST + "publish/user_defined_supply";
    /** 发布:定制采购*/
    private static final String url_user_defined_purchase = Global.HeaderHOST + "publish/user_defined_purchase";
    /**
     * 个人中心
     */
    /**修改用户信息*/
    private static final String url_update_info = Global.HeaderHOST + "user/center/update_info" ;
    /**我申请的样品列表*/
    private static final String url_my_apply_sample = Global.HeaderHOST + "user/center/my_apply_sample" ;

    /**个人中心：申请样品列表*/
    private static final String url_apply_sample_list = Global.HeaderHOST + "user/center/apply_sample_list" ;
    /**个人中心：删除样品*/
    private static final String url_delete_sample = Global.HeaderHOST + "user/center/delete_sample" ;
    /**个人中心：产品库*/
    private static final String url_user_product_list = Global.HeaderHOST + "user/center/user_product_list" ;
    /**个人中心：供货*/
    private static final String url_user_supply_list = Global.HeaderHOST + "user/center/user_supply_list" ;
    /**个人中心：采购*/
    private static final String url_user_purchase_list = Global.HeaderHOST + "user/center/user_purchase_list" ;
    /**个人中心：我参与的*/
    private static final String url_user_crowd_funding = Global.HeaderHOST + "user/center/user_crowd_funding" ;
    /**个人中心：我提问的*/
    private static final String url_user_ask_list = Global.HeaderHOST + "user/center/user_ask_list" ;
    /**个人中心：我生活的*/
    private static final String url_user_plastic_list = Global.HeaderHOST + "user/center/user_plastic_list" ;
    /**个人中心：收藏产品库*/
    private static final String url_user_product_collect = Global.HeaderHOST + "user/center/user_product_collect" ;
    /**个人中心：企业秀*/
    private static final String url_user_enterprise_show_collect = Global.HeaderHOST + "user/center/user_enterprise_show_collect" ;
    /**个人中心：收藏供货*/
    private static final String url_user_supply_collect = Global.HeaderHOST + "user/center/user_supply_collect" ;
    /**个人中心：收藏采购*/
    private static final String url_user_purchase_collect = Global.HeaderHOST + "user/center/user_purchase_collect" ;
    /**个人中心：收藏众筹仪*/
    private static final String url_user_crowd_funding_collect = Global.HeaderHOST + "user/center/user_crowd_funding_collect" ;
    /**个人中心：提问*/
    private static final String url_user_ask_collect = Global.HeaderHOST + "user/center/user_ask_collect" ;
    /**个人中心：塑料生活*/
    private static final String url_user_plastic_collect = Global.HeaderHOST + "user/center/user_plastic_collect" ;
    /**个人中心：买家用户  我的生活*/
    private static final String url_my_plastic = Global.HeaderHOST + "user/center/my_plastic" ;
    /**个人中心：买家用户  评论我的生活*/
    private static final String url_my_plastic_replies = Global.HeaderHOST + "user/center/my_plastic_replies" ;
    /**买家用户  我的提问－－删除*/
    private static final String url_my_ask_delete = Global.HeaderHOST + "user/center/my_ask_delete" ;
    /**买家用户  我的提问*/
    private static final String url_my_ask = Global.HeaderHOST + "user/center/my_ask" ;
    /**专家用户  删除我的回答*/
    private static final String url_my_answer_delete = Global.HeaderHOST + "user/center/my_answer_delete" ;
    /**专家用户  我的回答*/
    private static final String url_my_answer = Global.HeaderHOST + "user/center/my_answer" ;
    /**买家用户  评论我的生活 删除*/
    private static final String url_my_plastic_replies_delete = Global.HeaderHOST + "user/center/my_plastic_replies_delete" ;
    /**买家用户  我的生活 删除*/
    private static final String url_my_plastic_delete = Global.HeaderHOST + "user/center/my_plastic_delete" ;
    /**买家用户 我的众筹仪 列表*/
    private static final String url_my_crowd_funding = Global.HeaderHOST + "user/center/my_crowd_funding" ;
    /**买家用户 删除众筹仪*/
    private static final String url_my_crowd_funding_delete = Global.HeaderHOST + "user/center/my_crowd_funding_delete" ;
    /**买家用户 我的代购*/
    private static final String url_my_participate = Global.HeaderHOST + "user/center/my_participate" ;
    /**
     * Deletion endpoint for entries in the participate list; myJoinDisDel posts the user id and
     * the entry id to it.
     */
    private static final String url_my_participate_delete = Global.HeaderHOST + "user/center/my_participate_delete" ;
    /**买家用户 我的供货*/
    private static final String url_my_supply = Global.HeaderHOST + "user/center/my_supply" ;
    /**买家用户 删除供货*/
    private static final String url_my_supply_delete = Global.HeaderHOST + "user/center/my_supply_delete" ;
    /**买家用户 我的采购*/
    private static final String url_my_purchase = Global.HeaderHOST + "user/center/my_purchase" ;
    /**买家用户 删除采购*/
    private static final String url_my_purchase_delete = Global.HeaderHOST + "user/center/my_purchase_delete" ;
    /**买家用户 我的定制采购*/
    private static final String url_my_defined_purchase = Global.HeaderHOST + "user/center/my_defined_purchase" ;
    /**买家用户 我的定制供货*/
    private static final String url_my_defined_supply = Global.HeaderHOST + "user/center/my_defined_supply" ;
    /**买家用户 删除我的定制供货*/
    private static final String url_delete_my_defined_supply = Global.HeaderHOST + "user/center/delete_my_defined_supply" ;
    /**买家用户 删除我的定制采购*/
    private static final String url_delete_my_defined_purchase = Global.HeaderHOST + "user/center/delete_my_defined_purchase" ;
    /**买家用户 我的粉丝*/
    private static final String url_my_fans = Global.HeaderHOST + "user/center/user_fans" ;
    /**买家用户 我的关注*/
    private static final String url_my_follow = Global.HeaderHOST + "user/center/user_follow" ;
    /**卖家用户 我的产品库*/
    private static final String url_my_product = Global.HeaderHOST + "user/center/my_product" ;
    /**卖家用户 删除我的产品库*/
    private static final String url_my_product_delete = Global.HeaderHOST + "user/center/my_product_delete" ;
    /**卖家用户 编辑或发布个人产品库*/
    private static final String url_publish_product = Global.HeaderHOST + "user/center/edit_product" ;
    /**卖家用户 账户明细*/
    private static final String url_balance_detail = Global.HeaderHOST + "user/center/balance_detail" ;
    /**买家用户 删除我的关注*/
    private static final String url_delete_follow = Global.HeaderHOST + "user/center/delete_follow" ;
    /**买家用户 我的地址列表*/
    private static final String url_my_address_list = Global.HeaderHOST + "user/center/my_address_list" ;
    /**买家用户 设置默认地址*/
    private static final String url_set_default_address = Global.HeaderHOST + "user/center/set_default_address" ;
    /**买家用户 新建收货地址*/
    private static final String url_add_address = Global.HeaderHOST + "user/center/add_address" ;
    /**买家用户 更新收货地址*/
    private static final String url_update_address = Global.HeaderHOST + "user/center/update_address" ;
    /**买家用户 删除收货地址*/
    private static final String url_delete_address = Global.HeaderHOST + "user/center/delete_address" ;
    /**买家用户 申请样品*/
    private static final String url_sample_detail = Global.HeaderHOST + "user/center/sample_detail" ;
    /**买家用户  我的默认地址*/
    private static final String url_my_default_address = Global.HeaderHOST + "user/center/my_default_address" ;
    /**买家用户  反馈*/
    private static final String url_feed_back = Global.HeaderHOST + "user/center/feed_back" ;
    /**买家用户  查看专家回答*/
    private static final String url_ask_my_answered = Global.HeaderHOST + "user/center/ask_my_answered" ;
    /**买家用户  查看未回答*/
    private static final String url_ask_my_unanswered = Global.HeaderHOST + "user/center/ask_my_unanswered" ;
    /**买家用户  消息列表*/
    private static final String url_message_push_list = Global.HeaderHOST + "user/center/message_push_list" ;
    /**
     * Paged user-message list, posted to by getNotificationData; its items come back under the
     * user_message_list key.
     */
    private static final String url_user_message_list = Global.HeaderHOST + "user/center/user_message_list" ;
    /**
     * Unread check for user messages, fetched by getUserMessageUnread with the user id as a query
     * parameter.
     */
    private static final String url_user_message_unread = Global.HeaderHOST + "user/center/user_message_unread" ;
    /**
     * Unread check for pushed messages, fetched by getMessagePushUnread the same way.
     */
    private static final String url_message_push_unread = Global.HeaderHOST + "user/center/message_push_unread" ;
    /**
     * Read side of the reminder switches; getUserSwitch fetches it by GET and parses data into a
     * SwitchModel.
     */
    private static final String url_query_user_switch = Global.HeaderHOST + "user/center/query_user_switch" ;
    /**
     * Write side of the switches, shared by setUserSwitch (notifySwitch and pushSwitch) and
     * setUserTotalSwitch (totalSwitch), which post different fields to the same URL.
     */
    private static final String url_set_user_switch = Global.HeaderHOST + "user/center/set_user_switch" ;
    /**查看聊天状态*/
    private static final String url_chat_status = Global.HeaderHOST + "user/center/chat_status" ;
    /**查看是否已关注*/
    private static final String url_is_follow = Global.HeaderHOST + "user/center/is_follow" ;

    /**
     * Single-user lookup by id, used by getUser, which parses data into UserModel.UserBean.
     */
    private static final String url_get_user = Global.HeaderHOST + "friend/get_user";
    /**
     * Friend list endpoint; getFriends posts userId with type 0 and reads the friend_list key.
     */
    private static final String url_friend_list = Global.HeaderHOST + "friend/friend_list";

    /*
     * description: 首页相关网络数据
     */

    //设置三个提醒开关的信息
    public void setUserSwitch(final Context context, SwitchModel bean, APIManager.APIManagerInterface.common_object block) {

        // The callback is copied into a final local so the anonymous handler can capture it; it is
        // the same object as the parameter. The body then carries the model's notifySwitch and
        // pushSwitch, while totalSwitch goes separately through setUserTotalSwitch.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("notifySwitch", bean.getNotifySwitch());
            params.put("pushSwitch", bean.getPushSwitch());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    // Success receives the raw reply, not a SwitchModel; a caller wanting the
                    // stored values reads them back with getUserSwitch.
                    finalBlock.Success(context, response);
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_set_user_switch, params, parseJson);
    }

    //获取三个提醒开关的信息
    public void getUserSwitch(final Context context, final APIManager.APIManagerInterface.common_object block) {

        // Fetches the reminder switch values by GET, with userId as the only query parameter, and
        // parses data into a SwitchModel for Success. The raw Map accepts any value type, so
        // nothing checks at compile time that the id is a string.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        Map params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        // If data cannot be read, the exception is printed and no callback runs,
                        // so a caller waiting on this reply gets neither branch.
                        SwitchModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), SwitchModel.class);
                        finalBlock.Success(context, model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.get(context, url_query_user_switch, params, parseJson);
    }

    //获取未读数量
    public void getPushCount(final Context context, final APIManager.APIManagerInterface.common_object block) {

        // GETs homePage/unread_count for the current user. Success receives data as a fastjson
        // JSONObject rather than a model, leaving the caller to read whichever count keys the
        // server includes.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        Map params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        finalBlock.Success(context, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.get(context, url_unread_count, params, parseJson);
    }

    //获取设备使用人数和资历
    public void exportHelps(final Context context, final APIManager.APIManagerInterface.common_object block) {

        // Sends no parameters at all: params stays null and goes straight to MyAsyncHttpClient.get
        // for homePage/expert_answer_count, the same way getProvince and home_banner pass null.
        // Success receives data as a fastjson JSONObject.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        Map params = null;
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        finalBlock.Success(context, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.get(context, url_expert_answer_count, params, parseJson);
    }

    //是否有未读的消息列表
    public void getUserMessageUnread(Context context, APIManagerInterface.common_object block) {

        // Checks for unread user messages by GET with userId and passes data to Success as a
        // fastjson JSONObject; context is not declared final but is never reassigned, so the
        // handler can still capture it.
        final APIManagerInterface.common_object finalBlock = block;

        Map params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));

        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        finalBlock.Success(context, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.get(context, url_user_message_unread, params, parseJson);
    }

    //是否有未读的推送消息列表
    public void getMessagePushUnread(Context context, APIManagerInterface.common_object block) {

        // Same request shape as getUserMessageUnread, sent to message_push_unread for pushed
        // messages; Success again receives data as a fastjson JSONObject.
        final APIManagerInterface.common_object finalBlock = block;

        Map params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));

        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        finalBlock.Success(context, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.get(context, url_message_push_unread, params, parseJson);
    }

    //付款状态更新
    public void payStatus(final Context context, String balance, String type, String expertId, APIManager.APIManagerInterface.common_object block) {

        // Posts the amount in balance, a type and an expertId, all as strings, with the user id to
        // common/pay_status. On code 0 the whole reply goes to Success without any parsing.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("balance", balance);
            params.put("type", type);
            params.put("expertId", expertId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    finalBlock.Success(context, response);
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_pay_status, params, parseJson);
    }

    //消息列表
    public void getNotificationData(final Context context, int pageNo, APIManager.APIManagerInterface.common_list block) {

        // Pages user messages. pageNo is sent as a JSON number, for example 3 rather than "3", and
        // the items under data.user_message_list are parsed into MyPushModel, the same model
        // getPushData uses.
        final APIManager.APIManagerInterface.common_list finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject mjob = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // The list key differs from the endpoint's last path part only in wording;
                        // changing either side means updating this string, since a missing key
                        // gives Success no list to show.
                        List<MyPushModel> list = com.alibaba.fastjson.JSONObject.parseArray(mjob.getString("user_message_list"), MyPushModel.class);
                        finalBlock.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_user_message_list, params, parseJson);
    }

    //推送列表
    public void getPushData(final Context context, int pageNo, APIManager.APIManagerInterface.common_list block) {

        // Same request as getNotificationData but posted to message_push_list, whose items are
        // read from the message_push_list key into MyPushModel.
        final APIManager.APIManagerInterface.common_list finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject mjob = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<MyPushModel> list = com.alibaba.fastjson.JSONObject.parseArray(mjob.getString("message_push_list"), MyPushModel.class);
                        finalBlock.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_message_push_list, params, parseJson);
    }

    //获取推送项
    public void getPush(final Context context, APIManager.APIManagerInterface.common_object block) {

        // Posts the user id to homePage/getUserPush and parses data into one JoinPushModel.
        // Success sits after the try block, so it is called even when reading data threw, in which
        // case it receives the still-null mjob.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    JoinPushModel mjob = null;
                    try {
                        mjob = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), JoinPushModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finalBlock.Success(context, mjob);

                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_get_user_push, params, parseJson);
    }

    //加入推送项
    public void joinPush(final Context context, String typeName, String productName, String manufacturer, String brand, APIManager.APIManagerInterface.common_object block) {

        // Adds a push item described by typeName, productName, manufacturer and brand for the
        // current user. A null argument leaves its key out, because org.json put with a null value
        // removes the key; on code 0 the whole reply goes to Success.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("typeName", typeName);
            params.put("productName", productName);
            params.put("manufacturer", manufacturer);
            params.put("brand", brand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    finalBlock.Success(context, response);

                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_join_push, params, parseJson);
    }

    //阿里提现
    public void drawCashAlipay(final Context context, String balance, String payee_account, APIManager.APIManagerInterface.common_object block) {

        // Posts the withdrawal amount and payee_account with the user id to
        // common/draw_cash_alipay. Success receives only data.balance as a string, so the caller
        // gets the balance value the server returns rather than a model.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("balance", balance);
            params.put("payee_account", payee_account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    com.alibaba.fastjson.JSONObject mjob = null;
                    try {
                        mjob = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This call is outside the try block, so it runs after any failure to read
                    // data as well as after a successful parse.
                    finalBlock.Success(context, mjob.getString("balance"));

                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_draw_cash_alipay, params, parseJson);
    }

    //微信提现
    public void drawCashWx(final Context context, String balance, String payee_account, APIManager.APIManagerInterface.common_object block) {

        // Same body as drawCashAlipay, posted to common/draw_cash_wx; Success again receives only
        // the balance entry of data, as a string.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("balance", balance);
            params.put("payee_account", payee_account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    com.alibaba.fastjson.JSONObject mjob = null;
                    try {
                        mjob = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finalBlock.Success(context, mjob.getString("balance"));

                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_draw_cash_wx, params, parseJson);
    }

    //余额支付
    public void balancePay(Context context, String balance, String password, APIManager.APIManagerInterface.common_object block) {

        // Pays from the account balance. The password is not sent as typed: its UTF-8 bytes are
        // encoded with BASE64Encoder and the result goes under the password key. For a password
        // abc the encoded input is the three bytes 61 62 63 in hex.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("balance", balance);
            // Starts as an empty array so the encoder still has an array to work on if getBytes
            // throws; in that case the password field carries the encoding of no bytes.
            byte[] bytePwd = new byte[0];
            try {
                bytePwd = password.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String encryptPwd = new BASE64Encoder().encode(bytePwd);
            params.put("password", encryptPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    // The whole reply goes to Success; nothing in data is parsed for a balance
                    // payment.
                    finalBlock.Success(context, response);

                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_balance_pay, params, parseJson);
    }

    //微信支付串
    public void wxPay(final Context context, String total_amount, APIManager.APIManagerInterface.common_object block) {

        // Requests a payment string for total_amount from common/wx_pay_sign. data is parsed with
        // fastjson and then converted to a Map, so Success receives a Map of the returned fields
        // rather than a model or a string.
        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("total_amount", total_amount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    com.alibaba.fastjson.JSONObject mjob = null;
                    try {
                        mjob = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // String.valueOf writes the fastjson object back out as JSON text, and
                        // JSON.parseObject with Map.class reads it again, giving the caller a
                        // plain Map keyed by the names the server sent.
                        Map mapType = JSON.parseObject(String.valueOf(mjob), Map.class);
                        finalBlock.Success(context, mapType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_wx_pay_sign, params, parseJson);
    }

    //阿里支付串
    public void aliPay(final Context context, String total_amount, APIManager.APIManagerInterface.common_object block) {

        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("total_amount", total_amount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        String dataStr = response.getString("data");
                        finalBlock.Success(context, dataStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_ali_pay_sign, params, parseJson);
    }

    //获取好友列表
    public void getFriends(final Context context, APIManagerInterface.common_list block) {

        // Posts userId with a fixed numeric type of 0 to friend/friend_list and parses
        // data.friend_list into FriendsModel items for the list callback.
        final APIManagerInterface.common_list finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject mjob = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<FriendsModel> list = com.alibaba.fastjson.JSONObject.parseArray(mjob.getString("friend_list"), FriendsModel.class);
                        finalBlock.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_friend_list, params, parseJson);
    }

    //绑定手机
    public void bindPhone(Context context, String qq, String wx, String mobile, String vericode, APIManager.APIManagerInterface.common_object block) {

        // Binds a mobile number, checked with its verification code, to a qq or wx identity. No
        // user id is sent; the account is named by the qq and wx values. On code 0 data is parsed
        // into a CollectModel.
        final APIManager.APIManagerInterface.common_object finalBlock = block;

        JSONObject params = new JSONObject();
        try {
            params.put("qq", qq);
            params.put("wx", wx);
            params.put("mobile", mobile);
            params.put("vericode", vericode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
                        CollectModel cmodel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
                        finalBlock.Success(context, cmodel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBlock.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int type) {
                finalBlock.Failure(context, response);
            }

        };
        MyAsyncHttpClient.post(context, url_banding_mobile, params, parseJson);
    }

	/**
	 * qq或微信登录
	 * @param context
	 * @param qq
	 * @param wx
	 * @param mobile
	 * @param password
	 * @param block
	 */
	public void qqWxLogin(final Context context, String qq, String wx, String mobile, String password, final APIManagerInterface.common_object block){
		// Logs in with qq, wx and mobile. The password key is added only for a non-empty password,
		// as the Base64 text of its UTF-8 bytes. Since password.equals is called on the argument,
		// callers pass an empty string, not null, when there is no password.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("qq", qq);
			jsonObject.put("wx", wx);
			jsonObject.put("mobile", mobile);
			if (!password.equals("")) {
				try {
					//Base64编码
					byte[] bt = password.getBytes("utf-8");
					// The parameter variable is overwritten with its encoded form, so only the
					// encoded text is put into the request body.
					password = new BASE64Encoder().encode(bt);
					jsonObject.put("password",password);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						// data becomes a UserModel, the same type login passes to Success.
						UserModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), UserModel.class);
						block.Success(context, model);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};
		MyAsyncHttpClient.post(context, url_qq_wx_login, jsonObject, parseJson);
	}

	/**
	 * 判断qq或微信绑定密码
	 * @param context
	 * @param qq
	 * @param wx
	 * @param block
	 */
	public void isBindPwd(final Context context, String qq, String wx, final APIManagerInterface.common_object block){
		// Posts the qq and wx values to is_banding_password to ask whether that identity already
		// has a password. The answer arrives in data and is parsed as a CollectModel, whose fields
		// the caller reads for the flag.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("qq", qq);
			jsonObject.put("wx", wx);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
						block.Success(context, model);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};
		MyAsyncHttpClient.post(context, url_is_banding_password, jsonObject, parseJson);
	}

	/**
	 * 判断qq或微信绑定手机
	 * @param context
	 * @param qq
	 * @param wx
	 * @param block
	 */
	public void isBindPhone(final Context context, String qq, String wx, final APIManagerInterface.common_object block){
		// Same request as isBindPwd, sent to is_banding_mobile to ask about a bound phone; data is
		// again parsed into a CollectModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("qq", qq);
			jsonObject.put("wx", wx);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
						block.Success(context, model);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					block.Failure(context, response);

					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};
		MyAsyncHttpClient.post(context, url_is_banding_mobile, jsonObject, parseJson);
	}


	/**
	 * 采购评论点赞
	 * @param context
	 * @param commentId
	 * @param block
	 */
	public void purchaseCommentLike (final Context context , long commentId , final APIManagerInterface.common_object block){

		// Sends a like for one comment on a custom purchase. commentId is put as a JSON number,
		// since it is a long, alongside the user id, and data returns as a CollectModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("commentId", commentId);
			jsonObject.put("userId" , PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),CollectModel.class);
						block.Success(context,collectModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};


		MyAsyncHttpClient.post(context, url_save_defined_purchase_comment_like, jsonObject, parseJson);
	}

	/**
	 * 采购評論列表
	 * @param context
	 * @param id
	 * @param pageNo
	 * @param block
	 */
	public void purchaseComment(final Context context,String id , int pageNo ,final APIManagerInterface.common_object block){
		// Pages comments on a custom purchase. A pageNo of 0 leaves the key out, so the request
		// carries no page number; any other value, for example 2, is sent as pageNo 2. The whole
		// data object becomes one CommentModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("id",id);
			if (pageNo != 0) {
				jsonObject.put("pageNo", pageNo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CommentModel commentModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),CommentModel.class);
						block.Success(context,commentModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};


		MyAsyncHttpClient.post(context, url_defined_purchase_comment_list, jsonObject, parseJson);
	}

	/**
	 * 采购，发表评论
	 * @param context
	 * @param definedId
	 * @param content
	 * @param parentId
	 * @param childId
	 * @param type
	 * @param block
	 */
	public void sendPurchaseComment(final Context context, String definedId , String content , long parentId , long childId , int type , final APIManagerInterface.common_object block){
		// Posts a comment on a custom purchase. type picks which reply ids travel: 1 adds
		// parentId, 2 adds parentId and childId, and any other value sends neither. For example
		// type 2 with parentId 7 and childId 9 sends both ids as numbers.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("definedId", definedId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("content",content);

			if (type == 1) {
				jsonObject.put("parentId", parentId);
			}else if (type == 2){
				jsonObject.put("parentId", parentId);
				jsonObject.put("childId", childId);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			// Field of the handler rather than a local; it is null until a parse succeeds, and
			// Success is called after the try block with whatever it holds.
			private CommentModel.CommentListBean.ListBean bean;

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),CommentModel.CommentListBean.ListBean.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					block.Success(context,bean);
				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};


		MyAsyncHttpClient.post(context, url_send_defined_purchase_comment, jsonObject, parseJson);
	}

	/**
	 * 采购点赞
	 * @param context
	 * @param definedId
	 * @param block
	 */
	public void definedPurchaseLike(final Context context , String definedId , final APIManagerInterface.common_object block){

		// Likes a custom purchase, sending definedId and the user id; data returns as a
		// CollectModel, the model every like and collect method here uses.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("definedId", definedId);
			jsonObject.put("userId" , PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),CollectModel.class);
						block.Success(context,collectModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};


		MyAsyncHttpClient.post(context, url_save_defined_purchase_like, jsonObject, parseJson);
	}

	/**
	 * 采购详情
	 * @param context
	 * @param id
	 * @param block
	 */
	public void getDefinedPurchaseDetail(final Context context , String id , final APIManagerInterface.common_object block){
		// Uses GET, so id and userId travel as strings. The "" + id form turns a null id into the
		// text null rather than dropping the parameter. data parses into PlasticsListModel, the
		// same model getPlasticDetail returns.
		Map<String, String> values = new HashMap<>();
		values.put("id", "" + id);
		values.put("userId", PrefsUtil.getUserId(context));
		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						PlasticsListModel aModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),PlasticsListModel.class);
						block.Success(context,aModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};

		MyAsyncHttpClient.get(context, url_defined_purchase_detail, values, parseJson);
	}

	/**
	 * 供应评论点赞
	 * @param context
	 * @param commentId
	 * @param block
	 */
	public void supplyCommentLike (final Context context , long commentId , final APIManagerInterface.common_object block){

		// Supply-side twin of purchaseCommentLike: posts commentId as a number with the user id to
		// save_defined_supply_comment_like, and returns data as a CollectModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("commentId", commentId);
			jsonObject.put("userId" , PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),CollectModel.class);
						block.Success(context,model);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};


		MyAsyncHttpClient.post(context, url_save_defined_supply_comment_like, jsonObject, parseJson);
	}

	/**
	 * 供应評論列表
	 * @param context
	 * @param id
	 * @param pageNo
	 * @param block
	 */
	public void supplyComment(final Context context, String id , int pageNo , final APIManagerInterface.common_object block){
		// Pages comments on a custom supply through defined_supply_comment_list. A pageNo of 0
		// omits the key; 3 sends pageNo 3. The whole data object becomes a CommentModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("id",id);
			if (pageNo != 0) {
				jsonObject.put("pageNo", pageNo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CommentModel comment = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),CommentModel.class);
						block.Success(context,comment);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};


		MyAsyncHttpClient.post(context, url_defined_supply_comment_list, jsonObject, parseJson);
	}

	/**
	 * 供应，发表评论
	 * @param context
	 * @param definedId
	 * @param content
	 * @param parentId
	 * @param childId
	 * @param type
	 * @param block
	 */
	public void sendSupplyComment(final Context context, String definedId , String content , long parentId , long childId , int type , final APIManagerInterface.common_object block){
		// Posts a comment on a custom supply to send_defined_supply_comment. type 1 adds parentId,
		// type 2 adds parentId and childId, and any other value sends neither, so a caller setting
		// type 1 with childId 5 still sends no childId.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("definedId", definedId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("content",content);

			if (type == 1) {
				jsonObject.put("parentId", parentId);
			}else if (type == 2){
				jsonObject.put("parentId", parentId);
				jsonObject.put("childId", childId);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			// Holds the parsed comment; Success is called after the try block with this field,
			// whether or not the parse succeeded.
			private CommentModel.CommentListBean.ListBean bean;

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),CommentModel.CommentListBean.ListBean.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					block.Success(context,bean);
				}else{
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};


		MyAsyncHttpClient.post(context, url_send_defined_supply_comment, jsonObject, parseJson);
	}

	/**
	 * 供应点赞
	 * @param context
	 * @param definedId
	 * @param block
	 */
	public void definedSupplyLike(final Context context , String definedId , final APIManagerInterface.common_object block){

		// Likes a custom supply by definedId for the current user; the reply's data returns as a
		// CollectModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("definedId", definedId);
			jsonObject.put("userId" , PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),CollectModel.class);
						block.Success(context,collectModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{

					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};


		MyAsyncHttpClient.post(context, url_save_defined_supply_like, jsonObject, parseJson);
	}

	/**
	 * 供应详情
	 * @param context
	 * @param id
	 * @param block
	 */
	public void getDefinedSupplyDetail(final Context context , String id , final APIManagerInterface.common_object block){
		// GETs the custom supply detail with id and userId as string parameters and parses data
		// into a PlasticsListModel, mirroring getDefinedPurchaseDetail.
		Map<String, String> values = new HashMap<>();
		values.put("id", "" + id);
		values.put("userId", PrefsUtil.getUserId(context));
		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						PlasticsListModel aModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),PlasticsListModel.class);
						block.Success(context,aModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{

					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};

		MyAsyncHttpClient.get(context, url_defined_supply_detail, values, parseJson);
	}

	/**
	 * 采购商城列表
	 * @param context
	 * @param key
	 * @param pageNo
	 * @param block
	 */
	public void customPurchaseList(final Context context , String key , int pageNo , final APIManagerInterface.common_list block){

		// Searches custom purchases by key. pageNo is always sent, 0 included, unlike the comment
		// lists that drop a zero page. Items come from data.defined_purchase_list as
		// CustomSupplyDemandModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", key);
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						List<CustomSupplyDemandModel> customList = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("defined_purchase_list"),CustomSupplyDemandModel.class);
						block.Success(context,customList);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{

					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};

		MyAsyncHttpClient.post(context, url_defined_purchase_list, jsonObject, parseJson);
	}

	/**
	 * 供应商城列表
	 * @param context
	 * @param key
	 * @param pageNo
	 * @param block
	 */
	public void customSupplyList(final Context context , String key , int pageNo , final APIManagerInterface.common_list block){

		// Supply counterpart of customPurchaseList: the same key and pageNo body posted to
		// defined_supply_list, with items read from defined_supply_list into
		// CustomSupplyDemandModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", key);
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						List<CustomSupplyDemandModel> customList = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("defined_supply_list"),CustomSupplyDemandModel.class);
						block.Success(context,customList);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{

					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};

		MyAsyncHttpClient.post(context, url_defined_supply_list, jsonObject, parseJson);
	}


	/**
	 * 保存企业秀信息
	 * @param context
	 * @param block
	 */
	public void addEnterpriseShow(final Context context, String id , String cover , String image ,String  name, String provinceId ,String cityId, String areaId  , String link , String address ,
								  String telphone , String range , String profile , String productId , final APIManagerInterface.common_object block) {
		// Saves enterprise show details: id, cover, image, location ids, link, address, telphone,
		// range, profile and productId, posted with the user id to homePage/save_enterprise_show.
		// Any null argument drops its key; on code 0 the whole reply goes to Success.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id" , id);
			jsonObject.put("name" ,name);
			jsonObject.put("cover" ,cover);
			jsonObject.put("image" ,image);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("provinceId" ,provinceId);
			jsonObject.put("cityId" ,cityId);
			jsonObject.put("areaId" ,areaId);
			jsonObject.put("link" ,link);
			jsonObject.put("address" ,address);
			jsonObject.put("telphone" , telphone);
			jsonObject.put("range",range);
			jsonObject.put("profile" , profile);
			jsonObject.put("productId" , productId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					block.Success(context, response);
				} else {
					block.Failure(context, response);
					XBJsonResponse.showMsg(context,response);
				}

			}

			@Override
			public void onMyFailure(JSONObject response, int result) {

				block.Failure(context, response);

			}
		};
		MyAsyncHttpClient.post(context, url_save_enterprise_show, jsonObject, parseJson);
	}


    /**
     * 展示项查询
     *
     * @param context
     * @param block
     */
    public void getShowStatus(final Context context, final APIManagerInterface.common_object block) {
        // Posts the user id to homePage/enterprise_show_status and parses data into a
        // CollectModel. Success is called after the try block, so it runs with null when data
        // cannot be read.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    CollectModel json = null;
                    try {
                        json = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    block.Success(context, json);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_enterprise_show_status, mMyInfoBody, parseJson);

    }


    /**
     * 问我未解答
     *
     * @param context
     * @param block
     */
    public void askMyUnAnswered(final Context context, int pageNo,final APIManagerInterface.common_list block) {
        // Pages the user's unanswered incoming questions: userId and pageNo go to
        // user/center/ask_my_unanswered, and pageNo is sent even when 0.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    try {
                        com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // The list is read from the "ask_my_unanswered" key inside "data". If the
                        // key is absent, parseArray yields null and Success gets a null list.
                        List<AskMeModel> json = com.alibaba.fastjson.JSONObject.parseArray(root.getString("ask_my_unanswered"), AskMeModel.class);
                        block.Success(context, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_ask_my_unanswered, mMyInfoBody, parseJson);

    }


    /**
     * 问我已回答
     */
    public void askMyAnswered(final Context context, int pageNo, final APIManagerInterface.common_list block) {
        // Counterpart of askMyUnAnswered with the same body, posted to ask_my_answered; the list
        // is read from the ask_my_answered key into AskMeModel.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<AskMeModel> json = com.alibaba.fastjson.JSONObject.parseArray(root.getString("ask_my_answered"), AskMeModel.class);
                        block.Success(context, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_ask_my_answered, mMyInfoBody, parseJson);

    }

    /**
     * 意见反馈
     *
     * @param context
     * @param block
     */
    public void feedBack(final Context context, String content,String imageJson,String videoJson,String phone, final APIManagerInterface.common_object block) {
        // Submits feedback. The phone argument goes under the key telphone, and imageJson and
        // videoJson are put as strings, so any JSON they hold is embedded as quoted text rather
        // than as nested objects.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("content",content);
            mMyInfoBody.put("imageJson", imageJson);
            mMyInfoBody.put("videoJson", videoJson);
            mMyInfoBody.put("telphone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context,url_feed_back, mMyInfoBody, parseJson);

    }


    /**
     * 申样
     *
     * @param context
     * @param block
     */
    public void applySample(final Context context, String supplyId, final APIManagerInterface.common_object block) {
        // Applies for a sample of a supply. The current user id goes under applyId, not userId,
        // next to supplyId, and the whole reply goes to Success.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("supplyId", supplyId);
            mMyInfoBody.put("applyId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_apply_sample, mMyInfoBody, parseJson);

    }


    /**
     * 获取默认地址
     *
     * @param context
     * @param block
     */
    public void getDefaultAddress(final Context context, final APIManagerInterface.common_object block) {
        // Posts the user id to my_default_address and parses data into one AddressModel; if data
        // cannot be read, the exception is printed and no callback runs.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    AddressModel json = null;
                    try {
                        json = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), AddressModel.class);
                        block.Success(context, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_my_default_address, mMyInfoBody, parseJson);

    }

    /**
     * sample product detail
     *
     * @param context
     * @param block
     */
    public void sampleDetail(final Context context, String id, final APIManagerInterface.common_object block) {
        // GETs user/center/sample_detail with only the id. The raw HashMap holds the string id,
        // and data parses into SupplyDatailModel, the model supplyDetail and purchaseDetail use
        // too.
        Map mMyInfoBody = new HashMap();


        mMyInfoBody.put("id", id);


        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    SupplyDatailModel supplyDatailModel = null;
                    try {
                        supplyDatailModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), SupplyDatailModel.class);

                        block.Success(context, supplyDatailModel);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.get(context, url_sample_detail, mMyInfoBody, parseJson);

    }

    /**
     * 删除收货地址
     *
     * @param context
     * @param block
     */
    public void delAddress(final Context context, String id, final APIManagerInterface.common_object block) {
        // Deletes an address by its id alone; no user id is sent, and the raw reply goes to
        // Success.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_delete_address, mMyInfoBody, parseJson);

    }

    /**
     * 编辑收货地址
     *
     * @param context
     * @param block
     */
    public void updateAddress(final Context context, String id, String name, String telphone, String provinceId,
                              String cityId, String areaId, String address, String isDefault, final APIManagerInterface.common_object block) {
        // Sends the full address again, including id and isDefault as a string, so every field
        // must carry its intended value; a null argument leaves that key out, because org.json put
        // with a null value removes it.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("id", id);
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("name", name);
            mMyInfoBody.put("telphone", telphone);
            mMyInfoBody.put("provinceId", provinceId);
            mMyInfoBody.put("cityId", cityId);
            mMyInfoBody.put("areaId", areaId);
            mMyInfoBody.put("address", address);
            mMyInfoBody.put("isDefault", isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_update_address, mMyInfoBody, parseJson);

    }

    /**
     * 添加收货地址
     *
     * @param context
     * @param block
     */
    public void addAddress(final Context context, String name, String telphone, String provinceId,
                           String cityId, String areaId, String address, String isDefault, final APIManagerInterface.common_object block) {
        // Same fields as updateAddress without an id, posted to add_address; isDefault is passed
        // as the caller's string and the whole reply goes to Success.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("name", name);
            mMyInfoBody.put("telphone", telphone);
            mMyInfoBody.put("provinceId", provinceId);
            mMyInfoBody.put("cityId", cityId);
            mMyInfoBody.put("areaId", areaId);
            mMyInfoBody.put("address", address);
            mMyInfoBody.put("isDefault", isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_add_address, mMyInfoBody, parseJson);

    }

    /**
     * 设置默认地址
     *
     * @param context
     * @param block
     */
    public void setDefaultAddress(final Context context, String id, final APIManagerInterface.common_object block) {
        // Marks one address as the default by sending its id with the user id to
        // set_default_address.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_set_default_address, mMyInfoBody, parseJson);

    }

    /**
     * 地址列表
     *
     * @param context
     * @param block
     */
    public void getAddressList(final Context context, final APIManagerInterface.common_list block) {
        // Lists the user's addresses from data.my_address_list as AddressModel items. No pageNo is
        // sent, so the whole list arrives in one reply.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    List<AddressModel> json = null;
                    try {
                        json = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("my_address_list"), AddressModel.class);
                        block.Success(context, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_my_address_list, mMyInfoBody, parseJson);

    }

    /**
     * 取消关注
     *
     * @param context
     * @param block
     */
    public void deleteFollow(final Context context, String followId, final APIManagerInterface.common_object block) {
        // Unfollows. The followId argument is sent under the key id here, whereas toFollow sends
        // it under followId.
        JSONObject mMyInfoBody = new JSONObject();

        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("id", followId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_delete_follow, mMyInfoBody, parseJson);

    }


    /**
     * 关注
     *
     * @param context
     * @param block
     */
    public void toFollow(final Context context, String followId, final APIManagerInterface.common_object block) {
        // Follows another account by posting userId and followId to homePage/save_follow; the raw
        // reply goes to Success.
        JSONObject mMyInfoBody = new JSONObject();

        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("followId", followId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_save_follow, mMyInfoBody, parseJson);

    }


    /**
     * 个人中心 查看 余额
     *
     * @param context
     * @param block
     */
    public void balanceDetail(final Context context,int pageNo, final APIManagerInterface.common_list block) {
        // Pages account balance entries for the user from data.balance_list into
        // BalanceDetailModel; pageNo is sent even when 0.
        JSONObject mMyInfoBody = new JSONObject();

        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    try {
                        com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<BalanceDetailModel> json = com.alibaba.fastjson.JSONObject.parseArray(root.getString("balance_list"), BalanceDetailModel.class);
                        block.Success(context, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_balance_detail, mMyInfoBody, parseJson);

    }


    /**
     * Deletes a product by id through user/center/my_product_delete; no user id is sent and the
     * raw reply goes to Success.
     */
    public void deleteProductList(final Context context, String id, final APIManagerInterface.common_object block) {
        JSONObject mMyInfoBody = new JSONObject();

        try {
            mMyInfoBody.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_my_product_delete, mMyInfoBody, parseJson);

    }

    /**
     * 个人中心 我的 发布
     *
     * @param context
     * @param block
     */
    public void myProductList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
        // Pages the user's own products. pageNo 0 omits the key and any other value is sent. Items
        // come from data.my_product_list as SendSupplyModel.
        JSONObject mMyInfoBody = new JSONObject();

        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            if (pageNo!=0){
                mMyInfoBody.put("pageNo", pageNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<SendSupplyModel> json = com.alibaba.fastjson.JSONObject.parseArray(root.getString("my_product_list"), SendSupplyModel.class);
                        block.Success(context, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_my_product, mMyInfoBody, parseJson);

    }


    /**
     * 个人中心 我的关注
     *
     * @param context
     * @param block
     */
    public void followList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
        // Pages the accounts the user follows from data.follow_list. Both this and fansList parse
        // into FansModel, so one adapter can show either list.
        JSONObject mMyInfoBody = new JSONObject();

        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {


                    try {
                        com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<FansModel> json = com.alibaba.fastjson.JSONObject.parseArray(root.getString("follow_list"), FansModel.class);
                        block.Success(context, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_my_follow, mMyInfoBody, parseJson);

    }


    /**
     * 个人中心 我的粉丝
     *
     * @param context
     * @param block
     */
    public void fansList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
        // Pages the user's followers from data.fans_list into FansModel; root is declared before
        // the try but only used inside it.
        JSONObject mMyInfoBody = new JSONObject();

        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    com.alibaba.fastjson.JSONObject root = null;

                    try {
                        root = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<FansModel> json = com.alibaba.fastjson.JSONObject.parseArray(root.getString("fans_list"), FansModel.class);
                        block.Success(context, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_my_fans, mMyInfoBody, parseJson);

    }


    /**
     * 我的求购-删除
     *
     * @param context
     */
    public void purchaseDelete(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Deletes one of the user's purchase posts by id alone through my_purchase_delete; the raw
        // reply goes to Success.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_purchase_delete, jsonObject, parseJson);
    }

    /**
     * 我的求购-获取
     *
     * @param context
     */
    public void myPurchase(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        // Pages the user's purchase posts. Items come from data.my_purchase_list as
        // SendSupplyModel, the same model myProductList and mySupply use.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    //分析data类型
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<SendSupplyModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_purchase_list"), SendSupplyModel.class);
                        block.Success(context, my_purchase_list);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_purchase, jsonObject, parseJson);
    }

    /**
     * 我的供应-删除
     *
     * @param context
     */
    public void supplyDelete(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Deletes one of the user's supply posts by id alone through my_supply_delete.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_supply_delete, jsonObject, parseJson);
    }

    /**
     * 我的供应-获取
     *
     * @param context
     */
    public void mySupply(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        // Pages the user's supply posts from data.my_supply_list into SendSupplyModel; the local
        // keeps the name my_purchase_list but holds supply entries.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    //分析data类型
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<SendSupplyModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_supply_list"), SendSupplyModel.class);
                        block.Success(context, my_purchase_list);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_supply, jsonObject, parseJson);
    }


    /**
     * 我的定制供应-删除
     *
     * @param context
     */
    public void customSupplyDelete(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Deletes a custom supply by id alone through delete_my_defined_supply.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_delete_my_defined_supply, jsonObject, parseJson);
    }

    /**
     * 我的定制求购-删除
     *
     * @param context
     */
    public void customPurchaseDelete(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Deletes a custom purchase by id alone through delete_my_defined_purchase.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_delete_my_defined_purchase, jsonObject, parseJson);
    }

    /**
     * 我的定制供应-获取
     *
     * @param context
     */
    public void myCustomSupply(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        // Pages the user's custom supplies from data.my_defined_supply into
        // CustomSupplyDemandModel, the model the public customSupplyList also returns.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    //分析data类型
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<CustomSupplyDemandModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_defined_supply"), CustomSupplyDemandModel.class);
                        block.Success(context, my_purchase_list);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_defined_supply, jsonObject, parseJson);
    }

    /**
     * 我的定制求购-获取
     *
     * @param context
     */
    public void myCustomPurchase(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        // Pages the user's custom purchases from data.my_defined_purchase into
        // CustomSupplyDemandModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    //分析data类型
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<CustomSupplyDemandModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_defined_purchase"), CustomSupplyDemandModel.class);
                        block.Success(context, my_purchase_list);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_defined_purchase, jsonObject, parseJson);
    }

    /**
     * 我的参团-删除
     *
     * @param context
     */
    public void myJoinDisDel(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Deletes a participate entry, sending the user id with the entry id to
        // my_participate_delete.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_participate_delete, jsonObject, parseJson);
    }

    /**
     * 我发起的团购-删除
     *
     * @param context
     */
    public void myDisDel(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Deletes a crowd funding post the user started, sending the user id and id to
        // my_crowd_funding_delete.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_crowd_funding_delete, jsonObject, parseJson);
    }

    /**
     * 我的参团信息-获取
     *
     * @param context
     */
    public void myJoinDiscounts(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        // Pages entries the user joined, read from data.my_participate_list into
        // SendDiscountsBuyModel, the same model mySendDiscounts uses.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    //分析data类型
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<SendDiscountsBuyModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_participate_list"), SendDiscountsBuyModel.class);
                        block.Success(context, my_purchase_list);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_participate, jsonObject, parseJson);
    }

    /**
     * 我发起的团购信息-获取
     *
     * @param context
     */
    public void mySendDiscounts(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        // Pages crowd funding posts the user started, read from data.my_crowd_funding_list into
        // SendDiscountsBuyModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    //分析data类型
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<SendDiscountsBuyModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_crowd_funding_list"), SendDiscountsBuyModel.class);
                        block.Success(context, my_purchase_list);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_crowd_funding, jsonObject, parseJson);
    }

    /**
     * 我的提问-删除
     *
     * @param context
     */
    public void myPlasticDel(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Posts the user id and id to my_plastic_delete, removing one of the user's plastic life
        // posts.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_plastic_delete, jsonObject, parseJson);
    }

    /**
     * 我的回复-删除
     *
     * @param context
     */
    public void replyPlasticDel(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Posts the user id and id to my_plastic_replies_delete, removing one reply from the
        // user's reply list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_plastic_replies_delete, jsonObject, parseJson);
    }

    /**
     * 我的回答-获取
     *
     * @param context
     */
    public void myAnswer(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        // Pages the user's answers from data.my_answer_list into MyAnswerModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    //分析data类型
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<MyAnswerModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_answer_list"), MyAnswerModel.class);
                        block.Success(context, my_purchase_list);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_answer, jsonObject, parseJson);
    }

    /**
     * 我的提问-获取
     *
     * @param context
     */
    public void myAsk(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        // Pages the user's own questions through user/center/my_ask, with the stored user id and a
        // pageNo that is sent even when 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    //分析data类型
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // Questions are read from "my_ask_list" into QAndAModel.
                        List<QAndAModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_ask_list"), QAndAModel.class);
                        block.Success(context, my_purchase_list);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_ask, jsonObject, parseJson);
    }

    /**
     * 删除我的回答
     *
     * @param context
     */
    public void delMyAnswer(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Deletes one of the user's answers, sending the user id and id to my_answer_delete.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_answer_delete, jsonObject, parseJson);
    }

    /**
     * 删除我的提问
     *
     * @param context
     */
    public void delMyAsk(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Deletes one of the user's questions, sending the user id and id to my_ask_delete.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_ask_delete, jsonObject, parseJson);
    }

    /**
     * 我的回复信息-获取
     *
     * @param context
     */
    public void myRepliesPlastic(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        // Pages replies to the user's plastic life posts from data.my_plastic_replies into
        // ReplyPlasticModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {

                    //分析data类型
                    try {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<ReplyPlasticModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_plastic_replies"), ReplyPlasticModel.class);
                        block.Success(context, my_purchase_list);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        MyAsyncHttpClient.post(context, url_my_plastic_replies, jsonObject, parseJson);
    }


//	查询我分享的塑生活
	public void mySendPlastic(final Context context, int pageNo, final APIManagerInterface.common_list block) {
		// Pages the user's own plastic life posts from user/center/my_plastic. Inside the handler
		// a separate fastjson local named jsonObject hides the request body of the same name; the
		// list is read from its my_plastic key.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
						List<PlasticsListModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("my_plastic"), PlasticsListModel.class);
						block.Success(context, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_my_plastic, jsonObject, parseJson);
	}

    //	查询我收藏的塑生活
	public void plasticCollectList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
		// Pages the plastic life posts the user collected from user_plastic_collect, reading the
		// plastic_life_list key, the same key getPlasticLifeList reads.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
						List<PlasticsListModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("plastic_life_list"), PlasticsListModel.class);
						block.Success(context, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_user_plastic_collect, jsonObject, parseJson);
	}


//    问答查询个人收藏
	public void askCollectList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
		// Pages the questions the user collected, posting the stored user id and pageNo to
		// user_ask_collect.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
						// Question entries are read from "ask_list" and parsed as QAndAModel.
						List<QAndAModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("ask_list"), QAndAModel.class);
						block.Success(context, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_user_ask_collect, jsonObject, parseJson);
	}


	//  获取众筹集资收藏列表
	public void crowdCollectList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
		// Pages collected crowd funding posts from data.crowd_funding_list into DiscountsBuyModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
						List<DiscountsBuyModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("crowd_funding_list"), DiscountsBuyModel.class);
						block.Success(context, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_user_crowd_funding_collect, jsonObject, parseJson);
	}


//	获取求购信息收藏列表
	public void purchaseCollectList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
		// Pages collected purchase posts from data.purchase_list into SupplyModel.SupplyListBean,
		// the same bean the supply lists use.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
						List<SupplyModel.SupplyListBean> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("purchase_list"), SupplyModel.SupplyListBean.class);
						block.Success(context, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_user_purchase_collect, jsonObject, parseJson);
	}

//	供应信息收藏列表
	public void supplyCollectList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
		// Pages collected supply posts from data.supply_list into SupplyModel.SupplyListBean.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
						List<SupplyModel.SupplyListBean> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("supply_list"), SupplyModel.SupplyListBean.class);
						block.Success(context, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_user_supply_collect, jsonObject, parseJson);
	}


                // 查询企业展示收藏列表
	public void enterpriseCollectList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
		// Pages collected enterprise shows from data.enterprise_show_list into CommpanyShowModel,
		// the model qyshow_list also returns.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
						List<CommpanyShowModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("enterprise_show_list"), CommpanyShowModel.class);
						block.Success(context, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_user_enterprise_show_collect, jsonObject, parseJson);
	}


                // 查询产品收藏列表
	public void productCollectList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
		// Pages collected products from data.product_list into ProductsModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
						List<ProductsModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("product_list"), ProductsModel.class);
						block.Success(context, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_user_product_collect, jsonObject, parseJson);
	}


                //产品官网收藏
	public void productCollect(final Context context, String id, final APIManagerInterface.common_object block) {
		// Collects a product: the id goes under productId. Each collect method below sends the
		// same userId plus one differently named id key, and returns data as a CollectModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("productId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
						block.Success(context, collectModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_product_collect, jsonObject, parseJson);
	}


    //                   问答采纳
    public void askAccept(final Context context, String id, String acceptId, String reward, String commentId, final APIManagerInterface.common_object block) {
            // Marks an answer as accepted: the question id goes under askId, and acceptId, reward
            // and commentId are passed as strings. No current user id is sent; the raw reply goes
            // to Success.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("acceptId", acceptId);
                jsonObject.put("askId", id);
                jsonObject.put("reward", reward);
                jsonObject.put("commentId", commentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            XBJsonResponse parseJson = new XBJsonResponse(context) {
                @Override
                public void onMySuccess(JSONObject response, int result) {

                    if (result == 0) {
                        block.Success(context, response);

                    } else {
                        block.Failure(context, response);
                        showMsg(context, response);
                    }
                }
                    @Override
                    public void onMyFailure(JSONObject response, int result) {
                        block.Failure(context, response);
                    }
            };
        // 请求
        MyAsyncHttpClient.post(context, url_ask_accept, jsonObject, parseJson);
    }


    //	问答收藏
	public void askCollect(final Context context, String id, final APIManagerInterface.common_object block) {
		// Collects a question, sending its id under askId with the user id to ask_collect.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("askId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
						block.Success(context, collectModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_ask_collect, jsonObject, parseJson);
	}


//	塑生活收藏
public void plasticCollect(final Context context, String id, final APIManagerInterface.common_object block) {
    // Collects a plastic life post, sending its id under plasticId to plastic_life_collect.
    JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("userId", PrefsUtil.getUserId(context));
        jsonObject.put("plasticId", id);
    } catch (JSONException e) {
        e.printStackTrace();
    }
    XBJsonResponse parseJson = new XBJsonResponse(context) {
        @Override
        public void onMySuccess(JSONObject response, int result) {

            if (result == 0) {
                try {
                    CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
                    block.Success(context, collectModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                block.Failure(context, response);
                showMsg(context, response);
            }
        }
        @Override
        public void onMyFailure(JSONObject response, int result) {
            block.Failure(context, response);
        }
    };
    // 请求
    MyAsyncHttpClient.post(context, url_plastic_life_collect, jsonObject, parseJson);
}


                // 官网企业展示收藏
    public void commpanyCollect(final Context context, String id, final APIManagerInterface.common_object block) {
            // Collects an enterprise show, sending its id under enterpriseId to
            // enterprise_show_collect.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", PrefsUtil.getUserId(context));
                jsonObject.put("enterpriseId", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            XBJsonResponse parseJson = new XBJsonResponse(context) {
                @Override
                public void onMySuccess(JSONObject response, int result) {

                    if (result == 0) {
                        try {
                            CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
                            block.Success(context, collectModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        block.Failure(context, response);
                        showMsg(context, response);
                    }
                }
                @Override
                public void onMyFailure(JSONObject response, int result) {
                    block.Failure(context, response);
                }
            };
            // 请求
            MyAsyncHttpClient.post(context, url_enterprise_show_collect, jsonObject, parseJson);
    }


                //	众筹收藏
	public void fundingCollect(final Context context, String id, final APIManagerInterface.common_object block) {
		// Collects a crowd funding post, sending its id under crowdId to crowd_funding_collect.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("crowdId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
						block.Success(context, collectModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_crowd_funding_collect, jsonObject, parseJson);
	}


                //	求购收藏
	public void purchaseCollect(final Context context, String id, final APIManagerInterface.common_object block) {
		// Collects a purchase post, sending its id under purchaseId to purchase_collect.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("purchaseId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
						block.Success(context, collectModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_purchase_collect, jsonObject, parseJson);
	}


                //	供应信息收藏
                    public void supplyCollect(final Context context, String id, final APIManagerInterface.common_object block) {
                        // Collects a supply post, sending its id under supplyId to supply_collect.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userId", PrefsUtil.getUserId(context));
                            jsonObject.put("supplyId", id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        XBJsonResponse parseJson = new XBJsonResponse(context) {
                            @Override
                            public void onMySuccess(JSONObject response, int result) {

                                if (result == 0) {
                                    try {
                                        CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CollectModel.class);
                                        block.Success(context, collectModel);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    block.Failure(context, response);
                                    showMsg(context, response);
                                }
                            }
                            @Override
                            public void onMyFailure(JSONObject response, int result) {
                                block.Failure(context, response);
                            }
                        };
                        // 请求
                        MyAsyncHttpClient.post(context, url_supply_collect, jsonObject, parseJson);
        }


                // 查询塑料资源列表
public void myPlasticList(final Context context, String userId,  int pageNo, final APIManagerInterface.common_list block) {
        // Pages plastic life posts for the userId the caller passes, not the stored one, so the
        // caller chooses whose list loads; items come from data.plastic_list into
        // PlasticsListModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        List<PlasticsListModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("plastic_list"), PlasticsListModel.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    showMsg(context, response);
                }
            }
            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        // 请求
        MyAsyncHttpClient.post(context, url_user_plastic_list, jsonObject, parseJson);
    }

    /*
     * Network calls for user-center lists, sample deletion, profile updates and publishing.
     * Each method builds a JSON request, posts it, and forwards the result to a callback.
     */

	/**
	 * Pages the user's questions. pageNo is sent as given, and the first-page value depends on the
	 * server. The list comes from data.ask_list as QAndAModel.
	 */
	public void myAskList(final Context mContext , String userId, int pageNo, final APIManagerInterface.common_list block ){
		// userId comes from the argument here too, so the same method serves any user's question
		// list.
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("pageNo", pageNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext){
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					List<QAndAModel> list = null;
					try {
						list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("ask_list"), QAndAModel.class);
						block.Success(mContext, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
		MyAsyncHttpClient.post(mContext , url_user_ask_list ,json, handler);
	}
	
	/**
	 * Pages crowd funding posts for the given userId from user_crowd_funding, reading
	 * crowd_funding_list into DiscountsBuyModel; the SuppressWarnings annotation on the handler
	 * only quiets compiler warnings.
	 */
	public void myFundingList(final Context mContext , String userId, int pageNo, final APIManagerInterface.common_list block ){
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("pageNo", pageNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext){
			@SuppressWarnings("unchecked")
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					List<DiscountsBuyModel> list = null;
					try {
						list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("crowd_funding_list"), DiscountsBuyModel.class);
						block.Success(mContext, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
		MyAsyncHttpClient.post(mContext , url_user_crowd_funding ,json, handler);
	}
	
	/**
	 * Pages purchase posts for the given userId from user_purchase_list, reading purchase_list
	 * into SupplyModel.SupplyListBean.
	 */
	public void myPurchaseList(final Context mContext , String userId, int pageNo, final APIManagerInterface.common_list block ){
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("pageNo", pageNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext){
			@SuppressWarnings("unchecked")
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					List<SupplyModel.SupplyListBean> list = null;
					try {
						list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("purchase_list"), SupplyModel.SupplyListBean.class);
						block.Success(mContext, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
		MyAsyncHttpClient.post(mContext , url_user_purchase_list ,json, handler);
	}
	
	/**
	 * Pages supply posts for the given userId from user_supply_list, reading supply_list into
	 * SupplyModel.SupplyListBean.
	 */
	public void mySupplyList(final Context mContext , String userId, int pageNo, final APIManagerInterface.common_list block ){
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("pageNo", pageNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext){
			@SuppressWarnings("unchecked")
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					List<SupplyModel.SupplyListBean> list = null;
					try {
						list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("supply_list"), SupplyModel.SupplyListBean.class);
						block.Success(mContext, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
		MyAsyncHttpClient.post(mContext , url_user_supply_list ,json, handler);
	}
	
	/**
	 * Lists products for the given userId from user_product_list. No pageNo is sent, so the
	 * reply's product_list arrives in one piece as ProductsModel items.
	 */
	public void MyProductList(final Context mContext , String userId, final APIManagerInterface.common_list block){
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext){
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					List<ProductsModel> list = null;
					try {
						list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("product_list"), ProductsModel.class);
						block.Success(mContext, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_user_product_list , json, handler);
	}
	
	/**
	 * Deletes a sample application by its applyId through delete_sample; no user id is sent.
	 */
	public void deleteSample(final Context mContext, String applyId, final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("applyId", applyId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				} else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_delete_sample , json, handler);
	}
	
	/**
	 * Pages sample applications for the user from apply_sample_list, reading the apply_sample_list
	 * key into SampleModel.
	 */
	public void toMyApplySampleList(final Context mContext, int pageNo, final APIManagerInterface.common_list block){
		JSONObject json = new JSONObject();
		try {
			json.put("userId", PrefsUtil.getUserId(mContext));
			json.put("pageNo", pageNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext){
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					List<SampleModel> list = null;
					try {
						list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("apply_sample_list"), SampleModel.class);
						block.Success(mContext, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_apply_sample_list , json, handler);
	}
	
	/**
	 * Pages the samples the user applied for from my_apply_sample; the list key is my_sample_list,
	 * not the endpoint name, and items parse into SampleModel.
	 */
	public void myApplySampleList(final Context mContext, int pageNo, final APIManagerInterface.common_list block){
		JSONObject json = new JSONObject();
		try {
			json.put("userId", PrefsUtil.getUserId(mContext));
			json.put("pageNo", pageNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext){
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					List<SampleModel> list = null;
					try {
						list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("my_sample_list"), SampleModel.class);
						block.Success(mContext, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_my_apply_sample , json, handler);
	}
	
	/**
	 * Updates profile fields through update_info. The stored user id goes under id, not userId.
	 * Success is called after the try block with data parsed as UserModel.UserBean, or null if
	 * data cannot be read.
	 */
	public void updateEnterpriseInfo( final Context mContext ,String company , String provinceId, String cityId,String areaId,
			String address,String link,String telphone,String range,String imgsUrl, final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("id", PrefsUtil.getUserId(mContext));
			json.put("company", company);
			json.put("provinceId", provinceId);
			json.put("cityId", cityId);
			json.put("areaId", areaId);
			json.put("address", address);
			json.put("telphone", telphone);
			json.put("link", link);
			json.put("range",range );
			json.put("imgsUrl", imgsUrl);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					UserModel.UserBean uers = null;
					try {
						uers = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),UserModel.UserBean.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					block.Success(mContext, uers);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_update_info , json, handler);
	}
	
	/**
	 * Posts one field, background, with the user id under id to update_info. The five methods that
	 * follow send single fields to the same endpoint, so each touches only its own value.
	 */
	public void updateBackground(final Context mContext,String background,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("id", PrefsUtil.getUserId(mContext));
			json.put("background", background);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
			    block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_update_info , json, handler);
	}
	
	/**
	 * Updates the avatar through update_info, sending id and avatar only.
	 */
	public void updateHeader(final Context mContext,String avatar,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("id", PrefsUtil.getUserId(mContext));
			json.put("avatar", avatar);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_update_info , json, handler);
	}
	
	/**
	 * Updates the position through update_info, sending id and position only.
	 */
	public void updatePosition(final Context mContext,String position,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("id", PrefsUtil.getUserId(mContext));
			json.put("position", position);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_update_info , json, handler);
	}
	
	/**
	 * Updates the wxpay field through update_info; the argument wxPay is sent under the lowercase
	 * key wxpay.
	 */
	public void updateWxPay(final Context mContext,String wxPay,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("id", PrefsUtil.getUserId(mContext));
			json.put("wxpay", wxPay);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_update_info , json, handler);
	}
	
	/**
	 * Updates the alipay field through update_info; the argument aliPay is sent under the
	 * lowercase key alipay.
	 */
	public void updateAliPay(final Context mContext,String aliPay,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("id", PrefsUtil.getUserId(mContext));
			json.put("alipay", aliPay);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_update_info , json, handler);
	}
	
	/**
	 * Updates the display name through update_info, sending id and name only.
	 */
	public void updateName(final Context mContext,String name,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("id", PrefsUtil.getUserId(mContext));
			json.put("name", name);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_update_info , json, handler);
	}
	
	/**
	 * Publishes a custom supply with image, video and content strings for the current user; the
	 * raw reply goes to Success.
	 */
	public void publishDefinedSupply(final Context mContext,String image,String video ,String content,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("userId",PrefsUtil.getUserId(mContext));
			json.put("image", image);
			json.put("content", content);
			json.put("video", video);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_user_defined_supply , json, handler);
	}
	
	/**
	 * Publishes a custom purchase with the same image, video and content body, posted to
	 * user_defined_purchase.
	 */
	public void publishDefinedPurchase (final Context mContext,String image,String video ,String content,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("userId",PrefsUtil.getUserId(mContext));
			json.put("image", image);
			json.put("content", content);
			json.put("video", video);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_user_defined_purchase , json, handler);
	}
	
	/**
	 * Publishes a plastic life post with the same image, video and content body, posted to
	 * publish_plastic_life.
	 */
	public void publishPlasticLife(final Context mContext,String image,String video ,String content,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("userId",PrefsUtil.getUserId(mContext));
			json.put("image", image);
			json.put("content", content);
			json.put("video", video);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		XBJsonResponse handler = new XBJsonResponse(mContext) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if (state == 0) {
					block.Success(mContext, response);
				}else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
				
			}
			
			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
        MyAsyncHttpClient.post(mContext , url_publish_plastic_life , json, handler);
	}
	
	public void publishAsk(final Context mContext ,String userId,String type ,String typeName,  String image,String vedio , String content , 
			String askType ,String reward, String expertId,final APIManagerInterface.common_object block) {
		// The caller passes userId, and the vedio argument is sent under the key video; askType,
		// reward and expertId are passed as strings, and any null argument drops its key.
		JSONObject json_f = new JSONObject();
		try {
			json_f.put("userId", userId);
			json_f.put("type", type);
			json_f.put("typeName", typeName);
			json_f.put("image", image);
			json_f.put("content",content);
			json_f.put("video",vedio);
			json_f.put("askType",askType);
			json_f.put("reward",reward);
			json_f.put("expertId",expertId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		XBJsonResponse handler = new XBJsonResponse(mContext ) {
			@Override
			public void onMySuccess(JSONObject response, int state) {
				if ( state == 0) {
					block.Success(mContext, response);
				} else {
					block.Failure(mContext, response);
					XBJsonResponse.showMsg(mContext, response);
				}
			}

			@Override
			public void onMyFailure(JSONObject response, int state) {
				block.Failure(mContext, response);
			}
		};
		MyAsyncHttpClient.post(mContext , url_publish_ask , json_f, handler);
	}

    //endregion

    /**
     * 众筹发起
     */
    public void publishCrowdFunding(Context c, String id, String userId, String type, String typeName, String productName, String manufacturer, String brand, String image,
                                    String video, String province, String city, String area, String address, String telphone, String endTime, JSONArray priceCountJson, String color,
                                    String dissolve, String impact, String tensile, String elongation, String bending, String modulus,
                                    String density, String ash, final APIManagerInterface.common_object block) {
        // Publishes crowd funding with product, location, end time and property fields.
        // priceCountJson is a fastjson JSONArray placed into the org.json body as given, while
        // every other value is a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("userId", userId);
            jsonObject.put("type", type);
            jsonObject.put("typeName", typeName);
            jsonObject.put("productName", productName);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("brand", brand);
            jsonObject.put("image", image);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("address", address);
            jsonObject.put("telphone", telphone);
            jsonObject.put("endTime", endTime);
            jsonObject.put("priceCountJson", priceCountJson);
            jsonObject.put("color", color);
            jsonObject.put("dissolve", dissolve);
            jsonObject.put("impact", impact);
            jsonObject.put("tensile", tensile);
            jsonObject.put("elongation", elongation);
            jsonObject.put("bending", bending);
            jsonObject.put("modulus", modulus);
            jsonObject.put("density", density);
            jsonObject.put("ash", ash);
            jsonObject.put("video", video);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    block.Success(c, result);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_publish_crowd_funding, jsonObject, parseJson);
    }


    /**
     * 添加修改发布已有产品
     */
    public void publishProduct(Context c, String id, String userId, String type, String typeName, String productName, String manufacturer, String brand, String image,
                               String videoJson, String province, String city, String area, String address, String telphone, String color,
                               String price, String dissolve, String impact, String tensile, String elongation, String bending, String modulus,
                               String density, String ash, final APIManagerInterface.common_object block) {
        // Adds or edits a product through user/center/edit_product. id and userId come from the
        // caller, and videoJson is sent under the key video.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            jsonObject.put("typeName", typeName);
            jsonObject.put("productName", productName);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("brand", brand);
            jsonObject.put("image", image);
            jsonObject.put("video", videoJson);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("address", address);
            jsonObject.put("telphone", telphone);
            jsonObject.put("color", color);
            jsonObject.put("price", price);
            jsonObject.put("dissolve", dissolve);
            jsonObject.put("impact", impact);
            jsonObject.put("tensile", tensile);
            jsonObject.put("elongation", elongation);
            jsonObject.put("bending", bending);
            jsonObject.put("modulus", modulus);
            jsonObject.put("density", density);
            jsonObject.put("ash", ash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    block.Success(c, result);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_publish_product, jsonObject, parseJson);
    }

    /**
     * 添加修改采购
     */
    public void publishPurchase(Context c, String id, String userId, String type, String typeName, String productName, String manufacturer, String brand, String image,
                                String videoJson, String province, String city, String area, String address, String telphone, String color,
                                String price, String ton, String dissolve, String impact, String tensile, String elongation,
                                String bending, String modulus, String density, String ash, final APIManagerInterface.common_object block) {
        // Adds or edits a purchase through publish_purchase. The body matches publishProduct plus
        // ton, so a tonnage string travels alongside price.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            jsonObject.put("typeName", typeName);
            jsonObject.put("productName", productName);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("brand", brand);
            jsonObject.put("image", image);
            jsonObject.put("video", videoJson);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("address", address);
            jsonObject.put("telphone", telphone);
            jsonObject.put("color", color);
            jsonObject.put("price", price);
            jsonObject.put("ton", ton);
            jsonObject.put("dissolve", dissolve);
            jsonObject.put("impact", impact);
            jsonObject.put("tensile", tensile);
            jsonObject.put("elongation", elongation);
            jsonObject.put("bending", bending);
            jsonObject.put("modulus", modulus);
            jsonObject.put("density", density);
            jsonObject.put("ash", ash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    block.Success(c, result);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_publish_purchase, jsonObject, parseJson);
    }


    /**
     * 添加和修改已有供应
     */
    public void publishSupply(Context c, String id, String userId, String videoJson, String type, String typeName, String productName, String manufacturer, String brand, String image,
                              String province, String city, String area, String address, String telphone, String distribution, String sample, String color,
                              String price, String ton, String dissolve, String impact, String tensile,
                              String elongation, String bending, String modulus, String density, String ash, final APIManagerInterface.common_object block) {
        // Adds or edits a supply through publish_supply. The parameter order differs from
        // publishPurchase: videoJson comes before type, and distribution and sample sit after
        // telphone, so positional calls must follow this signature exactly.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("userId", userId);
            jsonObject.put("type", type);
            jsonObject.put("video", videoJson);
            jsonObject.put("typeName", typeName);
            jsonObject.put("productName", productName);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("brand", brand);
            jsonObject.put("image", image);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("address", address);
            jsonObject.put("telphone", telphone);
            jsonObject.put("distribution", distribution);
            jsonObject.put("sample", sample);
            jsonObject.put("color", color);
            jsonObject.put("price", price);
            jsonObject.put("ton", ton);
            jsonObject.put("dissolve", dissolve);
            jsonObject.put("impact", impact);
            jsonObject.put("tensile", tensile);
            jsonObject.put("elongation", elongation);
            jsonObject.put("bending", bending);
            jsonObject.put("modulus", modulus);
            jsonObject.put("density", density);
            jsonObject.put("ash", ash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    block.Success(c, result);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_publish_supply, jsonObject, parseJson);
    }

    /**
     * 修改密码
     */
    public void updatePwd(Context c, String oldPwd, String newPwd, final APIManagerInterface.common_object block) {
        // Changes the password. Both oldPwd and newPwd are sent as the Base64 text of their UTF-8
        // bytes; if getBytes throws, neither password key is added, yet the request still goes out
        // with only userId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(c));
            try {
                byte[] textByte = oldPwd.getBytes("utf-8");
                byte[] textByte1 = newPwd.getBytes("utf-8");
                jsonObject.put("oldPwd", new BASE64Encoder().encode(textByte));
                jsonObject.put("newPwd", new BASE64Encoder().encode(textByte1));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    block.Success(c, result);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_updatePwd, jsonObject, parseJson);
    }

    /**
     * 忘记密码
     */
    public void forgetPwd(Context c, String mobile, String password, String vericode, final APIManagerInterface.common_object block) {
        // Resets a password with mobile and vericode. The new password is sent as the Base64 text
        // of its UTF-8 bytes under password, and the raw reply goes to Success.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("vericode", vericode);
            try {
                byte[] textByte = password.getBytes("utf-8");
                jsonObject.put("password", new BASE64Encoder().encode(textByte));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    block.Success(c, result);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_forgetPwd, jsonObject, parseJson);
    }

    /**
     * 登录
     */
    public void login(Context c, String mobile, int type, String password, String vericode, final APIManagerInterface.common_object block) {
        // Logs in by mobile. The int type is sent as a string, for example 1 becomes "1", and the
        // password is Base64 of its UTF-8 bytes. Success follows the try block with data parsed as
        // UserModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("type", type + "");
            jsonObject.put("vericode", vericode);
            try {
                byte[] textByte = password.getBytes("utf-8");
                jsonObject.put("password", new BASE64Encoder().encode(textByte));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    UserModel uers = null;
                    try {
                        uers = com.alibaba.fastjson.JSONObject.parseObject(result.getString("data"), UserModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    block.Success(c, uers);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_login, jsonObject, parseJson);
    }

    /**
     * 注册
     */
    public void register(Context c, String mobile, String password, String vericode, final APIManagerInterface.common_object block) {
        // Registers with mobile, an encoded password and vericode; the password is encoded before
        // vericode is added, and the whole reply goes to Success.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            try {
                byte[] textByte = password.getBytes("utf-8");
                jsonObject.put("password", new BASE64Encoder().encode(textByte));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            jsonObject.put("vericode", vericode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    block.Success(c, result);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_register, jsonObject, parseJson);
    }

    /**
     * 获取验证码
     */
    public void getVericode(Context c, String mobile, String type, final APIManagerInterface.common_object block) {
        // Requests a verification code for mobile; type is passed as the caller's string, and the
        // raw reply goes to Success.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    block.Success(c, result);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_getVericode, jsonObject, parseJson);
    }

    /**
     * 推荐卖家列表
     */
    public void recommend_seller(Context c, DiscountsBuyModel discountsBuyModel, int pageNo, final APIManagerInterface.common_list block) {
        // Builds the filter from a DiscountsBuyModel, renaming getters to short keys:
        // getTensileStrength to tensile, getBendingStrength to bending, getFlexuralModulus to
        // modulus and getAshContent to ash. Sellers come from data.recommend_seller_list as
        // SellerModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeName", discountsBuyModel.getTypeName());
            jsonObject.put("productName", discountsBuyModel.getProductName());
            jsonObject.put("manufacturer", discountsBuyModel.getManufacturer());
            jsonObject.put("brand", discountsBuyModel.getBrand());
            jsonObject.put("dissolve", discountsBuyModel.getDissolve());
            jsonObject.put("impact", discountsBuyModel.getImpact());
            jsonObject.put("tensile", discountsBuyModel.getTensileStrength());
            jsonObject.put("elongation", discountsBuyModel.getElongation());
            jsonObject.put("bending", discountsBuyModel.getBendingStrength());
            jsonObject.put("modulus", discountsBuyModel.getFlexuralModulus());
            jsonObject.put("density", discountsBuyModel.getDensity());
            jsonObject.put("ash", discountsBuyModel.getAshContent());
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    try {
                        List<SellerModel> list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(result.getString("data")).getString("recommend_seller_list"), SellerModel.class);
                        block.Success(c, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_recommend_seller, jsonObject, parseJson);
    }

    /**
     * 根据userId获取用户信息
     */
    public void getUser(Context c, String userId, final APIManagerInterface.common_object block) {
        // Posts a given userId to friend/get_user. Success follows the try block, with data parsed
        // as UserModel.UserBean or null if data cannot be read.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    UserModel.UserBean user = null;
                    try {
                        user = com.alibaba.fastjson.JSONObject.parseObject(result.getString("data"), UserModel.UserBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    block.Success(c, user);
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_get_user, jsonObject, parseJson);
    }

    /**
     * 字典详情
     */
    public void technology_data_detail(Context c, String id, final APIManagerInterface.common_object block) {
        // GETs one technology entry by id and parses data into a LibraryModel, the element type
        // getLibrary lists.
        Map map = new HashMap<>();
        map.put("id", id);
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    try {
                        LibraryModel libraryModel = com.alibaba.fastjson.JSONObject.parseObject(result.getString("data"), LibraryModel.class);
                        block.Success(c, libraryModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.get(c, url_technology_data_detail, map, parseJson);
    }


    /**
     * 字典
     */
    public void getLibrary(Context c, String key, int type, int pageNo, final APIManagerInterface.common_list block) {
        // Searches technology entries. A type of -1 leaves the key out, while any other value, for
        // example 3, is sent as type 3; key and pageNo are always sent, and items come from
        // technology_list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            if (type != -1) jsonObject.put("type", type);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    try {
                        List<LibraryModel> list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(result.getString("data")).getString("technology_list"), LibraryModel.class);
                        block.Success(c, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.post(c, url_technology_data_list, jsonObject, parseJson);
    }

    /**
     * 获取区域
     */
    public void getDistrict(Context c, String id, final APIManagerInterface.common_list block) {
        // GETs districts for a city: the id argument goes under cityId, and area_list parses into
        // AreaModel.CityListBean.CityBean, the same element type getCity and getProvince return.
        Map map = new HashMap<>();
        map.put("cityId", id);
        XBJsonResponse parseJson = new XBJsonResponse(c) {
            @Override
            public void onMySuccess(JSONObject result, int ERROE) {
                if (ERROE == 0) {
                    try {
                        List<AreaModel.CityListBean.CityBean> list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(result.getString("data")).getString("area_list"), AreaModel.CityListBean.CityBean.class);
                        block.Success(c, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(c, result);
                    showMsg(c, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject result, int ERROE) {
                block.Failure(c, result);
            }
        };
        MyAsyncHttpClient.get(c, url_area, map, parseJson);
    }


    /**
     * 获取城市
     */
    public void getCity(final Context context, String provinceId, final APIManagerInterface.common_list block) {
        // GETs cities for provinceId. The handler's second parameter is named totalPages but
        // carries the result code that other methods call result, so 0 still means success. Cities
        // come from city_list.
        Map<String, String> map = new HashMap<>();
        map.put("provinceId", provinceId);
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"));
                        List<AreaModel.CityListBean.CityBean> list = com.alibaba.fastjson.JSONObject.parseArray(object.getString("city_list"), AreaModel.CityListBean.CityBean.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.get(context, url_city, map, parseJson);
    }

    /**
     * 获取省
     */
    public void getProvince(final Context context, final APIManagerInterface.common_list block) {
        // GETs the province list with no parameters, passing null as the map, and reads
        // province_list into CityBean items.
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"));
                        List<AreaModel.CityListBean.CityBean> list = com.alibaba.fastjson.JSONObject.parseArray(object.getString("province_list"), AreaModel.CityListBean.CityBean.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.get(context, url_province, null, parseJson);
    }

    /**
     * 添加自定义企业
     */
    public void addEnterprise(Context context, String name, String provinceId, String cityId, String areaId, String longitude, String latitude,
                              String link, String address, String telphone, String content, final APIManagerInterface.common_object block) {
        // Adds a custom enterprise. The content argument is sent under the key range, and
        // longitude and latitude travel as strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("provinceId", provinceId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("areaId", areaId);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("link", link);
            jsonObject.put("address", address);
            jsonObject.put("telphone", telphone);
            jsonObject.put("range", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    block.Success(context, jsonObject);
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_add_enterprise_data, jsonObject, parseJson);
    }

    /**
     * 产品数据详情
     */
    public void url_product_data_detail(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Shares its name with the url_product_data_detail field; Java keeps fields and methods
        // apart, so the call below sends the URL field. It GETs userId and id and parses data into
        // DiscountsBuyModel.
        Map<String, String> map = new HashMap<>();
        map.put("userId", PrefsUtil.getUserId(context));
        map.put("id", id);
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        DiscountsBuyModel detailModel = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), DiscountsBuyModel.class);
                        block.Success(context, detailModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.get(context, url_product_data_detail, map, parseJson);
    }

    /**
     * 企业详情
     */
    public void enterprise_data_detail(final Context context, String id, final APIManagerInterface.common_object block) {
        // GETs an enterprise record by id from url_enterprise_data_detail and parses data into
        // EnterpriseDetailModel, the model enterprise_show_detail also uses.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        EnterpriseDetailModel detailModel = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), EnterpriseDetailModel.class);
                        block.Success(context, detailModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.get(context, url_enterprise_data_detail, map, parseJson);
    }

    /**
     * 企业数据列表
     */
    public void getEntLibs(Context context, String key, String longitude, String latitude, final APIManagerInterface.common_list block) {
        // Searches enterprises by key near a position; longitude and latitude are strings, and
        // items come from enterprise_list as EntLibsModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"));
                        List<EntLibsModel> list = com.alibaba.fastjson.JSONObject.parseArray(object.getString("enterprise_list"), EntLibsModel.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_enterprise_data_list, jsonObject, parseJson);
    }

    /**
     * 产品数据列表
     */
    public void productDataList(Context context, String json, int pageNo, final APIManagerInterface.common_list block) {
        // The body is built from the caller's JSON text, which must describe an object; pageNo is
        // then added, overwriting any pageNo already in the text. Products come from product_list
        // as ProductsModel.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"));
                        List<ProductsModel> list = com.alibaba.fastjson.JSONObject.parseArray(object.getString("product_list"), ProductsModel.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_product_data_list, jsonObject, parseJson);
    }

    /**
     * 塑料生命评论点赞
     */
    public void plastic_likeToComment(Context context, long id, final APIManagerInterface.common_object block) {
        // Likes a plastic life comment: id goes under commentId as a number, and data returns as a
        // CollectModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", id);
            jsonObject.put("userId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CollectModel.class);
                        block.Success(context, collectModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_save_plastic_comment_like, jsonObject, parseJson);
    }

    /**
     * 获取塑料生命的评论
     */
    public void plasticComment(Context context, String id, int pageNo, final APIManagerInterface.common_object block) {
        // Pages comments on a plastic life post. pageNo 0 omits the key, and data becomes one
        // CommentModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
            if (pageNo != 0) {
                jsonObject.put("pageNo", pageNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        CommentModel model = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CommentModel.class);
                        block.Success(context, model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_plastic_comment_list, jsonObject, parseJson);
    }

    /**
     * 发送塑料生命评论
     */
    public void sendPlasticComment(Context context, String plasticId, String content, long pid, long childId, int type, final APIManagerInterface.common_object block) {
        // Posts a plastic life comment. type 1 adds parentId from pid, type 2 adds both pid and
        // childId, and other values add neither. Success follows the try block with the parsed
        // ListBean.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plasticId", plasticId);
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("content", content);
            if (type == 1) {
                jsonObject.put("parentId", pid);
            } else if (type == 2) {
                jsonObject.put("parentId", pid);
                jsonObject.put("childId", childId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            private CommentModel.CommentListBean.ListBean bean;

            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CommentModel.CommentListBean.ListBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    block.Success(context, bean);
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_send_plastic_comment, jsonObject, parseJson);
    }

    /**
     * 获取求助的评论
     */
    public void askComment(Context context, String id, int pageNo, final APIManagerInterface.common_object block) {
        // Pages comments on a question from ask_comment_list. pageNo 0 omits the key, and the
        // whole data object becomes a CommentModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
            if (pageNo != 0) {
                jsonObject.put("pageNo", pageNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        CommentModel model = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CommentModel.class);
                        block.Success(context, model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_ask_comment_list, jsonObject, parseJson);
    }

    /**
     * 塑料生命点赞
     */
    public void plasticLike(Context context, String plasticId, final APIManagerInterface.common_object block) {
        // Likes a plastic life post by plasticId for the current user; data returns as a
        // CollectModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plasticId", plasticId);
            jsonObject.put("userId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CollectModel.class);
                        block.Success(context, collectModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_save_plastic_like, jsonObject, parseJson);
    }

    /**
     * 发送求助评论
     */
    public void sendAskComment(Context context, String askId, String content, long pid, long childId, int type, final APIManagerInterface.common_object block) {
        // Posts a question comment under askId. type 1 adds parentId, type 2 adds parentId and
        // childId, and Success follows the try block with the parsed bean.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("askId", askId);
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("content", content);
            if (type == 1) {
                jsonObject.put("parentId", pid);
            } else if (type == 2) {
                jsonObject.put("parentId", pid);
                jsonObject.put("childId", childId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            private CommentModel.CommentListBean.ListBean bean;

            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CommentModel.CommentListBean.ListBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    block.Success(context, bean);
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_send_ask_comment, jsonObject, parseJson);
    }


    /**
     * 求助点赞
     */
    public void askLike(Context context, String askId, final APIManagerInterface.common_object block) {
        // Likes a question by askId for the current user through save_ask_like.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("askId", askId);
            jsonObject.put("userId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CollectModel.class);
                        block.Success(context, collectModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_ask_like, jsonObject, parseJson);
    }

    /**
     * 求助评论点赞
     */
    public void askLikeToComment(Context context, long id, final APIManagerInterface.common_object block) {
        // Likes a question comment: id goes under commentId to save_ask_comment_like.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", id);
            jsonObject.put("userId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        CollectModel collectModel = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CollectModel.class);
                        block.Success(context, collectModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_ask_comment_like, jsonObject, parseJson);
    }

    /**
     * 获取塑料生命列表
     */
    public void getPlasticLifeList(Context context, String key, int pageNo, final APIManagerInterface.common_list block) {
        // Pages plastic life posts matching key for the current user, reading plastic_life_list
        // into PlasticsListModel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("key", key);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"));
                        List<PlasticsListModel> list = com.alibaba.fastjson.JSONObject.parseArray(object.getString("plastic_life_list"), PlasticsListModel.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_plastic_life_list, jsonObject, parseJson);
    }

    /**
     * 获取塑料生命详情
     */
    public void getPlasticDetail(Context context, String id, final APIManagerInterface.common_object block) {
        // GETs one plastic life post. id + "" leaves a String unchanged and only turns null into
        // the text null; userId is added so the reply can reflect this user.
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("userId", PrefsUtil.getUserId(context));
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        PlasticsListModel aModel = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), PlasticsListModel.class);
                        block.Success(context, aModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                block.Failure(context, jsonObject);
            }
        };
        MyAsyncHttpClient.get(context, url_plastic_life_detail, map, parseJson);
    }

    /**
     * 获取专家回复详情
     */
    public void getExpertAnswer(final Context context, String id, final APIManagerInterface.common_object block) {
        // GETs expert replies for one question: the id argument goes under askId, and data parses
        // into ExpertAnswerModel.
        Map<String, String> params = new HashMap<>();
        params.put("askId", "" + id);
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        ExpertAnswerModel aModel = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"), ExpertAnswerModel.class);
                        block.Success(context, aModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_expert_answer, params, response);

    }

    /**
     * 查看的产品详情
     */
    public void getAskWatch(final Context context, String id, final APIManagerInterface.common_object block) {
        // GETs ask_watch by id and parses data into AskWatchModel; the callback receives that one
        // model.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        AskWatchModel model = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"), AskWatchModel.class);
                        block.Success(context, model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_ask_watch, params, response);

    }


    /**
     * 获取问问详情
     */

    public void getAskDetail(final Context context, String id, final APIManagerInterface.common_object block) {
        // GETs one question with id and userId and parses data into QAndAModel, the element type
        // of the question lists.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("userId", PrefsUtil.getUserId(context));
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        QAndAModel aModel = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"), QAndAModel.class);
                        block.Success(context, aModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_ask_detail, params, response);

    }


    /**
     * 获取问问列表
     * type、status、order 为 -1 时不传
     */
    public void getAskList(final Context context, String key, int ask_type, int type, int status, int
            order, int pageNo, final APIManagerInterface.common_list block) {

        // Filters questions. type, status and order each drop out when -1; for example status -1
        // with order 2 sends order 2 and no status. ask_type, key and pageNo are always sent, and
        // items come from ask_list.
        JSONObject params = new JSONObject();

        try {
            if (type != -1)
                params.put("type", type);
            if (status != -1)
                params.put("status", status);
            if (order != -1)
                params.put("order", order);
            params.put("ask_type", ask_type);
            params.put("key", key);//搜索的关键字 当前搜索的内容
            params.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String ask_list = jsonObject.getString("ask_list");
                        List<QAndAModel> list = com.alibaba.fastjson.JSONObject.parseArray(ask_list, QAndAModel.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.post(context, url_ask_list, params, response);

    }

    /**
     * 查看采购单
     */
    public void PurchaseLookSee(Context context, String id, int pageNo, final APIManagerInterface.common_list block) {
        // GET parameters are strings, so pageNo is converted with pageNo + "", for example 2
        // becomes "2". Items come from purchase_list as SupplyModel.SupplyListBean.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("pageNo", pageNo + "");

        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String purchase_list = jsonObject.getString("purchase_list");
                        List<SupplyModel.SupplyListBean> list = com.alibaba.fastjson.JSONObject.parseArray(purchase_list, SupplyModel.SupplyListBean.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_purchase_look_see, params, response);

    }

    /**
     * 查看供需单
     */
    public void supplyLookSee(Context context, String id, int pageNo, final APIManagerInterface.common_list block) {

        // Same shape as PurchaseLookSee, sent to supply_look_see; items are read from supply_list.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("pageNo", pageNo + "");

        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String supply_list = jsonObject.getString("supply_list");
                        List<SupplyModel.SupplyListBean> list = com.alibaba.fastjson.JSONObject.parseArray(supply_list, SupplyModel.SupplyListBean.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_look_see, params, response);


    }

    /**
     * 卖家推荐
     */
    public void sellerRecommend(Context context, String id, final APIManagerInterface.common_list block) {
        // GETs seller recommendations by id from seller_recommend; the reply's supply_list parses
        // into SupplyModel.SupplyListBean.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String supply_list = jsonObject.getString("supply_list");
                        List<SupplyModel.SupplyListBean> list = com.alibaba.fastjson.JSONObject.parseArray(supply_list, SupplyModel.SupplyListBean.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_seller_recommend, params, response);

    }

    /**
     * 采购单详情
     */
    public void purchaseDetail(Context context, String id, final APIManagerInterface.common_object block) {
        // GETs a purchase detail with userId and id and parses data into SupplyDatailModel.
        Map<String, String> params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));
        params.put("id", id);

        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        SupplyDatailModel supplyDatailModel = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"), SupplyDatailModel.class);
                        block.Success(context, supplyDatailModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_purchase_detail, params, response);

    }


    /**
     * 供求单详情
     */
    public void supplyDetail(Context context, String id, final APIManagerInterface.common_object block) {
        // GETs a supply detail with userId and id, parsing data into SupplyDatailModel like
        // purchaseDetail.
        Map<String, String> params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));
        params.put("id", id);

        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        SupplyDatailModel supplyDatailModel = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"), SupplyDatailModel.class);
                        block.Success(context, supplyDatailModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_supply_detail, params, response);


    }

    /**
     * 供求列表
     */
    public void supplyList(Context context, String cityId, String key, int pageNo, final APIManagerInterface
            .common_list block) {

        // Lists supplies. An empty cityId leaves the key out, while cityId.equals is called on the
        // argument, so callers pass an empty string for no city. key and pageNo are always sent.
        JSONObject params = new JSONObject();
        try {
            if (!cityId.equals(""))
                params.put("cityId", cityId);
            params.put("key", key);//搜索的关键字 当前搜索的内容
            params.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String supply_list = jsonObject.getString("supply_list");
                        List<SupplyModel.SupplyListBean> list = com.alibaba.fastjson.JSONObject.parseArray(supply_list,
                                SupplyModel.SupplyListBean.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.post(context, url_supply_list, params, response);

    }


    /**
     * 采购列表
     */
    public void purchaseList(Context context, String cityId, String key, int pageNo, final APIManagerInterface
            .common_list block) {

        // Lists purchases with the same rules as supplyList: an empty cityId is omitted, and items
        // come from purchase_list.
        JSONObject params = new JSONObject();
        try {
            if (!cityId.equals(""))
                params.put("cityId", cityId);
            params.put("key", key);//搜索的关键字 当前搜索的内容
            params.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String purchase_list = jsonObject.getString("purchase_list");
                        List<SupplyModel.SupplyListBean> list = com.alibaba.fastjson.JSONObject.parseArray(purchase_list,
                                SupplyModel.SupplyListBean.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.post(context, url_purchase_list, params, response);

    }

    /**
     * Lists crowd funding posts. Unlike supplyList, cityId is always sent, even when empty, and
     * the parameter order here is key before cityId.
     */
    public void jhg_list(Context context, String key, String cityId, int pageNo, final APIManagerInterface
            .common_list block) {

        JSONObject params = new JSONObject();
        try {
            params.put("cityId", cityId);
            params.put("key", key);//搜索的关键字 当前搜索的内容
            params.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String crowd_funding_list = jsonObject.getString("crowd_funding_list");
                        List<DiscountsBuyModel> list = com.alibaba.fastjson.JSONObject.parseArray(crowd_funding_list, DiscountsBuyModel.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.post(context, url_jhg_list, params, response);

    }

    /**
     * 城市列表
     */
    public void getArea(Context context, final APIManagerInterface.common_list block) {

        // GETs get_area with no parameters. city_list parses into AreaModel.CityListBean, one
        // level above the CityBean items that getCity returns.
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String city_list = jsonObject.getString("city_list");
                        List<AreaModel.CityListBean> list = com.alibaba.fastjson.JSONObject.parseArray(city_list, AreaModel.CityListBean.class);
                        block.Success(context, list);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_get_area, null, response);

    }


    /**
     * 获取企业展示详情
     */

    public void enterprise_show_detail(final Context context, String id, final APIManagerInterface.common_object block) {
        // The method shares its name with the enterprise_show_detail URL field, and the GET below
        // sends that field; data parses into EnterpriseDetailModel.
        Map<String, String> params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));
        params.put("id", id);
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        EnterpriseDetailModel commpanyShowModel = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"), EnterpriseDetailModel.class);
                        block.Success(context, commpanyShowModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, enterprise_show_detail, params, response);

    }


    /**
     * 获取打折购详情
     */

    public void discounts_buy_detail(final Context context, String id, final APIManagerInterface.common_object block) {
        // Also named like its URL field. It GETs a crowd funding detail with userId and id and
        // parses data into DiscountsBuyModel.
        Map<String, String> params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));
        params.put("id", id);
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        DiscountsBuyModel discountsBuyModel = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"), DiscountsBuyModel.class);
                        block.Success(context, discountsBuyModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, discounts_buy_detail, params, response);

    }


    /**
     * 首页banner
     */
    public void home_banner(Context context, final APIManagerInterface.common_list block) {

        // GETs the home carousel. image_json is parsed by parseArray with no class, so the list
        // holds generic fastjson values rather than a model type.
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String image_json = jsonObject.getString("image_json");
                        List list = com.alibaba.fastjson.JSONObject.parseArray(image_json);
                        block.Success(context, list);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.get(context, url_banner, null, response);

    }

    /**
     * 专家列表
     * type 为 5 时不传
     */
    public void exper_list(Context context, String key, int type, int pageNo, final APIManagerInterface.common_list
            block) {

        // Lists experts. A type of 5 leaves the key out, so 5 means no type filter. Inside the
        // handler, the parameter named type is the result code and hides the method's type.
        JSONObject params = new JSONObject();
        try {
            if (type != 5)
                params.put("type", type);
            params.put("key", key);
            params.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String expert_list = jsonObject.getString("expert_list");
                        List<ExpertModel> list = com.alibaba.fastjson.JSONObject.parseArray(expert_list, ExpertModel.class);
                        block.Success(context, list);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.post(context, url_expert_list, params, response);

    }

    /**
     * 企业展示列表
     */
    public void qyshow_list(Context context, String key, String cityId, int pageNo, final APIManagerInterface.common_list block) {

        // Lists enterprise shows for key and the user, sending pageNo always; an empty cityId is
        // left out.
        JSONObject params = new JSONObject();
        try {
            params.put("key", key);
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("pageNo", pageNo);
            if (!cityId.equals(""))
                params.put("cityId", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String enterprise_show_list = jsonObject.getString("enterprise_show_list");
                        List<CommpanyShowModel> list = com.alibaba.fastjson.JSONObject.parseArray(enterprise_show_list, CommpanyShowModel.class);
                        block.Success(context, list);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(context, data);
                    XBJsonResponse.showMsg(context, data);
                }
            }

            @Override
            public void onMyFailure(JSONObject data, int type) {
                block.Failure(context, data);

            }
        };
        MyAsyncHttpClient.post(context, url_qyshow_list, params, response);

    }

	/*企业风采 轮播信息*/
	public void qyshow_banner(final Context context ,
			final APIManagerInterface.common_list block){
		// GETs the enterprise ad banners with no parameters, reading enterprise_ad_list into
		// BannerModel.
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<BannerModel> models;
					try {
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("enterprise_ad_list")), BannerModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_qyshow_banner, null, jsonResult);
	}
	
	public void home_qyshow(final Context context ,final APIManagerInterface.common_list block){
		// GETs the home enterprise block with no parameters; the items sit under enterprise_show,
		// not enterprise_show_list.
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<CommpanyShowModel> models;
					try {
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray(json1.getString("enterprise_show"), CommpanyShowModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_enterprise_show, null, jsonResult);
	}
	
	/*首页轮播信息详情*/
	public void home_focus(final Context context ,final APIManagerInterface.common_object block){
		// GETs homePage/focus and parses data into one NoticeModel; the fully qualified class name
		// refers to the same imported type.
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					try {
						NoticeModel models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), com.lorlerix.bst.model.NoticeModel.class);
						
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_focus, null, jsonResult);
	}
	
	/*首页专家推荐*/
	public void expertRecommend(final Context context ,final APIManagerInterface.common_list block){
		// GETs recommended experts, reading expert_list into ExpertRecommendModel, a different
		// model from the ExpertModel that exper_list uses for the same key.
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<ExpertRecommendModel> models;
					try {
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("expert_list")), ExpertRecommendModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_expert_recommend, null, jsonResult);
	}
	
	/*提交成为专家申请*/
	public void becomeExpert(final Context context ,
			String avatar, 
			String isAnonymous, 
			String name, 
			String type, 
			String typeName,
			String phone, 
			String introduce,
			final APIManagerInterface.common_object block){
		// Submits an expert application to save_expert. isAnonymous, type and phone are passed as
		// strings, and the raw reply goes to Success.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("avatar", avatar);
			jsonObject.put("isAnonymous", isAnonymous);
			jsonObject.put("name", name);
			
			jsonObject.put("type", type);
			jsonObject.put("phone", phone);
			jsonObject.put("typeName", typeName);
			jsonObject.put("introduce", introduce);//成为专家时候的自我简介
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					block.Success(context, json);
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_save_expert, jsonObject, jsonResult);
	}
	
	/*首页众筹信息*/
	public void crowdFunding(final Context context ,
			final APIManagerInterface.common_list block){
		// GETs the home crowd funding block, reading crowd_funding_list into
		// HomeCrowdFundingModel.
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<HomeCrowdFundingModel> models;
					try {
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("crowd_funding_list")), HomeCrowdFundingModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_crowd_funding, null, jsonResult);
	}
	
	/*加入众筹    crowdId  ton*/
	public void joinCrowdFunding(final Context context, String crowdId, String ton,
			final APIManagerInterface.common_object block){
		// Joins a crowd funding for the current user; ton is passed as a string.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("crowdId", crowdId);
			jsonObject.put("ton", ton);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					block.Success(context, json);
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_join_crowd_funding, jsonObject, jsonResult);
	}
	
	/*获得众筹详情里面的  参与人员列表*/
	public void getParti(final Context context ,String crowdId,
			final APIManagerInterface.common_list block){
		// Posts crowdId to user_crowd_participate and reads participate_list into
		// ParticipationModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("crowdId", crowdId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<ParticipationModel> models;
					try {
						com.alibaba.fastjson.JSONObject json1	 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("participate_list")), ParticipationModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_user_participate, jsonObject, jsonResult);
	}
	
	/*样品申请列表  
	 * supplyId*/
	public void getApplySample(final Context context ,String supplyId,
			final APIManagerInterface.common_list block){
		// Posts supplyId and reads user_supply_sample into ParticipationModel, the model getParti
		// also uses.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("supplyId", supplyId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<ParticipationModel> models;
					try {
						com.alibaba.fastjson.JSONObject json1	 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("user_supply_sample")), ParticipationModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_user_supply_sample, jsonObject, jsonResult);
	}
	
	/*头条信息*/
	public void homeTopLine(final Context context ,
			final APIManagerInterface.common_list block){
		// GETs the home headline block, reading news_list into SlTopLimeModel.
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<SlTopLimeModel> models;
					try {
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("news_list")), SlTopLimeModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_top_line, null, jsonResult);
	}
	
	/*塑联头条信息*/
	public void plasticsTopList(final Context context ,int pageNo,
			final APIManagerInterface.common_list block){
		// Posts pageNo, even when 0, to news_list; the same news_list key yields SlTopLimeModel
		// items.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<SlTopLimeModel> models;
					try {
						com.alibaba.fastjson.JSONObject json1=	 com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("news_list")), SlTopLimeModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_line, jsonObject, jsonResult);
	}
	
	/*塑联头条详情*/
	public void plasticsTopDetail(final Context context ,
			String id,
			final APIManagerInterface.common_object block){
			// Posts a news id with the user id to news_detail and parses data into one
			// SlTopLimeModel.
			JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					SlTopLimeModel models;
					try {
						models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), SlTopLimeModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_detail, jsonObject, jsonResult);
	}
	
	/*塑联点赞 加 取消点赞*/
	public void plasticsTopsetLike(final Context context ,String newsId,
			final APIManagerInterface.common_object block){
		// Sends newsId and userId to save_news_like; data returns as a CollectModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("newsId", newsId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					CollectModel models;
					try {
						models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), CollectModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_detail_like, jsonObject, jsonResult);
	}
	
	/*给评论或回复点赞*/
	public void likeToComment(final Context context ,long commentId,
			final APIManagerInterface.common_object block){
		// Likes a news comment: commentId is sent as a number to save_news_comment_like.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("commentId", commentId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					CollectModel models;
					try {
						models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), CollectModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_comment_like, jsonObject, jsonResult);
	}
	
	/*发表评论*/
	/*
	 * type 为 1 时传 parentId，为 2 时同时传 parentId 和 childId
	 * */
	public void sendComment(final Context context, String newsId, 
			String content, long parentId, long childId,int type,
			final APIManagerInterface.common_object block){
		// Posts a news comment under newsId; for example type 1 with parentId 4 sends parentId 4
		// and no childId.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("newsId", newsId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("content", content);
			if (type == 1) {
				jsonObject.put("parentId", parentId);
			}else if (type == 2) {
				jsonObject.put("parentId", parentId);
				jsonObject.put("childId", childId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			// Holds the parsed comment; Success follows the try block with it, null if parsing
			// failed.
			private CommentModel.CommentListBean.ListBean bean;
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					try {
						bean = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), CommentModel.CommentListBean.ListBean.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					block.Success(context, bean);
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_send_comment, jsonObject, jsonResult);
	}
	
	/*评论详情*/
	public void plasticsTopComment(final Context context , String id, int pageNo,
			final APIManagerInterface.common_object block){
		// Pages news comments from news_comment. pageNo 0 omits the key, and data becomes a
		// CommentModel.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("id", id);
			if (pageNo != 0) {
				jsonObject.put("pageNo", pageNo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					CommentModel models;
					try {
						models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), CommentModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_comment, jsonObject, jsonResult);
	}
	
	/*专家轮播图*/
	public void expert_carousel(final Context context ,
			final APIManagerInterface.common_list block){
		// GETs expert carousel entries, reading expert_carousel_list into ExpertBannerModel.
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<ExpertBannerModel> models;
					try {
						com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("expert_carousel_list")), ExpertBannerModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_new_expert_carousel, null, jsonResult);
	}
	
	
	/**
	 * GETs one expert by id with the user id; the map holds Object values, and data parses into
	 * ExpertModel.
	 */
	public void expert_detail(final Context context ,String id,
			final APIManagerInterface.common_object block){
		Map<String, Object> map  = new HashMap<>();
		map.put("userId", PrefsUtil.getUserId(context));
		map.put("id", id);
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			private ExpertModel model;
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					try {
						model = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), ExpertModel.class);
						block.Success(context, model);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, expert_detail, map, jsonResult);
	}
	
	/**
	 * GETs the current user's own expert record from expert_detail_user, sending only userId and
	 * parsing data into ExpertModel.
	 */
	public void getMyExpertDetail(final Context context,
			final APIManagerInterface.common_object block){
		Map<String, Object> map  = new HashMap<>();
		map.put("userId", PrefsUtil.getUserId(context));
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			private ExpertModel model;
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					try {
						model = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), ExpertModel.class);
						block.Success(context, model);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, expert_detail_userid, map, jsonResult);
	}
}
