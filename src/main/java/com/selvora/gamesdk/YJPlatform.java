/*
 * Single entry point that a host game calls for the SDK, reached through sharedInstance. It
 * initialises app info and background customer-service lookups, then hands login, logout, pay,
 * registration and account queries to YJControlCenter. Login and pay are filtered by
 * Util.isFastDoubleClick before they are handed on. Background lookups return nothing; their
 * results are stored in preferences through ImageUtils. Lifecycle events passed to the on* methods
 * are relayed to every YJActivityCallback registered through grInitSDK or setActivityCallbacks,
 * and compareVersion orders dotted version strings numerically.
 */
package com.selvora.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selvora.mobile.base.YJAppInfo;
import com.selvora.gamesdk.floatView.YJFloatView;
import com.selvora.gamesdk.floatView.onlistener.YJFloatViewOntouch;
import com.selvora.mobile.dialogfragment.YJExitDiglogFragment;
import com.selvora.sdk.net.model.KfAddress;
import com.selvora.gamesdk.net.service.SystemService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.sdk.net.service.GrBatteryReceiver;
import com.selvora.statistics.YJManage;
import com.selvora.common.ToastUtils;
import com.selvora.gamesdk.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;

import java.util.ArrayList;
import java.util.List;

/**  
 * @Description: 接口类
 */
public class YJPlatform  {
	//版本号
	private  final String mVersion = "1.6.4";
	/**
	 * Created lazily by sharedInstance. The constructor is private, so that is the only way to
	 * obtain an instance.
	 */
	private static YJPlatform instance = null;
	/**
	 * These values are passed through unchanged by grSetScreenOrientation to YJControlCenter.
	 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_AUTO = 2;
	public static final int CTRL_PAY = 1;//充值
	public static final int CTRL_LOGIN = 2;//登录
	public static final int GETORDER_BEGIN = 3;
	public static final int GETORDER_END = 4;
	/**
	 * Public and non-final, so any code can read or change these; nothing in this class assigns
	 * them.
	 */
	public static int CTRL_TYPE;
	public static int GETORDER_STATU;
	
	private YJPlatform() {
	}
	
	/**
	 * Built on the first call; every later caller shares the same object and its callback list.
	 */
	public static YJPlatform sharedInstance() {
		if (instance == null) {
			instance = new YJPlatform();
		}
		return instance;
	}
	/**
	 * Callbacks receive each forwarded event in the order they were added. The list keeps
	 * duplicates, so a listener added twice is called twice per event.
	 */
	private List<YJActivityCallback> activityCallbacks = new ArrayList<YJActivityCallback>();
	/** 
	 * @Note SDK初始化接口
	 * @param activity Activity类对象 
	 */
	public void grInitSDK(final Activity activity,YJActivityCallback activityListener) {
		// The toast asks for onAppAttachBaseContext to be wired into the Application. It only
		// warns, and initialisation carries on either way.
		if(YJDomainUtil.getInstance().domainInfo==null){
			ToastUtils.toastShow(activity,"请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application");
		}
		// Resets the stored update state to 0 on every init.
		ImageUtils.setSharePreferences(activity, "gaore_sdkversion_update_state", 0);
		//注册电池广播接收者
		GrBatteryReceiver receiver = new GrBatteryReceiver();
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// A new receiver is registered on the activity each time grInitSDK runs.
		activity.registerReceiver(receiver, batteryFilter);
		YJAppInfo appInfo = new YJAppInfo();
		appInfo.setCtx(activity);
		// String concatenation turns the metadata into text, so a null string result is stored as
		// the text "null" rather than as null.
		appInfo.setAppId(""+Util.getIntFromMateData(activity, "GAORE_GAME_ID"));//应用ID
		appInfo.setAppKey(""+Util.getStringFromMateData(activity, "GAORE_APP_KEY"));//应用KEY
		YJControlCenter.getInstance().inital(appInfo);
		//用来获取客服信息的宽度
		setChildAt0Width(activity);
		YJManage.getInstance().activateGame(activity);
		// The customer-service lookup runs on the pool, not on the calling thread. Its results
		// land only in preferences, so readers see the old or absent values until the task
		// finishes.
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					KfAddress kfAddress = SystemService.getInstance().getKfAddress(""+Util.getIntFromMateData(activity, "GAORE_GAME_ID"),
							ImageUtils.getApplicationName(activity),
							"123456789",
							"",
							"",
							"");
					// Only ret 1 stores the fields. Any other ret leaves previously stored values
					// untouched.
					if(kfAddress.getRet() == 1){//请求成功
						ImageUtils.setSharePreferences(activity, "gaore_kfaddress_phonenum", kfAddress.getPhonenum());
						ImageUtils.setSharePreferences(activity, "gaore_kfaddress_url", kfAddress.getContact_url());
						ImageUtils.setSharePreferences(activity, "gaore_kfqqaddress_url", kfAddress.getQq_url());
						ImageUtils.setSharePreferences(activity, "gaore_kfaddress_state", kfAddress.getState());
					}
				} catch (Exception e) {
					// Any exception, including a null kfAddress failing at getRet, clears the
					// three text fields and stores state 1.
					ImageUtils.setSharePreferences(activity, "gaore_kfaddress_phonenum", "");
					ImageUtils.setSharePreferences(activity, "gaore_kfaddress_url", "");
					ImageUtils.setSharePreferences(activity, "gaore_kfqqaddress_url", "");
					ImageUtils.setSharePreferences(activity, "gaore_kfaddress_state", 1);
				}
			}
		});
		// A null listener is skipped, so no null entry is added to the callback list from here.
		if(activityListener!=null){
			// sharedInstance() is the same object as this, because the private constructor is only
			// called there.
			YJPlatform.sharedInstance().setActivityCallbacks(activityListener);
			
		}
	}
	
	/** 
	 * @Note SDK检查版本更新的接口
	 * @param activity Activity类对象 
	 * @param listener 回调接口类的对象
	 */
	public void grCheckVersion(final Activity activity,final YJCallBackListener.OnCallbackListener listener) {
		YJVisionUpdate update = new YJVisionUpdate(activity, listener);
		update.checkUpdte(activity);
	}
	
	/** 
	 * @Note 用来获取客服信息的宽度
	 * @param activity Activity类对象 
	 */
	private void setChildAt0Width(final Activity activity) {
		// Posting defers the read until the view's message queue runs, which is normally after the
		// first layout pass. Read directly during init, the measured width would typically still
		// be 0.
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        final View view = rootView.getChildAt(0);
        view.post(new Runnable() {

			@Override
			public void run() {
				int viewWidth = view.getMeasuredWidth();
				// 客服扩展的宽度
				ImageUtils.setSharePreferences(activity, "gaore_main_width", viewWidth);
			}
		});
	}
	
	public void setAutoLogin(Activity activity ,boolean isAutoLogin){
		ImageUtils.setSharePreferences(activity, "gaore_is_auto_login", isAutoLogin);
	}
	
	/** 
	 * @Note SDK设置横竖屏
	 * @param type SCREEN_ORIENTATION_PORTRAIT为竖屏;
	 *             SCREEN_ORIENTATION_LANDSCAPE为横屏 
	 */
	public void grSetScreenOrientation(final int type) {
		YJControlCenter.getInstance().setScreenOrientation(type);
	}
	/** 
	 * @Note SDK退出接口
	 * @param activity Activity类对象 
	 * @param listener 回调接口类的对象
	 */
	public void grExit(final Activity activity,final YJExitDiglogFragment.GrExitListener listener)
	{
		YJExitDiglogFragment fragmentDialog = new YJExitDiglogFragment(listener);
		fragmentDialog.show(activity.getFragmentManager(), "退出确认");
	}
	/** 
	 * @Note 注册接口
	 * @param context Activity类对象 
	 */
	public void grRegister(Context context){
		YJControlCenter.getInstance().register(context);
	}
	/** 
	 * @Note 注销接口
	 * @param context Activity类对象 
	 * @param listener 回调接口类的对象
	 */
	public void grLogout(Context context,YJCallBackListener.OnCallbackListener listener){
		YJControlCenter.getInstance().logout(context,listener);
	}

	/** 
	 * @Note 登陆接口
	 * @param context Activity类对象 
	 * @param loginListener 回调接口类的对象
	 */
	public void grLogin(Context context,YJCallBackListener.OnLoginProcessListener loginListener) {
		// A call that follows the previous one too quickly is dropped entirely: no listener is
		// stored, no login starts and no callback is made here.
		if(!Util.isFastDoubleClick(context)){
			if(loginListener != null){
				// Stored in a static field shared with every reader of YJCallBackListener. A null
				// argument keeps whichever listener was set before.
				YJCallBackListener.mOnLoginProcessListener = loginListener ;
			}
			YJControlCenter.getInstance().login(context,false,"");
		}
	}
	/** 
	 * @Note 登陆接口,含注册回调
	 * @param context Activity类对象 
	 * @param loginListener 回调接口类的对象
	 */
	public void grLogin(Context context,YJCallBackListener.OnLoginProcessListener loginListener,YJCallBackListener.OnCallbackListener registerListener) {
		// Same guard and login-listener handling as the two-argument grLogin; a non-null
		// registerListener is also handed to YJControlCenter.
		if(!Util.isFastDoubleClick(context)){
			if(loginListener != null){
				YJCallBackListener.mOnLoginProcessListener = loginListener ;
			}
			if(registerListener != null){
				YJControlCenter.getInstance().setRegisterListener(registerListener);
			}
			YJControlCenter.getInstance().login(context,false,"");
		}
	}

	/** 
	 * @Note 支付接口
	 * @param context Activity类对象
	 * @param money 支付所需的钱
	 * @param title 支付标题
	 * @param listener 回调接口类的对象
	 */
	public void grPay(final Context context, final int money_P, final String title, final String order, String roleName,
			final YJCallBackListener.OnPayProcessListener listener){
		
		// A rejected fast repeat skips both the role save and the payment, and this method never
		// invokes the listener in that case.
		if(!Util.isFastDoubleClick(context)){
			
			// The role name is saved before pay begins and overwrites the previously stored role
			// each time.
			ImageUtils.setSharePreferences(context, "game_role", roleName);
			YJControlCenter.getInstance().pay(context, money_P,title,order, listener);
			
		}
	}
	
	/** 
	 * @Note 支付接口
	 * @param context Activity类对象
	 * @param money 支付所需的钱
	 * @param title 支付标题
	 * @param listener 回调接口类的对象
	 */
	public void grPay(final Context context, final int money_P, final String title, final String order, 
			String roleName, String paid_amount_P,String discount_P,
			final YJCallBackListener.OnPayProcessListener listener){
		
		// Behaves like the shorter grPay, but also passes the paid amount and discount strings
		// through unchanged.
		if(!Util.isFastDoubleClick(context)){
			
			ImageUtils.setSharePreferences(context, "game_role", roleName);
			YJControlCenter.getInstance().pay(context, money_P,title,order,paid_amount_P,discount_P,listener);
			
		}
	}
	
	/** 
	 * @Note 设置点击游戏内部消失登录界面的回调
	 * @param listener 回调接口
	 */
	public void grSetOnExitPlatform(YJCallBackListener.OnExitPlatformListener listener){
		YJControlCenter.getInstance().setOnExitPlatform(listener);
	}
	
	/** 
	 * @Note 进入论坛接口
	 * @param context Activity类对象
	 */
	public void grEnterAppBBS(Context context) {
		YJControlCenter.getInstance().enterAppBBS(context);
	}
	
	/** 
	 * @Note 进入官网官网页接口
	 * @param context Activity类对象
	 */
	public void grEnterAppWeb(Context context) {
		YJControlCenter.getInstance().enterAppWeb(context);
	}

	/** 
	 * @Note 进入忘记密码界面接口
	 * @param context Activity类对象
	 */
	public void grEnterForgetPwdCenter(Context context) {
		YJControlCenter.getInstance().enterForgetPwdCenter(context);
	}
	
	/** 
	 * @Note 获取用户名接口
	 * @param context Activity类对象
	 * @return 当用户登录成功后返回最后一个登录成功的用户名(由于数据来自数据库中最后登录成，
	 * 用户一返回的数据为null，需要检查OnGetInitListener中onSuccess为true后用此接口)
	 */
	public String grGetAccount(Context context) {
		// Delegates to YJControlCenter.getAccount; grGetAccountName below makes the identical
		// call.
		return YJControlCenter.getInstance().getAccount(context);
	}

	/** 
	 * @Note 获取用户名接口
	 * @param context Activity类对象
	 */
	public String grGetAccountName(Context context) {
		return YJControlCenter.getInstance().getAccount(context);
	}

	/** 
	 * @Note 是否自动登录接口
	 * @param context Activity类对象
	 * @return 满足自动登录条件时返回true
	 */
	public boolean grIsAutoLogin(Context context) {
		return YJControlCenter.getInstance().isAutoLogin(context);
	}

	/** 
	 * @Note 获取会话ID接口
	 * @param context Activity类对象
	 * @return 当前登录的会话ID
	 */
	public String grGetSessionId(Context context) {
		return YJControlCenter.getInstance().getSessionId(context);
	}
	
	/** 
	 * @Note 是否用户已经登录接口
	 * @param context Activity类对象
	 * @return true为已经登录，false反之
	 */
	public boolean grIsLogined(Context context){
		return YJControlCenter.getInstance().isLogin(context);
	}

	/**
	 * @return 返回uid
	 */
	public String grGetUid() {
		return YJControlCenter.getInstance().getUserID();
	}
	
	/**
	 * @Note 设置注册监听器
	 */
	public void grSetRegisterListener(YJCallBackListener.OnCallbackListener listener){
		// Sets the listener with no fast-click guard and no login, unlike the three-argument
		// grLogin.
		YJControlCenter.getInstance().setRegisterListener(listener);
	}

	/** 
	 * @Note 修改游戏客服资料
	 * @param context Activity类对象
	 */
	public void grSetGamePlayerInfo(final Context context,final String roldId,final String roldName,final String serverId) {
		// Uses the same lookup and storage rules as grInitSDK, but sends the current account, role
		// and server values instead of fixed placeholders.
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					KfAddress kfAddress = SystemService.getInstance().getKfAddress(""+Util.getIntFromMateData(context, "GAORE_GAME_ID"),
							ImageUtils.getApplicationName(context),
							YJPlatform.sharedInstance().grGetAccount(context),
							roldId,
							roldName,
							serverId);
					if(kfAddress.getRet() == 1){//请求成功
						ImageUtils.setSharePreferences(context, "gaore_kfaddress_phonenum", kfAddress.getPhonenum());
						ImageUtils.setSharePreferences(context, "gaore_kfaddress_url", kfAddress.getContact_url());
						ImageUtils.setSharePreferences(context, "gaore_kfqqaddress_url", kfAddress.getQq_url());
						ImageUtils.setSharePreferences(context, "gaore_kfaddress_state", kfAddress.getState());
					}
				} catch (Exception e) {
					ImageUtils.setSharePreferences(context, "gaore_kfaddress_phonenum", "");
					ImageUtils.setSharePreferences(context, "gaore_kfaddress_url", "");
					ImageUtils.setSharePreferences(context, "gaore_kfqqaddress_url", "");
					ImageUtils.setSharePreferences(context, "gaore_kfaddress_state", 1);
				}
			}
		});
	}
	/** 
	 * @Note 上传游戏角色信息
	 * @param context Activity类对象
	 */
	public void grUpData( final Context context, int dataType,String mType,String serverID, 
			String serverName, final String userId, String roleID, String roleName, String roleLevel,String roleRe){
		// The app id sent comes from YJBaseInfo.gAppId converted to text, not from any parameter
		// of this method.
		Log.i("U8SDK", "-grUpData-"+userId);
		// upDataToServer is invoked on the caller's thread; any threading inside it is its own.
		SystemService.getInstance().upDataToServer(dataType, YJBaseInfo.gAppId+"", mType, serverID, serverName, 
				userId, roleID, roleName, roleLevel, roleRe);
	}
	/*********************************************生命周期方法**************************************************/
	 public void grOnResume() {
		 // grOnResume also forwards onResume to every registered callback, so a host that calls
		 // both grOnResume and onResume delivers that event twice. grOnPause forwards nothing.
		 YJFloatViewOntouch.getInstance().isFloatHint(false,10017);
		 sharedInstance().onResume();
	 }
	 
	 public void grOnPause() {
		 YJFloatViewOntouch.getInstance().isFloatHint(false,10002);
	 }

	 public void grOnDestroy() {
		 // Only the float view is torn down here; registered callbacks receive onDestroy only
		 // through onDestroy below.
		 YJFloatView.getInstance().onDestroyFloatView();
	 }
	 /********************************************SDK实现生命周期方法*****************************************/
		public void setActivityCallbacks(YJActivityCallback activityCallbacka) {
			// Appends with no duplicate check. grInitSDK calls this only for non-null listeners.
			activityCallbacks.add(activityCallbacka);
		}

		public void grPrintVersion() {
			Log.i("version", "v" + getVersion());
		}

		public String getVersion() {
			return mVersion;
		}
		public void grOnAppAttachBaseContext(Application application,Context base) {
			// Delegates to YJDomainUtil, whose domainInfo grInitSDK checks for null.
			YJDomainUtil.getInstance().onAppAttachBaseContext(application,base);
		}
		/**
		 * Each forwarder below walks the list in insertion order. A callback that adds another
		 * callback while it is being called makes the loop throw ConcurrentModificationException.
		 */
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onActivityResult(requestCode, resultCode, data);
				}
			}
		}

		public void onBackPressed() {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onBackPressed();
				}
			}
		}

		public void onCreate(Bundle savedInstanceState) {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onCreate(savedInstanceState);
				}
			}
		}

		public void onStart() {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onStart();
				}
			}
		}

		public void onPause() {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onPause();
				}
			}
		}

		public void onResume() {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onResume();
				}
			}
		}

		public void onNewIntent(Intent newIntent) {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onNewIntent(newIntent);
				}
			}
		}

		public void onStop() {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onStop();
				}
			}
		}

		public void onDestroy() {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onDestroy();
				}
			}
		}

		public void onConfigurationChanged(Configuration newConfig) {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onConfigurationChanged(newConfig);
				}
			}
		}

		public void onSaveInstanceState(Bundle outState) {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onSaveInstanceState(outState);
				}
			}
		}
		public void onRestart() {
			if (activityCallbacks != null) {
				for (YJActivityCallback call : activityCallbacks) {
					call.onRestart();
				}
			}
		}
		
		/**
		 * 进行版本号比较
		 * @param versionA
		 * @param versionB
		 * @return
		 */
		public int compareVersion(String versionA, String versionB){
			// Equal strings return 0 at once. Otherwise components are compared as integers, so
			// "1.10" against "1.9" gives 10 - 9 = 1 and returns 1.
			if(versionA.equals(versionB)) return 0;
			String[] versionAArr = versionA.split("\\.");
			String[] versionBArr = versionB.split("\\.");
			int minLen = Math.min(versionAArr.length, versionBArr.length);
			int diff = 0;
			int index = 0;
			// Stops at the first differing component with diff holding the difference, or runs out
			// with diff 0 and index at the shorter length. A non-numeric or empty component makes
			// Integer.parseInt throw NumberFormatException.
			while(index < minLen && (diff=Integer.parseInt(versionAArr[index])
						-Integer.parseInt(versionBArr[index]))==0){
				index++;
			}
			// With an equal common prefix, leftover nonzero components decide. "1.2" against
			// "1.2.0" finds only a 0 left in B and returns 0, while "1.2" against "1.2.1" returns
			// -1.
			if (diff == 0) {
				for (int i = index; i < versionAArr.length; i++) {
					if (Integer.parseInt(versionAArr[i]) > 0) {
						return 1;// 大于
					}
				}
				for (int i = index; i < versionBArr.length; i++) {
					if (Integer.parseInt(versionBArr[i]) > 0) {
						return -1;// 小于
					}
				}
				return 0; // 相等
			} else {
				// Only the sign of diff is kept, so every path returns -1, 0 or 1.
				return diff > 0 ? 1 : -1;
			}
		}

}
