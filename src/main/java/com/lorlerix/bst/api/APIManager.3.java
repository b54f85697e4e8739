package com.lorlerix.bst.api;

import Decoder.BASE64Encoder;

import android.content.Context;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.CustomSupplyDemandModel;
import com.lorlerix.bst.model.PlasticsListModel;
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

	// 保存企业秀信息
	private static final String url_save_enterprise_show = Global.HeaderHOST + "homePage/save_enterprise_show";

	// 定制商城供应信息列表
	private static final String url_defined_supply_list  = Global.HeaderHOST + "homePage/defined_supply_list";

	// 定制商城采购信息列表
	private static final String url_defined_purchase_list = Global.HeaderHOST + "homePage/defined_purchase_list";

	// 供应详情
	private static final String url_defined_supply_detail = Global.HeaderHOST + "homePage/defined_supply_detail";

	// 发表供应评论
	private static final String url_send_defined_supply_comment = Global.HeaderHOST + "homePage/send_defined_supply_comment";

	// 供应点赞
	private static final String url_save_defined_supply_like = Global.HeaderHOST + "homePage/save_defined_supply_like";

	// 供应评论列表
	private static final String url_defined_supply_comment_list = Global.HeaderHOST + "homePage/defined_supply_comment_list";

	// 供应评论点赞
	private static final String url_save_defined_supply_comment_like = Global.HeaderHOST + "homePage/save_defined_supply_comment_like";

	// 采购详情
	private static final String url_defined_purchase_detail = Global.HeaderHOST + "homePage/defined_purchase_detail";

	// 发表采购评论
	private static final String url_send_defined_purchase_comment = Global.HeaderHOST + "homePage/send_defined_purchase_comment";

	// 采购点赞
	private static final String url_save_defined_purchase_like = Global.HeaderHOST + "homePage/save_defined_purchase_like";

	// 采购评论列表
	private static final String url_defined_purchase_comment_list = Global.HeaderHOST + "homePage/defined_purchase_comment_list";

	// 采购评论点赞
	private static final String url_save_defined_purchase_comment_like = Global.HeaderHOST + "homePage/save_defined_purchase_comment_like";

	// 判断qq或微信绑定手机
	private static final String url_is_banding_mobile = Global.HeaderHOST + "is_banding_mobile";

	// qq或微信登陆
	private static final String url_qq_wx_login = Global.HeaderHOST + "qq_wx_login";

	// 判断qq或微信绑定密码
	private static final String url_is_banding_password = Global.HeaderHOST + "is_banding_password";

	public interface APIManagerInterface {

		/**
		 * Raw callback that hands back the full JSON and the server result code.
		 */
		public interface baseBlock {
			public void Success(Context context, JSONObject response, int result);
			public void Failure(Context context, JSONObject response, int result);
		}

		/**
		 * Callback for endpoints whose payload is a list of models.
		 */
		public interface common_list<T>{

			public void Success(Context context, List<T> list);
			public void Failure(Context context, JSONObject response);
		}

		/**
		 * Callback for endpoints whose payload is one model; T depends on the endpoint (UserModel,
		 * CollectModel, CommentModel, etc.).
		 */
		public interface common_object<T>{

			public void Success(Context context, T object);
			public void Failure(Context context, JSONObject response);
		}

		/**
		 * Callback for a combined page with four lists of one type and a total page count.
		 */
		interface custom_object<T> {
			void Success(Context context, List<T> deomandList, List<T> supplyList, List<T> realCase, List<T> wxList, int totalPage);
			void Failure(Context context, JSONObject response);
		}

		/**
		 * Callback carrying only a page count and two record strings, with no model.
		 */
		public interface no_object {
			public void Success(Context context, int totalPage, String deSupplyRecords, String deDemandRecords);
			public void Failure(Context context, JSONObject response);
		}

		/**
		 * Callback for a list, an image list and paging info together.
		 */
		interface CertSetInfoList<T>{
			void Success(Context context, List<T> list, List<T> imgList, PageInfo pageInfo);
			void Failure(Context context, JSONObject response);
		}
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
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("qq", qq);
			jsonObject.put("wx", wx);
			jsonObject.put("mobile", mobile);
			// Password is sent only when non-empty, and then as the Base64 of its UTF-8 bytes; an
			// empty password leaves the "password" key out of the request entirely.
			if (!password.equals("")) {
				try {
					//Base64编码
					byte[] bt = password.getBytes("utf-8");
					// Base64 of UTF-8 bytes, for example "ab" becomes "YWI=". Only the encoded
					// form is put in the request, never the plain text.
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

				// result 0 is the only success code; any other code calls Failure first and then
				// shows the server message to the user.
				if (result == 0) {
					try {
						// When "data" is missing from a result-0 response, the JSONException is
						// swallowed and neither Success nor Failure runs, so the caller gets no
						// callback at all.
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

				// Transport or server-level failure: Failure is called without showing a message,
				// unlike the non-zero result branch.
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
						// The bind-status answer is read into CollectModel, the same model the
						// like endpoints use.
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

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("commentId", commentId);
			// The user id comes from local preferences, so the like is tied to the currently
			// stored login.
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
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("id",id);
			// pageNo 0 means "no page given": the key is left out and the server picks its default
			// page.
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
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("definedId", definedId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("content",content);

			// type 0 (or any value other than 1 and 2) is a top-level comment with no parent; 1
			// replies to a comment (parentId); 2 replies within a thread and also names the reply
			// target (childId). Unused ids are left out of the request, not sent as zero.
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

			private CommentModel.CommentListBean.ListBean bean;

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						// Unlike the other handlers, Success is called even when "data" cannot be
						// read; the bean then stays null, or keeps the value from an earlier
						// response of this handler, so callers must accept a null comment.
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
		Map<String, String> values = new HashMap<>();
		// Detail requests go out as GET query parameters, not a JSON body; the "" + prefix turns a
		// null id into the text "null" instead of a null value.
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
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("id",id);
			// pageNo 0 means "no page given": the key is left out and the server picks its default
			// page.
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
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("definedId", definedId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("content",content);

			// type 0 (or any value other than 1 and 2) is a top-level comment with no parent; 1
			// replies to a comment (parentId); 2 replies within a thread and also names the reply
			// target (childId). Unused ids are left out of the request, not sent as zero.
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

			private CommentModel.CommentListBean.ListBean bean;

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						// Unlike the other handlers, Success is called even when "data" cannot be
						// read; the bean then stays null, or keeps the value from an earlier
						// response of this handler, so callers must accept a null comment.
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
		Map<String, String> values = new HashMap<>();
		// Detail requests go out as GET query parameters, not a JSON body; the "" + prefix turns a
		// null id into the text "null" instead of a null value.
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

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", key);
			// Unlike the comment lists, pageNo is always sent here, including 0.
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XBJsonResponse parseJson = new XBJsonResponse(context) {

			@Override
			public void onMySuccess(JSONObject response, int result) {

				if (result == 0) {
					try {
						// "data" is a nested JSON string whose "defined_purchase_list" array is
						// parsed into models; only a missing "data" key is caught here, so other
						// parse errors escape this handler.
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
						// Same shape as the purchase list, but the array key is
						// "defined_supply_list".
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
		// Every field is put into the request as given; with org.json, a null value removes the
		// key instead of sending null.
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
					// Success gets the whole raw response, not a parsed model, so the caller's
					// common_object is typed to JSONObject here.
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
}
