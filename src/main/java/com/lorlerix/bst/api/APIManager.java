package com.lorlerix.bst.api;

import android.content.Context;
import com.lorlerix.bst.model.SwitchModel;
import com.lorlerix.bst.model.VersionModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.Global;
import com.lorlerix.common.model.PageInfo;
import com.lorlerix.common.network.MyAsyncHttpClient;
import com.lorlerix.common.network.XBJsonResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APIManager {

    /**
     * Stays null until the first call to getInstance.
     */
    private static APIManager manager = null;

    /**
     * Lazily created singleton. The method is synchronized so that two threads calling it for the
     * first time share one instance. The class holds no per-request state, so one shared instance
     * serves every request.
     */
    public static synchronized APIManager getInstance() {
        if (manager == null) {
            manager = new APIManager();
        }
        return manager;
    }

    /**
     * Callback shapes for the request methods. Every Failure receives the raw server response so
     * the caller can read its error fields.
     */
    public interface APIManagerInterface {

        /**
         * Receives the raw response together with the server's result code on both paths.
         */
        interface baseBlock {
            void Success(Context context, JSONObject response, int resultCode);

            void Failure(Context context, JSONObject response, int resultCode);

        }

        /**
         * Success carries a single decoded value. The methods in this class pass it as a raw type,
         * so T is not checked at compile time.
         */
        interface common_object<T> {
            void Success(Context context, T obj);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Success carries one decoded list of T.
         */
        interface common_list<T> {
            void Success(Context context, List<T> list);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Success carries the result code, message and a URL instead of a decoded body.
         */
        interface no_object {
            void Success(Context context, int result_code, String msg, String url);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Success carries four lists of the same element type plus a total count.
         */
        interface custom_object<T> {
            void Success(Context context, List<T> list, List<T> list2, List<T> list3, List<T> list4, int total);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Success carries two lists plus paging information.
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
        JSONObject jsonObject = new JSONObject();
        try {

            // The user id comes from saved preferences, so the request is tied to whoever is
            // currently logged in.
            jsonObject.put("userId", PrefsUtil.getUserId(context)) ;
            jsonObject.put("ids", ids) ;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse xbResp = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result_code) {
                // Only result code 0 counts as success. Any other code that arrives through
                // onMySuccess is sent to Failure with the full response.
                if (result_code == 0){
                    List<String> list = null;
                    try {
                        // The "data" field holds a JSON string, not a nested object, so it is read
                        // as a string and parsed again with fastjson; "status_list" inside it is
                        // then parsed as an array of strings.
                        list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("status_list"), String.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only the first entry of the status list reaches the caller, as a String. If
                    // "ids" names several targets, the later statuses are parsed but not passed
                    // on.
                    block.Success(context, list.get(0));
                }else {
                    block.Failure(context, response);
                    // A non-zero result code calls the caller's Failure first and then showMsg, so
                    // the message appears after the caller has already reacted.
                    showMsg(context, response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int result_code) {
                block.Failure(context, response);
            }
        };
        // The call returns immediately. The callbacks run later, when the response arrives.
        MyAsyncHttpClient.post(context, url_chat_status, jsonObject, xbResp);
    }

    /**
     * 查看是否已关注
     */
    public void isFollow(final Context context , String followId , final APIManagerInterface.common_object block) {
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
                        // As in chatStatus, "data" is a string that has to be parsed a second time
                        // before "isFollow" can be read from it.
                        json = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The value is passed exactly as fastjson decoded it, so its runtime type
                    // follows the server's JSON. For example, 1 arrives as an Integer, "1" as a
                    // String and true as a Boolean. Callers must cast to match.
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

                    // There is no model to decode here, so the caller receives the raw JSONObject
                    // as the success value.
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
                    // The raw response is passed through, with no decoding.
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
        Map<String, String> params = new HashMap<String, String>();

        // Always requests type "0". The meaning of the value is decided on the server.
        params.put("type", "0");
        XBJsonResponse xbResp = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result_code) {
                if (result_code == 0){
                    // On a JSONException, neither Success nor Failure is called, so the caller
                    // never hears back for this request.
                    try {
                        // "data" is bound straight to VersionModel by fastjson. Fields the server
                        // sends that VersionModel does not declare are dropped, and fields it does
                        // not send keep their defaults.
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
        // Parameters go out as a query string through the GET helper.
        MyAsyncHttpClient.get(context, url_get_version, params, xbResp);
    }

    /**  APP注册*/
    private static final String url_getVericode = Global.HeaderHOST + "getVericode" ;
    /**
     * Every endpoint below is a path appended to Global.HeaderHOST. The final URL therefore
     * depends on how that base string ends, for example whether it has a trailing slash.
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
     * Comment list for a plastics news item, used with the detail and like endpoints next to it.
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
     * Deletes an entry from my_participate. It pairs with the list endpoint above.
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
     * Message list and unread counts for the user, separate from the push messages above.
     */
    private static final String url_user_message_list = Global.HeaderHOST + "user/center/user_message_list" ;
    /**
     * Unread count for user messages.
     */
    private static final String url_user_message_unread = Global.HeaderHOST + "user/center/user_message_unread" ;
    /**
     * Unread count for push messages.
     */
    private static final String url_message_push_unread = Global.HeaderHOST + "user/center/message_push_unread" ;
    /**
     * Reads the user's switch settings. The matching write is set_user_switch, which
     * setUserTotalSwitch uses.
     */
    private static final String url_query_user_switch = Global.HeaderHOST + "user/center/query_user_switch" ;
    /**
     * Target of setUserTotalSwitch.
     */
    private static final String url_set_user_switch = Global.HeaderHOST + "user/center/set_user_switch" ;
    /**查看聊天状态*/
    private static final String url_chat_status = Global.HeaderHOST + "user/center/chat_status" ;
    /**查看是否已关注*/
    private static final String url_is_follow = Global.HeaderHOST + "user/center/is_follow" ;

    /**
     * Endpoints under the friend/ path rather than user/center.
     */
    private static final String url_get_user = Global.HeaderHOST + "friend/get_user";
    /**
     * Friend list endpoint, also under friend/.
     */
    private static final String url_friend_list = Global.HeaderHOST + "friend/friend_list";

}
