/*
 * Hosts the platform panel screen. On create it either starts SDK initialisation and closes at
 * once when no app id is set, or builds the panel through YJPlatformPanelHelper and registers a
 * YJManageInnerView with the static YJChangeCenterView, which opens the category and view named in
 * the intent extras. Key presses go first to the current inner view. When the activity finishes or
 * is destroyed it tears down the helper and clears the static switcher, and it reports a pay
 * result once unless gIsPayCallback is already set. onActivityResult turns a "resultCode" extra
 * from a payment screen into listener calls and a result dialog.
 */
package com.selvora.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.selvora.common.Log;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.base.YJAppInfo;
import com.selvora.mobile.log.YJUploadLog;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.StringHelper;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJManageInnerView;
import com.selvora.mobile.widget.YJPlatformPanelHelper;

public class ControlCenterActivity extends Activity {

	private static final String TAG = "ControlCenterActivity";
	protected YJManageInnerView mHandleChange;
	protected YJPlatformPanelHelper mHelper;
	/**
	 * Static, so one listener is shared by every instance; it is only invoked on a successful
	 * result in onActivityResult, and only when a pay process listener is also registered.
	 */
	private static YJListeners.OnPayFinishListener mOnPayFinishListener;

	public static void setOnPayFinishListener(YJListeners.OnPayFinishListener onPayFinishListener) {
		ControlCenterActivity.mOnPayFinishListener = onPayFinishListener;
	}

	/**
	 * Public static flag that is true from onDestroy until the next onResume of any instance.
	 */
	public static boolean  isActivityDestory = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView so the first layout already uses the
		// chosen orientation.
		setScreenOrientation();
		super.onCreate(savedInstanceState);

		// With a blank app id no view is built, so mHelper and mHandleChange stay null and
		// onKeyDown falls through to the default handling.
		if (StringHelper.isBlank(YJBaseInfo.get().gAppId)) {
			YJAppInfo appInfo = new YJAppInfo();
			appInfo.setCtx(this);
			YJControlCenter.getInstance().inital(appInfo);
			finish();
		} else {
			mHelper = new YJPlatformPanelHelper();
			mHelper.init(this);
			setContentView(mHelper.getFrameView());
			mHandleChange = new YJManageInnerView(this, mHelper);
			// 切换框架
			YJChangeCenterView.init(mHandleChange);
            // Both extras default to -1 when absent and are passed unchanged to initCenterView.
            int intent_category = getIntent().getIntExtra("intent_category", -1);
            int intent_view = getIntent().getIntExtra("intent_view", -1);
			YJChangeCenterView.initCenterView(intent_category, intent_view, null);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mHandleChange != null) {
			YJFrameInnerView currentView = mHandleChange.getCurrentContentView();
			// The current inner view gets the first chance at the key. Otherwise back is swallowed
			// and addTransferInfo(null) is called instead of closing the activity.
			if (currentView != null && currentView.onKeyDown(keyCode, event)) {
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				YJChangeCenterView.addTransferInfo(null);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		isActivityDestory = true;
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		if (mHelper != null) {
			mHelper.destory();
			mHelper = null;
		}
		// Clears the static reference so the switcher no longer points at this destroyed
		// activity's view.
		YJChangeCenterView.init(null);
		callbackListener();
	}


	/**
	 * gIsPayCallback works as a once-only guard: onPause on finish and onDestroy both call this,
	 * but -152 is sent to the pay process listener at most once until the flag is reset elsewhere.
	 */
	private void callbackListener() {
		if (!YJBaseInfo.get().gIsPayCallback) {
			if (null != YJCallBackListener.mOnPayProcessListener) {
				YJCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
			}
			YJBaseInfo.get().gIsPayCallback = true;
		}
	}

	@Override
	protected void onResume() {
		isActivityDestory = false;
		Log.i(TAG, "onResume");
		super.onResume();
		// Registered again on every resume because onDestroy clears the static reference.
		YJChangeCenterView.init(mHandleChange);

		// Each resume starts a new background thread for the log upload, keeping file and network
		// work off the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				YJUploadLog.uploadLogFile();
			}
		}).start();
	}

	@Override
	protected void onPause() {
		// Teardown runs only when the activity is finishing, so a plain pause keeps the panel.
		// mHelper is nulled so onDestroy does not destroy it a second time.
		if (isFinishing()) {
			if (mHelper != null) {
				mHelper.destory();
				mHelper = null;
			}

			YJChangeCenterView.exitPlatform();
			YJChangeCenterView.addTransferInfo(null);
			callbackListener();
			if (null != YJCallBackListener.mExitPlatformListener) {
				YJCallBackListener.mExitPlatformListener.onExitPlatform();
			}
		}

		super.onPause();
	}

	private void setScreenOrientation() {

		// Only the value 1, which is SCREEN_ORIENTATION_PORTRAIT, is passed through; any other
		// value forces sensor landscape.
		if (YJBaseInfo.get().screenOrientation == 1) {
			setRequestedOrientation(YJBaseInfo.get().screenOrientation);
		} else {
			// 横屏显示
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			String str = data.getExtras().getString("resultCode");
			String msg = "支付取消";
			// Only a case-insensitive "success" counts as paid. Any other value, or a missing one,
			// shows the cancelled message and reports -152.
			if(!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")){
				msg = "支付成功";

				if(YJCallBackListener.mOnPayProcessListener != null && mOnPayFinishListener != null){
					// The amount passed is the int stored under the recharge-number key.
					mOnPayFinishListener.onPayFinishListener(ImageUtils.getIntKeyForValue(this, "gaore_recharge_number"));
				}

				if(YJCallBackListener.mOnPayProcessListener != null){
					YJCallBackListener.mOnPayProcessListener.finishPayProcess(0);
				}
			}else{

				if(YJCallBackListener.mOnPayProcessListener != null){
					YJCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
				}

			}
            // Marked as reported so callbackListener does not send -152 again when the activity
            // later finishes.
            YJBaseInfo.get().gIsPayCallback = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ControlCenterActivity.this.finish();
				}
			});
			// Not cancelable, so only the close button dismisses the dialog, and that button also
			// finishes the activity.
			builder.setCancelable(false);
			builder.create().show();
		}
	}

}
