/*
 * Keeps a back stack of inner views for each index and drives navigation among them in one
 * activity. initView swaps the whole stack for one new view, showNextInnerView pushes onto it,
 * showBackView pops or finishes the activity, and exit tears everything down. mIndex selects the
 * stack through getInnerViewStack, which falls back to a shared default stack. Every change is
 * shown through showView, which posts to the helper's frame view so that
 * YJPlatformPanelHelper.replaceFrameInnerContentView puts the view on screen.
 */
package com.selvora.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.selvora.common.Log;

import java.util.HashMap;
import java.util.Stack;

/**
 * 生成切换中间区域view的管理类
 * 
 */

@SuppressLint("UseSparseArrays")
public class YJManageInnerView {
	private static final String TAG = "YJManageInnerView";
	protected Activity mActivity;
	protected YJPlatformPanelHelper mHelper;

	/**
	 * Maps an index to the key used in mInnerViewStackMap; the two maps are linked through this
	 * value, as getInnerViewStack shows.
	 */
	protected HashMap<Integer, Integer> mIntMap;
	protected HashMap<Integer, Stack<YJStackInnerViewData>> mInnerViewStackMap;
	/**
	 * The fallback stack, returned when the index has no mapped stack.
	 */
	protected Stack<YJStackInnerViewData> mInnerViewStack;
	/**
	 * Stays -1 until setIndex or initCenterView. Unless -1 was registered with addElement,
	 * navigation then uses the default stack.
	 */
	protected int mIndex = -1;

	/**
	 * 获取当前index的值
	 * @return 返回index值
	 */
	public int getIndex() {
		return mIndex;
	}

	/**
	 * 设置当前index值
	 * @param index index值
	 */
	public void setIndex(int index) {
		mIndex = index;
	}

	/**
	 * 获得当前的父类context
	 * @return 返回当前的父类context
	 */
	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * 获得当行中的父页面操作管理类
	 * @return 父页面操作管理类
	 */
	public YJPlatformPanelHelper getHelper() {
		return mHelper;
	}

	/**
	 * 初始化相关参数
	 * @param activity 当前所在界面的context
	 * @param helper 页面操作管理类
	 */
	public YJManageInnerView(Activity activity, YJPlatformPanelHelper helper) {
		super();
		mActivity = activity;
		mHelper = helper;
		mIntMap = new HashMap<>();
		mInnerViewStackMap = new HashMap<>();
		mInnerViewStack = new Stack<>();
	}

	/**
	 * 往管理对象中添加元素
	 * @param index 这个index将会对应显示指定类型的内嵌界面
	 * @param innerviewStackIndex 显示内嵌界面的index值
	 */
	public void addElement(int index, int innerviewStackIndex) {
		// Calling this again for the same index puts in a new, empty stack and drops any views
		// held by the old one.
		mIntMap.put(index, innerviewStackIndex);
		mInnerViewStackMap.put(index, new Stack<YJStackInnerViewData>());
	}

	/**
	 * 获取当前内嵌界面的内容
	 * @return 界面内容
	 */
	public YJFrameInnerView getCurrentContentView() {
		YJFrameInnerView frameInnerView = null;
		Stack<YJStackInnerViewData> stack = getInnerViewStack(this.mIndex);
		// An empty or missing stack yields null, so callers must check for null.
		if (stack != null && !stack.isEmpty()) {
			frameInnerView = stack.peek().getFrameInnerView();
		}
		return frameInnerView;
	}

	/**
	 * 初始化内贴界面数据
	 * @param index 参数
	 * @param innerviewTag 界面类型
	 */
	public void initCenterView(int index, int innerviewTag) {
		this.mIndex = index;
		this.initView(innerviewTag);
	}
	
	/**
	 * 返回上一个界面，栈中只剩一个界面时关闭当前activity
	 */
	public void showBackView() {
		Stack<YJStackInnerViewData> localStack = getInnerViewStack(this.mIndex);
		// Example: with 3 entries, the top is popped and the new top is shown with oldViewId -1
		// and no reset. With 1 entry, it is popped and the activity finishes. With 0 entries,
		// nothing happens.
		if ((localStack != null) && (localStack.size() > 1)) {
			localStack.pop();
			YJStackInnerViewData localStackData = localStack.peek();
			if (null != localStackData) {
				showView(localStackData, -1, false, 0);
			}
		} else if ((localStack != null) && (localStack.size() == 1)) {
			localStack.pop();
			mActivity.finish();
		}
	}

	/**
	 * 退出管理类
	 */
	public void exit() {
		// The visible view gets executeListener(1) and pause before the maps are dropped.
		Stack<YJStackInnerViewData> localStack = getInnerViewStack(this.mIndex);
		if (localStack != null && !localStack.isEmpty()) {
			YJStackInnerViewData localData = localStack.peek();
			localData.getFrameInnerView().executeListener(1);
			localData.getFrameInnerView().pause();
		}
		if (mIntMap != null) {
			mIntMap.clear();
		}
		// Once the collections are nulled, getInnerViewStack returns null, so initView,
		// showNextInnerView and showBackView only log or do nothing afterwards.
		mIntMap = null;
		if (mInnerViewStackMap != null) {
			mInnerViewStackMap.clear();
		}
		mInnerViewStackMap = null;
		if (mInnerViewStack != null) {
			mInnerViewStack.clear();
		}
		mInnerViewStack = null;
		this.mActivity.finish();
	}

	/**
	 * 创建数据
	 * @param innerviewTag 要显示的界面的类型
	 * @return 创建的结果
	 */
	protected YJStackInnerViewData createInnerViewData(int innerviewTag) {
		Log.i(TAG, "WdStackData createStackData(int InnerviewTag)");
		YJFrameInnerView localFrameInnerView = YJCreateInnerView.createInnerView(mActivity, innerviewTag);
		// A null result makes both initView and showNextInnerView leave the stack as it was.
		return (null == localFrameInnerView) ? null : new YJStackInnerViewData(innerviewTag, localFrameInnerView);
	}

	/**
	 * 显示界面
	 * @param paramStackData 数据
	 * @param paramOldViewId 原有界面的标记状态
	 * @param paramBoolean 是否需要重设状态
	 * @param paramInt2 未使用
	 */
	protected void showView(final YJStackInnerViewData paramStackData, final int paramOldViewId,
			final boolean paramBoolean, final int paramInt2) {
		// If any of these checks fails, nothing is shown, but the caller has already changed the
		// stack.
		if ((YJChangeCenterView.getActivity() != null) && (null != this.mHelper) && (null != this.mHelper.getFrameView())
				&& (null != paramStackData) && (null != paramStackData.getFrameInnerView())) {
			// Posting to the frame view runs the replacement on the UI thread after a 10 ms delay.
			// The activity check is repeated inside run because the activity may be gone by then.
			long delayMillis = 10L;
			this.mHelper.getFrameView().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (null != YJChangeCenterView.getActivity()) {
						mHelper.replaceFrameInnerContentView(paramStackData.getFrameInnerView(), paramBoolean,
								paramOldViewId);
					}
				}
			}, delayMillis);
		}
	}
	
	/**
	 * 初始化显示对应的界面
	 * @param innerviewTag 要显示的类型
	 */
	public void initView(int innerviewTag) {
		Log.i(TAG, "initView viewTag->" + innerviewTag);
		Stack<YJStackInnerViewData> localStack = getInnerViewStack(this.mIndex);
		if (null == localStack) {
			Log.i(TAG, "initView getStackData null");
		} else {
			YJStackInnerViewData localStackData = createInnerViewData(innerviewTag);
			if (null != localStackData) {
				// oldViewId ends up as the viewId of the last entry popped, the bottom of the
				// stack. Example: a stack holding A (3) under B (7) pops B, then A, and passes 3.
				// Each popped view receives executeListener(1).
				int oldViewId = -1;
				Log.i(TAG, "initView localStack size:" + localStack.size());
				while (!localStack.isEmpty()) {
					YJStackInnerViewData temp = (YJStackInnerViewData) localStack.pop();
					oldViewId = temp.getViewId();
					temp.getFrameInnerView().executeListener(1);
				}
				localStack.clear();
				localStack.push(localStackData);
				this.showView(localStackData, oldViewId, true, 0);
			}
		}
	}

	/**
	 * 显示下个内嵌界面
	 * @param innerviewTag 要显示的界面类型
	 */
	public void showNextInnerView(int innerviewTag) {
		Log.i(TAG, "addInnerView viewTag->" + innerviewTag);
		Stack<YJStackInnerViewData> stack = getInnerViewStack(this.mIndex);
		if (null == stack) {
			Log.i(TAG, "initView getStackData null");
		} else {
			// oldViewId stays -1 because nothing is removed here. The previous top is only paused
			// and stays on the stack for showBackView.
			int oldViewId = -1;
			Log.i(TAG, "addInnerView localStack size 1:" + stack.size());
			YJStackInnerViewData localStackData = createInnerViewData(innerviewTag);
			if (null != localStackData) {
				YJFrameInnerView localFrameInnerView = getCurrentContentView();
				if (null != localFrameInnerView) {
					getCurrentContentView().pause();
				}
				stack.push(localStackData);
				Log.i(TAG, "addInnerView localStack size 2:" + stack.size());
				this.showView(localStackData, oldViewId, true, 0);
			}
		} 
	}
	
	/**
	 * 获得当前界面的栈
	 * @param type 栈对应的类型
	 * @return 数据栈
	 */
	protected Stack<YJStackInnerViewData> getInnerViewStack(int type) {
		Log.i(TAG, "getInnerViewStack index->" + type);
		Stack<YJStackInnerViewData> localStack = mInnerViewStack;
		// The map lookup uses mIntMap's value for type, not type itself. Example: after
		// addElement(0, 0), type 0 maps to 0, which finds the stack stored under 0. After
		// addElement(1, 5), type 1 maps to 5, which has no stack unless addElement(5, ...) ran, so
		// the default stack is returned.
		if (null != mInnerViewStackMap && null != mIntMap.get(type)) {
			Integer paramInt = mIntMap.get(type);
			Stack<YJStackInnerViewData> localStack2 = mInnerViewStackMap.get(paramInt);
			if (null != localStack2) {
				localStack = localStack2;
			}
		}
		return localStack;
	}
}
