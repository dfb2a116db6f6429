/*
 * Runs the SDK's account operations: password login (on its own thread or on the caller's thread),
 * registration, random accounts, phone binding, password recovery and change, logout, device info
 * upload and forum address lookup. Instance methods depend on the static LoginService and
 * SystemService that only the private constructor creates, so getInstance must run before any of
 * them. Most calls first run init, which lazily sets up the shared ApplicationContext key and
 * UDID, then make one blocking service request. They report either through
 * YJRequestSend.doGrRequestFinished with the caller's mark, callback and main-looper handler, or
 * through a Handler message or a YJCallBackListener listener. A successful login stores its
 * LoginReturn in YJBaseInfo.get().gSessionObj, whose session id the binding, password and upload
 * calls later read.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.common.Log;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.PhoneBaseInfoHelper;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.context.ApplicationContext;
import com.selvora.sdk.net.model.BBSUrl;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.sdk.net.model.EncryptType;
import com.selvora.sdk.net.model.FastRegResult;
import com.selvora.sdk.net.model.LoginInfo;
import com.selvora.sdk.net.model.LoginReturn;
import com.selvora.sdk.net.model.RegisterModel;
import com.selvora.sdk.net.service.LoginService;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.sdk.net.utilss.YJRequestSend;
import com.selvora.statistics.util.Util;

import java.util.HashMap;
import java.util.List;

public class YJLoginControl {

	private static final String TAG = "YJLoginControl";
	/**
	 * Singleton set on the first getInstance call; its creation also assigns the two static
	 * service fields.
	 */
	private static YJLoginControl mLoginControl = null;

	/**
	 * Static listener fired after each successful login, in both LoginThread and startAutoLogin.
	 */
	public static void setOnLoginSendListener(YJListeners.OnLoginSendListener onLoginSendListener) {
		YJLoginControl.mOnLoginSendListener = onLoginSendListener;
	}

	private static YJListeners.OnLoginSendListener mOnLoginSendListener;

	/**
	 * One shared dialog, replaced by each createLoginDialog call and set back to null by
	 * clearAllDialog.
	 */
	private static YJLoginDialog mLoginDialog = null;

	/**
	 * 创建登录框
	 */

	public static YJLoginDialog getmLoginDialog(Context context) {
		// The first call builds the dialog with an empty account, an empty password and isInput
		// true; later calls return that same dialog until clearAllDialog clears it.
		if (mLoginDialog == null) {
			YJLoginControl.createLoginDialog(context, "", "", true);
		}
		return mLoginDialog;
	}

	/**
	 * When non-null, LoginThread posts its whole result message here instead of notifying the
	 * login process listener.
	 */
	private static Handler mHandler;
	/**
	 * Bound to the main looper and handed to doGrRequestFinished so results go back to that
	 * looper.
	 */
	private static Handler mMainLoopHandler;

	public static YJLoginControl getInstance() {

		if (mLoginControl == null) {
			mLoginControl = new YJLoginControl();
			// The handler is created only with the first instance; getMainLoopHandler also creates
			// it lazily if it is still null.
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}

		return mLoginControl;
	}

	private static SystemService mSystemService;

	private static LoginService mLoginService;

	/**
	 * Assigns the static services; instance methods that use them assume this has already run.
	 */
	private YJLoginControl() {
		mSystemService = new SystemService();
		mLoginService = new LoginService();
	}

	public static Handler getmHandler() {
		return mHandler;
	}

	public static Handler getMainLoopHandler() {
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}

	public static void setmHandler(Handler mHandler) {

		YJLoginControl.mHandler = mHandler;
	}

	/**
	 * Each call starts a new LoginThread, so the result arrives later through mHandler or the
	 * process listener, never as a return value.
	 */
	public void startLoginThread(Context context, String account, String password, boolean flag) {
		LoginThread loginThread = new LoginThread(context, account, password, flag);
		loginThread.start();
	}

	public class LoginThread extends Thread {

		private String mAccount;
		private String mPassword;
		/**
		 * True selects EncryptType.no for the password sent to login; false selects
		 * EncryptType.md5.
		 */
		private boolean isInput;
		private Context mContext;

		public LoginThread(Context context, String account, String password, boolean flag) {
			this.mAccount = account;
			this.mPassword = password;
			this.isInput = flag;
			this.mContext = context;
		}

		@Override
		public void run() {

			// Stays null when init or login throws; that case becomes what -99 below.
			LoginReturn resultStr = null;

			Message msg = new Message();
			try {
				init(mContext);
				resultStr = mLoginService.login(
						mAccount,
						mPassword,
						isInput ? EncryptType.no
								: EncryptType.md5,
						YJBaseInfo.get().gAppId,
						CommonFunctionUtils.getAgentId(mContext),
						CommonFunctionUtils.getSiteId(mContext),
						YJHttpUtils.getStringFromMateData(mContext, "GAORE_GAME_VERSION"));

			} catch (Exception e) {
				Log.d(TAG, "LoginThread exception:" + e.toString());
				e.printStackTrace();

			}
			Log.i("status:" + resultStr);
			// Codes: -99 no response, -95 ret 1, -97 error -5, -96 error -2, -98 any other
			// failure.
			int what = -99;
			if (resultStr == null) {
				what = -99;// 网络连接错误
			} else {
				msg.obj = resultStr;
				//TODO 调用浮点是否显示
				if (resultStr.getBattery() == 1) {
					android.util.Log.e(TAG, "run: YJFloatView destoty 1");
					YJFloatView.getInstance().onDestroyFloatView();
				}
				if (resultStr.getRet() == 1) {

					// Later binding, password change and upload calls read their session id from
					// this stored object.
					YJBaseInfo.get().gSessionObj = resultStr;
					what = -95;

					ImageUtils.setSharePreferences(mContext,
							"gaore_account", mAccount);
					// A 32-character password is stored unchanged; any other length is stored as
					// its MD5 string, e.g. the 6-character "abc123" is hashed before saving.
					ImageUtils.setSharePreferences(mContext,
							"gaore_password", mPassword.length() == 32 ? mPassword : MD5.getMD5String(mPassword));

					// gaore_login becomes true only when the GAORE_VERSION_TAG metadata equals 1;
					// each failure branch below sets it to false.
					if (Util.getIntFromMateData(mContext,
							"GAORE_VERSION_TAG") == 1) {
						ImageUtils.setSharePreferences(mContext,
								"gaore_login", true);
					}

					// 登录成功回调设定
					if (mOnLoginSendListener != null) {
						mOnLoginSendListener.onLoginSendListenr();
					}
					//TODO 调用浮点是否显示
					if (resultStr.getBattery() == 1) {
						android.util.Log.e(TAG, "run: YJFloatView destoty 2");
						YJFloatView.getInstance().onDestroyFloatView();
					} else {
						// The cast requires the login context to be an Activity;
						// startFloatViewService moves the work to the UI thread because this runs
						// on the login thread.
						startFloatViewService((Activity) mContext);
					}

				} else if (resultStr.getError() == -5) {
					what = -97;
					//TODO 判断是否是登录
					ImageUtils.setSharePreferences(mContext,
							"gaore_login", false);
				} else if (resultStr.getError() == -2) {
					what = -96;
					//TODO 判断是否是登录
					ImageUtils.setSharePreferences(mContext,
							"gaore_login", false);
				} else {
					what = -98;
					//TODO 判断是否是登录
					ImageUtils.setSharePreferences(mContext,
							"gaore_login", false);
				}
			}

			// Reduced code for the process listener: -95 gives 0, -99 gives -3, -97 gives -5, and
			// -96 or -98 both give -100.
			int resultModel = -100;
			if (what == -95) {
				resultModel = 0;
			} else if (what == -99) {
				resultModel = -3;
			} else if (what == -97) {
				resultModel = -5;
			}

			msg.what = what;
			// The handler gets the full code plus the LoginReturn in obj (obj is null when there
			// was no response); the fallback listener gets only resultModel as an empty message.
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			} else {
				if (YJCallBackListener.mOnLoginProcessListener != null) {
					YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(
							resultModel);
				}
			}
		}
	}

	/**
	 * Picks element 0 of the list; a null or empty list yields a new empty LoginInfo, so the
	 * result is never null.
	 */
	public static LoginInfo getLastLoginInfo(
			Context context,
			List<LoginInfo> list) {
		LoginInfo lastInfo = new LoginInfo();

		if (list != null && list.size() > 0) {
			lastInfo = list.get(0);
			Log.d(TAG,
					"u:"
							+ lastInfo.getU()
							+ ", ");
		}
		return lastInfo;
	}

	/**
	 * Uses YJLoginDialog.getInstance and casts the context to Activity to read the screen size.
	 */
	public static YJLoginDialog createLoginDialog(
			Context context,
			String account,
			String password,
			boolean flag) {
		mLoginDialog = YJLoginDialog
				.getInstance(context);
		WindowManager wm = ((Activity) context)
				.getWindowManager();
		int width = wm.getDefaultDisplay()
				.getWidth();
		int height = wm.getDefaultDisplay()
				.getHeight();

		// In landscape the dialog is as wide as the screen height, e.g. 1920x1080 gives a
		// 1080-pixel width; in portrait it fills the parent's width, and height always wraps
		// content.
		if (width > height) {
			mLoginDialog
					.setViewSize
							(new RelativeLayout.
									LayoutParams(
									height,
									RelativeLayout.
											LayoutParams.
											WRAP_CONTENT));
		} else {
			mLoginDialog
					.setViewSize
							(new RelativeLayout.
									LayoutParams(
									RelativeLayout.
											LayoutParams.
											MATCH_PARENT,
									RelativeLayout.
											LayoutParams.
											WRAP_CONTENT));
		}

		mLoginDialog.setAccountText(account);
		mLoginDialog.setPasswordText(password);
		mLoginDialog.setIsInput(flag);

		return mLoginDialog;
	}

	// 带有列表的创建dialog
	public static YJLoginDialog createLoginDialog(
			Context context,
			List<LoginInfo> list,
			boolean flag) {
		// Fills the fields from getLastLoginInfo and also passes the whole list to the dialog
		// through its static setList.
		mLoginDialog = YJLoginDialog
				.getInstance(context);
		WindowManager wm = ((Activity) context)
				.getWindowManager();
		int width = wm.getDefaultDisplay()
				.getWidth();
		int height = wm.getDefaultDisplay()
				.getHeight();

		// For an empty or null list this is a blank LoginInfo, so the dialog fields are filled
		// from its unset getters.
		LoginInfo ret = getLastLoginInfo(context, list);

		if (width > height) {
			mLoginDialog
					.setViewSize
							(new RelativeLayout.
									LayoutParams(
									height,
									RelativeLayout.
											LayoutParams.
											WRAP_CONTENT));
		} else {
			mLoginDialog
					.setViewSize
							(new RelativeLayout.
									LayoutParams(
									RelativeLayout.
											LayoutParams.
											MATCH_PARENT,
									RelativeLayout.
											LayoutParams.
											WRAP_CONTENT));
		}

		mLoginDialog.setAccountText(ret
				.getU());
		mLoginDialog.setPasswordText(ret
				.getP());
		mLoginDialog.setIsInput(flag);

		YJLoginDialog
				.setList(list);

		return mLoginDialog;
	}

	/**
	 * 开启浮动窗口并设置
	 *
	 * @param context 上下文
	 */
	private void startFloatViewService(
			final Activity context) {

		// Posted to the UI thread because callers run on worker threads; any exception from
		// starting the float view is printed and dropped.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					YJFloatView.getInstance().startFloatView(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Blocking version of the login: it runs on the caller's thread and reports one code to the
	 * callback: 0 on success, -5 for error -5, and -100 otherwise.
	 */
	public void startAutoLogin(Context context, String mAccount, String mPassword, boolean flag, String mark, GrRequestCallback grRequestCallback) {

		LoginReturn resultStr = null;

		int what = 0;
		try {
			init(context);
			resultStr = mLoginService.login(
					mAccount,
					mPassword,
					flag ? EncryptType.no : EncryptType.md5,
					YJBaseInfo.get().gAppId,
					CommonFunctionUtils.getAgentId(context),
					CommonFunctionUtils.getSiteId(context),
					YJHttpUtils.getStringFromMateData(context, "GAORE_GAME_VERSION"));

		} catch (Exception e) {
			Log.d(TAG, "LoginThread exception:" + e.toString());
			e.printStackTrace();

		}
		Log.d("activity", "status:" + resultStr);
		// The early return sends -100 for no response and skips the mapping below.
		if (resultStr == null) {
			what = -100;// 网络连接错误
			YJRequestSend.doGrRequestFinished(mark, what, grRequestCallback, getMainLoopHandler());
			return;
		} else if (resultStr.getRet() == 1) {

			YJBaseInfo.get().gSessionObj = resultStr;
			what = -95;

			ImageUtils.setSharePreferences(context, "gaore_account", mAccount);
			ImageUtils.setSharePreferences(context, "gaore_password", mPassword.length() == 32 ? mPassword : MD5.getMD5String(mPassword));

			// 登录成功回调设定
			if (mOnLoginSendListener != null) {
				mOnLoginSendListener.onLoginSendListenr();
			}
			//TODO 调用浮点是否显示
			if (resultStr.getBattery() == 1) {
				android.util.Log.e(TAG, "run: YJFloatView destoty 2");
				YJFloatView.getInstance().onDestroyFloatView();
			} else {
				startFloatViewService((Activity) context);
			}

		} else if (resultStr.getError() == -5) {
			what = -97;
		} else if (resultStr.getRet() == -2) {
			what = -96;
		} else {
			what = -99;
		}

		// Codes -96 and -99 both fall through to -100 here.
		int resultModel = -100;
		if (what == -95) {
			resultModel = 0;
		} else if (what == -97) {
			resultModel = -5;
		}

		YJRequestSend.doGrRequestFinished(mark, resultModel, grRequestCallback, getMainLoopHandler());
	}

	/**
	 * Sends the account saved in preferences and the current session id; a thrown request leaves
	 * status null and that null is passed on to the callback.
	 */
	public void startGetBindingCode(Context context, String phone, String mark, GrRequestCallback grRequestCallback) {

		CommenHttpResult status = null;

		try {

			status = mLoginService.bindPhoneCode(
					ImageUtils.getStringKeyForValue(context, "gaore_account"),
					YJBaseInfo.get().gAppId,
					phone,
					YJBaseInfo.get().gSessionObj.getSessionid());

		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();

		}

		YJRequestSend.doGrRequestFinished(mark, status, grRequestCallback, getMainLoopHandler());
	}

	/**
	 * On ret 1 the session id returned by the server is stored in gSessionObj; if no login session
	 * exists yet, a minimal LoginReturn is created to hold it.
	 */
	public void startFindPasswordCode(Context context, String mUname, String mPhone,String mark, GrRequestCallback grRequestCallback) {
		CommenHttpResult status = null;

		try {

			status = mLoginService.findPasswordCode(mUname,mPhone,YJBaseInfo.get().gAppId);

			if(status.getRet()==1){
				if(YJBaseInfo.get().gSessionObj==null)
				{
					LoginReturn login_log = new LoginReturn();
					login_log.setSessionid(status.getSessionid());
					YJBaseInfo.get().gSessionObj=login_log;
				}else{
					YJBaseInfo.get().gSessionObj.setSessionid(status.getSessionid());
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();

		}

		YJRequestSend.doGrRequestFinished(mark, status, grRequestCallback, getMainLoopHandler());
	}

	public void startPasswordCodeCheck(Context context, String  mUname, String phone, String mCheckCode, String mark, GrRequestCallback grRequestCallback) {
		CommenHttpResult status = null;

		try {
			// Without a stored session no request is sent, and the callback gets a locally built
			// result with ret -300.
			if(YJBaseInfo.get().gSessionObj==null)
			{
				status = new CommenHttpResult();
				status.setRet(-300);
				//-300没有调用找回密码发送验证码接口!
			}else{

				status = mLoginService.findPasswordCodeCheck(
						mUname,
						phone,
						mCheckCode,
						YJBaseInfo.get().gAppId,
						YJBaseInfo.get().gSessionObj.getSessionid());
			}

		} catch (Exception e) {
			Log.i("YJLoginControl", "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();

		}

		YJRequestSend.doGrRequestFinished(mark, status, grRequestCallback, getMainLoopHandler());
	}

	/**
	 * Reads the session id stored by startFindPasswordCode or by a login, so one of those must
	 * come first.
	 */
	public void startFindPassword(Context context, String  uname, String newpwd,String mark, GrRequestCallback grRequestCallback) {
		CommenHttpResult status = null;

		try {

				status = mLoginService.findPassword(
						uname,
						newpwd,
						YJBaseInfo.get().gAppId,
						YJBaseInfo.get().gSessionObj.getSessionid());

		} catch (Exception e) {
			Log.i("YJLoginControl", "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();

		}

		YJRequestSend.doGrRequestFinished(mark, status, grRequestCallback, getMainLoopHandler());
	}

	/**
	 * Confirms the code with the current session id, after startGetBindingCode has requested it.
	 */
	public void startGetBinding(Context context, String code,String mark, GrRequestCallback grRequestCallback) {

		CommenHttpResult status = null;

		try {

			status = mLoginService.bindPhone(
					YJBaseInfo.get().gAppId,
					code,
					YJBaseInfo.get().gSessionObj.getSessionid());

		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}

		YJRequestSend.doGrRequestFinished(mark, status, grRequestCallback, getMainLoopHandler());
	}

	/**
	 * Runs on a new thread; the status stays -2 if init or logout throws, so the logout listener
	 * then gets -82, and only status 1 gives -81.
	 */
	public void startLogoutThread(final Context context) {

		new Thread(
				new Runnable() {
					@Override
					public void run() {
						int logoutReturnStatus = -2;
						try {
							init(context);
							logoutReturnStatus = mLoginService.logout(
									YJBaseInfo.get().gAppId);
						} catch (Exception e) {
							e.printStackTrace();
							Log.d(TAG, "startLogoutThread exception:" + e.toString());
						}
						Log.d(
								"logout status : " + logoutReturnStatus);
						int what;
						if (logoutReturnStatus == 1) {
							what = -81;
						} else {
							what = -82;
						}
						if (YJCallBackListener.mLogoutListener != null) {
							YJCallBackListener.mLogoutListener.callback(
									what);
						}
					}
				}).start();
	}

	/**
	 * Runs on the shared pool and sends the account saved in preferences, not the username
	 * argument.
	 */
	public void startChangePasswordThread(
			final Context context,
			final String username,
			final String password,
			final String newPassword) {

		YJThreadManager.THREAD_POOL_EXECUTOR
				.execute(new Runnable() {
					@Override
					public void run() {
						// Stays -99 when anything throws; otherwise it holds 1 on success or the
						// server's error code.
						int modifyStatus = -99;
						try {
							init(context);

							CommenHttpResult result = mLoginService
									.changePassword(ImageUtils.
													getStringKeyForValue(
															context,
															"gaore_account"),
											password,
											newPassword,
											YJBaseInfo.get().gAppId,
											YJBaseInfo.get().gSessionObj.getSessionid());

							if (result.getRet() == 1) {
								modifyStatus = result.getRet();
							} else {
								modifyStatus = result.getError();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only a status of 1 maps to -83; -1, -99 and every other value map to
						// -84.
						int what;
						if (modifyStatus == -1) {// -1 用户账户
									// (ID获取失败)
							what = -84;
						} else if (modifyStatus == -99) {// -99连接服务器超时
							what = -84;
						} else if (modifyStatus == 1) {// 1修改成功
							what = -83;
						} else {
							what = -84;
						}

						if (YJCallBackListener.mChangePasswordListener != null) {
							YJCallBackListener.mChangePasswordListener.callback(
									what);
						}
					}
				});

	}

	/**
	 * Blocking version that skips init and passes the raw result, or null after an exception, to
	 * the callback.
	 */
	public void startChangePassword(final Context context, final String  username, final String password, final String newPassword,String mark, GrRequestCallback grRequestCallback) {

		CommenHttpResult result = null;
		try {
			result = mLoginService.changePassword(
					ImageUtils.getStringKeyForValue(context,
							"gaore_account"),
					password,
					newPassword,
					YJBaseInfo.get().gAppId,
					YJBaseInfo.get().gSessionObj.getSessionid());
		} catch (Exception e) {
			e.printStackTrace();

		}
		YJRequestSend.doGrRequestFinished(mark, result, grRequestCallback, getMainLoopHandler());
	}

	public void startRegister(
			Context context,
			String account,
			String password,
			String mark,
			GrRequestCallback grRequestCallback) {

		RegisterModel register_log = null;

		try {
			init(context);
			HashMap<String, String> extra = new HashMap<String, String>();

			// server_id is always sent as "1"; appid, agent_id, placeid and corps_id identify the
			// app and install source.
			extra.put("server_id", "1");
			extra.put(
					"appid",
					YJBaseInfo.get().gAppId);
			extra.put(
					"agent_id",
					CommonFunctionUtils.getAgentId(context));
			extra.put(
					"placeid",
					CommonFunctionUtils.getSiteId(context));
			extra.put("corps_id", CommonFunctionUtils.getCorpsId(context));


			register_log = mLoginService
					.register(
							account,
							password,
							extra,
							CommonFunctionUtils.getVersion(context),
							CommonFunctionUtils.getAgentId(context),
							CommonFunctionUtils.getSiteId(context));
			if (register_log.getRet() != 1) {
				register_log.getError();
			}

		} catch (Exception e) {

			// A failed request leaves register_log null, and that null is passed on to the
			// callback.
			Log.i("YJLoginControl","注册 exception:"+e.toString());

		}

		YJRequestSend.doGrRequestFinished(mark, register_log, grRequestCallback, getMainLoopHandler());
	}

	/**
	 * Returns the result directly instead of using a callback; the phone number is not sent and is
	 * only saved as gaore_account when ret is 1.
	 */
	public RegisterModel startphoneregister(Context context,String  phonenumber, String password,String vericationcode, String sessionid) {
		RegisterModel results = null;
		int what = -99;

		try {

			 results = mLoginService.registerByPhone(YJBaseInfo.get().gAppId,
					 sessionid,
					 password,vericationcode);

			 if(results.getRet()==1){
				 // Stays -99 when the request throws, in which case results is null and nothing is
				 // saved.
				 what = 1;
			 }else {
				 what = results.getError();
			 }

		} catch (Exception e) {
			e.printStackTrace();
		}
		if(what==1)
		{
			ImageUtils.setSharePreferences(context,"gaore_account", phonenumber);
		}

		return results;
	}

	/**
	 * Returns null when the request throws.
	 */
	public CommenHttpResult getregistervericationcode(Context context, String phonenumber) {



			CommenHttpResult httpresult = null;
			try {
				httpresult = mLoginService
						.getRegisterVerificationCode(YJBaseInfo.get().gAppId, phonenumber);

			} catch (Exception e) {
				Log.d(TAG, "getregistervericationcode exception:" + e.toString());
				e.printStackTrace();


			}

			Log.d("gaoreregister", "getregistervericationcode:"+httpresult);

			return httpresult;
		}


	public void getRandomAccount(
			Context context,
			String mark,
			GrRequestCallback grRequestCallback) {

		FastRegResult results = null;

		try {

			init(context);
			HashMap<String, String> extra = new HashMap<String, String>();

			// The same fields as registration except corps_id.
			extra.put("server_id", "1");
			extra.put(
					"appid",
					YJBaseInfo.get().gAppId);
			extra.put(
					"agent_id",
					CommonFunctionUtils.getAgentId(context));
			extra.put(
					"placeid",
					CommonFunctionUtils.getSiteId(context));

			results = mSystemService.getRandomAccount(extra);

		} catch (Exception e) {
			// Any failure, including in init, sends a null result to the callback.
			results = null;
			e.printStackTrace();
		}

		YJRequestSend.doGrRequestFinished(mark, results, grRequestCallback, getMainLoopHandler());
	}

	public void uploadInfo(final Context context) {
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Collected on the pool thread before the request; the IP string is converted with
				// ip2int and sent as a decimal number.
				String imei = PhoneBaseInfoHelper.getIMEI(context);
				String networkType = PhoneBaseInfoHelper.getNetWorkType(context);
				String cpuHz = PhoneBaseInfoHelper.getMaxCpuFreq();
				String cpuCores = String.valueOf(PhoneBaseInfoHelper.getNumCores());
				String totalMemory = PhoneBaseInfoHelper.getTotalMemory(context);
				String ipAdress = String.valueOf(
						CommonFunctionUtils.ip2int(
								CommonFunctionUtils.getStringIPAdress(context)));

				// System version
				String androidVersion = PhoneBaseInfoHelper.getSysVersion(context)[1];

				String uploadAgentId = CommonFunctionUtils.getAgentId(context);

				HashMap<String, String> extra = new HashMap<String, String>();
				extra.put(
						"imei",
						imei);
				extra.put(
						"networkType",
						networkType);
				extra.put("cpuHz", cpuHz);
				extra.put(
						"cpuCores",
						cpuCores);
				extra.put(
						"totalMemory",
						totalMemory);
				extra.put(
						"ipAdress",
						ipAdress);
				extra.put(
						"androidVersion",
						androidVersion);
				extra.put(
						"agent_id",
						uploadAgentId);

				// Stays 0 if init or the upload throws.
				int uploadStatus = 0;
				try {
					init(context);
					uploadStatus = mSystemService.uploadBaseInfo(
							extra,
							YJBaseInfo.get().gSessionObj.getSessionid());
				} catch (Exception e) {
					Log.d(TAG, "uploadInfo exception:" + e.toString());
				}
				Log.d(TAG, "uploadStatus: " + uploadStatus);
				// gaore_is_upload becomes false after an upload returning 1 and true on any other
				// outcome, exceptions included.
				if (uploadStatus == 1) {
					ImageUtils.setSharePreferences(context, "gaore_is_upload", false);
				} else {
					ImageUtils.setSharePreferences(context, "gaore_is_upload", true);
				}
			}
		});

	}

	// 初始化CheckSession
	private void init(Context context) throws Exception {

		// Runs only while the UDID or private key is missing; a failure throws to the caller,
		// which counts the request as failed.
		if (ApplicationContext.shareContext().UDID == null
				|| ApplicationContext.shareContext().privateKey == null) {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The key is fetched and built before the UDID is assigned, so if this request throws
			// both stay unset and the next call tries again.
			String privateKey = mSystemService.getPrivateKey(YJBaseInfo.get().gAppId);
			ApplicationContext
					.shareContext()
					.constructPrivateKey(
							privateKey);
			// The UDID joins ANDROID_ID and the telephony device id with a hyphen.
			ApplicationContext.shareContext().UDID =
					Settings.System.getString(
							context.getContentResolver(),
							Settings.Secure.ANDROID_ID)
							+ "-"
							+ telManager.getDeviceId();
		}

	}

	/**
	 * 游戏退出清除dialog
	 */

	public static void clearAllDialog() {
		// Dismissing and clearing the dialog makes the next getmLoginDialog call build a new one.
		if (mLoginDialog != null) {
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}
	}

	/**
	 * 获取论坛地址
	 * */

	public void getBBSAdress(String gameId, String mark, GrRequestCallback grRequestCallback) {

		BBSUrl bbsUrl = null;

		try {
			// bbsUrl stays null if the request throws, and the callback receives that null.
			bbsUrl = mSystemService.getBBSUrl(gameId);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "getBBSAdress exception:" + e.toString());
		}

		YJRequestSend.doGrRequestFinished(mark, bbsUrl, grRequestCallback, getMainLoopHandler());
	}

}
