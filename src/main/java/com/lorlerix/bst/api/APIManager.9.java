package com.lorlerix.bst.api;

import android.content.Context;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.model.EntLibsModel;
import com.lorlerix.bst.model.EnterpriseDetailModel;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.bst.model.ProductsModel;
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
 * Builds the request for each server endpoint and hands the parsed result to a caller-supplied
 * callback. Every handler treats a zero second argument to onMySuccess as success. Any other value
 * calls Failure and then showMsg. Transport failures call only Failure.
 */
public class APIManager {

    /**
     * 求助点赞
     */
    private static final String url_ask_like = Global.HeaderHOST + "homePage/save_ask_like";
    /**
     * 获取求助的评论
     */
    private static final String url_ask_comment_list = Global.HeaderHOST + "homePage/ask_comment_list";
    /**
     * 发送求助评论
     */
    private static final String url_send_ask_comment = Global.HeaderHOST + "homePage/send_ask_comment";
    /**
     * 求助评论点赞
     */
    private static final String url_ask_comment_like = Global.HeaderHOST + "homePage/save_ask_comment_like";
    /**
     * 获取塑料生命列表
     */
    private static final String url_plastic_life_list = Global.HeaderHOST + "homePage/plastic_life_list";
    /**
     * 获取塑料生命详情
     */
    private static final String url_plastic_life_detail = Global.HeaderHOST + "homePage/plastic_life_detail";
    /**
     * 塑料生命点赞
     */
    private static final String url_save_plastic_like = Global.HeaderHOST + "homePage/save_plastic_like";
    /**
     * 发送塑料生命评论
     */
    private static final String url_send_plastic_comment = Global.HeaderHOST + "homePage/send_plastic_comment";
    /**
     * 获取塑料生命的评论
     */
    private static final String url_plastic_comment_list = Global.HeaderHOST + "homePage/plastic_comment_list";
    /**
     * 塑料生命评论点赞
     */
    private static final String url_save_plastic_comment_like = Global.HeaderHOST + "homePage/save_plastic_comment_like";
    /**
     * 产品数据列表
     */
    private static final String url_product_data_list = Global.HeaderHOST + "searchData/product_data_list";
    /**
     * 企业数据列表
     */
    private static final String url_enterprise_data_list = Global.HeaderHOST + "searchData/enterprise_data_list";
    /**
     * 企业详情
     */
    private static final String url_enterprise_data_detail = Global.HeaderHOST + "searchData/enterprise_data_detail";
    /**
     * 产品数据详情
     */
    private static final String url_product_data_detail = Global.HeaderHOST + "searchData/product_data_detail";
    /**
     * 添加自定义企业
     */
    private static final String url_add_enterprise_data = Global.HeaderHOST + "searchData/add_enterprise_data";
    /**
     * 获取省
     */
    private static final String url_province = Global.HeaderHOST + "common/province";
    /**
     * 获取城市
     */
    private static final String url_city = Global.HeaderHOST + "common/city";

    /**
     * Callback shapes used by the request methods. Only common_object and common_list are used in
     * this class.
     */
    public interface APIManagerInterface {

        /**
         * Raw callback that passes the response object through with the page count or status code.
         */
        interface baseBlock {
            void Success(Context context, JSONObject jsonObject, int totalPages);

            void Failure(Context context, JSONObject jsonObject, int statusCode);
        }

        /**
         * Single parsed result. On failure it receives the raw response object.
         */
        interface common_object<T> {
            void Success(Context context, T object);

            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         * Parsed list result. On failure it receives the raw response object.
         */
        interface common_list<T> {
            void Success(Context context, List<T> object);

            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         * Two lists plus paging info, delivered in one Success call.
         */
        interface CertSetInfoList<T> {
            void Success(Context context, List<T> pendingCertificationSetModelList, List<T> verifySetModelList, PageInfo pageInfo);

            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         * Four separate lists plus a page count, delivered in one Success call.
         */
        interface custom_object<T> {
            void Success(Context context, List<T> detectData, List<T> certData, List<T> videoData, List<T> audioData, int totalPages);

            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         * Reports paging and id values instead of a parsed model.
         */
        interface no_object {
            void Success(Context context, int pageNo, String userId, String classId);

            void Failure(Context context, JSONObject jsonObject);
        }

    }

    /**
     * 获取城市
     */
    public void getCity(final Context context, String provinceId, final APIManagerInterface.common_list block) {
        // The province id is sent as a query parameter because this is a GET.
        Map<String, String> map = new HashMap<>();
        map.put("provinceId", provinceId);
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                // Only a zero value counts as success; anything else is reported as a failure with
                // a message shown.
                if (totalPages == 0) {
                    // The cities sit under data.city_list, one level below the data field. They
                    // are parsed into the same bean type that getProvince uses.
                    try {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"));
                        List<AreaModel.CityListBean.CityBean> list = com.alibaba.fastjson.JSONObject.parseArray(object.getString("city_list"), AreaModel.CityListBean.CityBean.class);
                        block.Success(context, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, jsonObject);
                    // Failure runs before showMsg, so the caller's handling happens before the
                    // message is shown.
                    showMsg(context, jsonObject);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int statusCode) {
                // Transport failures call Failure but show no message, unlike the non-zero branch
                // above.
                block.Failure(context, jsonObject);
            }
        };
        // Request parameters travel in the map because this is a GET.
        MyAsyncHttpClient.get(context, url_city, map, parseJson);
    }

    /**
     * 获取省
     */
    public void getProvince(final Context context, final APIManagerInterface.common_list block) {
        // This request takes no parameters, so null is passed as the map below.
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"));
                        // Provinces are read from data.province_list and reuse the city bean type.
                        // Both lists therefore share the same fields.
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
        // The body is built with org.json and sent as a POST. The user id is read from stored
        // preferences at call time.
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
            // The content argument goes to the server under the key "range", not "content".
            jsonObject.put("range", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    // On success the whole raw response object is passed to the caller, not a
                    // parsed model.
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
        // Sent as a JSON body. A put that throws only logs, and the request still goes out with
        // whatever keys were added before the exception.
        MyAsyncHttpClient.post(context, url_add_enterprise_data, jsonObject, parseJson);
    }

    /**
     * 产品数据详情
     */
    public void url_product_data_detail(final Context context, final String id, final APIManagerInterface.common_object block) {
        // The user id goes along with the product id. The response is parsed into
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
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        // The data field is mapped directly onto EnterpriseDetailModel.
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
        // Keyword and coordinates are passed through unchanged as strings.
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
                        // Enterprises are read from data.enterprise_list.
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
        // json must be the text of a JSON object. If parsing fails, jsonObject stays null, pageNo
        // is never added, and that null is what gets handed to post below.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // pageNo is always added here, and it overwrites any pageNo already present in json.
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
                        // Products are read from data.product_list.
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
        // The comment id is sent as a number under the key commentId.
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
                        // The like result is parsed into CollectModel, the same model the other
                        // like requests use.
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
        // The comment list is keyed by the item id plus the current user.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
            // A pageNo of 0 leaves the key out entirely, so the server applies its own default
            // page.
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
                        // The whole data field, not just a list, is parsed into CommentModel.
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
        // type chooses where the reply attaches. With 1 only parentId is sent. With 2 both
        // parentId and childId are sent. Any other value sends neither, so pid and childId are
        // ignored.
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
            // This field exists per request because each call creates a new handler. It starts as
            // null.
            private CommentModel.CommentListBean.ListBean bean;

            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        // This parses into a single list entry, so the caller can insert the new
                        // comment without reloading the list.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CommentModel.CommentListBean.ListBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success is called even when the catch above ran. In that case bean is still
                    // null, so callers must handle a null result.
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
        // Same request shape as plasticComment, sent to the help-request comment endpoint instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefsUtil.getUserId(context));
            jsonObject.put("id", id);
            // A pageNo of 0 leaves the key out, exactly as in plasticComment.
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
        // Likes the item for the stored user. The result comes back as CollectModel.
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
        // Mirrors sendPlasticComment, but uses askId as the key. The type values mean the same: 1
        // sends parentId only, 2 sends parentId and childId, and any other value sends neither.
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
            // Starts as null for each request, because each call creates a new handler.
            private CommentModel.CommentListBean.ListBean bean;

            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), CommentModel.CommentListBean.ListBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This is reached even after a parse exception, and then it passes null.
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
        // Likes the help request for the stored user.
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
        // The comment id is sent as a number, as in plastic_likeToComment.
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
        // pageNo is always sent here, including 0, unlike the comment list requests.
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
                        // Items are read from data.plastic_life_list.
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
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null id into the text "null" rather than leaving it null.
        map.put("id", id + "");
        map.put("userId", PrefsUtil.getUserId(context));
        XBJsonResponse parseJson = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject, int totalPages) {
                if (totalPages == 0) {
                    try {
                        // The detail response uses the same model as the list items.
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
        // Sent as a GET, so id and userId travel as query parameters.
        MyAsyncHttpClient.get(context, url_plastic_life_detail, map, parseJson);
    }


}
