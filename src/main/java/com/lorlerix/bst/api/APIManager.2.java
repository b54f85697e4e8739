package com.lorlerix.bst.api;

import Decoder.BASE64Encoder;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.FriendsModel;
import com.lorlerix.bst.model.JoinPushModel;
import com.lorlerix.bst.model.MyPushModel;
import com.lorlerix.bst.model.SwitchModel;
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
 * description: 首页相关网络数据
 */
public class APIManager {

    private static final String url_join_push = Global.HeaderHOST + "homePage/join_push";//加入推送项
    private static final String url_get_user_push = Global.HeaderHOST + "homePage/getUserPush";//获取推送项


    private static final String url_expert_answer_count = Global.HeaderHOST + "homePage/expert_answer_count";//获取设备使用人数
    private static final String url_unread_count = Global.HeaderHOST + "homePage/unread_count";//获取未读数量

    private static final String url_ali_pay_sign = Global.HeaderHOST + "common/ali_pay_sign";//阿里支付
    private static final String url_draw_cash_alipay = Global.HeaderHOST + "common/draw_cash_alipay";//阿里提现

    private static final String url_wx_pay_sign = Global.HeaderHOST + "common/wx_pay_sign";//微信支付
    private static final String url_balance_pay = Global.HeaderHOST + "common/balance_pay";//余额支付


    private static final String url_pay_status = Global.HeaderHOST + "common/pay_status";//付款状态更新

    private static final String url_draw_cash_wx = Global.HeaderHOST + "common/draw_cash_wx";//微信提现

    private static final String url_banding_mobile = Global.HeaderHOST + "banding_mobile";//绑定手机号

    private static final String url_message_push_list = Global.HeaderHOST + "user/center/message_push_list";//消息推送列表
    private static final String url_user_message_list = Global.HeaderHOST + "user/center/user_message_list";//消息列表

    private static final String url_user_message_unread = Global.HeaderHOST + "user/center/user_message_unread";//是否有未读的消息列表
    private static final String url_message_push_unread = Global.HeaderHOST + "user/center/message_push_unread";//是否有未读的推送消息列表

    private static final String url_query_user_switch = Global.HeaderHOST + "user/center/query_user_switch";//获取三个提醒开关的信息
    private static final String url_set_user_switch = Global.HeaderHOST + "user/center/set_user_switch";//设置三个提醒开关的信息


    private static final String url_friend_list = Global.HeaderHOST + "friend/friend_list";//获取好友列表


    //设置三个提醒开关的信息
    public void setUserSwitch(final Context context, SwitchModel bean, APIManager.APIManagerInterface.common_object block) {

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

        final APIManager.APIManagerInterface.common_object finalBlock = block;
        Map params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 0) {
                    try {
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
        MyAsyncHttpClient.post(context, url_draw_cash_alipay, params, parseJson);
    }

    //微信提现
    public void drawCashWx(final Context context, String balance, String payee_account, APIManager.APIManagerInterface.common_object block) {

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

        final APIManager.APIManagerInterface.common_object finalBlock = block;
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("balance", balance);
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

    //回调函数
    public interface APIManagerInterface {

        interface baseBlock {

            void Success(Context context, JSONObject jsonObj, int responseCode);

            void Failure(Context context, JSONObject jsonObj, int responseCode);
        }

        interface no_object {

            void Success(Context context, int responseCode, String msg, String responseString);

            void Failure(Context context, JSONObject jsonObj);
        }


        interface common_list<T> {

            void Success(Context context, List<T> list);

            void Failure(Context context, JSONObject jsonObj);
        }

        interface common_object<T> {

            void Success(Context context, T object);

            void Failure(Context context, JSONObject jsonObj);
        }

        interface CertSetInfoList<T> {

            void Success(Context context, List<T> list, List<T> storypic, PageInfo page);

            void Failure(Context context, JSONObject jsonObj);
        }

        interface custom_object<T> {

            void Success(Context context, List<T> storypic, List<T> picture, List<T> brandpic, List<T> userlabel, int userrank);

            void Failure(Context context, JSONObject jsonObj);
        }


    }
}
