/*
 * Builds a title bar entirely in code. A left button and a right button are pinned to the parent's
 * edges, and a single-line title is centred in a nested layout stretched between them. Callers
 * change either button through setLeftButton or setRightButton, which both delegate to the static
 * setButton, and change the title through setText. Every constructor runs init, which is where all
 * three child fields are assigned.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.utils.ImageUtils;

public class YJTitleBar extends RelativeLayout {

	private Button mLeftBtn;
	private Button mRightBtn;
	private TextView mTextView;

	/**
	 * Each constructor calls the matching RelativeLayout constructor and then init, so the buttons
	 * and title exist however the bar is created, whether inflated from XML or built with new.
	 */
	public YJTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public YJTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public YJTitleBar(Context context) {
		super(context);
		init();
	}

	/**
	 * 对标题栏进行初始化设置
	 */
	private void init() {
		setBackgroundResource(ResContainer.drawable.yj_title_bg);
		Context context = super.getContext();

		mLeftBtn = new Button(context);
		// The id must be set before the title container is laid out, because its RIGHT_OF rule
		// refers to this id; without it the container would not be anchored beside the button.
		mLeftBtn.setId(ResContainer.id.gr_title_left_btn_id);
		LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lParams.addRule(ALIGN_PARENT_LEFT);
		lParams.addRule(CENTER_VERTICAL);
		// A 10dp left margin, converted to pixels for the screen density so the gap looks the same
		// size on every device.
		lParams.setMargins(ImageUtils.dip2px(context, 10f), 0, 0, 0);
		addView(mLeftBtn, lParams);
		mLeftBtn.setTextSize(16f);
		mLeftBtn.setTextColor(Color.WHITE);
		mLeftBtn.setBackgroundResource(ResContainer.drawable.yj_title_back_bg);
		mLeftBtn.setGravity(Gravity.CENTER);

		mRightBtn = new Button(context);
		mRightBtn.setId(ResContainer.id.gr_title_right_btn_id);
		LayoutParams rParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rParams.addRule(ALIGN_PARENT_RIGHT);
		rParams.addRule(CENTER_VERTICAL);
		rParams.setMargins(0, 0, ImageUtils.dip2px(context, 10f), 0);
		addView(mRightBtn, rParams);
		mRightBtn.setTextColor(Color.WHITE);
		mRightBtn.setTextSize(16f);
		mRightBtn.setBackgroundResource(ResContainer.drawable.yj_title_right);

		// The inner layout spans only the gap between the two buttons. Centring the title inside
		// it, rather than in the bar, means a long title is truncated instead of drawing over
		// either button.
		RelativeLayout relativeLayout = new RelativeLayout(context);
		LayoutParams tParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF and LEFT_OF resolve against the sibling ids set on the two buttons above, so
		// the container's width is whatever space the buttons leave.
		tParams.addRule(RIGHT_OF, ResContainer.id.gr_title_left_btn_id);
		tParams.addRule(LEFT_OF, ResContainer.id.gr_title_right_btn_id);
		tParams.addRule(CENTER_VERTICAL);
		addView(relativeLayout, tParams);

		mTextView = new TextView(context);
		mTextView.setId(ResContainer.id.gr_title_txt_id);
		// Single-line mode, the single-line transformation and END ellipsizing together keep the
		// title on one line and cut an overlong title with a trailing ellipsis.
		mTextView.setSingleLine();
		mTextView.setTransformationMethod(SingleLineTransformationMethod
				.getInstance());
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		// Applied after the line settings; the style resource supplies the title's text
		// appearance, such as its size and colour.
		mTextView.setTextAppearance(context, ResContainer.style.yj_textview_0);
		LayoutParams localLayoutParams2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		localLayoutParams2.addRule(CENTER_IN_PARENT);
		relativeLayout.addView(mTextView, localLayoutParams2);
	}

	

	/**
	 * 设置左按钮的相关属性
	 * 
	 * @param isVisible
	 *            布尔类型，是否可见
	 * @param text
	 *            按钮的显示文本
	 * @param listener
	 *            监听器
	 */
	public void setLeftButton(boolean isVisible, String text,
			OnClickListener listener) {
		setButton(mLeftBtn, isVisible, text, listener);

	}

	/**
	 * 设置右按钮的相关属性
	 * 
	 * @param isVisible
	 *            布尔类型，是否可见
	 * @param text
	 *            按钮的显示文本
	 * @param listener
	 *            监听器
	 */
	public void setRightButton(boolean isVisible, String text,
			OnClickListener listener) {

		setButton(mRightBtn, isVisible, text, listener);

	}

	/**
	 * 设置按钮
	 * 
	 * @param button
	 *            按钮
	 * @param isVisible
	 *            是否可见
	 * @param text
	 *            按钮的显示文本
	 * @param listener
	 *            监听器
	 */
	public static void setButton(Button button, boolean isVisible, String text,
			OnClickListener listener) {
		// INVISIBLE rather than GONE keeps the hidden button's space, so the title container stays
		// where it was. When hidden, the button's old text and listener are left as they were.
		if (!isVisible) {
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(listener);
		}
	}

	/**
	 * 设置标题栏文本
	 * 
	 * @param text
	 *            标题栏文本
	 */
	public void setText(String text) {
		mTextView.setText(text);
	}

}
