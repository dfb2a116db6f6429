/*
 * Builds a title bar entirely in code, so it works whether it is inflated from XML or created
 * directly. It has a left button, a right button and a single-line title centred in the space
 * between them. The init method runs from every constructor and creates all three children, so the
 * setters can rely on non-null fields. YJPlatformPanelHelper drives the bar: its changeTitleBar
 * reads an inner view's title flags and calls setLeftButton, setText and setRightButton.
 */
package com.selvora.gamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.utils.ImageUtils;

/**
 * 标题栏的定义
 * 
 */
public class YJTitleBar extends RelativeLayout {
	/**
	 * Created in init, which every constructor calls, so these are set for the whole life of the
	 * view.
	 */
	private TextView mTextView;
	private Button mLeftBtn;
	private Button mRightBtn;

	/**
	 * 设置左边按钮
	 * @param isVisible 按钮的是否可见状态
	 * @param text 按钮显示的文本
	 * @param listener 点击事件
	 */
	public void setLeftButton(boolean isVisible, String text, View.OnClickListener listener) {
		setButton(mLeftBtn, isVisible, text, listener);
	}

	/**
	 * 设置右边按钮
	 * @param isVisible 按钮的是否可见状态
	 * @param text 按钮显示的文本
	 * @param listener 点击事件
	 */
	public void setRightButton(boolean isVisible, String text, View.OnClickListener listener) {
		setButton(mRightBtn, isVisible, text, listener);
	}

	/**
	 * 设置按钮的显示状态
	 * @param button 要操作的按钮
	 * @param isVisible 按钮的显示状态
	 * @param text 按钮要显示的文本
	 * @param listener 按钮点击事件
	 */
	public static void setButton(Button button, boolean isVisible, String text, View.OnClickListener listener) {
		// INVISIBLE, not GONE, keeps the hidden button's space in the layout, so the title area
		// bounded by RIGHT_OF/LEFT_OF does not shift. Hiding leaves the previous text and listener
		// on the button. The button must be non-null.
		if (!isVisible) {
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(listener);
		}
	}

	/**
	 * 设置中间的文字
	 * @param str 要显示的字符串
	 */
	public void setText(String str) {
		this.mTextView.setText(str);
	}

	/**
	 * Each constructor calls init after super, so the children exist whether the bar comes from
	 * inflation with attributes or from plain code.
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
	 * 初始化设置标题栏的样式
	 */
	@SuppressWarnings("deprecation")
	private void init() {

		setBackgroundResource(Gaore_R.drawable.gaore_title_bg);

		Context localContext = super.getContext();

		this.mLeftBtn = new Button(localContext);
		// The id must be set here because the title wrapper's RIGHT_OF rule below refers to it,
		// and RelativeLayout resolves rules by sibling id.
		this.mLeftBtn.setId(Gaore_R.id.gaore_title_left_btn_id);
		// -2 by -2 is WRAP_CONTENT on both axes. Rules 9 and 15 pin the button to the parent's
		// left edge and centre it vertically, with the margin only on the left.
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);

		localLayoutParams1.addRule(9);
		localLayoutParams1.addRule(15);
		localLayoutParams1.setMargins(ImageUtils.dip2px(localContext, 10.0F), 0, 0, 0);
		addView(this.mLeftBtn, localLayoutParams1);
		this.mLeftBtn.setTextSize(16.0F);
		// As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
		this.mLeftBtn.setTextColor(-1);
		this.mLeftBtn.setBackgroundResource(Gaore_R.drawable.gaore_title_back_bg);
		this.mLeftBtn.setGravity(Gravity.CENTER);

		this.mRightBtn = new Button(localContext);
		// Like the left id, this must be set before the wrapper's LEFT_OF rule uses it. A shared
		// click listener can also tell the two buttons apart by these ids.
		this.mRightBtn.setId(Gaore_R.id.gaore_title_right_btn_id);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);

		// Rules 11 and 15 mirror the left button: it aligns to the parent's right edge, is centred
		// vertically, and has the margin only on the right.
		localLayoutParams2.addRule(11);
		localLayoutParams2.addRule(15);
		localLayoutParams2.setMargins(0, 0, ImageUtils.dip2px(localContext, 10.0F), 0);
		addView(this.mRightBtn, localLayoutParams2);
		this.mRightBtn.setTextColor(-1);
		this.mRightBtn.setTextSize(16.0F);
		this.mRightBtn.setBackgroundResource(Gaore_R.drawable.gaore_title_right);

		// A MATCH_PARENT-wide wrapper sits between the two buttons, so a long title is clipped and
		// ellipsised inside that span instead of drawing over the buttons.
		RelativeLayout localRelativeLayout = new RelativeLayout(localContext);
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-1, -2);

		localLayoutParams3.addRule(RelativeLayout.RIGHT_OF, Gaore_R.id.gaore_title_left_btn_id);
		localLayoutParams3.addRule(RelativeLayout.LEFT_OF, Gaore_R.id.gaore_title_right_btn_id);
		localLayoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(localRelativeLayout, localLayoutParams3);
		this.mTextView = new TextView(localContext);
		this.mTextView.setId(Gaore_R.id.gaore_title_txt_id);
		// Single line, single-line transformation and END ellipsize together make an overlong
		// title end in an ellipsis rather than wrap.
		this.mTextView.setSingleLine();
		this.mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		this.mTextView.setEllipsize(TextUtils.TruncateAt.END);
		// This Context-taking overload of setTextAppearance is the deprecated one, which is why
		// init suppresses deprecation warnings.
		this.mTextView.setTextAppearance(localContext, Gaore_R.style.gaore_textview_0);

		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-2, -2);

		// Rule 13 centres the wrap-content title inside the wrapper, both horizontally and
		// vertically.
		localLayoutParams4.addRule(13);
		localRelativeLayout.addView(this.mTextView, localLayoutParams4);
	}
}
