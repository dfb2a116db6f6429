/*
 * Drives account actions against the login service: login, auto login, phone binding, password
 * recovery and change, registration, random accounts, logout and device-info upload. LoginThread,
 * startLogoutThread, startChangePasswordThread and upLoadInfo run on background threads and report
 * through Handler messages or YJCallBackListener callbacks. The other request methods run on the
 * calling thread and hand their result to doGrRequestFinished, which delivers it on the main
 * looper. A successful login stores the LoginReturn in YJBaseInfo.gSessionObj. Later binding and
 * password calls read the session id from it, so they need a prior login or, for recovery, a
 * successful startFindPasswordCode.
 */
package com.selvora.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.PhoneBaseInfoHelper;
import com.selvora.gamesdk.dialog.YJLoginDialog;
import com.selvora.gamesdk.floatView.YJFloatView;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.context.ApplicationContext;
import com.selvora.sdk.net.model.BBSUrl;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.sdk.net.model.EncryptType;
import com.selvora.sdk.net.model.FastRegResult;
import com.selvora.sdk.net.model.KfAddress;
import com.selvora.sdk.net.model.LoginInfo;
import com.selvora.sdk.net.model.LoginReturn;
import com.selvora.sdk.net.model.RegisterModel;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.gamesdk.net.service.LoginService;
import com.selvora.gamesdk.net.service.SystemService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;

import java.util.HashMap;
import java.util.List;

public class YJLoginControl {
	private static final String TAG = "YJLoginControl";

	/**
	 * Only the private constructor sets this, so instance methods reach it after getInstance has
	 * run; none of the static members use it.
	 */
	private static LoginService mLoginService;
	private static YJLoginControl mLoginControl = null;
	private static YJLoginDialog mLoginDialog = null;
	/**
	 * When set, LoginThread sends its raw result Message here instead of notifying the
	 * login-process listener.
	 */
	private static Handler mHandler;
	private static Handler mMainLoopHandler;

	/**
	 * Builds the dialog on first use with empty account and password and isInput true. It then
	 * returns the cached one until clearAllDialog drops it.
	 */
	public static YJLoginDialog getmLoginDialog(Context ctx) {
		if (mLoginDialog == null) {
			createLoginDialog(ctx, "", "", true);
		}
		return mLoginDialog;

	}

	public static YJLoginControl getInstance() {
		// Lazily creates the singleton and the main-looper handler together.
		if (mLoginControl == null) {
			mLoginControl = new YJLoginControl();
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mLoginControl;
	}

	private YJLoginControl() {
		mLoginService = new LoginService();
	}

	public static Handler getmHandler() {
		return mHandler;
	}

	public static Handler getMainLoopHandler() {
		// Created here as well, because otherwise mMainLoopHandler is only set inside getInstance.
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}

	public static void setmHandler(Handler mHandler) {
		YJLoginControl.mHandler = mHandler;
	}

	/**
	 * 登陆线程
	 * 
	 */
	public class LoginThread extends Thread {
		/** 初始化Context **/
		private Context mContext;

		/** 账户String **/
		private String mAccount;
		/** 密码String **/
		private String mPassword;
		/** 标示当前字符是输入的还是记住的 **/
		private boolean isInput;

		/**
		 * LoginThread的构造器，把要登陆的账号密码传入
		 * 
		 * @param context
		 * @param mUMengAccount
		 * @param mPassword
		 * @param isInput
		 */
		public LoginThread(Context context, String mUMengAccount,
				String mPassword, boolean isInput) {
			this.mAccount = mUMengAccount;
			this.mPassword = mPassword;
			// When isInput is true, run() sends the password with plain encoding; otherwise it
			// uses MD5 encoding.
			this.isInput = isInput;
			mContext = context;
		}

		/**
		 * 线程run()函数
		 */
		@Override
		public void run() {
			// loginReturn stays null if init or the service call throws, and the code below maps
			// that to what -99.
			LoginReturn loginReturn = null;
			int what;
			Message msg = new Message();
			try {
				YJLoginControl.this.init(mContext);
				loginReturn = mLoginService.login(mAccount, mPassword,
						isInput ? EncryptType.no : EncryptType.md5,
						YJBaseInfo.gAppId,
						CommonFunctionUtils.getAgentId(mContext),
						CommonFunctionUtils.getSiteId(mContext),
						Util.getStringFromMateData(mContext,
								"GAORE_GAME_VERSION"));
			} catch (Exception e) {
				android.util.Log.i(TAG, "LoginThread exception:" + e.toString());
				e.printStackTrace();
			}

			if (loginReturn == null) {
				what = -99;
			} else {
				msg.obj = loginReturn;
				// On success the session is published globally, the credentials are saved, the H5
				// flag is set and contact addresses are fetched on this background thread. The
				// float view is then started on the UI thread.
				if (loginReturn.getRet() == 1) {// success.
					YJBaseInfo.gSessionObj = loginReturn;
					// save the account
					what = -95;
					ImageUtils.setSharePreferences(mContext, "gaore_account",
							mAccount);
					// A 32-character password is stored unchanged and any other length is
					// MD5-hashed first, so a value that is already a 32-character hex digest is
					// not hashed again.
					ImageUtils.setSharePreferences(mContext,
							"gaore_password", mPassword.length() == 32 ? mPassword : MD5.getMD5String(mPassword));
					setH5AutoLoginStatus(mContext, true);
					getKFAdress(mContext);
					// The cast requires mContext to be an Activity; otherwise the exception ends
					// this thread before any result is sent.
					startFloatViewService((Activity) mContext);
				} else if (loginReturn.getError() == -5) {
					what = -97;
					setH5AutoLoginStatus(mContext, false);
				} else if (loginReturn.getError() == -2) {
					what = -96;
					setH5AutoLoginStatus(mContext, false);
				} else {
					what = -98;
					setH5AutoLoginStatus(mContext, false);
				}
			}
			// change the type to success or faild
			int result;
			// Collapses what into the listener code: -95 gives 0, -99 gives -3, -97 gives -5, and
			// -96 or -98 give -100.
			if (what == -95) {
				result = 0;
			} else if (what == -99) {
				result = -3;
			} else if (what == -97) {
				result = -5;
			} else {
				result = -100;
			}
			msg.what = what;
			// Only one receiver is notified. mHandler gets what and the LoginReturn; otherwise the
			// login-process listener gets only result, and with neither set the result is dropped.
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			} else {
				if (YJCallBackListener.mOnLoginProcessListener != null) {
					YJCallBackListener.mOnLoginProcessListener
							.sendEmptyMessage(result);
				}
			}
		}
	}

	/**
	 * Fetches customer-service contact data for the game id from manifest meta-data and the
	 * current account. A ret of 1 saves four preferences and any other ret leaves them as they
	 * were. Any exception, including from a null reply, writes empty strings and state 1.
	 */
	private void getKFAdress(final Context context) {
		try {
			KfAddress kf = SystemService.getInstance().getKfAddress(""
					+ Util.getIntFromMateData(context,
							"GAORE_GAME_ID"), ImageUtils
					.getApplicationName(context), YJPlatform.sharedInstance().grGetAccount(context), "",
					"", "");
			if (kf.getRet() == 1) {
				ImageUtils.setSharePreferences(
						context,
						"gaore_kfaddress_phonenum",
						kf.getPhonenum());
				ImageUtils.setSharePreferences(context,
						"gaore_kfaddress_url",
						kf.getContact_url());
				ImageUtils.setSharePreferences(context, "gaore_kfqqaddress_url", kf.getQq_url());
				ImageUtils.setSharePreferences(context,
						"gaore_kfaddress_state",
						kf.getState());
			}
		} catch (Exception e) {
			// 获取失败时设置默认值
			ImageUtils.setSharePreferences(context,
					"gaore_kfaddress_phonenum", "");
			ImageUtils.setSharePreferences(context,
					"gaore_kfaddress_url", "");
			ImageUtils.setSharePreferences(context, "gaore_kfqqaddress_url", "");
			ImageUtils.setSharePreferences(context,
					"gaore_kfaddress_state", 1);
		}
	}

	/**
	 * 开始登陆线程
	 * 
	 * @param mContext
	 * @param mUMengAccount
	 * @param mPassword
	 * @param isInput
	 */
	public void startLoginThread(Context mContext, String mUMengAccount,
			String mPassword, boolean isInput) {
		// Returns at once; the outcome arrives later through mHandler or the login-process
		// listener.
		LoginThread loginThread = new LoginThread(mContext, mUMengAccount,
				mPassword, isInput);
		loginThread.start();
	}

	/**
	 * 获取上一次登陆的账户密码
	 * 
	 * @param mContext
	 * @return
	 */
	public static LoginInfo getLastLoginInfo(Context mContext,
			List<LoginInfo> users) {
		// Returns the first entry of users, or a new empty LoginInfo when the list is null or
		// empty.
		LoginInfo mUserInfo = new LoginInfo();
		// 获取列表不为空
		if (users != null && users.size() > 0) {
			// 获取第一个数据
			mUserInfo = users.get(0);
			Log.i(TAG, "u:" + mUserInfo.getU() + ", ");
		}
		return mUserInfo;
	}

	/**
	 * 创建登录对话框
	 * 
	 * @param context
	 * @param mUMengAccount
	 * @param mPassword
	 * @return
	 */
	public static YJLoginDialog createLoginDialog(Context context,
			String mUMengAccount, String mPassword, boolean isInput) {
		// 初始化对话框及窗口参数
		mLoginDialog = YJLoginDialog.getInstance(context);
		// Casts to Activity to read the display. In landscape the content width becomes the screen
		// height, so 1920x1080 gives 1080; in portrait it matches the parent.
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams params;
		if (width > height) {
			params = new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLoginDialog.setViewSize(params);
		} else {
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLoginDialog.setViewSize(params);
		}
		// 设置对话框的监听器等参数
		mLoginDialog.setAccountText(mUMengAccount);
		mLoginDialog.setPasswordText(mPassword);
		mLoginDialog.setIsInput(isInput);
		return mLoginDialog;
	}

	/**
	 * 创建登陆对话框
	 * 
	 * @param context
	 *            上下文换行
	 * @param mInfoList
	 *            账户列表
	 * @return 登陆dialog
	 */
	public static YJLoginDialog createLoginDialog(Context context,
			List<LoginInfo> mInfoList, boolean isInput) {
		// 初始化对话框及窗口参数
		mLoginDialog = YJLoginDialog.getInstance(context);
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams params;

		// The first account in the list is the one used to prefill the fields.
		LoginInfo mUserInfo = YJLoginControl.getLastLoginInfo(context,
				mInfoList);

		if (width > height) {
			params = new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLoginDialog.setViewSize(params);
		} else {
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLoginDialog.setViewSize(params);
		}

		// Account and password are set only when the list has entries; with a null or empty list
		// they are not set here.
		if (mInfoList != null && mInfoList.size() > 0) {
			mLoginDialog.setAccountText(mUserInfo.getU());
			mLoginDialog.setPasswordText(mUserInfo.getP());
		}

		mLoginDialog.setIsInput(isInput);
		// The list itself is passed to the dialog class through a static setter, even when it is
		// null.
		YJLoginDialog.setList(mInfoList);
		return mLoginDialog;
	}

	/**
	 * 设置h5的自动登陆状态
	 * 
	 * @param mContext
	 */
	private void setH5AutoLoginStatus(Context mContext, boolean isLogin) {
		// Writes the gaore_login flag only when manifest meta-data GAORE_VERSION_TAG equals 1; any
		// other value leaves it untouched.
		int version = Util.getIntFromMateData(mContext, "GAORE_VERSION_TAG");
		if (version == 1) {
			ImageUtils.setSharePreferences(mContext, "gaore_login",
					isLogin);
		}
	}

	/**
	 * 开启悬浮窗
	 */
	private void startFloatViewService(final Activity context) {
		// Posted to the UI thread because callers such as LoginThread run on background threads.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YJFloatView.getInstance().startFloatView(context);
			}
		});
	}

	/**
	 * Counterpart of LoginThread that logs in on the calling thread and posts a result code to the
	 * callback on the main looper. A null reply, which includes a thrown exception, gives -100.
	 */
	public void startAutoLogin(final Context mContext, final String mUMengAccount,
			final String mPassword, final boolean isInput,
			final String actionType, final YJRequestCallback YJRequestCallback) {
		LoginReturn loginReturn = null;
		int what = 0;

		try {
			init(mContext);
			loginReturn = mLoginService.login(mUMengAccount, mPassword,
					isInput ? EncryptType.no : EncryptType.md5,
					YJBaseInfo.gAppId,
					CommonFunctionUtils.getAgentId(mContext),
					CommonFunctionUtils.getSiteId(mContext),
					Util.getStringFromMateData(mContext,
							"GAORE_GAME_VERSION"));
		} catch (Exception e) {
			Log.i(TAG, "LoginThread exception:" + e.toString());
			e.printStackTrace();
		}

		if (loginReturn == null) {
			doGrRequestFinished(actionType, -100, YJRequestCallback, getMainLoopHandler());
		} else {
			// Success saves the account and password as LoginThread does and starts the float
			// view.
			if (loginReturn.getRet() == 1) {// success.
				YJBaseInfo.gSessionObj = loginReturn;
				// save the account
				what = -95;
				ImageUtils.setSharePreferences(mContext,
						"gaore_account", mUMengAccount);
				ImageUtils.setSharePreferences(mContext,
						"gaore_password", mPassword.length() == 32 ? mPassword : MD5.getMD5String(mPassword));
				startFloatViewService((Activity) mContext);
			} else if (loginReturn.getError() == -5) {
				what = -97;
			} else if (loginReturn.getRet() == -2) {
				what = -96;
			} else {
				what = -99;
			}
			// change the type to success or faild
			int result;
			// -95 becomes 0, -97 becomes -5, and any other code, -96 and -99 included, becomes
			// -100.
			if (what == -95) {
				result = 0;
			} else if (what == -97) {
				result = -5;
			} else {
				result = -100;
			}
			doGrRequestFinished(actionType, result, YJRequestCallback, getMainLoopHandler());
		}
	}

	/**
	 * Requests a phone-binding code for the saved account with the current session. Without a
	 * session, the NullPointerException is caught and the callback receives null.
	 */
	public void startGetBindingCode(final Context mContext,
			final String mPhoneNum, final String actionType,
			final YJRequestCallback YJRequestCallback) {
		CommenHttpResult commenHttpResult = null;
		try {
			commenHttpResult = mLoginService
					.bindPhoneCode(ImageUtils.getStringKeyForValue(
							mContext, "gaore_account"),
							YJBaseInfo.gAppId, mPhoneNum,
							YJBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(actionType, commenHttpResult, YJRequestCallback, getMainLoopHandler());
	}

	/**
	 * First step of password recovery; startPasswordCodeCheck and then startFindPassword use the
	 * session id it stores.
	 */
	public void startFindPasswordCode(final Context mContext, final String account, final String mPhoneNum,
			final String actionType, final YJRequestCallback YJRequestCallback) {
		CommenHttpResult commenHttpResult = null;
		try {
			commenHttpResult = mLoginService
					.findPasswordCode(account,
							mPhoneNum, YJBaseInfo.gAppId);
			// A successful code request leaves its session id in gSessionObj, creating a bare
			// LoginReturn when nobody is logged in, so the later recovery steps can send it.
			if (commenHttpResult.getRet() == 1) {
				if (YJBaseInfo.gSessionObj == null) {
					LoginReturn login = new LoginReturn();
					login.setSessionid(commenHttpResult.getSessionid());
					YJBaseInfo.gSessionObj = login;
				} else {
					YJBaseInfo.gSessionObj.setSessionid(commenHttpResult.getSessionid());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "startFindPasswordCode exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(actionType, commenHttpResult, YJRequestCallback, getMainLoopHandler());
	}

	public void startPasswordCodeCheck(final Context mContext, final String account,
			final String mPhoneNum, final String mPhoneCode,
			final String actionType, final YJRequestCallback YJRequestCallback) {
		CommenHttpResult commenHttpResult = null;
		try {
			// Without a session no request is made; instead a local result with ret -300 and a
			// message asking for the code first is delivered.
			if (YJBaseInfo.gSessionObj == null) {
				commenHttpResult = new CommenHttpResult();
				commenHttpResult.setRet(-300);
				commenHttpResult.setMsg("请先获取验证码");
			} else {
				commenHttpResult = mLoginService.findPasswordCodeCheck(account,mPhoneNum,mPhoneCode,YJBaseInfo.gAppId,YJBaseInfo.gSessionObj.getSessionid());						
			}
		} catch (Exception e) {
			Log.i(TAG, "startPasswordCodeCheck exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(actionType, commenHttpResult, YJRequestCallback, getMainLoopHandler());
	}

	public void startFindPassword(final Context mContext, final String account,
			final String passwordCode, final String actionType,
			final YJRequestCallback YJRequestCallback) {
		CommenHttpResult commenHttpResult = null;
		try {
			// Reads the session id set by login or startFindPasswordCode. If gSessionObj is null,
			// the exception is caught and the callback receives null.
			commenHttpResult = mLoginService.findPassword(account, passwordCode, YJBaseInfo.gAppId, YJBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "startFindPassword exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(actionType, commenHttpResult, YJRequestCallback, getMainLoopHandler());
	}

	/**
	 * Runs on the calling thread and returns the service's status, or -1 when the call throws.
	 */
	public int startUploadInfo(String uid, String name) {
		int loginReturn = -1;
		try {
			loginReturn = mLoginService.uploadGameInfo(uid, YJBaseInfo.gAppId, name);
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		return loginReturn;
	}


	public void startGetBinding(final Context mContext, final String mPassword,
			final String actionType, final YJRequestCallback YJRequestCallback) {
		CommenHttpResult commenHttpResult = null;
		try {
			// Needs a session from a prior login; without one the call ends in a caught exception
			// and the callback receives null.
			commenHttpResult = mLoginService.bindPhone(
					YJBaseInfo.gAppId, mPassword,
					YJBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(actionType, commenHttpResult, YJRequestCallback, getMainLoopHandler());
	}

	/**
	 * 执行退出的线程
	 */
	public void startLogoutThread(final Context mContext) {
		// Runs on a new thread. logoutReturnStatus starts at -2, so a thrown exception counts as
		// failure.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int logoutReturnStatus = -2;
				try {

					YJLoginControl.this.init(mContext);
					logoutReturnStatus = mLoginService
							.logout(YJBaseInfo.gAppId);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG, "startLogoutThread exception:" + e.toString());
				}
				int what;
				// Status 1 reports -81 to the logout listener and anything else reports -82;
				// nothing is sent when no listener is registered.
				if (logoutReturnStatus == 1) {// 登出成功
					what = -81;
				} else {// 登出失败
					what = -82;
				}
				if (YJCallBackListener.mLogoutListener != null) {
					YJCallBackListener.mLogoutListener.callback(what);
				}
			}
		}).start();
	}

	public void startChangePasswordThread(final Context mContext,
			final String ost, final String pass, final String newpass) {
		// Runs on the shared pool and reports through the change-password listener rather than
		// through a YJRequestCallback.
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				CommenHttpResult commenHttpResult = null;
				int modifyStatus = -99;
				try {
					YJLoginControl.this.init(mContext);
					commenHttpResult = mLoginService.changePassword(
							//TODO  这里取的是account啊，可是我要修改的可能不是当前用户
							ImageUtils.getStringKeyForValue(mContext, "gaore_account"),
							pass, newpass, YJBaseInfo.gAppId, YJBaseInfo.gSessionObj.getSessionid());
					// modifyStatus becomes 1 on success or the server error code otherwise, and
					// stays -99 when the call throws.
					if (commenHttpResult.getRet() == 1) {
						modifyStatus = commenHttpResult.getRet();
					} else {
						modifyStatus = commenHttpResult.getError();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				int what;
				// Only status 1 maps to -83; -1, -99 and every other value map to -84.
				if (modifyStatus == -1) {
					what = -84;
				} else if (modifyStatus == -99) {
					what = -84;
				} else if (modifyStatus == 1) {
					what = -83;
				} else {// 其它失败
					what = -84;
				}
				if (YJCallBackListener.mChangePasswordListener != null) {
					YJCallBackListener.mChangePasswordListener.callback(what);
				}
			}
		});
	}

	/**
	 * Runs on the calling thread and hands the raw CommenHttpResult, or null on failure, to the
	 * callback on the main looper.
	 */
	public void startChangePassword(final Context mContext,
			final String ost, final String pass, final String newpass, final String actionType,
			final YJRequestCallback YJRequestCallback) {
		CommenHttpResult commenHttpResult = null;
		try {
			commenHttpResult = mLoginService.changePassword(
					//TODO  这里取的是account啊，可是我要修改的可能不是当前用户
					ImageUtils.getStringKeyForValue(mContext, "gaore_account"),
					pass, newpass, YJBaseInfo.gAppId, YJBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		doGrRequestFinished(actionType, commenHttpResult, YJRequestCallback, getMainLoopHandler());
	}

	/**
	 * 注册
	 * 
	 * @param mContext
	 * @param account  注册用户名
	 * @param password 注册密码
	 * @param actionType
	 * @param YJRequestCallback
	 */
	public void startRegister(final Context mContext, final String account, final String password,
			final String actionType, final YJRequestCallback YJRequestCallback) {
		int registResult = -99;
		RegisterModel resultStr = null;
		try {
			init(mContext);
			// Extra registration fields: a fixed server id of 1 plus the app, agent, place and
			// corps ids.
			HashMap<String, String> file = new HashMap<String, String>();
			file.put("server_id", "1");
			file.put("appid", YJBaseInfo.gAppId);
			file.put("agent_id", CommonFunctionUtils.getAgentId(mContext));
			file.put("placeid", CommonFunctionUtils.getSiteId(mContext));
			file.put("corps_id", CommonFunctionUtils.getCorpsId(mContext));
			resultStr = mLoginService.register(account, password, file,
					CommonFunctionUtils.getVersion(mContext),
					CommonFunctionUtils.getAgentId(mContext),
					CommonFunctionUtils.getSiteId(mContext));
			// registResult only decides whether the account is saved. The callback gets the whole
			// RegisterModel, which is null when an exception occurred.
			if (resultStr.getRet() == 1) {

				registResult = 1;
			} else {

				registResult = resultStr.getError();
			}
		} catch (Exception e) {

			Log.i(TAG, "注册 exception:" + e.toString());
		}
		// On success the new account name is saved before the callback is posted.
		if (registResult == 1) {
			// 注册成功的话，先存好账号名字
			ImageUtils.setSharePreferences(mContext, "gaore_account", account);
		}
		doGrRequestFinished(actionType, resultStr, YJRequestCallback, getMainLoopHandler());
	}
	
	/**
	 * 获取随机账号
	 * @param mContext
	 * @param actionType
	 * @param YJRequestCallback
	 */
	public void getRandomAccount(final Context mContext, final String actionType, final YJRequestCallback YJRequestCallback) {
		FastRegResult resultStr = null;
		try {
			init(mContext);
			HashMap<String, String> file = new HashMap<String, String>();
			file.put("server_id", "1");
			file.put("appid", YJBaseInfo.gAppId);
			file.put("agent_id", CommonFunctionUtils.getAgentId(mContext));
			file.put("placeid", CommonFunctionUtils.getSiteId(mContext));
			// Uses the same base fields as registration, without corps_id; the callback receives
			// the FastRegResult or null.
			resultStr = SystemService.getInstance().getRandomAccount(file);
		} catch (Exception e) {
			resultStr = null;
			e.printStackTrace();
		}
		doGrRequestFinished(actionType, resultStr, YJRequestCallback, getMainLoopHandler());
	}
	
	private void doGrRequestFinished(final String actionType,
			final Object object, final YJRequestCallback YJRequestCallback, Handler handler) {
		// Callbacks run on the handler's thread, which is the main looper at every call site here.
		// The object may be null when the request failed.
		handler.post(new Runnable() {
			@Override
			public void run() {
				YJRequestCallback.onGrRequestFinished(actionType, object);
			}
		});
	}

	public void upLoadInfo(final Context mContext) {

		// Gathers device details on the shared pool, then uploads them with the current session
		// id.
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> file = new HashMap<String, String>();
				String imei = PhoneBaseInfoHelper.getIMEI(mContext);
				String networkType = PhoneBaseInfoHelper.getNetWorkType(mContext);
				String cpuHzFormat = PhoneBaseInfoHelper.getMaxCpuFreq();
				String cpuCores = String.valueOf(PhoneBaseInfoHelper.getNumCores());
				String maxMemory = PhoneBaseInfoHelper.getTotalMemory(mContext);
				
				// The IP string is converted with ip2int and sent in its decimal form.
				String ipAdress = String.valueOf(CommonFunctionUtils.ip2int(CommonFunctionUtils.getStringIPAdress(mContext)));
				
				// Takes index 1 of the array returned by getSysVersion.
				String currentVersion = PhoneBaseInfoHelper.getSysVersion(mContext)[1];
				String agent_Id = CommonFunctionUtils.getAgentId(mContext);

				file.put("imei", imei);
				file.put("networkType", networkType);
				file.put("cpuHz", cpuHzFormat);
				file.put("cpuCores", cpuCores);
				file.put("totalMemory", maxMemory);
				file.put("ipAdress", ipAdress);
				file.put("androidVersion", currentVersion);
				file.put("agent_id", agent_Id);

				// uploadStatus stays 0 if init or the upload throws, including when there is no
				// session.
				int uploadStatus = 0;
				try {
					YJLoginControl.this.init(mContext);
					uploadStatus = SystemService.getInstance().uploadBaseInfo(file, YJBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					Log.i(TAG, "uploadInfo exception:" + e.toString());
				}
				Log.i(TAG, "uploadStatus: " + uploadStatus);
				// A status of 1 stores gaore_is_upload as false, and any other status stores true.
				if (uploadStatus == 1) {
					ImageUtils.setSharePreferences(mContext, "gaore_is_upload", false);
				} else {
					ImageUtils.setSharePreferences(mContext, "gaore_is_upload", true);
				}
			}
		});
	}

	/**
	 * Acts only while UDID or privateKey is unset. It fetches a key for the app id, builds the
	 * private key from it, then sets UDID to the ANDROID_ID setting and the telephony device id
	 * joined by a hyphen. Exceptions reach the caller, and a failure before UDID is set means the
	 * next call tries again.
	 */
	private void init(Context mcontext) throws Exception {
		if (((ApplicationContext.shareContext().UDID == null) || (ApplicationContext.shareContext().privateKey == null))) {
			TelephonyManager telManager = (TelephonyManager) mcontext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String devicesIdentity = SystemService.getInstance().getPrivateKey(YJBaseInfo.gAppId);
			ApplicationContext.shareContext().constructPrivateKey(devicesIdentity);

			ApplicationContext.shareContext().UDID = Settings.System
					.getString(mcontext.getContentResolver(),
							Settings.Secure.ANDROID_ID)
					+ "-" + telManager.getDeviceId();

		}
	}

	/**
	 * 清除自己的引用对象
	 */
	public static void clearAllDialog() {
		// Dismisses the dialog and clears the reference, so the next getmLoginDialog call builds a
		// new one.
		if (mLoginDialog != null) {
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}
	}

	/**
	 * Looks up the forum URL for appId and posts the BBSUrl, or null if the call throws, to the
	 * callback.
	 */
	public void getBBSAdress(String appId, final String actionType, final YJRequestCallback YJRequestCallback) {
		BBSUrl bbsUrl = null;
		try {
			bbsUrl = SystemService.getInstance().getBBSUrl(appId);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "getBBSAdress exception:" + e.toString());
		}
		doGrRequestFinished(actionType, bbsUrl, YJRequestCallback, getMainLoopHandler());
	}
}
