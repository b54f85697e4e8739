package com.lorlerix.bst.api;

import android.content.Context;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.model.AskWatchModel;
import com.lorlerix.bst.model.CommpanyShowModel;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.model.EnterpriseDetailModel;
import com.lorlerix.bst.model.ExpertAnswerModel;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.model.QAndroidAModel;
import com.lorlerix.bst.model.SupplyDatailModel;
import com.lorlerix.bst.model.SupplyModel;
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
     * Callback shapes handed to the request methods below; only common_object and common_list are
     * used in this class, and each call reports back through exactly one of Success or Failure, or
     * neither when parsing fails.
     */
    public interface APIManagerInterface {
        interface common_object<T> {
            void Success(Context context, T object);

            void Failure(Context context, JSONObject jo);
        }

        interface common_list<T> {
            void Success(Context context, List<T> array);

            void Failure(Context context, JSONObject jo);
        }

        interface custom_object<T> {
            /**
             * Four lists plus a type code let one callback deliver several grouped result sets in
             * a single response.
             */
            void Success(Context context, List<T> array1, List<T> array2, List<T> array3, List<T> array4, int type);

            void Failure(Context context, JSONObject jo);
        }

        interface CertSetInfoList<T> {
            void Success(Context context, List<T> array1, List<T> array2, PageInfo pageInfo);

            void Failure(Context context, JSONObject jo);
        }

        interface baseBlock {
            /**
             * Both outcomes carry the raw response and the server's type code, so the caller
             * decides how to interpret it.
             */
            void Success(Context context, JSONObject jo, int type);

            void Failure(Context context, JSONObject jo, int type);
        }

        interface no_object {
            void Success(Context context, int type, String text1, String text2);

            void Failure(Context context, JSONObject jo);
        }

    }

    /**
     * Every endpoint is built on Global.HeaderHOST, so changing that host redirects all calls in
     * this class at once.
     */
    private final static String url_banner = Global.HeaderHOST + "homePage/carousel";
    private final static String url_qyshow_list = Global.HeaderHOST + "homePage/enterprise_show_list";
    private final static String url_expert_list = Global.HeaderHOST + "homePage/expert_list";
    private static final String url_jhg_list = Global.HeaderHOST + "homePage/crowd_funding_list";
    private final static String enterprise_show_detail = Global.HeaderHOST + "homePage/enterprise_show_detail";
    private final static String discounts_buy_detail = Global.HeaderHOST + "homePage/crowd_funding_detail";
    private final static String url_get_area = Global.HeaderHOST + "homePage/getCity";
    private final static String url_supply_list = Global.HeaderHOST + "homePage/supply_list";
    private final static String url_purchase_list = Global.HeaderHOST + "homePage/purchase_list";
    private final static String url_seller_recommend = Global.HeaderHOST + "homePage/seller_recommend";
    private final static String url_supply_detail = Global.HeaderHOST + "homePage/supply_detail";
    private final static String url_look_see = Global.HeaderHOST + "homePage/supply_look_see";
    private final static String url_purchase_detail = Global.HeaderHOST + "homePage/purchase_detail";
    private final static String url_purchase_look_see = Global.HeaderHOST + "homePage/purchase_look_see";
    private final static String url_ask_list = Global.HeaderHOST + "homePage/ask_list";
    private final static String url_ask_detail = Global.HeaderHOST + "homePage/ask_detail";
    private final static String url_ask_watch = Global.HeaderHOST + "homePage/ask_watch";
    private final static String url_expert_answer = Global.HeaderHOST + "homePage/expert_answer";


    /**
     * 获取专家回复详情
     */
    public void getExpertAnswer(final Context context, String id, final APIManagerInterface.common_object block) {
        Map<String, String> params = new HashMap<>();
        // Prefixing with "" turns a null id into the text "null" instead of putting a null value
        // into the map.
        params.put("askId", "" + id);
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                // type 0 is the only code handled as success; any other type goes to block.Failure
                // and a message is shown, while transport-level failures arrive in onMyFailure
                // without a message.
                if (type == 0) {
                    try {
                        // The payload under "data" is a JSON string re-parsed with fastjson into
                        // the model; org.json's getString throws JSONException when "data" is
                        // absent, and that case is only printed, so neither Success nor Failure is
                        // called.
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
        // GET with query parameters; "askId" is the key this endpoint reads, unlike the "id" key
        // used by the other detail calls.
        MyAsyncHttpClient.get(context, url_expert_answer, params, response);

    }

    /**
     * 查看的产品详情
     */
    public void getAskWatch(final Context context, String id, final APIManagerInterface.common_object block) {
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
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        // The current user's id is sent so the server can tailor the detail to this user;
        // PrefsUtil decides what is sent when no one is logged in.
        params.put("userId", PrefsUtil.getUserId(context));
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        QAndroidAModel aModel = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"), QAndroidAModel.class);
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

        // List queries are sent as a JSON body by POST, while detail queries use a string map by
        // GET.
        JSONObject params = new JSONObject();

        try {
            // -1 means "no filter": the key is left out entirely rather than sent as -1, so the
            // server applies its default.
            if (type != -1)
                params.put("type", type);
            if (status != -1)
                params.put("status", status);
            if (order != -1)
                params.put("order", order);
            // ask_type is always sent, even when the other filters are skipped.
            params.put("ask_type", ask_type);
            // key is put as given; org.json's put removes the key when the value is null, so a
            // null search term sends no "key" at all.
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
                        // The list sits one level down: data is an object whose "ask_list" member
                        // holds the array, so both levels must be present.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String ask_list = jsonObject.getString("ask_list");
                        // An absent "ask_list" gives a null string, and fastjson's parseArray then
                        // returns null, so Success may receive a null list.
                        List<QAndroidAModel> list = com.alibaba.fastjson.JSONObject.parseArray(ask_list, QAndroidAModel.class);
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
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // pageNo travels as text because this map holds only strings; 2 becomes "2".
        params.put("pageNo", pageNo + "");

        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String purchase_list = jsonObject.getString("purchase_list");
                        // The purchase list is parsed into SupplyListBean, the same bean used by
                        // the supply lists, so both responses must share its field names.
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
        // Note the endpoint differs from supplyLookSee although the request and parsing are
        // identical except for the "purchase_list" key.
        MyAsyncHttpClient.get(context, url_purchase_look_see, params, response);

    }

    /**
     * 查看供需单
     */
    public void supplyLookSee(Context context, String id, int pageNo, final APIManagerInterface.common_list block) {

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
                        // Same shape as the purchase call, but the array is read from
                        // "supply_list".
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
        Map<String, String> params = new HashMap<>();
        // Only the item id is sent; no paging, so the server decides how many recommendations come
        // back.
        params.put("id", id);

        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        // Recommendations reuse the "supply_list" key and the supply bean.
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
        Map<String, String> params = new HashMap<>();
        // userId is put before id; the order does not matter for a HashMap, but both keys must be
        // present for this endpoint.
        params.put("userId", PrefsUtil.getUserId(context));
        params.put("id", id);

        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        // Purchase and supply details share SupplyDatailModel, so a change to that
                        // model affects both screens.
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

        JSONObject params = new JSONObject();
        try {
            // An empty cityId means "all cities" and the key is omitted; cityId must not be null,
            // since equals is called on it.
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
        // Sent by POST with a JSON body, unlike the GET-based supply detail.
        MyAsyncHttpClient.post(context, url_supply_list, params, response);

    }


    /**
     * 采购列表
     */
    public void purchaseList(Context context, String cityId, String key, int pageNo, final APIManagerInterface
            .common_list block) {

        JSONObject params = new JSONObject();
        try {
            // Same empty-means-omit rule for cityId as the supply list; a null cityId would throw
            // here.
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
     * Crowd-funding list; unlike the other list calls, cityId is always sent even when empty, and
     * a null cityId makes org.json drop the key.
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
                        // Each item parses into DiscountsBuyModel, the same model the detail call
                        // uses.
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

        // No parameters are needed; the whole city list comes back in one response without paging.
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
        // A null parameter map is passed, so MyAsyncHttpClient must accept null for requests
        // without a query.
        MyAsyncHttpClient.get(context, url_get_area, null, response);

    }


    /**
     * 获取企业展示详情
     */

    public void enterprise_show_detail(final Context context, String id, final APIManagerInterface.common_object block) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", PrefsUtil.getUserId(context));
        params.put("id", id);
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        // The detail parses into EnterpriseDetailModel, while the list uses
                        // CommpanyShowModel; the two shapes are not interchangeable.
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
        Map<String, String> params = new HashMap<>();
        // The user id lets the server report per-user state for this offer.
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

        // The banner needs no parameters and has no paging.
        XBJsonResponse response = new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject data, int type) {
                if (type == 0) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data.getString("data"));
                        String image_json = jsonObject.getString("image_json");
                        // parseArray without a class yields fastjson's own JSON objects, so
                        // callers receive an untyped list and must read fields by name.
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
        // null parameters here as well, so the request carries no query string.
        MyAsyncHttpClient.get(context, url_banner, null, response);

    }

    /**
     * 专家列表
     * type 为 5 时不传
     */
    public void exper_list(Context context, String key, int type, int pageNo, final APIManagerInterface.common_list
            block) {

        JSONObject params = new JSONObject();
        try {
            // 5 stands for "all types" here: the filter is left out instead of being sent.
            if (type != 5)
                params.put("type", type);
            params.put("key", key);
            params.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBJsonResponse response = new XBJsonResponse(context) {
            // The inner type parameter shadows the method's type argument; inside this callback
            // type is the server status, not the expert filter.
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

        JSONObject params = new JSONObject();
        try {
            params.put("key", key);
            // userId goes in the body so the listing can reflect the current user.
            params.put("userId", PrefsUtil.getUserId(context));
            params.put("pageNo", pageNo);
            // cityId is checked last but still before sending; an empty value leaves the filter
            // out and a null one would throw.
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
        // The enterprise list is posted like the other filtered lists, and its array is read from
        // "enterprise_show_list".
        MyAsyncHttpClient.post(context, url_qyshow_list, params, response);

    }


}
