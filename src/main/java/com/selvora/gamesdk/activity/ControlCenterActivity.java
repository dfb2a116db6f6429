/*
 * Sets the orientation, builds the shared frame through YJPlatformPanelHelper, and gives
 * YJChangeCenterView a manager whose views come from gamesdk's YJCreateInnerView.
 * YJChangeCenterView holds that manager statically: it is set on create and again on resume, and
 * cleared on destroy.
 */
package com.selvora.gamesdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.gamesdk.widget.YJCreateInnerView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJManageInnerView;
import com.selvora.mobile.widget.YJPlatformPanelHelper;
import com.selvora.mobile.widget.YJStackInnerViewData;

/**
 * gamesdk 中间区域的宿主（com.selvora.mobile.activity.ControlCenterActivity 的 gamesdk 版本）：
 * 共用的框架和界面栈，界面由 gamesdk 的 YJCreateInnerView 创建。没有界面类的标记直接关闭。
 */
public class ControlCenterActivity extends Activity {

	private YJPlatformPanelHelper mHelper;
	private YJManageInnerView mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and setContentView so the window starts in that orientation;
		// any value other than portrait gives sensor landscape.
		setRequestedOrientation(YJBaseInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		super.onCreate(savedInstanceState);
		mHelper = new YJPlatformPanelHelper();
		mHelper.init(this);
		setContentView(mHelper.getFrameView());
		mManager = new YJManageInnerView(this, mHelper) {
			@Override
			protected YJStackInnerViewData createInnerViewData(int tag) {
				YJFrameInnerView view = YJCreateInnerView.createInnerView(mActivity, tag);
				// A tag that YJCreateInnerView cannot build gives null instead of wrapping a null
				// view.
				return view == null ? null : new YJStackInnerViewData(tag, view);
			}
		};
		YJChangeCenterView.init(mManager);
		// A missing extra reads as -1.
		YJChangeCenterView.initCenterView(getIntent().getIntExtra("intent_category", -1),
				getIntent().getIntExtra("intent_view", -1), null);
		if (mManager.getCurrentContentView() == null) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points the static YJChangeCenterView back at this activity's manager, since another
		// instance's create or destroy may have replaced or cleared it.
		YJChangeCenterView.init(mManager);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		YJFrameInnerView currentView = mManager.getCurrentContentView();
		// The current view gets the key first; Back not taken by the view goes to
		// YJChangeCenterView.back, and the activity's default handling runs only when no view is
		// shown.
		if (currentView != null && currentView.onKeyDown(keyCode, event)) {
			return true;
		} else if (currentView != null && keyCode == KeyEvent.KEYCODE_BACK) {
			YJChangeCenterView.back(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHelper.destory();
		// Clears the static manager so YJChangeCenterView does not keep this destroyed activity's
		// views.
		YJChangeCenterView.init(null);
	}
}
