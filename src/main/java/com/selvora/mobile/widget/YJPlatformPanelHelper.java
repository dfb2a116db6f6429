/*
 * Owns the frame view: a title bar over a content container, inflated once in init. It also owns
 * an indeterminate progress bar added as its own window through WindowManager.
 * replaceFrameInnerContentView puts a YJFrameInnerView into the container, sets it up and resumes
 * it, then updates the title bar from the view's title fields. init must run before the other
 * methods, since they use the fields it sets. destory must run only after init, to remove the
 * progress window that init added.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selvora.mobile.base.ResContainer;

/**
 * 平台的操作管理帮助类
 * 
 */
public class YJPlatformPanelHelper implements View.OnClickListener {
	
	private static final String TAG = "YJPlatformPanelHelper";
	private View mFrameView;
	private YJTitleBar mTitleBar;
	private RelativeLayout mRelativeLayout;
	private volatile WindowManager mWindowManager;
	private volatile ProgressBar mProgressBar;
	private Context mContext;
	
	/**
	 * 初始化该管理类
	 * @param paramContext 获得当前的activity
	 */
	public void init(Context paramContext) {
		mContext = paramContext;
		// Repeat calls only update mContext; the frame is not inflated again and the progress
		// window is not added again.
		if (null == mFrameView) {
			LayoutInflater localLayoutInflater = LayoutInflater.from(paramContext);
			mFrameView = localLayoutInflater.inflate(ResContainer.layout.yj_frame, null);
			mTitleBar = (YJTitleBar) mFrameView.findViewById(ResContainer.id.gr_titlepanel);
			mRelativeLayout = (RelativeLayout) mFrameView.findViewById(ResContainer.id.gr_content);
			// A wrap-content application window that is not focusable and not touchable, so the
			// progress overlay does not take input from the activity.
			WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(-2, -2,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, -3);
			mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
			mProgressBar.setIndeterminate(true);
			// It starts invisible, and nothing in this class makes it visible.
			mProgressBar.setVisibility(View.INVISIBLE);
			mProgressBar.setIndeterminateDrawable(mProgressBar.getContext().getResources().getDrawable(
					ResContainer.drawable.yj_progress_large));
			mWindowManager.addView(mProgressBar, localLayoutParams);
		}
	}
	
	/**
	 * 获得当前的中间的内容
	 * @return 帧中间内容类
	 */
	public YJFrameInnerView getCurrentInnerContent() {
		YJFrameInnerView innerView = null;
		int childCount = mRelativeLayout.getChildCount();
		// Only exactly one child counts as current content; 0 or 2 or more children give null. The
		// child is cast to YJFrameInnerView.
		if (1 == childCount) {
			innerView = (YJFrameInnerView) mRelativeLayout.getChildAt(0);
		}
		return innerView;
	}
	
	/**
	 * 改变标题栏
	 * @param paramFrameInnerView 当前中间的界面数据
	 */
	private void changeTitleBar(YJFrameInnerView paramFrameInnerView) {
		// A hidden title uses GONE, so the bar gives up its space. The left and right buttons
		// share the same mOnclickListener, which can tell them apart by the button ids YJTitleBar
		// assigns.
		if (!paramFrameInnerView.isTitleVisible) {
			mTitleBar.setVisibility(View.GONE);
		} else {
			mTitleBar.setVisibility(View.VISIBLE);
			if (!paramFrameInnerView.isTitleLeftVisible) {
				mTitleBar.setLeftButton(false, null, null);
			} else {
				mTitleBar.setLeftButton(true, paramFrameInnerView.mTitleLeftBtnText,
						paramFrameInnerView.mOnclickListener);
			}
			mTitleBar.setText(paramFrameInnerView.mTitleText);
			if (!paramFrameInnerView.isTitleRightVisible) {
				mTitleBar.setRightButton(false, null, null);
			} else {
				mTitleBar.setRightButton(true, paramFrameInnerView.mTitleRightBtnText,
						paramFrameInnerView.mOnclickListener);
			}
		}
	}
	
	/**
	 * 根据当前中间内容改变标题栏
	 */
	protected void changeTitleAndBottom() {
		int childCount = mRelativeLayout.getChildCount(); 
		// An empty container hides the title bar. Otherwise the bar is updated only if
		// getCurrentInnerContent finds exactly one child.
		if (childCount <= 0) {
			mTitleBar.setVisibility(View.GONE);
		} else {
			YJFrameInnerView localFrameInnerView = getCurrentInnerContent();
			if (null != localFrameInnerView) {
				changeTitleBar(localFrameInnerView);
			}
		}
	}
	
	/**
	 * 替换中间显示的说明内容
	 * @param paramFrameInnerView 当前的中间界面数据
	 * @param paramBoolean2 是否需要重新设置
	 * @param paramInt 重设的状态标志
	 */
	public void replaceFrameInnerContentView(YJFrameInnerView paramFrameInnerView, boolean paramBoolean2, int paramInt) {
		// The old content is removed only when exactly one child is present, because
		// getCurrentInnerContent returns null otherwise.
		YJFrameInnerView localFrameInnerView = getCurrentInnerContent();
		if (null != localFrameInnerView) {
			mRelativeLayout.removeAllViews();
		}
		if (null != paramFrameInnerView) {
			// The order matters: the helper is attached before initView, the view is added, and
			// resumeView gets the reset flag and old view id. The title sync comes last, so title
			// fields set during initView or resumeView are applied.
			paramFrameInnerView.setmHelper(this);
			paramFrameInnerView.initView();
			mRelativeLayout.addView(paramFrameInnerView.getInstanceView(), new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			paramFrameInnerView.resumeView(paramBoolean2, paramInt);
			changeTitleAndBottom();
		}
	}
	
	/**
	 * 获得对外的帧视图内容
	 * @return 帧视图内容
	 */
	public View getFrameView() {
		return mFrameView;
	}

	/**
	 * Clicks routed to the helper are ignored.
	 */
	@Override
	public void onClick(View paramView) {	
	}
	
	/**
	 * 删除管理类
	 */
	public void destory() {
		// Removes the progress window that init added, and nulls the field so the bar is not
		// reused.
		mWindowManager.removeView(mProgressBar);
		mProgressBar = null;
	}
}
