package com.lorlerix.bst.api;

import android.content.Context;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommpanyShowModel;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.bst.model.ProductsModel;
import com.lorlerix.bst.model.QAndroidAModel;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.Global;
import com.lorlerix.common.model.PageInfo;
import com.lorlerix.common.network.MyAsyncHttpClient;
import com.lorlerix.common.network.XBJsonResponse;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method follows one pattern. It builds a JSON body, posts it with
 * MyAsyncHttpClient, and reports back through a callback from APIManagerInterface. Success
 * receives parsed models and Failure receives the raw response. Result code 0 is the only value
 * treated as success.
 */
public class APIManager  {
 
	/**
	 * These are the callback shapes used by the request methods. The methods here take the raw
	 * common_list and common_object types, so each method decides the element type it passes to
	 * Success. A caller must cast to the model named in that method.
	 */
	public interface APIManagerInterface {
		/**
		 * Used by the single-item collect calls. Success receives a CollectModel, except in
		 * askAccept, which passes the whole response JSONObject.
		 */
		interface common_object<T> {
			void Success(Context context, T data);
			void Failure(Context context, JSONObject response);
		}
		/**
		 * Used by the paged list queries. Success receives one page of models parsed from a named
		 * array inside "data".
		 */
		interface common_list<T> {
			void Success(Context context, List<T> data);
			void Failure(Context context, JSONObject response);
		}
		interface CertSetInfoList<T> {
			void Success(Context context, List<T> data, List<T> data1, PageInfo pageInfo);
			void Failure(Context context, JSONObject response);
		}
		interface custom_object<T> {
			void Success(Context context, List<T> data, List<T> data1, List<T> data2, List<T> data3, int collectCount);
			void Failure(Context context, JSONObject response);
		}

		interface no_object {
			void Success(Context context, int code, String msg, String data);
			void Failure(Context context, JSONObject response);
		}

		interface baseBlock  {
			public void Success(Context context, JSONObject respObj, int code);
			public void Failure(Context context, JSONObject respObj, int code);
		}
	}


    /**
     * All endpoint URLs are fixed when the class loads, by prefixing Global.HeaderHOST. Changing
     * the host at runtime does not affect these constants.
     */
    private static final String url_supply_collect = Global.HeaderHOST + "homePage/supply_collect";
    private static final String url_purchase_collect = Global.HeaderHOST + "homePage/purchase_collect";
    private static final String url_product_collect = Global.HeaderHOST + "homePage/product_collect";
    private static final String url_enterprise_show_collect = Global.HeaderHOST + "homePage/enterprise_show_collect";
    private static final String url_plastic_life_collect = Global.HeaderHOST + "homePage/plastic_life_collect";
    private static final String url_crowd_funding_collect = Global.HeaderHOST + "homePage/crowd_funding_collect";
    private static final String url_ask_collect = Global.HeaderHOST + "homePage/ask_collect";
    private static final String url_ask_accept = Global.HeaderHOST + "homePage/ask_accept";
    /**
     * The user/center list endpoints below each return their array under a different key inside
     * "data". The key is written in each method and must match the server.
     */
    private static final String url_user_plastic_list = Global.HeaderHOST + "user/center/user_plastic_list";
    private static final String url_user_product_collect = Global.HeaderHOST + "user/center/user_product_collect";
    private static final String url_user_enterprise_show_collect = Global.HeaderHOST + "user/center/user_enterprise_show_collect";
    private static final String url_user_supply_collect = Global.HeaderHOST + "user/center/user_supply_collect";
    private static final String url_user_purchase_collect = Global.HeaderHOST + "user/center/user_purchase_collect";
    private static final String url_user_crowd_funding_collect = Global.HeaderHOST + "user/center/user_crowd_funding_collect";
    private static final String url_user_ask_collect = Global.HeaderHOST + "user/center/user_ask_collect";
    private static final String url_user_plastic_collect = Global.HeaderHOST + "user/center/user_plastic_collect";

    private static final String url_my_plastic = Global.HeaderHOST + "user/center/my_plastic";



//	查询我分享的塑生活
	public void mySendPlastic(final Context context, int pageNo, final APIManagerInterface.common_list block) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The user id is read from stored preferences at call time, so the list belongs to
			// whoever is signed in at that moment.
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			// JSONObject.put only throws for a null key or a non-finite number. With these literal
			// keys and an int page, the catch block does not run. If it ever did, the request
			// would still be sent with a partial body.
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse parseJson = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject response, int result) {

				// A result of 0 means the server accepted the request. Any other code goes to
				// Failure and then to showMsg.
				if (result == 0) {
					try {
						// response.getString throws org.json's JSONException when "data" is
						// absent. That exception is caught here, and then neither Success nor
						// Failure is called, so the caller gets no callback at all. Parse errors
						// thrown by fastjson are a different exception type and are not caught
						// here.
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
						// The array is read from the "my_plastic" key, not "plastic_life_list" as
						// in plasticCollectList, even though both lists hold PlasticsListModel.
						List<PlasticsListModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("my_plastic"), PlasticsListModel.class);
						block.Success(context, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Failure is called before showMsg. A callback that closes the screen still
					// runs before the message is shown.
					block.Failure(context, response);
					showMsg(context, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int result) {
				// Transport or HTTP failures reach only the callback. No message is shown here,
				// unlike the non-zero result path.
				block.Failure(context, response);
			}
		};
		// 请求
		MyAsyncHttpClient.post(context, url_my_plastic, jsonObject, parseJson);
	}

    //	查询我收藏的塑生活
	public void plasticCollectList(final Context context, int pageNo, final APIManagerInterface.common_list block) {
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
						// The favourites list for this section is read from "plastic_life_list".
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
						// Question entries are read from "ask_list" and parsed as QAndroidAModel.
						List<QAndroidAModel> list = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("ask_list"), QAndroidAModel.class);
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
						// Crowd-funding favourites are read from "crowd_funding_list" and parsed
						// as DiscountsBuyModel.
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
						// Purchase favourites reuse SupplyModel.SupplyListBean, the same model as
						// the supply list. Only the array key, "purchase_list", differs.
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
						// Supply favourites are read from "supply_list".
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
						// Enterprise favourites are read from "enterprise_show_list" and parsed as
						// CommpanyShowModel.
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
						// Product favourites are read from "product_list" and parsed as
						// ProductsModel.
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
		// The single-item collect calls send the stored user id plus one item id. Each endpoint
		// expects its own id field name, such as productId, askId, plasticId, enterpriseId,
		// crowdId, purchaseId or supplyId. The response "data" is parsed into a CollectModel.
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
						// Here "data" is parsed straight into one object rather than through an
						// intermediate JSONObject, because these endpoints return a single record.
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
            // Unlike the other calls, this body carries no userId. It identifies the accepted
            // answer only by acceptId, askId, reward and commentId. All four are sent as strings
            // exactly as given.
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
                        // Success receives the whole response object, not a parsed "data" field.
                        // Callers must read any result fields from it themselves.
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
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			// The crowd-funding id is sent under the "crowdId" key, not a key named after the
			// endpoint.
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
                        // The resource list is read from the "plastic_list" key.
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

}
