/*
 * Registration screen that lets a user type an account and password or fetch a generated pair,
 * then submits it and reports the outcome. getBaseView builds the content either from an inflated
 * layout or, for any orientation other than 1, by hand. initChildView then finds the fields and
 * buttons by the ids those layouts assign. Clicks start background requests on YJThreadManager's
 * pool, tagged "toRegister" or "randomAccount", and both replies arrive in onGrRequestFinished,
 * which tells them apart by tag. The isRegistering flag and mProgressdialog are shared by submit,
 * pause, key handling and the reply, and outcome codes go to YJCallBackListener.mRegisterListener.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.FastRegResult;
import com.selvora.sdk.net.model.RegisterModel;
import com.selvora.statistics.util.Util;

/**
 * Acts as its own click listener and as the request callback handed to YJLoginControl, so both
 * kinds of reply come back to this instance.
 */
public class YJRegisterInnerView extends YJFrameInnerView implements View.OnClickListener,GrRequestCallback{
	
	private static final String TAG = "GrRegisterInnerView";
	private Activity mActivity;
	private TextView mTitleLeftButton;
	private EditText mRegisterAccount;
	private EditText mRegisterPassword;
	private Button mRegisterButton;
	private Button mAutoRegisterButton;
	/**
	 * Initial text that initChildView puts into the account field; nothing in this class assigns
	 * it, so the field starts empty.
	 */
	private String mAccountText = "";
	private ScrollView mScrollView;
	private ViewGroup mFrameView;
	private CheckBox isShowPassword;
	/**
	 * Holds the last random-account reply that had a non-empty user name and arrived while the
	 * account field was not focused.
	 */
	private FastRegResult fastResult;
	/**
	 * Mirrors the account field's focus; while it is true, a random-account reply does not
	 * overwrite what the user is typing.
	 */
	private boolean isAccountHasFocus = false;
	/**
	 * Blocks a second register request while one is pending; set in toRegister and cleared by the
	 * register reply, by pause and by onKeyDown.
	 */
	private boolean isRegistering = false;
	/**
	 * Progress dialog for the pending request; pause, onKeyDown and the register reply cancel it
	 * through CommonFunctionUtils.cancelDialog.
	 */
	private Dialog mProgressdialog = null;
	/**
	 * Static, so a value set through setCheckBoxStute applies across all instances.
	 */
	private static boolean mIsCheck = true;
	
	public YJRegisterInnerView(Activity activity) {
		super(activity);
		this.mActivity = activity;
	}

	public static void setCheckBoxStute(boolean isCheck) {
		mIsCheck = isCheck;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// Both branches return this same frame, each with different content placed inside it.
		mFrameView = (ViewGroup) inflater.inflate(ResContainer.layout.yj_pay_frame, null);
		// Orientation value 1 puts the inflated quick-register layout into the frame's scroll
		// view. Any other value falls through to the hand-built layout below, which takes the
		// scroll view's place.
		if(YJBaseInfo.get().screenOrientation == 1){
			View view = inflater.inflate(ResContainer.layout.yj_account_register_quick, null);
			mScrollView = (ScrollView) mFrameView.findViewById(ResContainer.id.gr_frame_scroll);
			mScrollView.removeAllViews();
			mScrollView.addView(view);
			return  mFrameView;
		}
		Log.i("customui","landscape");

		LinearLayout promtlayout = new LinearLayout(getContext());
		promtlayout.setId(ResContainer.id.gr_contorl_center_promtlayout);
		promtlayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams promtparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView promttextview = new TextView(getContext());
		promttextview.setTextColor(Color.rgb(0, 0, 0));
		promttextview.setTextSize(14);
		// The prompt tells users the account may use underscores, letters or digits, or else the
		// account the system assigns.
		promttextview.setText("你可以输入下划线,字母/数字作为用户账号,也可以使用系统为您默认分配的账号。");
		promtlayout.addView(promttextview, promtparams);

		LinearLayout inputLayout = new LinearLayout(getContext());
		inputLayout.setId(ResContainer.id.gr_contorl_center_inputlayout);
		inputLayout.setOrientation(LinearLayout.VERTICAL);

		// Both input rows get height 0 with weight 1, so they split inputLayout's height equally.
		// The margins leave a 6dp gap between the rows and 10dp under the password row.
		LinearLayout.LayoutParams inputparams1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
		inputparams1.gravity = Gravity.CENTER_VERTICAL;
		inputparams1.setMargins(0, 0, 0, Util.DensityUtil.dip2px(getContext(), 3));
		LinearLayout.LayoutParams inputparams2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
		inputparams2.gravity = Gravity.CENTER_VERTICAL;
		inputparams2.setMargins(0, Util.DensityUtil.dip2px(getContext(), 3), 0, Util.DensityUtil.dip2px(getContext(), 10));
		LinearLayout usernameinputlayout = new LinearLayout(getContext());
		usernameinputlayout.setOrientation(LinearLayout.HORIZONTAL);
		usernameinputlayout
				.setBackgroundResource(ResContainer.drawable.yj_inputlayoutbg);

		LinearLayout.LayoutParams usernameinputtextiewparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		usernameinputtextiewparams.setMargins(Util.DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
		TextView usernametextView = new TextView(getContext());
		usernametextView.setGravity(Gravity.CENTER_VERTICAL);
		usernametextView.setTextSize(16);
		usernametextView.setTextColor(Color.rgb(168, 210, 209));

		usernametextView.setText("用户名:");
		usernameinputlayout.addView(usernametextView, usernameinputtextiewparams);

		LinearLayout.LayoutParams usernameeditextviiewparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		EditText usernameeditextview = new EditText(getContext());
		usernameeditextview.setPadding(10, Util.DensityUtil.dip2px(getContext(), 3), 10, Util.DensityUtil.dip2px(getContext(), 3));
		usernameeditextview
				.setId(ResContainer.id.gr_account_register_account);
		usernameeditextview.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		usernameeditextview.setGravity(android.view.Gravity.CENTER_VERTICAL);
		
		usernameeditextview.setBackground(null);
		usernameeditextview.setTextSize(16);
		usernameeditextview.setHint("限字母、数字、下划线");
		// The length filter caps input at 12 characters. The UsernameFilterGeneric subclass
		// removes any character that is not an ASCII letter, digit or underscore, so pasting
		// "ab-c" leaves "abc".
		usernameeditextview.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(12),
				new LoginFilter.UsernameFilterGeneric() {

					@Override
					public boolean isAllowed(char c) {
						String allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
								+ "_";
						if (allowed.indexOf(c) != -1) {
							return true;
						}
						return false;
					}
				} });
		// Moving focus down from the account field goes to the password field, found by the id it
		// is given below.
		usernameeditextview
				.setNextFocusDownId(ResContainer.id.gr_account_register_password);
		usernameeditextview.setSingleLine(true);
		usernameeditextview.setTextColor(Color.rgb(168, 210, 209));
		usernameeditextview.setHighlightColor(Color.rgb(168, 210, 209));
		usernameinputlayout.addView(usernameeditextview,
				usernameeditextviiewparams);

		LinearLayout passwordintputlayout = new LinearLayout(getContext());
		passwordintputlayout
				.setBackgroundResource(ResContainer.drawable.yj_inputlayoutbg);
		passwordintputlayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams passwordinputtextiewparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		passwordinputtextiewparams.setMargins(Util.DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
		passwordinputtextiewparams.gravity = Gravity.CENTER_VERTICAL;
		TextView passwordtextView = new TextView(getContext());
		passwordtextView.setTextSize(16);
		passwordtextView.setGravity(Gravity.CENTER);
		passwordtextView.setText("密    码:");
		passwordtextView.setTextColor(Color.rgb(168, 210, 209));

		passwordintputlayout.addView(passwordtextView,
				passwordinputtextiewparams);
		LinearLayout.LayoutParams passwordeditextviewparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		passwordeditextviewparams.gravity = Gravity.CENTER_VERTICAL;

		EditText passwordedittextview = new EditText(getContext());
		passwordedittextview.setPadding(10, Util.DensityUtil.dip2px(getContext(), 3), 10, Util.DensityUtil.dip2px(getContext(), 3));
		passwordedittextview
				.setId(ResContainer.id.gr_account_register_password);
		passwordedittextview.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		passwordedittextview.setGravity(android.view.Gravity.CENTER_VERTICAL);
		passwordedittextview.setTextSize(16);
		
		passwordedittextview.setBackground(null);
		passwordedittextview.setHint("限至少为6个字符哦");
		// The password allows only ASCII letters and digits, with no underscore, and at most 12
		// characters.
		passwordedittextview.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(12),
				new LoginFilter.UsernameFilterGeneric() {

					@Override
					public boolean isAllowed(char c) {
						String allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
						if (allowed.indexOf(c) != -1) {
							return true;
						}
						return false;
					}
				} });
		passwordedittextview.setSingleLine(true);
		passwordedittextview.setTextColor(Color.rgb(168, 210, 209));
		passwordedittextview.setHighlightColor(Color.rgb(168, 210, 209));
		passwordintputlayout.addView(passwordedittextview,
				passwordeditextviewparams);
		inputLayout.addView(usernameinputlayout, inputparams1);
		inputLayout.addView(passwordintputlayout, inputparams2);

		RelativeLayout clauselayout = new RelativeLayout(getContext());
		clauselayout.setId(ResContainer.id.gr_contorl_center_clauselayout);
		RelativeLayout.LayoutParams thirdchildsParams = new RelativeLayout.LayoutParams(Util.DensityUtil.dip2px(getContext(), 25),
				Util.DensityUtil.dip2px(getContext(), 25));
		thirdchildsParams
				.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		CheckBox selectshowpasswordCheckBox = new CheckBox(getContext());
		// The default check mark is made transparent, so the square background drawable alone
		// shows the state. The box starts checked, but the listener is only attached later in
		// initChildView. The password field therefore keeps its created input type until the box
		// is toggled.
		selectshowpasswordCheckBox.setButtonDrawable(android.R.color.transparent);
		selectshowpasswordCheckBox
				.setId(ResContainer.id.gr_account_register_show_password);
		selectshowpasswordCheckBox
				.setBackgroundResource(ResContainer.drawable.yj_square_checkbox_button);
		selectshowpasswordCheckBox.setChecked(true);
		clauselayout.addView(selectshowpasswordCheckBox, thirdchildsParams);

		RelativeLayout.LayoutParams fourthchildsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		fourthchildsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The label is placed right of the check box by that box's id, which must already be
		// assigned for the rule to resolve at layout time.
		fourthchildsParams.addRule(RelativeLayout.RIGHT_OF,
				ResContainer.id.gr_account_register_show_password);
		fourthchildsParams.setMargins(Util.DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
		TextView showpassword = new TextView(getContext());
		showpassword.setTextSize(16);
		showpassword.setText("显示密码");
		clauselayout.addView(showpassword, fourthchildsParams);
		LinearLayout buttomLayout = new LinearLayout(getContext());
		buttomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		buttomLayout.setId(ResContainer.id.gr_contorl_center_buttomlayout);
		buttomLayout.setOrientation(LinearLayout.HORIZONTAL);

		// The random-account button is 150dp wide, and its 100dp right margin separates it from
		// the register button.
		LinearLayout.LayoutParams randomaccountParams = new LinearLayout.LayoutParams(
				Util.DensityUtil.dip2px(getContext(), 150), ViewGroup.LayoutParams.MATCH_PARENT);
		randomaccountParams.setMargins(0, 0, Util.DensityUtil.dip2px(getContext(), 100), 0);
		randomaccountParams.gravity = Gravity.CENTER;
		randomaccountParams.setMargins(0, 0, Util.DensityUtil.dip2px(getContext(), 100), 0);
		mAutoRegisterButton = new Button(getContext());
		mAutoRegisterButton.setId(ResContainer.id.gr_register_login_button);
		mAutoRegisterButton
				.setBackgroundResource(ResContainer.drawable.yj_register_auto_selector);
		mAutoRegisterButton.setTextColor(Color.WHITE);
		mAutoRegisterButton.setTextSize(16);
		mAutoRegisterButton.setText("随机账号");
		buttomLayout.addView(mAutoRegisterButton, randomaccountParams);

		LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(Util.DensityUtil.dip2px(getContext(), 150),
				ViewGroup.LayoutParams.MATCH_PARENT);
		registerParams.gravity = Gravity.CENTER;
		registerParams.setMargins(Util.DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
		Button registerButton = new Button(getContext());
		registerButton.setId(ResContainer.id.gr_register_button);
		registerButton
				.setBackgroundResource(ResContainer.drawable.yj_login_to_register_selector);
		registerButton.setText("注册");
		registerButton.setTextColor(Color.WHITE);
		registerButton.setTextSize(16);
		buttomLayout.addView(registerButton, registerParams);
		// In this branch the scroll view is removed from the frame, and the hand-built
		// parentLayout is added in its place at the end.
		mScrollView = (ScrollView) mFrameView
				.findViewById(ResContainer.id.gr_frame_scroll);
		mFrameView.removeView(mScrollView);
		RelativeLayout parentLayout = new RelativeLayout(getContext());
		parentLayout.setPadding(10, 10, 10, 10);
		// measure(0, 0) measures with UNSPECIFIED specs, giving the frame's natural height without
		// its scroll view. Subtracting that from the screen height leaves the space the sections
		// below share.
		mFrameView.measure(0, 0);
		int height = Util.GetScreenParams.getHeight(getContext());
		int parentheight = height - mFrameView.getMeasuredHeight();

		// Section heights are eighths of that space: prompt 1/8, inputs 3/8, buttons 1/8. With
		// parentheight 800 that gives 100, 300 and 100 pixels. Division happens first, so 805 also
		// gives 805/8*3 = 100*3 = 300.
		RelativeLayout.LayoutParams promtLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, parentheight
				/ 8);

		promtLayoutParams.setMargins(Util.DensityUtil.dip2px(getContext(), 10), Util.DensityUtil.dip2px(getContext(), 10), Util.DensityUtil.dip2px(getContext(), 10), 0);
		promtlayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.addView(promtlayout, promtLayoutParams);

		RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, parentheight / 8 * 3);
		inputLayoutParams.addRule(RelativeLayout.BELOW,
				ResContainer.id.gr_contorl_center_promtlayout);
		inputLayoutParams.setMargins(Util.DensityUtil.dip2px(getContext(), 10), 0, Util.DensityUtil.dip2px(getContext(), 10), 0);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.addView(inputLayout, inputLayoutParams);
		// The clause row is stacked below the inputs by id, while the button row is pinned to
		// parentLayout's bottom rather than chained after it.
		RelativeLayout.LayoutParams clauseLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Util.DensityUtil.dip2px(getContext(), 25));
		clauseLayoutParams.addRule(RelativeLayout.BELOW,
				ResContainer.id.gr_contorl_center_inputlayout);
		clauseLayoutParams.setMargins(Util.DensityUtil.dip2px(getContext(), 15), Util.DensityUtil.dip2px(getContext(), 10), Util.DensityUtil.dip2px(getContext(), 15), 0);
		parentLayout.addView(clauselayout, clauseLayoutParams);
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, parentheight / 8);
		buttonLayoutParams.setMargins(Util.DensityUtil.dip2px(getContext(), 20), 0, Util.DensityUtil.dip2px(getContext(), 20), Util.DensityUtil.dip2px(getContext(), 20));
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		parentLayout.addView(buttomLayout, buttonLayoutParams);


		LinearLayout.LayoutParams framLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mFrameView.addView(parentLayout, framLayoutParams);
		return  mFrameView;
	}

	@Override
	protected void initVariable() {
		// Turns off the base frame's title and scroll handling; initChildView still looks up the
		// title bar views in rootView.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View rootView) {
		// Each lookup here relies on the ids assigned in getBaseView or in the inflated layout. A
		// missing id yields null, and the following call on it would throw.
		mTitleLeftButton = (TextView) rootView
				.findViewById(ResContainer.id.gr_title_bar_button_left);
		mTitleLeftButton.setText(ResContainer.string.yj_topbar_ret);
		mTitleLeftButton.setOnClickListener(this);
		
		TextView titleTextView = (TextView)rootView.findViewById(ResContainer.id.gr_title_bar_title);
		titleTextView.setText("注册");
		
		mRegisterAccount = (EditText) rootView
				.findViewById(ResContainer.id.gr_account_register_account);
		mRegisterPassword = (EditText) rootView
				.findViewById(ResContainer.id.gr_account_register_password);
		mRegisterButton = (Button) rootView
				.findViewById(ResContainer.id.gr_register_button);
		mRegisterButton.setOnClickListener(this);
		// Replaces the mAutoRegisterButton reference stored by getBaseView with the one found in
		// the attached view tree, then attaches the click listener.
		mAutoRegisterButton = (Button) rootView
				.findViewById(ResContainer.id.gr_register_login_button);
		mAutoRegisterButton.setOnClickListener(this);

		mRegisterAccount.setText(mAccountText);

		mRegisterAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if (isFocus) {
					isAccountHasFocus = true;
				} else {
					isAccountHasFocus = false;
				}
			}
		});

		isShowPassword = (CheckBox) rootView
				.findViewById(ResContainer.id.gr_account_register_show_password);

		isShowPassword
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// When checked, the password shows as visible text; when unchecked, it is
						// masked.
						if (isChecked) {
							mRegisterPassword
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							mRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});
	}

	@Override
	protected void resume(boolean isShow, int type) {}

	@Override
	public void onClick(View v) {
		 // Both fields are trimmed before the empty check and again before submitting.
		 // Whitespace-only input therefore counts as empty and shows the toast.
		 if (mRegisterButton == v) {
			if (checkInput(mRegisterAccount.getText().toString().trim(),
					mRegisterPassword.getText().toString().trim())) {
				toRegister(getContext(), mRegisterAccount.getText().toString()
						.trim(), mRegisterPassword.getText().toString().trim());
			} else {
				Toast.makeText(getContext(), "请输入用户名或密码！", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v == mTitleLeftButton) {
			// Back from the title bar reports -1 to the register listener before returning to the
			// previous center view.
			exitRegister();
			YJChangeCenterView.back(getContext());
		} else if (v == mAutoRegisterButton) {
			// Only requests a generated account; the reply fills the fields in
			// onGrRequestFinished.
			getRandomAccount(mActivity);
		}
	}

	/**
	 * 检测输入的账号密码是否为空
	 */
	public boolean checkInput(String username, String password) {
		// TextUtils.isEmpty is true for null or length 0. Since callers trim first, input of "  "
		// is rejected too.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			return false;
		}
		return true;
	}
	
	private void toRegister(final Context context, final String account, final String password) {
		// A click while a request is pending is ignored. The flag clears when the reply arrives,
		// on pause, or on any key press.
		if(!isRegistering){
			isRegistering = true;
			// onGrRequestFinished reads this flag after a successful registration to decide
			// whether to start the login step.
			YJControlCenter.getInstance().setContinue(true);

			mProgressdialog = new CustProgressDialog(getContext(),
					ResContainer.style.yj_LoginDialog,"注册中...");
			mProgressdialog.show();
			// The network call runs on a pool thread with this view as the callback. The
			// "toRegister" tag lets onGrRequestFinished route the reply.
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					YJLoginControl.getInstance().startRegister(context, account,
							password, "toRegister", YJRegisterInnerView.this);
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press cancels the dialog and clears the pending flag before delegating to the
		// base class; only back also reports exit code -1.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isRegistering = false;
		if(keyCode == event.KEYCODE_BACK){
			exitRegister();
		}
		Log.i(TAG, "GrRegisterInnerView:onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取随机账号
	 */
	private void getRandomAccount(final Context context) {
		// Unlike toRegister, no flag or dialog guards this request; onGrRequestFinished handles
		// each reply on its own.
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				YJLoginControl.getInstance().getRandomAccount(context,
						"randomAccount", YJRegisterInnerView.this);
			}
		});
	}

	@Override
	protected void pause() {
		// Leaving the screen drops the dialog and the pending flag, so a later click can submit
		// again.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isRegistering = false;
		super.pause();
	}

	private void exitRegister() {
		callRegisterListener(-1);
	}

	/**
	 * Codes are sent as empty messages: 0 for success, -1 for user exit, -260 for failed
	 * registration. Nothing is sent when no listener is set.
	 */
	private void callRegisterListener(int errorCode) {
		if (YJCallBackListener.mRegisterListener != null) {
			YJCallBackListener.mRegisterListener.sendEmptyMessage(errorCode);
		}
	}

	@Override
	public void onGrRequestFinished(String request, Object object) {
		// Dispatches on the tag given when the request was started; a reply with any other tag is
		// ignored.
		if (request.equals("toRegister")) {
			CommonFunctionUtils.cancelDialog(mProgressdialog);
			isRegistering = false;
			RegisterModel registerModel = (RegisterModel) object;
			// A ret of 1 maps to code 1 (success); otherwise the model's error code is used, so
			// ret 0 with error 5 gives 5 and the failure branch.
			int errorCode = registerModel.getRet() == 1 ? 1 : registerModel
					.getError();

			if (errorCode == 1) {
				ToastUtils.toastShow(getContext(),
						ResContainer.string.yj_register_success);

				// When continue is set (toRegister sets it before sending), a login dialog is
				// handed to YJControlCenter. registerSuccess then receives the trimmed text still
				// in the fields. Otherwise the flag is set back to true for the next attempt.
				if (YJControlCenter.getInstance().isContinue() == true) {
					mProgressdialog = new CustProgressDialog(getContext(),
							ResContainer.style.yj_LoginDialog, getContext()
									.getString(
											ResContainer.string.yj_is_logining));
					YJControlCenter.getInstance().setmDialog(mProgressdialog);
					YJControlCenter
							.getInstance()
							.registerSuccess(
									getContext(),
									mRegisterAccount.getText()
											.toString().trim(),
									mRegisterPassword.getText()
											.toString().trim(),true);
				} else {
					YJControlCenter.getInstance().setContinue(true);
				}
				// Success is reported as 0 in both branches above.
				callRegisterListener(0);
			} else {
				// The server message is shown only when present; the listener gets -260 either
				// way.
				if (null != registerModel.getMsg()) {
					ToastUtils.toastShow(getContext(), registerModel.getMsg());
				}
				callRegisterListener(-260);
			}
		} else if (request.equals("randomAccount")) {
			FastRegResult result = (FastRegResult) object;
			// A null reply is treated as a network failure and leaves the fields untouched.
			if (result == null) {
				ToastUtils.toastShow(getContext(), "网络异常，请检查后重试！");
				return;
			}
			Log.i("getRandomAccount", "result: " + result.getUname());
			if (result != null) {
				// A reply with an empty name, or one that arrives while the account field has
				// focus, is dropped without a message.
				if (!TextUtils.isEmpty(result.getUname())
						&& !isAccountHasFocus) {
					fastResult = result;
					if (mRegisterAccount != null) {
						mRegisterAccount.setText(result.getUname());
					}
					if (mRegisterPassword != null) {
						mRegisterPassword.setText(result.getPwd());
					}

					if (fastResult != null && fastResult.getUname() != null) {
						// When continue is set, a login dialog is prepared for YJControlCenter. It
						// becomes mProgressdialog only if no registration is pending, so the
						// dialog of a running register request is not replaced.
						if (YJControlCenter.getInstance().isContinue() == true) {
							Dialog loginDialog = new CustProgressDialog(
									getContext(), ResContainer.style.yj_LoginDialog,
									"登录中...");
							if (!isRegistering) {
								mProgressdialog = loginDialog;
							}
							YJControlCenter.getInstance().setmDialog(loginDialog);
						} else {
							YJControlCenter.getInstance().setContinue(true);
						}
					} else {
						ToastUtils.toastShow(getContext(), "没有获得默认账号");
					}
				}
			}
		}


	}
}
