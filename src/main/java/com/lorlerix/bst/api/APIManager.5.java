package com.lorlerix.bst.api;

import android.content.Context;
import com.lorlerix.bst.model.CustomSupplyDemandModel;
import com.lorlerix.bst.model.MyAnswerModel;
import com.lorlerix.bst.model.QAndroidAModel;
import com.lorlerix.bst.model.ReplyPlasticModel;
import com.lorlerix.bst.model.SendDiscountsBuyModel;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.Global;
import com.lorlerix.common.model.PageInfo;
import com.lorlerix.common.network.MyAsyncHttpClient;
import com.lorlerix.common.network.XBJsonResponse;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the user-center endpoints. Every call posts a JSON body and reports back through one
 * of the callback interfaces below. A server "result" of 0 is the only value treated as success.
 * Any other value goes to Failure and also shows the server message.
 */
public class APIManager {

    /**
     * Every URL is built once from Global.HeaderHOST when the class is loaded. A host change at
     * runtime does not affect these constants.
     */
    private static final String url_my_plastic_replies = Global.HeaderHOST + "user/center/my_plastic_replies"; //我的回复
    private static final String url_my_plastic_replies_delete = Global.HeaderHOST + "user/center/my_plastic_replies_delete"; //我的回复-删除
    private static final String url_my_plastic_delete = Global.HeaderHOST + "user/center/my_plastic_delete"; //我的提问-删除
    private static final String url_my_crowd_funding = Global.HeaderHOST + "user/center/my_crowd_funding"; //我发起的团购
    private static final String url_my_crowd_funding_delete = Global.HeaderHOST + "user/center/my_crowd_funding_delete"; //我发起的团购-删除

    private static final String url_my_participate = Global.HeaderHOST + "user/center/my_participate"; //我的参团
    private static final String url_my_participate_delete = Global.HeaderHOST + "user/center/my_participate_delete"; //我的参团-删除

    private static final String url_my_supply = Global.HeaderHOST + "user/center/my_supply"; //我的供应
    private static final String url_my_supply_delete = Global.HeaderHOST + "user/center/my_supply_delete"; //我的供应-删除

    private static final String url_my_purchase = Global.HeaderHOST + "user/center/my_purchase"; //我的求购
    private static final String url_my_purchase_delete = Global.HeaderHOST + "user/center/my_purchase_delete"; //我的求购-删除

    /**
     * The custom ("defined") list endpoints. Their delete paths put "delete_" first instead of
     * ending in "_delete".
     */
    private static final String url_my_defined_purchase = Global.HeaderHOST + "user/center/my_defined_purchase";
    private static final String url_my_defined_supply = Global.HeaderHOST + "user/center/my_defined_supply";
    private static final String url_delete_my_defined_supply = Global.HeaderHOST + "user/center/delete_my_defined_supply";
    private static final String url_delete_my_defined_purchase = Global.HeaderHOST + "user/center/delete_my_defined_purchase";

    /**
     * The answer and question endpoints are separate from the plastic reply and question endpoints
     * above.
     */
    private static final String url_my_answer = Global.HeaderHOST + "user/center/my_answer";
    private static final String url_my_ask = Global.HeaderHOST + "user/center/my_ask";

    private static final String url_my_answer_delete = Global.HeaderHOST + "user/center/my_answer_delete";
    private static final String url_my_ask_delete = Global.HeaderHOST + "user/center/my_ask_delete";

    /**
     * Callback shapes for all API calls. Each call site picks one, and the raw generic types used
     * by callers mean the list element type is checked only at runtime.
     */
    public interface APIManagerInterface {

        /**
         * This callback passes the numeric result code through to the caller, so the caller has to
         * interpret it.
         */
        interface baseBlock {
            void Success(Context context, JSONObject response, int result);

            void Failure(Context context, JSONObject response, int result);
        }

        /**
         * Used by the delete calls, where T is the raw JSONObject response rather than a parsed
         * model.
         */
        interface common_object<T> {
            void Success(Context context, T t);

            void Failure(Context context, JSONObject response);

        }

        /**
         * Used by the paged list calls. The list holds whatever model the endpoint parses into,
         * for example SendSupplyModel or MyAnswerModel.
         */
        interface common_list<T> {
            void Success(Context context, List<T> _objects);

            void Failure(Context context, JSONObject response);

        }


        /**
         * This success callback carries a type, a url and an info string instead of a parsed body.
         */
        interface no_object {
            void Success(Context context, int type, String url, String info);

            void Failure(Context context, JSONObject response);

        }

        /**
         * This success callback returns both the full items and the selected items, plus the
         * paging state from PageInfo.
         */
        interface CertSetInfoList<T> {
            void Success(Context context, List<T> _objects, List<T> _selectobjects, PageInfo pageInfo);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Returns four lists at once together with a position index, so the caller must keep the
         * list order consistent.
         */
        interface custom_object<T> {
            void Success(Context context, List<T> _objects1, List<T> _objects2, List<T> _objects3, List<T> _objects4, int position);

            void Failure(Context context, JSONObject response);

        }

    }


    /**
     * 我的求购-删除
     *
     * @param context
     */
    public void purchaseDelete(final Context context, final String id, final APIManagerInterface.common_object block) {
        // Only the record id is sent, with no userId. The other delete calls, such as myJoinDisDel
        // and myPlasticDel, also send PrefsUtil.getUserId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {
                // Only result 0 counts as success. The raw response object is handed to Success,
                // and that is why a delete uses common_object without a typed model.
                if (result == 0) {
                    block.Success(context, response);
                } else {
                    // Failure runs before the message is shown. A callback that finishes the
                    // screen still has the toast shown with the same context.
                    block.Failure(context, response);
                    XBJsonResponse.showMsg(context, response);
                }
            }


            // A transport-level failure goes to Failure without calling showMsg. Unlike a non-zero
            // result, any user-facing message here depends on the caller or on XBJsonResponse
            // itself.
            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };

        // The request is asynchronous. This method returns at once, and block is invoked later
        // from the response handler.
        MyAsyncHttpClient.post(context, url_my_purchase_delete, jsonObject, parseJson);
    }

    /**
     * 我的求购-获取
     *
     * @param context
     */
    public void myPurchase(final Context context, final int pageNo, final APIManagerInterface.common_list block) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The userId is read from preferences each time the call is made, not when the request
            // is built elsewhere. A logout between calls changes what is sent.
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            // pageNo is passed through unchecked. Paging base and range come from the server, and
            // a page past the end is expected to return an empty list, not a failure.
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
                        // The "data" field is read as a string and parsed again with fastjson, so
                        // the payload must be a JSON object under "data". The list key differs for
                        // each endpoint, and here it is "my_purchase_list".
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // Purchases and supplies share SendSupplyModel, so a field added to one
                        // list's payload must also fit the other.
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
                        // Same two-stage parse as myPurchase, but it reads the "my_supply_list"
                        // key. The local name my_purchase_list is reused and does not mean
                        // purchases.
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // Supplies are parsed into SendSupplyModel, the same model used for
                        // purchases.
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

        // Only the endpoint and the list key separate this call from myPurchase. The request body
        // is the same userId and pageNo pair.
        MyAsyncHttpClient.post(context, url_my_supply, jsonObject, parseJson);
    }


    /**
     * 我的定制供应-删除
     *
     * @param context
     */
    public void customSupplyDelete(final Context context, final String id, final APIManagerInterface.common_object block) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Custom supply deletion sends only the id, like purchaseDelete.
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

        // This call uses the delete_my_defined_supply path, whose naming differs from the
        // my_*_delete pattern. Keep it as the server defines it.
        MyAsyncHttpClient.post(context, url_delete_my_defined_supply, jsonObject, parseJson);
    }

    /**
     * 我的定制求购-删除
     *
     * @param context
     */
    public void customPurchaseDelete(final Context context, final String id, final APIManagerInterface.common_object block) {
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
                        // Custom lists are read from "my_defined_supply", which has no "_list"
                        // suffix, unlike most other keys here.
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // Custom supply and custom purchase share CustomSupplyDemandModel.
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
                        // The key is "my_defined_purchase", which matches the endpoint name rather
                        // than a "_list" form.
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
        JSONObject jsonObject = new JSONObject();
        try {
            // Joined group-buy deletion sends the current userId along with the id, so the server
            // can scope the delete to this user.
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
        JSONObject jsonObject = new JSONObject();
        try {
            // This call has the same body shape as myJoinDisDel but targets the crowd-funding
            // delete endpoint for group buys the user started.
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
                        // Joined group buys and started group buys both parse into
                        // SendDiscountsBuyModel.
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
                        // Started group buys are read from "my_crowd_funding_list".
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
        JSONObject jsonObject = new JSONObject();
        try {
            // Deleting a question here posts to my_plastic_delete. delMyAsk posts to the separate
            // my_ask_delete endpoint, so the two are not interchangeable.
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
        JSONObject jsonObject = new JSONObject();
        try {
            // Deleting a reply posts to my_plastic_replies_delete. delMyAnswer uses
            // my_answer_delete instead.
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
                        // Answers are read from "my_answer_list" into MyAnswerModel.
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
                        // Questions are read from "my_ask_list" into QAndroidAModel.
                        List<QAndroidAModel> my_purchase_list = com.alibaba.fastjson.JSONObject.parseArray(data.getString("my_ask_list"), QAndroidAModel.class);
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
        JSONObject jsonObject = new JSONObject();
        try {
            // This call sends userId and id to my_answer_delete. It mirrors replyPlasticDel but
            // targets a different resource.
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
        JSONObject jsonObject = new JSONObject();
        try {
            // This call sends userId and id to my_ask_delete. It mirrors myPlasticDel but targets
            // a different resource.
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
                        // Replies are read from "my_plastic_replies", which has no "_list" suffix.
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                        // Each reply entry is parsed into ReplyPlasticModel.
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

}
