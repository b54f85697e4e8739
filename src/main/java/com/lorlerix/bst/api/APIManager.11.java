package com.lorlerix.bst.api;

import android.content.Context;
import com.lorlerix.bst.model.BannerModel;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.CommpanyShowModel;
import com.lorlerix.bst.model.ExpertBannerModel;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.model.ExpertRecommendModel;
import com.lorlerix.bst.model.HomeCrowdFundingModel;
import com.lorlerix.bst.model.NoticeModel;
import com.lorlerix.bst.model.ParticipationModel;
import com.lorlerix.bst.model.SlTopLimeModel;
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
	private final static String url_focus = Global.HeaderHOST +"homePage/focus"; // 获取主页焦点信息
	private final static String url_expert_recommend = Global.HeaderHOST+ "homePage/expertRecommend"; //获取主页专家推荐
	private final static String url_save_expert = Global.HeaderHOST+"homePage/save_expert"; //提交成为专家申请
	private final static String url_enterprise_show = Global.HeaderHOST+"homePage/enterpriseShow"; //获取主页车厂风采的list
	private final static String url_crowd_funding = Global.HeaderHOST+"homePage/crowdFunding";//获取主页众筹信息
	
	private final static String url_top_line = Global.HeaderHOST+"homePage/headLine";
	private final static String url_plastics_top_line = Global.HeaderHOST+"homePage/news_list";
	
	
	private final static String url_qyshow_banner = Global.HeaderHOST+"homePage/enterprise_ad_list";
	private final static String expert_detail = Global.HeaderHOST+"homePage/expert_detail";
	private final static String expert_detail_userid = Global.HeaderHOST+"homePage/expert_detail_user"; //通过用户id获得专家详情
	private final static String url_plastics_top_detail = Global.HeaderHOST+"homePage/news_detail";
	private final static String url_plastics_top_comment = Global.HeaderHOST+"homePage/news_comment";
	private final static String url_plastics_top_detail_like = Global.HeaderHOST+"homePage/save_news_like"; //点赞
	private final static String url_plastics_top_comment_like= Global.HeaderHOST+"homePage/save_news_comment_like"; //给评论或则回复点赞
	private final static String url_plastics_top_send_comment = Global.HeaderHOST+"homePage/send_news_comment"; //发表评论
	private final static String url_new_expert_carousel = Global.HeaderHOST+"homePage/new_expert_carousel"; //专家轮播图列表
	private final static String url_join_crowd_funding = Global.HeaderHOST+"homePage/participate_crowd_funding";//参入众筹的接口
	private final static String url_user_participate = Global.HeaderHOST+"homePage/user_crowd_participate";//众筹参与人员列表
	private final static String url_user_supply_sample = Global.HeaderHOST+"homePage/user_supply_sample";//供货样品申请样品列表
	
	/*企业风采 轮播信息*/
	public void qyshow_banner(final Context context ,
			final APIManagerInterface.common_list block){
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				// A code of 0 is the only success value. Any other code is reported to the block
				// first, and then the server message is shown to the user.
				if (code == 0) {
					List<BannerModel> models;
					try {
						// The list sits one level down, under a named key inside data. So data is
						// parsed first, and then that key is parsed as an array of models.
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						// The key name must match the server's field exactly. If it is absent,
						// getString yields null for the array.
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("enterprise_ad_list")), BannerModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				// Transport-level failures only notify the block. No message is shown here, unlike
				// the non-zero-code branch.
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_qyshow_banner, null, jsonResult);
	}
	
	public void home_qyshow(final Context context ,final APIManagerInterface.common_list block){
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<CommpanyShowModel> models;
					try {
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						// enterprise_show is the array key inside data for this endpoint.
						models = com.alibaba.fastjson.JSONObject.parseArray(json1.getString("enterprise_show"), CommpanyShowModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_enterprise_show, null, jsonResult);
	}
	
	/*首页轮播信息详情*/
	public void home_focus(final Context context ,final APIManagerInterface.common_object block){
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					try {
						// The focus data is a single object, not a list, so it maps straight onto
						// NoticeModel without an inner key.
						NoticeModel models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), com.lorlerix.bst.model.NoticeModel.class);
						
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_focus, null, jsonResult);
	}
	
	/*首页专家推荐*/
	public void expertRecommend(final Context context ,final APIManagerInterface.common_list block){
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<ExpertRecommendModel> models;
					try {
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						// The recommended experts are read from the expert_list key inside data.
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("expert_list")), ExpertRecommendModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_expert_recommend, null, jsonResult);
	}
	
	/*提交成为专家申请*/
	public void becomeExpert(final Context context ,
			String avatar, 
			String isAnonymous, 
			String name, 
			String type, 
			String typeName,
			String phone, 
			String introduce,
			final APIManagerInterface.common_object block){
		JSONObject jsonObject = new JSONObject();
		try {
			// The applicant is always the stored user id from preferences. No user parameter is
			// taken, so this call acts only for the current user.
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("avatar", avatar);
			jsonObject.put("isAnonymous", isAnonymous);
			jsonObject.put("name", name);
			
			jsonObject.put("type", type);
			jsonObject.put("phone", phone);
			jsonObject.put("typeName", typeName);
			jsonObject.put("introduce", introduce);//成为专家时候的自我简介
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					block.Success(context, json);
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		// The block receives the raw response JSON rather than a parsed model, because this
		// endpoint's result is not mapped to any class here.
		MyAsyncHttpClient.post(context, url_save_expert, jsonObject, jsonResult);
	}
	
	/*首页众筹信息*/
	public void crowdFunding(final Context context ,
			final APIManagerInterface.common_list block){
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<HomeCrowdFundingModel> models;
					try {
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						// The crowdfunding entries are read from the crowd_funding_list key inside
						// data.
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("crowd_funding_list")), HomeCrowdFundingModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_crowd_funding, null, jsonResult);
	}
	
	/*加入众筹    crowdId  ton*/
	public void joinCrowdFunding(final Context context, String crowdId, String ton,
			final APIManagerInterface.common_object block){
		JSONObject jsonObject = new JSONObject();
		try {
			// The participant is taken from preferences, so crowdId and ton are the only
			// caller-supplied values in the request.
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("crowdId", crowdId);
			jsonObject.put("ton", ton);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					// As with becomeExpert, success hands back the whole response JSON unparsed.
					block.Success(context, json);
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_join_crowd_funding, jsonObject, jsonResult);
	}
	
	/*获得众筹详情里面的  参与人员列表*/
	public void getParti(final Context context ,String crowdId,
			final APIManagerInterface.common_list block){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("crowdId", crowdId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<ParticipationModel> models;
					try {
						com.alibaba.fastjson.JSONObject json1	 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						// The participants are read from the participate_list key inside data.
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("participate_list")), ParticipationModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		// This list lookup is posted with a JSON body even though it only reads data. The
		// home-page lists, by contrast, use GET with no parameters.
		MyAsyncHttpClient.post(context, url_user_participate, jsonObject, jsonResult);
	}
	
	/*样品申请列表  
	 * supplyId*/
	public void getApplySample(final Context context ,String supplyId,
			final APIManagerInterface.common_list block){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("supplyId", supplyId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<ParticipationModel> models;
					try {
						com.alibaba.fastjson.JSONObject json1	 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						// The user_supply_sample list reuses ParticipationModel, so its entries
						// must share that model's field names to map.
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("user_supply_sample")), ParticipationModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_user_supply_sample, jsonObject, jsonResult);
	}
	
	/*头条信息*/
	public void homeTopLine(final Context context ,
			final APIManagerInterface.common_list block){
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<SlTopLimeModel> models;
					try {
						com.alibaba.fastjson.JSONObject  json1= com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						// The headline endpoint and the paged news endpoint both read a news_list
						// key into SlTopLimeModel, so one adapter can show either.
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("news_list")), SlTopLimeModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_top_line, null, jsonResult);
	}
	
	/*塑联头条信息*/
	public void plasticsTopList(final Context context ,int pageNo,
			final APIManagerInterface.common_list block){
		JSONObject jsonObject = new JSONObject();
		try {
			// pageNo is always sent here, including 0. Compare plasticsTopComment, which omits it.
			jsonObject.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<SlTopLimeModel> models;
					try {
						com.alibaba.fastjson.JSONObject json1=	 com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("news_list")), SlTopLimeModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_line, jsonObject, jsonResult);
	}
	
	/*塑联头条详情*/
	public void plasticsTopDetail(final Context context ,
			String id,
			final APIManagerInterface.common_object block){
			JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			// userId is sent with the id, so the returned detail may depend on who is signed in.
			jsonObject.put("userId", PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					SlTopLimeModel models;
					try {
						// The detail is a single object in data and is parsed directly, without an
						// inner list key.
						models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), SlTopLimeModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_detail, jsonObject, jsonResult);
	}
	
	/*塑联点赞 加 取消点赞*/
	public void plasticsTopsetLike(final Context context ,String newsId,
			final APIManagerInterface.common_object block){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("newsId", newsId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					CollectModel models;
					try {
						// Liking and unliking share one endpoint. The CollectModel in data
						// reflects the state after the toggle.
						models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), CollectModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_detail_like, jsonObject, jsonResult);
	}
	
	/*给评论或回复点赞*/
	public void likeToComment(final Context context ,long commentId,
			final APIManagerInterface.common_object block){
		JSONObject jsonObject = new JSONObject();
		try {
			// commentId is a long, and JSONObject stores it as a number, not a string.
			jsonObject.put("commentId", commentId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					CollectModel models;
					try {
						models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), CollectModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_comment_like, jsonObject, jsonResult);
	}
	
	/*发表评论*/
	/*
	 * type 为 1 时传 parentId，为 2 时同时传 parentId 和 childId
	 * */
	public void sendComment(final Context context, String newsId, 
			String content, long parentId, long childId,int type,
			final APIManagerInterface.common_object block){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("newsId", newsId);
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("content", content);
			// Only type 1 and type 2 add reply fields. Type 1 sends parentId alone; type 2 also
			// sends childId. Any other type posts a top-level comment with neither field, so
			// parentId and childId are ignored.
			if (type == 1) {
				jsonObject.put("parentId", parentId);
			}else if (type == 2) {
				jsonObject.put("parentId", parentId);
				jsonObject.put("childId", childId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			private CommentModel.CommentListBean.ListBean bean;
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					try {
						// The data object is mapped directly onto the nested list-item bean, which
						// matches the shape of one entry in a comment list.
						bean = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), CommentModel.CommentListBean.ListBean.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The parsed bean is stored in a field of this anonymous response and handed
					// to the caller as the single-object result.
					block.Success(context, bean);
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_send_comment, jsonObject, jsonResult);
	}
	
	/*评论详情*/
	public void plasticsTopComment(final Context context , String id, int pageNo,
			final APIManagerInterface.common_object block){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", PrefsUtil.getUserId(context));
			jsonObject.put("id", id);
			// A pageNo of 0 means the key is left out entirely rather than sent as 0, so the
			// server applies its own default page.
			if (pageNo != 0) {
				jsonObject.put("pageNo", pageNo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					CommentModel models;
					try {
						// The whole data object maps onto CommentModel, which holds the nested
						// comment list beans.
						models = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), CommentModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.post(context, url_plastics_top_comment, jsonObject, jsonResult);
	}
	
	/*专家轮播图*/
	public void expert_carousel(final Context context ,
			final APIManagerInterface.common_list block){
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					List<ExpertBannerModel> models;
					try {
						com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
						// The carousel entries are read from the expert_carousel_list key inside
						// data.
						models = com.alibaba.fastjson.JSONObject.parseArray((json1.getString("expert_carousel_list")), ExpertBannerModel.class);
						block.Success(context, models);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, url_new_expert_carousel, null, jsonResult);
	}
	
	
	public void expert_detail(final Context context ,String id,
			final APIManagerInterface.common_object block){
		// Unlike the POST calls, the detail lookups pass a plain map to the GET helper rather than
		// a JSON body. Both the current user and the expert id are sent.
		Map<String, Object> map  = new HashMap<>();
		map.put("userId", PrefsUtil.getUserId(context));
		map.put("id", id);
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			private ExpertModel model;
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					try {
						model = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), ExpertModel.class);
						block.Success(context, model);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, expert_detail, map, jsonResult);
	}
	
	public void getMyExpertDetail(final Context context,
			final APIManagerInterface.common_object block){
		Map<String, Object> map  = new HashMap<>();
		// Only the stored user id is sent, so this returns the expert record tied to the signed-in
		// user instead of one chosen by id.
		map.put("userId", PrefsUtil.getUserId(context));
		XBJsonResponse jsonResult = new XBJsonResponse(context) {
			private ExpertModel model;
			@Override
			public void onMySuccess(JSONObject json, int code) {
				if (code == 0) {
					try {
						model = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"), ExpertModel.class);
						block.Success(context, model);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					block.Failure(context, json);
					XBJsonResponse.showMsg(context, json);
				}
			}
			@Override
			public void onMyFailure(JSONObject json, int code) {
				block.Failure(context, json);
			}
		};
		MyAsyncHttpClient.get(context, expert_detail_userid, map, jsonResult);
	}
	
	
	/**
	 * These are the callback shapes used by the calls in this class. Each has a Success overload
	 * and a Failure that receives the response JSON.
	 */
	public interface APIManagerInterface {
		public interface baseBlock {
			void Success(Context contex,JSONObject json,int code);
			void Failure(Context contex,JSONObject json,int state);
		}
		/**
		 * This is used for endpoints whose data holds an array. The generic type is chosen by the
		 * caller and is not checked against the parsed model class.
		 */
		public interface common_list<T> {
			void Success(Context contex,List<T> models);
			void Failure(Context contex,JSONObject json);
		}
		public interface custom_object<T> {
			void Success(Context contex,List<T> models1,List<T> models2,List<T> models3,List<T> models4,int maxIntegral);
			void Failure(Context contex,JSONObject json);
		}
		/**
		 * This is used for single-model results and for calls that return the raw response JSON.
		 */
		public interface common_object<T> {
			void Success(Context contex,T model);
			void Failure(Context contex,JSONObject json);
		}
		public interface no_object {
			void Success(Context contex,int starNum,String header,String nickName);
			void Failure(Context contex,JSONObject json);
		}
		public interface CertSetInfoList<T> {
			void Success(Context contex,List<T> models,List<T> mCollList,PageInfo pageInfo);
			void Failure(Context contex,JSONObject json);
		}
	}
	
	
}
