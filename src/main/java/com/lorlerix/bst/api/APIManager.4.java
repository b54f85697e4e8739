package com.lorlerix.bst.api;

import android.content.Context;
import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.bst.model.AskMeModel;
import com.lorlerix.bst.model.BalanceDetailModel;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.FansModel;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.model.SupplyDatailModel;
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

/**
 * Wraps the server's endpoints. Each call builds a request body, posts it through
 * MyAsyncHttpClient and reports back through one of the callback interfaces. A server result of 0
 * means success; any other result goes to Failure.
 */
public class APIManager {
    //homePage
    private static final String url_save_follow = Global.HeaderHOST + "homePage/save_follow";
    private static final String url_apply_sample = Global.HeaderHOST + "homePage/apply_sample";
    private static final String url_enterprise_show_status = Global.HeaderHOST + "homePage/enterprise_show_status";

    //user/center
    private static final String url_my_fans = Global.HeaderHOST + "user/center/user_fans";
    private static final String url_my_follow = Global.HeaderHOST + "user/center/user_follow";
    private static final String url_my_product = Global.HeaderHOST + "user/center/my_product";
    private static final String url_my_product_delete = Global.HeaderHOST + "user/center/my_product_delete";
    private static final String url_balance_detail = Global.HeaderHOST + "user/center/balance_detail";
    private static final String url_delete_follow = Global.HeaderHOST + "user/center/delete_follow";

    private static final String url_my_address_list = Global.HeaderHOST + "user/center/my_address_list";
    private static final String url_set_default_address = Global.HeaderHOST + "user/center/set_default_address";
    private static final String url_add_address = Global.HeaderHOST + "user/center/add_address";
    private static final String url_update_address = Global.HeaderHOST + "user/center/update_address";
    private static final String url_delete_address = Global.HeaderHOST + "user/center/delete_address";
    private static final String url_sample_detail = Global.HeaderHOST + "user/center/sample_detail";

    private static final String url_my_default_address = Global.HeaderHOST + "user/center/my_default_address";
    private static final String url_feed_back = Global.HeaderHOST + "user/center/feed_back";

    private static final String url_ask_my_answered= Global.HeaderHOST+"user/center/ask_my_answered";
    private static final String url_ask_my_unanswered= Global.HeaderHOST+"user/center/ask_my_unanswered";

    public interface APIManagerInterface {


        /**
         * Raw callback that passes on the whole response and its error code without parsing.
         */
        interface baseBlock {
            void Success(Context context, JSONObject response, int errorCode);

            void Failure(Context context, JSONObject response, int errorCode);
        }

        /**
         * Callback for a call that yields one parsed model. Some methods pass the raw response
         * JSONObject as the model instead, so callers must know which endpoint they used.
         */
        interface common_object<T> {
            void Success(Context context, T model);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Callback for a call that yields one page of parsed models.
         */
        interface common_list<T> {
            void Success(Context context, List<T> models);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Callback for calls whose reply carries only a code, a message and a data string.
         */
        interface no_object {
            void Success(Context context, int errorCode, String message, String data);

            void Failure(Context context, JSONObject response);
        }





        /**
         * Callback that returns two lists that share one PageInfo.
         */
        interface CertSetInfoList<T>{
            void Success(Context context, List<T> models, List<T> models1, PageInfo pageInfo);

            void Failure(Context context, JSONObject response);
        }



        /**
         * Callback that returns four lists and a total page count.
         */
        interface custom_object<T> {
            void Success(Context context, List<T> models,List<T> models1,List<T> models6,List<T> models7,int totalPage);

            void Failure(Context context, JSONObject response);
        }


    }


    /**
     * 展示项查询
     *
     * @param context
     * @param block
     */
    public void getShowStatus(final Context context, final APIManagerInterface.common_object block) {
        // The body carries only the stored user id, so the reply depends on who is logged in.
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If "data" is missing, getString throws JSONException. It is caught below, and Success
        // still runs with a null model.
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                // On a nonzero result, Failure runs before showMsg. Callers get the response
                // first, and the user then sees the server's message.
                if (result == 0) {
                    CollectModel json = null;
                    try {
                        // "data" is parsed as a CollectModel. A reply that parses to null is
                        // passed on to Success as null.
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

                    // When "data" is missing or is not an object, the exception is caught and
                    // neither Success nor Failure runs. The caller gets no callback at all.
                    try {
                        com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // The list is read from the "ask_my_answered" key inside "data". If the
                        // key is absent, parseArray yields null and Success gets a null list.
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
        // Unlike the other list calls, this one posts to the unanswered endpoint.
        MyAsyncHttpClient.post(context, url_ask_my_unanswered, mMyInfoBody, parseJson);

    }


    /**
     * 问我已回答
     */
    public void askMyAnswered(final Context context, int pageNo, final APIManagerInterface.common_list block) {
        JSONObject mMyInfoBody = new JSONObject();


        // The user id and page number are the only request fields.
        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                // A result of 0 with a missing "data" field is caught below, so no callback runs.
                if (result == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // The list comes from the "ask_my_answered" key of the "data" object.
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
        JSONObject mMyInfoBody = new JSONObject();


        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            mMyInfoBody.put("content",content);
            mMyInfoBody.put("imageJson", imageJson);
            mMyInfoBody.put("videoJson", videoJson);
            // The server field is spelled "telphone". Renaming the key here would send an unknown
            // field.
            mMyInfoBody.put("telphone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    // Success receives the whole response JSONObject, not a parsed model.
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
                    // Success receives the raw response.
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
                    // Success runs only when parsing does not throw. A missing "data" field means
                    // no callback fires.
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
        // The raw HashMap holds only the id, and no user id is sent.
        Map mMyInfoBody = new HashMap();


        mMyInfoBody.put("id", id);


        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 0) {
                    SupplyDatailModel supplyDatailModel = null;
                    try {
                        supplyDatailModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), SupplyDatailModel.class);

                        // Success runs inside the try, so a missing "data" field gives no
                        // callback.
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
        // GET with query parameters, unlike the POST JSON bodies used elsewhere.
        MyAsyncHttpClient.get(context, url_sample_detail, mMyInfoBody, parseJson);

    }

    /**
     * 删除收货地址
     *
     * @param context
     * @param block
     */
    public void delAddress(final Context context, String id, final APIManagerInterface.common_object block) {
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
            // isDefault is sent as a string. The values it accepts are set by the server.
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
                        // The list sits under "my_address_list" inside "data". A missing key gives
                        // Success a null list, while a missing "data" field means no callback
                        // runs.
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
                        // The entries come from the "balance_list" key inside "data".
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
     * Only the product id is sent to the delete endpoint.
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
        JSONObject mMyInfoBody = new JSONObject();

        try {
            mMyInfoBody.put("userId", PrefsUtil.getUserId(context));
            // A pageNo of 0 omits the field altogether, so the server applies its own default
            // page. Any other value, including a negative one, is sent as given.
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
                        // The list is read from "my_product_list" inside "data".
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
                        // The list comes from the "follow_list" key.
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
                        // The list comes from the "fans_list" key. If it is absent, parseArray
                        // yields null and Success gets a null list.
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

}
