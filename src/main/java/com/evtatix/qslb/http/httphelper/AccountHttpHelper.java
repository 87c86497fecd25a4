/*
 * Static helpers that send account requests (login, SMS captcha, feedback, registration, password
 * reset, profile update, points, stores, addresses, support info) through HttpTool and turn
 * HttpTool's asynchronous HttpCallback results into calls on the caller's HttpRequestCallback.
 * Each method builds a URL with HttpTool.buildUrl, fills a request model where one is needed, and
 * sends it by POST, PUT or GET. In onSuccess the JSON reply is parsed into a BaseResponMode, and
 * its code selects callback.onSuccess for 200 and callback.onError otherwise. The boolean results
 * only report whether a request was sent, not how it ended. Login also clears the auth id, refresh
 * token and sign kept in MyApplication before it posts.
 */
package com.evtatix.qslb.http.httphelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.http.HttpCallback;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.HttpTool;
import com.evtatix.qslb.mode.AddressMode;
import com.evtatix.qslb.mode.BaseResponMode;
import com.evtatix.qslb.mode.account.FixUserInfoRequestMode;
import com.evtatix.qslb.mode.account.ForgetPasswordRequestMode;
import com.evtatix.qslb.mode.account.LoginRequsetMode;
import com.evtatix.qslb.mode.account.LoginResponseMode;
import com.evtatix.qslb.mode.account.RegionsMode;
import com.evtatix.qslb.mode.account.RegisterRequestMode;
import com.evtatix.qslb.mode.account.RegistetResponseMode;
import com.evtatix.qslb.mode.account.ScoreMode;
import com.evtatix.qslb.mode.account.SupportMode;
import com.evtatix.qslb.mode.feedback.FeedBackRequsetMode;
import com.evtatix.qslb.ui.activity.account.GetCodeRequestMode;
import com.evtatix.qslb.utils.GsonUtil;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ST;

import java.util.ArrayList;

/**
 * 用户登录注册相关网络请求
 * 
 */
public class AccountHttpHelper {
	
	/**
	 * 调用网路 登录
	 * @param userName
	 * @param password
	 * @param callback
	 */
	public static boolean login(String userName,String password,final HttpRequestCallback callback) {
		// Only null is rejected here, so empty strings still produce a request; when any argument
		// is null nothing is sent and the caller gets false with no callback.
		if (userName!=null&&password!=null&&callback!=null) {
			String url= HttpTool.buildUrl("/api/rest/account/");
			LoginRequsetMode requsetMode=new LoginRequsetMode();
			requsetMode.username=userName;
			requsetMode.password=password;
			//清空认证信息头
			MyApplication.set_auth_id("");
			MyApplication.set_auth_refresh_token("");
			MyApplication.set_sign("");
			// The three session values are cleared before the post and nothing here restores them,
			// so they stay empty even if the login fails or the request throws.
			HttpTool.post(url,requsetMode, new HttpCallback() {
				
				@Override
				public void onException(Exception e) {
					// Transport exceptions reach the caller's onEmpty with HttpTool's error text,
					// while an empty reply from HttpTool (onEmpty below) is forwarded to the
					// caller's onError.
					callback.onEmpty(HttpTool.getErrorMessage(e));					
				}
				
				@Override
				public void onSuccess(String result) {
					LogHelper.info(result);					
					BaseResponMode baseResponMode=null;
					// The typed parse can throw when an error reply carries data in a different
					// shape; the fallback reparses with Object data so code and msg still reach
					// the switch. If the fallback also throws, the exception leaves onSuccess.
					try{
						baseResponMode=new Gson().fromJson(result, new TypeToken<BaseResponMode<LoginResponseMode>>(){}.getType());
					}catch(Exception e){
						baseResponMode=new Gson().fromJson(result, new TypeToken<BaseResponMode<Object>>(){}.getType());
					}
					// Code 200 passes data (a LoginResponseMode when the first parse worked) to
					// onSuccess; 101001 and 101003 go through getErrorTip, for example
					// onError(getErrorTip(101003, msg)); any other code sends the server msg
					// unchanged.
					switch (baseResponMode.code) {
					case 200:
						callback.onSuccess(baseResponMode.data);
						break;
					case 101001:
						callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));
						break;
					case 101003:
						callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));						
						break;		
					default:
						callback.onError(baseResponMode.msg);
						break;
					}					
				}
				
				@Override
				public void onEmpty(String returnString) {
					callback.onError(returnString);
					
				}
			});
				return true;	
		}else {
			return false;
		}
			
	}
	
	/**
	 * 获取短信验证码
	 * @param phoneNumber
	 * @param callback
	 */
	public static boolean requestCaptcha(String phoneNumber,final HttpRequestCallback callback) {
		// Only the phone number is checked; the callback is not, and it is first used when
		// HttpTool answers.
		if (ST.isEmpty(phoneNumber)) {
			return false;
		}else {
			String url =HttpTool.buildUrl("/api/rest/captcha");
			GetCodeRequestMode requsetMode=new GetCodeRequestMode();
			requsetMode.mobile=phoneNumber;
			HttpTool.post(url, requsetMode, new HttpCallback() {
				
				@Override
				public void onException(Exception e) {
					// Here the exception text is e.toString(), not HttpTool.getErrorMessage as in
					// login.
					callback.onEmpty(e.toString());					
				}
				
				@Override
				public void onSuccess(String result) {
					// Data is typed as Object because only code and msg are read; success is
					// reported with a fixed message instead of the server data.
					BaseResponMode<Object> baseResponMode=GsonUtil.fromJson(result, new TypeToken<BaseResponMode<Object>>(){}.getType());
					switch (baseResponMode.code) {
					case 200:
						callback.onSuccess("获取短信验证码成功");					
						break;
					default:
						callback.onError(baseResponMode.msg);
						break;
					}					
				}
				
				@Override
				public void onEmpty(String returnString) {					
					callback.onError(returnString);					
				}
			});
			
			return true;
		}		
	}
	
	/**
	 * 反馈
	 */
	public static boolean submitFeedback(String userName,String phoneNumber,String feedBackContent,final HttpRequestCallback callback) {
		// Name and content are required, while the phone number may be empty or null and is copied
		// as it stands.
		if (ST.isEmpty(userName)||ST.isEmpty(feedBackContent)) {
			return false;
		}else {
			String url= HttpTool.buildUrl("/api/rest/contacts");
			FeedBackRequsetMode feedBackRequsetMode=new FeedBackRequsetMode();
			feedBackRequsetMode.comment=feedBackContent;
			feedBackRequsetMode.mobile=phoneNumber;
			feedBackRequsetMode.name=userName;
			HttpTool.post(url, feedBackRequsetMode, new HttpCallback() {				
				@Override
				public void onException(Exception e) {
					callback.onEmpty(HttpTool.getErrorMessage(e));					
				}				
				@Override
				public void onSuccess(String result) {
					// Data is parsed as a raw ArrayList but is not used; only code and msg matter.
					BaseResponMode<ArrayList>baseResponMode=GsonUtil.fromJson(result, new TypeToken<BaseResponMode<ArrayList>>(){}.getType());
					// Code 100002 and the default branch both build their text with getErrorTip,
					// so they reach the caller the same way.
					switch (baseResponMode.code) {
					case 200:
						callback.onSuccess("意见反馈成功");
						break;
					case 100002:
						callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));
						break;
					default:
						callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));
						break;
					}
				}
				@Override
				public void onEmpty(String returnString) {
					callback.onError(returnString);
					
				}
			});
			return true;
		}
	}
	
	/**
	 * 账户注册
	 * @param firstName
	 * @param lastName
	 * @param mobileNumber
	 * @param password
	 * @param website_id
	 * @param callback
	 */
	public static boolean register(String firstName ,String lastName,String mobileNumber,String password,int website_id,final HttpRequestCallback callback) {
		// Every string and the callback must be non-null; website_id is an int and is copied
		// without any range check.
		if (firstName==null||lastName==null||mobileNumber==null||password==null||callback==null) {
			return false;
		}else {
			String url=HttpTool.buildUrl("/api/rest/customers/");
			RegisterRequestMode registerRequestMode=new RegisterRequestMode();
			registerRequestMode.firstname=firstName;
			registerRequestMode.lastname=lastName;
			registerRequestMode.mobile=mobileNumber;
			registerRequestMode.password=password;
			registerRequestMode.website_id=website_id;
			HttpTool.post(url, registerRequestMode, new HttpCallback() {				
				@Override
				public void onException(Exception e) {
					callback.onEmpty(HttpTool.getErrorMessage(e));					
				}				
				@Override
				public void onSuccess(String result) {
					LogHelper.info(result);
					// On code 200 the parsed RegistetResponseMode is handed to onSuccess; every
					// other code goes through getErrorTip.
					BaseResponMode<RegistetResponseMode>baseResponMode=new Gson().fromJson(result, new TypeToken<BaseResponMode<RegistetResponseMode>>(){}.getType());		
					switch (baseResponMode.code) {
					case 200:
						callback.onSuccess(baseResponMode.data);
						break;
					default:
						callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));						
						break;
					}					
				}
				
				@Override
				public void onEmpty(String returnString) {
					callback.onError(returnString);					
				}
			});
			return true;
		}		
	}
	
	/**
	 * 重置密码
	 */
	public static boolean resetPassword(String mobile,String captcha,String newPassword,String confirmation,final HttpRequestCallback callback) {
		// No argument is checked, so null fields are copied into the model and the method returns
		// true in every case. It uses PUT on the same account path that login POSTs to.
		String url=HttpTool.buildUrl("/api/rest/account/");
		ForgetPasswordRequestMode forgetPasswordRequestMode=new ForgetPasswordRequestMode();
		forgetPasswordRequestMode.captcha=captcha;
		forgetPasswordRequestMode.confirmation=confirmation;
		forgetPasswordRequestMode.mobile=mobile;
		forgetPasswordRequestMode.new_password=newPassword;
		HttpTool.put(url, forgetPasswordRequestMode, new HttpCallback() {
			
			@Override
			public void onException(Exception e) {				
				// Unlike login, exceptions here go to onError with e.toString().
				callback.onError(e.toString());
			}
			
			@Override
			public void onSuccess(String result) {
				BaseResponMode<Object>baseResponMode=GsonUtil.fromJson(result,new TypeToken<BaseResponMode<Object>>(){}.getType());
				switch (baseResponMode.code) {
				
				case 200:
					callback.onSuccess("重置成功");
					break;
				default:
					callback.onError(baseResponMode.msg);
					break;
				}				
			}
			
			@Override
			public void onEmpty(String returnString) {
				callback.onError(returnString);				
			}
		});
		return true;
	}
	
	/**
	 *  修改用户信息
	 * @param first_name
	 * @param last_name
	 * @param mobile
	 * @param currentPassword
	 * @param new_password
	 * @param callback
	 */
	public static boolean updateUserInfo(String first_name,String last_name,String mobile,String currentPassword,String new_password,String conformation,final HttpRequestCallback callback) {
		// First name, last name and mobile are required; the three password fields are optional.
		if (ST.isEmpty(first_name)||ST.isEmpty(last_name)||ST.isEmpty(mobile)) {
			return false;
		}else {
			String url=HttpTool.buildUrl("/api/rest/customers/");
			FixUserInfoRequestMode fixUserInfoRequestMode =new FixUserInfoRequestMode();
			fixUserInfoRequestMode.firstname=first_name;
			fixUserInfoRequestMode.lastname=last_name;
			fixUserInfoRequestMode.mobile=mobile;
			// Each optional field is set only when non-empty, so a plain name or mobile change
			// leaves all three password fields unset on the request model.
			if (!ST.isEmpty(currentPassword)) {
				fixUserInfoRequestMode.current_password=currentPassword;
			}
			if (!ST.isEmpty(new_password)) {
				fixUserInfoRequestMode.new_password=new_password;
			}	
			if (!ST.isEmpty(conformation)) {
				fixUserInfoRequestMode.conformation=conformation;
			}
			HttpTool.put(url, fixUserInfoRequestMode, new HttpCallback() {				
				@Override
				public void onException(Exception e) {
					callback.onEmpty(HttpTool.getErrorMessage(e));					
				}				
				@Override
				public void onSuccess(String result) {
					BaseResponMode<Object> baseResponMode=new Gson().fromJson(result, new TypeToken<BaseResponMode<Object>>(){}.getType());
					// Branch order does not affect matching: 201002 still gets its own fixed
					// message even though it is written after default, 100002 passes the server
					// msg raw, and other codes go through getErrorTip.
					switch (baseResponMode.code) {
					case 200:
						callback.onSuccess(baseResponMode.data);
						break;
					case 100002:
						callback.onError(baseResponMode.msg);
						break;
					default:
						callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));						
						break;
					case 201002:
						callback.onError("原始密码不正确");
						break;
					}					
				}				
				@Override
				public void onEmpty(String returnString) {
					callback.onError(returnString);					
				}
			});
			return true;			
		}				
	}
	
	/**
	 * 获取个人积分
	 * @param callback
	 */
	public static boolean getAccount(final HttpRequestCallback callback) {
		// GET with no parameters on the account path; on code 200 the data is parsed as ScoreMode.
		String url=HttpTool.buildUrl("/api/rest/account/");
		HttpTool.get(url, null, new HttpCallback() {			
			@Override
			public void onException(Exception e) {
				// Exceptions reach the caller's onEmpty as e.toString().
				callback.onEmpty(e.toString());				
			}			
			@Override
			public void onSuccess(String result) {
				BaseResponMode<ScoreMode>baseResponMode=GsonUtil.fromJson(result, new TypeToken<BaseResponMode<ScoreMode>>(){}.getType());
				switch (baseResponMode.code) {
				case 200:
					callback.onSuccess(baseResponMode.data);
					break;				
				default:
					callback.onError(baseResponMode.msg);
					break;
				}				
			}			
			@Override
			public void onEmpty(String returnString) {
				callback.onError(returnString);
			}
		});
		return true;
	}
	/**
	 * 获取地区信息
	 */
	public static boolean getStores(final HttpRequestCallback callback) {
		// Exceptions here go to onError, not onEmpty; on code 200 the data is parsed as
		// RegionsMode.
		String url=HttpTool.buildUrl("/api/rest/stores");
		HttpTool.get(url, null, new HttpCallback() {			
			@Override
			public void onException(Exception e) {
				callback.onError(e.toString());				
			}			
			@Override
			public void onSuccess(String result) {
				BaseResponMode<RegionsMode>baseResponMode=GsonUtil.fromJson(result, new TypeToken<BaseResponMode<RegionsMode>>(){}.getType());
				switch (baseResponMode.code) {
				case 200:
					callback.onSuccess(baseResponMode.data);
					break;			
				default:
					callback.onError(baseResponMode.msg);
					break;
				}				
			}			
			@Override
			public void onEmpty(String returnString) {
				callback.onError(returnString);
				
			}
		});
		return true;
	}
	
	/**
	 * 获取省市区地址
	 * @param callback
	 */
	public static boolean getAddresses(final HttpRequestCallback callback) {
		// Non-200 codes are turned into text by getErrorTip, unlike getAccount and getStores,
		// which pass msg raw.
		String url=HttpTool.buildUrl("/api/rest/addresses");
		HttpTool.get(url, null, new HttpCallback() {
			
			@Override
			public void onException(Exception e) {
				callback.onEmpty(HttpTool.getErrorMessage(e));				
			}			
			@Override
			public void onSuccess(String result) {
				BaseResponMode<AddressMode>baseResponMode=new Gson().fromJson(result, new TypeToken<BaseResponMode<AddressMode>>(){}.getType());
				switch (baseResponMode.code) {
				case 200:
					callback.onSuccess(baseResponMode.data);
					break;
				default:
					callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));						
					break;
				}				
			}			
			@Override
			public void onEmpty(String returnString) {
				callback.onError(returnString);				
			}
		});
		return true;
	}
	
	/**
	 * 获取支持信息
	 * @param callback
	 */
	public static void getSupport(final HttpRequestCallback callback) {
		// No value is returned; the request is always sent, as in getAccount, getStores and
		// getAddresses, which return true unconditionally.
		String url=HttpTool.buildUrl("/api/rest/support");
		HttpTool.get(url, null, new HttpCallback() {			
			@Override
			public void onException(Exception e) {
				callback.onError(e.toString());				
			}			
			@Override
			public void onSuccess(String result) {
				BaseResponMode<SupportMode> baseResponMode=GsonUtil.fromJson(result, new TypeToken<BaseResponMode<SupportMode>>(){}.getType());
				switch (baseResponMode.code) {
				case 200:
					callback.onSuccess(baseResponMode.data);
					break;				
				default:
					callback.onError(baseResponMode.msg);
					break;
				}				
			}			
			@Override
			public void onEmpty(String returnString) {
				callback.onError(returnString);				
			}
		});
	}
}
