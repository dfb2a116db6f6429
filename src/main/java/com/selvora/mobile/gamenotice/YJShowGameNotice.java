/*
 * Fetches a pop-up notice descriptor in the background, then either opens a notice screen sized to
 * the display or goes straight on to login. show() stores the activity and an optional
 * login-process listener, reads the screen size, and sends the request on a pool thread with this
 * object as the callback. If sending throws, a null result is delivered through a main-looper
 * handler, so onGrRequestFinished still runs and falls through to login. The singleton keeps the
 * activity from the latest show() call, and both later steps use it.
 */
package com.selvora.mobile.gamenotice;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.activity.YJGameNotifyActivity;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.ShowPopImgData;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.sdk.net.utilss.YJRequestSend;
import com.selvora.statistics.util.Util;

/**
 * @Description: 展示游戏通知单例类
 */
public class YJShowGameNotice implements GrRequestCallback {

	private static YJShowGameNotice mInstance;
	/**
	 * Set only by show(); onGrRequestFinished and doLoginAfterShowNotice dereference it, so show()
	 * must run first.
	 */
	private Activity mActivity;
	/**
	 * Static screen size, filled in by show() and read again before the notice is sized.
	 */
	private static int mScreenWidth;
	private static int mSreenHeight;
	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static YJShowGameNotice getInstance() {
		if (mInstance == null) {
			mInstance = new YJShowGameNotice();
		}
		return mInstance;
	}

	/**
	 * 获取展示图片信息
	 * 
	 * @param activity 上下文
	 * @param watcher 回调
	 */
	public void show(final Activity activity,
			YJCallBackListener.OnLoginProcessListener watcher) {
		mActivity = activity;
		if (watcher != null) {
			YJCallBackListener.mOnLoginProcessListener = watcher;
		}
		getScreenWidthHeight(activity);
		// 网络请求
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Arguments are the manifest metadata game id turned into a string, the device
					// parameters, the result class name and this object as the callback.
					new SystemService().getShowPopImgData(
							"" + Util.getIntFromMateData(activity, "GAORE_GAME_ID"),
							Util.getDeviceParams(activity),
							ShowPopImgData.class.getName(), YJShowGameNotice.this);
				} catch (Exception e) {
					e.printStackTrace();
					// no notice: go on to login on the main thread
					YJRequestSend.doGrRequestFinished(ShowPopImgData.class.getName(), null, YJShowGameNotice.this, new Handler(Looper.getMainLooper()));
				}
			}
		});

	}

	private void getScreenWidthHeight(Activity activity) {
		mScreenWidth = ImageUtils.getScreenWidth(activity);
		mSreenHeight = ImageUtils.getScreenHeight(activity);
	}

	private View getView(Activity activity) {
		ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView();
		View view = vg.getChildAt(0);
		return view;
	}

	/**
	 * 获取游戏通知之后，进行登录操作
	 */
	public void doLoginAfterShowNotice() {
		YJControlCenter.getInstance().login(mActivity, false, "");
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		final ShowPopImgData showPopImgData = (ShowPopImgData) object;
		if (showPopImgData != null) {
			if (showPopImgData.getShow() == 1) {
				// Reads the size again here, so the notice uses the dimensions at result time
				// rather than those from show().
				getScreenWidthHeight(mActivity);
				// Landscape 1920x1080 gives 1280 wide and 972 high; portrait 1080x1920 gives 1080
				// wide and 960 high; a square screen takes the portrait branch.
				int width = (mScreenWidth > mSreenHeight ? mScreenWidth * 2 / 3 : mScreenWidth);
				int height = mScreenWidth > mSreenHeight ? mSreenHeight * 9 / 10
						: mSreenHeight / 2;
				Intent intent = new Intent(mActivity, YJGameNotifyActivity.class);
				intent.putExtra("width", width);
				intent.putExtra("height", height);
				// The notice activity reads the image address from the "address" extra, next to
				// "width" and "height".
				intent.putExtra("address", showPopImgData.getImg());
				mActivity.startActivity(intent);
			} else {
				// Any show value other than 1, or a null result, skips the notice and logs in
				// directly.
				doLoginAfterShowNotice();
			}
		} else {
			doLoginAfterShowNotice();
		}
	}

}
