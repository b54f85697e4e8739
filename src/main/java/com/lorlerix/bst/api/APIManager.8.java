package com.lorlerix.bst.api;

import Decoder.BASE64Encoder;

import android.content.Context;
import com.alibaba.fastjson.JSONArray;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.model.LibraryModel;
import com.lorlerix.bst.model.SellerModel;
import com.lorlerix.bst.model.UserModel;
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

public class APIManager {

    private static final String url_technology_data_list = Global.HeaderHOST + "searchData/technology_data_list";//字典
    private static final String url_technology_data_detail = Global.HeaderHOST + "searchData/technology_data_detail";//字典详情
    private static final String url_recommend_seller = Global.HeaderHOST + "searchData/recommend_seller";//推荐商家列表
    private static final String url_area = Global.HeaderHOST + "common/area";//区域信息
    private static final String url_getVericode = Global.HeaderHOST + "getVericode";//获取验证码
    private static final String url_register = Global.HeaderHOST + "register";//注册
    private static final String url_login = Global.HeaderHOST + "login";//登录
    private static final String url_updatePwd = Global.HeaderHOST + "updatePwd";//修改密码
    private static final String url_forgetPwd = Global.HeaderHOST + "forgetPwd";//忘记密码
    private static final String url_publish_supply = Global.HeaderHOST + "publish/publish_supply";//发布供应
    private static final String url_publish_purchase = Global.HeaderHOST + "publish/publish_purchase";//发布采购
    private static final String url_publish_crowd_funding = Global.HeaderHOST + "publish/publish_crowd_funding";//发布众筹
    private static final String url_publish_product = Global.HeaderHOST + "user/center/edit_product";//发布产品
    private static final String url_get_user = Global.HeaderHOST + "friend/get_user";//根据ID获取用户信息


    //region common
    public interface APIManagerInterface {
        public interface common_list<T> {
            void Success(Context act, List<T> mList);

            void Failure(Context act, JSONObject errObj);
        }

        public interface common_object<T> {
            void Success(Context act, T vObj);

            void Failure(Context act, JSONObject errObj);
        }

        public interface custom_object<T> {
            void Success(Context act, List<T> mList, List<T> zqList, List<T> yzhList, List<T> cbjList, int houseSize);

            void Failure(Context act, JSONObject errObj);
        }

        public interface no_object {
            void Success(Context act, int ERROE, String data, String files);

            void Failure(Context act, JSONObject errObj);
        }

        public interface baseBlock {
            void Success(Context act, JSONObject result, int ERROE);

            void Failure(Context act, JSONObject result, int ERROE);
        }

        public interface CertSetInfoList<T> {
            void Success(Context act, List<T> mList, List<T> zqList, PageInfo pageInfo);

            void Failure(Context act, JSONObject errObj);
        }
    }

    //endregion

    /**
     * 众筹发起
     */
    public void publishCrowdFunding(Context c, String id, String userId, String type, String typeName, String productName, String manufacturer, String brand, String image,
                                    String video, String province, String city, String area, String address, String telphone, String endTime, JSONArray priceCountJson, String color,
                                    String dissolve, String impact, String tensile, String elongation, String bending, String modulus,
                                    String density, String ash, final APIManagerInterface.common_object block) {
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
}
