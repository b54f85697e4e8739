package com.lorlerix.bst.api;

import android.content.Context;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.model.ProductsModel;
import com.lorlerix.bst.model.QAndroidAModel;
import com.lorlerix.bst.model.SampleModel;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.Global;
import com.lorlerix.common.model.PageInfo;
import com.lorlerix.common.network.MyAsyncHttpClient;
import com.lorlerix.common.network.XBJsonResponse;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network calls for user-center lists, sample deletion, profile updates and publishing.
 * Each method builds a JSON request, posts it, and forwards the result to a callback.
 */
public class APIManager {
	
	/**
	 * Callback shapes for the calls below. Every method here uses only common_list or
	 * common_object, always calling exactly one of Success or Failure. The one exception is a
	 * JSONException while reading "data", which calls neither.
	 */
	public interface APIManagerInterface {
		public interface baseBlock {
			public void Success(Context mContext, JSONObject result, int state);
			public void Failure(Context mContext, JSONObject result, int state);
		}
		public interface no_object {
			public void Success(Context mContext, int state, String total_page, String total_post);
			public void Failure(Context mContext, JSONObject result);
		}
		public interface common_list<T> {
			public void Success(Context mContext, List<T> dataList);
			public void Failure(Context mContext, JSONObject result);
		}
		public interface common_object<T> {
			public void Success(Context mContext, T data);
			public void Failure(Context mContext, JSONObject result);
		}
		public interface custom_object<T> {
			public void Success(Context mContext, List<T> h1, List<T> h2, List<T> h3, List<T> h4, int t);
			public void Failure(Context mContext, JSONObject result);
		}
		public interface CertSetInfoList<T> {
			public void Success(Context mContext, List<T> dataList, List<T> certList, PageInfo pageInfo);
			public void Failure(Context mContext, JSONObject result);
		}
		
	}
	
	private static final String url_publish_ask = Global.HeaderHOST+"publish/publish_ask";//问答发布
	
	private static final String url_publish_plastic_life = Global.HeaderHOST+"publish/publish_plastic_life";//发表时塑百事
	private static final String url_user_defined_supply = Global.HeaderHOST+"publish/user_defined_supply";//发表求售
	private static final String url_user_defined_purchase = Global.HeaderHOST+"publish/user_defined_purchase";//自定义售求
	
	private static final String url_update_info = Global.HeaderHOST+"user/center/update_info";//更新企业信息
	
	private static final String url_my_apply_sample = Global.HeaderHOST+"user/center/my_apply_sample";//我的样品申请列表
	private static final String url_apply_sample_list = Global.HeaderHOST+"user/center/apply_sample_list";
	private static final String url_delete_sample = Global.HeaderHOST+"user/center/delete_sample";//删除样品
	private static final String url_user_product_list = Global.HeaderHOST+"user/center/user_product_list";//我的产品列表
	private static final String url_user_supply_list = Global.HeaderHOST+"user/center/user_supply_list";//我的求售
	private static final String url_user_purchase_list = Global.HeaderHOST+"user/center/user_purchase_list";//我的售求
	private static final String url_user_crowd_funding = Global.HeaderHOST+"user/center/user_crowd_funding";//我的砍价
	private static final String url_user_ask_list = Global.HeaderHOST+"user/center/user_ask_list";//我的提问
	
	/**
	 * Pages the user's questions. pageNo is sent as given, and the first-page value depends on the
	 * server. The list comes from data.ask_list as QAndroidAModel.
	 */
	public void myAskList(final Context mContext , String userId, int pageNo, final APIManagerInterface.common_list block ){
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
					// The same list shape as the other "my list" calls. Only the key inside "data"
					// ("ask_list") differs.
					List<QAndroidAModel> list = null;
					try {
						// Only state 0 reaches this parse. A JSONException from a missing "data"
						// key skips both callbacks, so the caller hears nothing. A fastjson parse
						// error is not caught here and escapes the handler.
						list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(response.getString("data")).getString("ask_list"), QAndroidAModel.class);
						block.Success(mContext, list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(mContext, response);
					// Failure runs before the message is shown. Both happen for any non-zero
					// state.
					XBJsonResponse.showMsg(mContext, response);
				}
			}
			@Override
			public void onMyFailure(JSONObject response, int state) {
				// This is a transport or handler-level failure. No message is shown here, unlike
				// the non-zero-state branch.
				block.Failure(mContext, response);
			}
		};
		MyAsyncHttpClient.post(mContext , url_user_ask_list ,json, handler);
	}
	
	/**
	 * Pages the user's crowd-funding entries from data.crowd_funding_list as DiscountsBuyModel.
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
						// The purchase and supply lists share SupplyListBean. Only the array key
						// under "data" tells them apart.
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
	 * Unlike the other list calls, this one is not paged. Only userId is sent.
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
	 * Deletes one sample application by applyId. On state 0 the raw response is forwarded.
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
					// Success gets the raw response JSONObject, not a parsed model, so the
					// callback's generic type is effectively JSONObject.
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
	 * This posts to apply_sample_list and reads "apply_sample_list". myApplySampleList posts to
	 * my_apply_sample and reads "my_sample_list". Both send the stored userId and pageNo.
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
						// The key must match the endpoint. Reading "my_sample_list" here would
						// yield null data.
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
	 * Sends all enterprise fields in one request, along with the stored user id as "id". On
	 * success the "data" object is parsed as UserModel.UserBean.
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
					// Unlike the list calls, Success is called even when parsing fails, so the
					// caller can receive a null UserBean.
					UserModel.UserBean uers = null;
					try {
						uers = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"),UserModel.UserBean.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This sits outside the try block, so a missing "data" key still yields a
					// Success callback with null.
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
	
	public void updateBackground(final Context mContext,String background,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			// The id comes from the stored login, not a parameter, so a call made before login
			// posts whatever PrefsUtil returns.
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
        // This shares the update_info endpoint with updateEnterpriseInfo and the other
        // single-field updates. Each request sends only "id" plus one field.
        MyAsyncHttpClient.post(mContext , url_update_info , json, handler);
	}
	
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
	
	public void updateWxPay(final Context mContext,String wxPay,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("id", PrefsUtil.getUserId(mContext));
			// The server key is lowercase "wxpay", not the parameter's casing.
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
	
	public void updateAliPay(final Context mContext,String aliPay,final APIManagerInterface.common_object block){
		JSONObject json = new JSONObject();
		try {
			json.put("id", PrefsUtil.getUserId(mContext));
			// The server key is lowercase "alipay".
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
	 * The three publish calls share one body shape: stored userId, image, content and video. They
	 * differ only by endpoint.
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
	
	/**
	 * Unlike the other publish calls, userId is passed in rather than read from PrefsUtil.
	 */
	public void publishAsk(final Context mContext ,String userId,String type ,String typeName,  String image,String vedio , String content , 
			String askType ,String reward, String expertId,final APIManagerInterface.common_object block) {
		// Every field is sent as given. A null value is accepted by org.json put and leaves that
		// key out of the request.
		JSONObject json_f = new JSONObject();
		try {
			json_f.put("userId", userId);
			json_f.put("type", type);
			json_f.put("typeName", typeName);
			json_f.put("image", image);
			json_f.put("content",content);
			// The parameter name is "vedio", but the request key is "video", matching the other
			// publish calls.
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

	
}
