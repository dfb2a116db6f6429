/*
 * Base LinearLayout for one screen of the center area. A subclass sets its flags and fields in
 * initVariable, inflates its layout in getBaseView and binds its widgets in initChildView, and
 * initView runs these steps once. resumeView just forwards to the subclass's resume with the
 * first-show flag and the previous view id.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 中间区域内嵌界面的基类：子类给出布局、标题栏参数和各个回调，
 * YJPlatformPanelHelper 把它放进框架的内容区域。
 */
public abstract class YJFrameInnerView extends LinearLayout {

	protected boolean isTitleVisible;
	protected boolean isTitleLeftVisible;
	protected boolean isTitleRightVisible;
	protected boolean isScrollView;
	protected String mTitleText;
	protected String mTitleLeftBtnText;
	protected String mTitleRightBtnText;
	protected View.OnClickListener mOnclickListener;
	protected YJPlatformPanelHelper mHelper;
	private View mBaseView;

	public YJFrameInnerView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	protected abstract View getBaseView(LayoutInflater inflater);

	protected abstract void initVariable();

	protected abstract void initChildView(View rootView);

	protected abstract void resume(boolean isFirstShow, int prevViewId);

	protected void pause() {
	}

	public void setmHelper(YJPlatformPanelHelper helper) {
		mHelper = helper;
	}

	/**
	 * 创建界面，只在第一次调用时生效（返回上一页时会再次调用）
	 */
	public void initView() {
		// A non-null base view means the screen is already built; returning keeps a second call
		// from adding a second copy of the content.
		if (mBaseView != null) {
			return;
		}
		// Runs first so flags the subclass sets, such as isScrollView, are in place before the
		// wrapping decision below.
		initVariable();
		mBaseView = getBaseView(LayoutInflater.from(getContext()));
		View content = mBaseView;
		if (isScrollView) {
			ScrollView scrollView = new ScrollView(getContext());
			scrollView.addView(mBaseView);
			content = scrollView;
		}
		addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Receives the inflated base view, not the scroll wrapper, so lookups in the subclass
		// search its own layout.
		initChildView(mBaseView);
	}

	public View getInstanceView() {
		return this;
	}

	public void resumeView(boolean isFirstShow, int prevViewId) {
		resume(isFirstShow, prevViewId);
	}

	/**
	 * 界面离开栈时调用（type 1），子类可按需覆盖
	 */
	protected void executeListener(int type) {
	}
}
