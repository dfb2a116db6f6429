/*
 * A back-stack entry pairing a view tag with the inner view created for it. mViewId holds the tag
 * given to the constructor, and initView passes it on as the old view id. mViewTypdeId starts at 1
 * and is set separately.
 */
package com.selvora.mobile.widget;

/**
 * 栈操作所需要的内部数据类
 * 
 */
public class YJStackInnerViewData {
	protected int mViewId;
	protected int mViewTypdeId;
	protected YJFrameInnerView mInnerView;
	
	/**
	 * 获得当前中间内容布局的Id
	 * @return 中间内容布局的Id
	 */
	public int getViewId() {
		return mViewId;
	}

	/**
	 * 获得当前中间内容对应的界面信息
	 * @return 当前中间内容对应的界面信息
	 */
	public YJFrameInnerView getFrameInnerView() {
		return mInnerView;
	}
	
	public int getViewTypeId() {
		return mViewTypdeId;
	}
	
	public void setViewTypeId(int paramInt) {
		this.mViewTypdeId = paramInt;
	}
	
	/**
	 * 初始化参数
	 * @param paramInt 界面的类型Id
	 * @param paramFrameInnerView 界面对应的数据
	 */
	public YJStackInnerViewData(int paramInt, YJFrameInnerView paramFrameInnerView) {
		this.mViewId = paramInt;
		this.mInnerView = paramFrameInnerView;
		this.mViewTypdeId = 1;
	}
}
