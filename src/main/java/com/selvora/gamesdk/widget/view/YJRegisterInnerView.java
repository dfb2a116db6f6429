/*
 * Builds and runs an account registration screen. getBaseView produces the layout: it is inflated
 * in portrait and assembled in code in landscape, with the same view ids either way. initChildView
 * looks up those ids and wires the buttons, focus tracking and show-password box. A register tap
 * checks both trimmed fields, shows a progress dialog and runs YJLoginControl.startRegister on
 * YJThreadManager's pool, with this view as the YJRequestCallback; replies come back through
 * onGrRequestFinished, keyed by a result class name. Outcomes reach
 * YJCallBackListener.mRegisterListener as codes 0, -1 or -260, and isRegistering and
 * mProgressdialog are shared by the request, pause and key paths.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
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
import android.view.ViewGroup.LayoutParams;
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

import com.selvora.gamesdk.YJCallBackListener;
import com.selvora.gamesdk.YJControlCenter;
import com.selvora.gamesdk.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.gamesdk.dialog.YJLoginDialog;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.FastRegResult;
import com.selvora.sdk.net.model.RegisterModel;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.statistics.util.ScreenUtils;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.gamesdk.widget.YJFrameInnerView;

/**
 * 注册子View类
 */
public class YJRegisterInnerView extends YJFrameInnerView implements View.OnClickListener , YJRequestCallback {
    private static final String TAG = "YJRegisterInnerView";

    /** 注册 */
    private Button mRegisterButton;

    /** 自动注册 */
    private Button mAutoRegisterButton;

    /** 注册帐号编辑框 */
    private EditText mRegisterAccount;

    /** 注册密码编辑框  */
    private EditText mRegisterPassword;

    /** 记录登陆框窗口登陆帐号 */
    private String mAccountText = "";
    // 选择框的选着状态
    private static boolean mIsCheck = true;
    /**
     * Scroll container from the frame layout. In portrait it receives the inflated form; in
     * landscape it is looked up only so it can be removed from the frame.
     */
    private ScrollView mScrollView;
    /** 标题栏返回按钮*/
    private TextView mTitleLeftButton;

    //显示密码的checkbox
    private CheckBox isShowPassword;

    //判断用户是否点击输入框，点击随机账号不能复制快速登录的帐号密码信息
    private boolean isAccountHasFocus = false;
    /**
     * Last fast-registration result that was written into the fields.
     */
    private FastRegResult fastResult;
    /**
     * Dialog closed by pause, onKeyDown and the RegisterModel reply; it can hold either the
     * registering dialog or a logging-in dialog.
     */
    private Dialog mProgressdialog=null;
    private Activity mActivity;

    /**
     * The activity is passed to the superclass and also kept in mActivity, which the auto-register
     * tap, YJLoginDialog.getInstance and the screen capture use.
     */
    public YJRegisterInnerView(Activity act) {
        super(act);
        this.mActivity = act;
    }

    /**
     * Writes a static field, so the value applies to every instance, including ones created later.
     */
    public static void setCheckBoxStute(boolean checkstate) {
        mIsCheck = checkstate;
    }
    
    //视图
    private ViewGroup mFrameView;
    /**
     * Set in toRegister and cleared by pause, onKeyDown and the RegisterModel reply; while it is
     * set, further register taps are ignored.
     */
    private boolean isRegistering = false;
    /**
     * 初始化视图View
     * @param inflater 对象
     * @return 布局根控件
     */
    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // Inflated without a parent; this frame is the root returned at the end, and each branch
        // below places the registration form inside it differently.
        mFrameView = (ViewGroup)inflater.inflate(Gaore_R.layout.gaore_pay_frame, null);
        Log.i("customui", "screenOrientation = "+YJBaseInfo.screenOrientation);
        //横竖屏判断
        if(YJBaseInfo.screenOrientation == Configuration.ORIENTATION_PORTRAIT){
            Log.i("customui", "竖屏");
            // The quick-register layout replaces whatever the scroll view held, and initChildView
            // later expects to find the account, password, button and checkbox ids in it.
            View child = inflater.inflate(Gaore_R.layout.gaore_account_register_quick, null);
            mScrollView = (ScrollView)mFrameView.findViewById(Gaore_R.id.gaore_frame_scroll);
            mScrollView.removeAllViews();
            mScrollView.addView(child);
        }else {
            Log.i("customui", "横屏");
            //横屏
            //提示语布局
            LinearLayout promtlayout = new LinearLayout(getContext());
            // The ids set on views built here matter: RelativeLayout BELOW rules refer to the
            // prompt and input layout ids, and initChildView finds the edit texts, buttons and
            // checkbox only by id.
            promtlayout.setId(Gaore_R.id.gaore_contorl_center_promtlayout);
            promtlayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams promtparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

            TextView promttextview = new TextView(getContext());
            promttextview.setTextColor(Color.BLACK);
            promttextview.setTextSize(14);
            promttextview.setText(Gaore_R.string.gaore_register_account_prompt);
            promtlayout.addView(promttextview,promtparams);

            //输入框
            LinearLayout inputLayout = new LinearLayout(getContext());
            inputLayout.setId(Gaore_R.id.gaore_contorl_center_inputlayout);
            inputLayout.setOrientation(LinearLayout.VERTICAL);
            // A height of 0 with weight 1 on both rows makes the account and password rows split
            // inputLayout's height equally, apart from their margins.
            LinearLayout.LayoutParams inputparams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
            inputparams1.gravity = Gravity.CENTER_VERTICAL;
            inputparams1.setMargins(0, 0, 0, Util.DensityUtil.dip2px(getContext(),3));
            LinearLayout.LayoutParams inputparams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
            inputparams2.gravity = Gravity.CENTER_VERTICAL;
            inputparams2.setMargins(0, Util.DensityUtil.dip2px(getContext(),3), 0, Util.DensityUtil.dip2px(getContext(),10));
            //账号
            LinearLayout usernameinputlayout = new LinearLayout(getContext());
            usernameinputlayout.setOrientation(LinearLayout.HORIZONTAL);
            usernameinputlayout.setBackgroundResource(Gaore_R.drawable.gaore_inputlayoutbg);

            LinearLayout.LayoutParams usernameinputtextiewparams =  new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            usernameinputtextiewparams.setMargins(Util.DensityUtil.dip2px(getContext(),10), 0, 0, 0);
            TextView usernametextView = new TextView(getContext());
            usernametextView.setGravity(Gravity.CENTER_VERTICAL);
            usernametextView.setTextSize(16);
            usernametextView.setTextColor(0xffa8d2d1);
            usernametextView.setText("用户名:");
            usernameinputlayout.addView(usernametextView,usernameinputtextiewparams);

            LinearLayout.LayoutParams usernameeditextviiewparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            EditText usernameeditextview = new  EditText(getContext());
            usernameeditextview.setPadding(10, Util.DensityUtil.dip2px(getContext(),3), 10, Util.DensityUtil.dip2px(getContext(),3));
            usernameeditextview.setId(Gaore_R.id.gaore_account_register_account);
            // Stops the keyboard from switching to the full-screen extract editor, which in
            // landscape would cover the form.
            usernameeditextview.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            usernameeditextview.setGravity(Gravity.CENTER_VERTICAL);
            usernameeditextview.setBackground(null);
            usernameeditextview.setTextSize(16);
            usernameeditextview.setHint(Gaore_R.string.gaore_account_register_hint_account);
            // Typed text is capped at 12 characters, and each character not in the listed set is
            // dropped, so typing "ab-c d" leaves "abcd"; underscore is allowed here.
            usernameeditextview.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) ,new LoginFilter.UsernameFilterGeneric() {
                @Override
                public boolean isAllowed(char c) {
                    if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".indexOf(c) != -1)
                        return true;
                    else
                        return false;
                }
            }});
            // Moving focus down from the account field goes to the password field by its id.
            usernameeditextview.setNextFocusDownId(Gaore_R.id.gaore_account_register_password);
            usernameeditextview.setSingleLine(true);
            usernameeditextview.setTextColor(0xffa8d2d1);
            usernameeditextview.setHighlightColor(0xffa8d2d1);
            usernameinputlayout.addView(usernameeditextview,usernameeditextviiewparams);

            //密码
            LinearLayout passwordintputlayout = new LinearLayout(getContext());
            passwordintputlayout.setBackgroundResource(Gaore_R.drawable.gaore_inputlayoutbg);
            passwordintputlayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams passwordinputtextiewparams =  new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
            passwordinputtextiewparams.setMargins(Util.DensityUtil.dip2px(getContext(),10), 0, 0, 0);
            passwordinputtextiewparams.gravity = Gravity.CENTER_VERTICAL;
            TextView passwordtextView = new TextView(getContext());
            passwordtextView.setTextSize(16);
            passwordtextView.setGravity(Gravity.CENTER);
            passwordtextView.setText("密    码:");
            Log.i("customui", "initial view");
            passwordtextView.setTextColor(0xffa8d2d1);
            passwordintputlayout.addView(passwordtextView,passwordinputtextiewparams);

            LinearLayout.LayoutParams passwordeditextviewparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            passwordeditextviewparams.gravity = Gravity.CENTER_VERTICAL;


            EditText passwordedittextview = new  EditText(getContext());
            passwordedittextview.setPadding(10, Util.DensityUtil.dip2px(getContext(),3), 10, Util.DensityUtil.dip2px(getContext(),3));
            passwordedittextview.setId(Gaore_R.id.gaore_account_register_password);
            passwordedittextview.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            passwordedittextview.setGravity(Gravity.CENTER_VERTICAL);
            passwordedittextview.setTextSize(16);
            passwordedittextview.setBackground(null);
            passwordedittextview.setHint(Gaore_R.string.gaore_account_register_hint_password);
            // Same 12-character cap as the account field, but only ASCII letters and digits pass;
            // an underscore is dropped here.
            passwordedittextview.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new LoginFilter.UsernameFilterGeneric() {
                @Override
                public boolean isAllowed(char c) {
                    if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(c) != -1)
                        return true;
                    else
                        return false;
                }
            }});
            passwordedittextview.setTextColor(0xffa8d2d1);
            passwordedittextview.setSingleLine(true);
            passwordedittextview.setHighlightColor(0xffa8d2d1);
            passwordintputlayout.addView(passwordedittextview,passwordeditextviewparams);

            inputLayout.addView(usernameinputlayout,inputparams1);
            inputLayout.addView(passwordintputlayout,inputparams2);

            //下层布局
            RelativeLayout clauselayout = new RelativeLayout(getContext());
            clauselayout.setId(Gaore_R.id.gaore_contorl_center_clauselayout);
            RelativeLayout.LayoutParams thirdchildsParams = new RelativeLayout.LayoutParams(Util.DensityUtil.dip2px(getContext(),25),Util.DensityUtil.dip2px(getContext(),25));
            thirdchildsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            CheckBox selectshowpasswordCheckBox = new CheckBox(getContext());
            selectshowpasswordCheckBox.setButtonDrawable(android.R.color.transparent);
            selectshowpasswordCheckBox.setId(Gaore_R.id.gaore_account_register_show_password);
            // Checked here before initChildView attaches the listener, so no input-type change
            // fires now; the password field keeps its default unmasked text type, which matches a
            // checked box.
            selectshowpasswordCheckBox.setChecked(true);
            clauselayout.addView(selectshowpasswordCheckBox,thirdchildsParams);

            RelativeLayout.LayoutParams fourthchildsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            fourthchildsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Places the label to the right of the 25dp checkbox instead of overlapping it at the
            // left edge.
            fourthchildsParams.addRule(RelativeLayout.RIGHT_OF,Gaore_R.id.gaore_account_register_show_password);
            fourthchildsParams.setMargins(Util.DensityUtil.dip2px(getContext(),10),0,0,0);
            TextView showpassword = new TextView(getContext());
            showpassword.setTextSize(16);
            showpassword.setText("显示密码");
            clauselayout.addView(showpassword,fourthchildsParams);


            LinearLayout buttomLayout = new LinearLayout(getContext());
            buttomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            buttomLayout.setId(Gaore_R.id.gaore_contorl_center_buttomlayout);
            buttomLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Two fixed 150dp buttons share the centred bottom row; the random-account button
            // carries a 100dp right margin that separates them.
            LinearLayout.LayoutParams randomaccountParams = new LinearLayout.LayoutParams(Util.DensityUtil.dip2px(getContext(),150), LayoutParams.MATCH_PARENT);
            randomaccountParams.setMargins(0, 0, Util.DensityUtil.dip2px(getContext(),100), 0);
            randomaccountParams.gravity = Gravity.CENTER;
            randomaccountParams.setMargins(0,0,Util.DensityUtil.dip2px(getContext(),100),0);
            mAutoRegisterButton = new Button(getContext());
            mAutoRegisterButton.setId(Gaore_R.id.gaore_register_login_button);
            mAutoRegisterButton.setBackgroundResource(Gaore_R.drawable.gaore_register_auto_selector_new);
            mAutoRegisterButton.setTextColor(Color.WHITE);
            mAutoRegisterButton.setTextSize(16);
            mAutoRegisterButton.setText("随机账号");
            buttomLayout.addView(mAutoRegisterButton,randomaccountParams);

            LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(Util.DensityUtil.dip2px(getContext(),150), LayoutParams.MATCH_PARENT);
            registerParams.gravity = Gravity.CENTER;
            registerParams.setMargins(Util.DensityUtil.dip2px(getContext(),10),0,0,0);
            Button registerButton = new Button(getContext());
            registerButton.setId(Gaore_R.id.gaore_register_button);
            registerButton.setBackgroundResource(Gaore_R.drawable.gaore_login_to_register_selector);
            registerButton.setText("注册");
            registerButton.setTextColor(Color.WHITE);
            registerButton.setTextSize(16);
            buttomLayout.addView(registerButton,registerParams);

            //适配不同分辨率
            mScrollView = (ScrollView)mFrameView.findViewById(Gaore_R.id.gaore_frame_scroll);
            // In landscape the scroll view is taken out of the frame and parentLayout is added in
            // its place further down.
            mFrameView.removeView(mScrollView);

            //总布局
            RelativeLayout parentLayout = new RelativeLayout(getContext());
            parentLayout.setPadding(10, 10, 10, 10);
            // measure(0, 0) passes an unspecified spec of size 0, so the measured height is the
            // frame's natural height without the removed scroll view.
            mFrameView.measure(0, 0);
            Log.i("test", "the mFrameView height is " + mFrameView.getMeasuredHeight());
            Util.GetScreenParams.getHeight(getContext());
            Log.i("test", "the parent height is " + (Util.GetScreenParams.getHeight(getContext()) - mFrameView.getMeasuredHeight()));
            //屏幕高度减去外框高度，按比例分配给各部分
            int parentheight = Util.GetScreenParams.getHeight(getContext()) - mFrameView.getMeasuredHeight();

            RelativeLayout.LayoutParams promtLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, parentheight / 8);
            promtLayoutParams.setMargins(Util.DensityUtil.dip2px(getContext(),10), Util.DensityUtil.dip2px(getContext(),10), Util.DensityUtil.dip2px(getContext(),10), 0);
            promtlayout.setOrientation(LinearLayout.VERTICAL);
            parentLayout.addView(promtlayout, promtLayoutParams);

            RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, parentheight / 8 * 3);
            inputLayoutParams.addRule(RelativeLayout.BELOW, Gaore_R.id.gaore_contorl_center_promtlayout);
            inputLayoutParams.setMargins(Util.DensityUtil.dip2px(getContext(),10), 0, Util.DensityUtil.dip2px(getContext(),10), 0);
            inputLayout.setOrientation(LinearLayout.VERTICAL);
            parentLayout.addView(inputLayout, inputLayoutParams);

            RelativeLayout.LayoutParams clauseLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.DensityUtil.dip2px(getContext(),25));
            clauseLayoutParams.addRule(RelativeLayout.BELOW, Gaore_R.id.gaore_contorl_center_inputlayout);
            clauseLayoutParams.setMargins(Util.DensityUtil.dip2px(getContext(),15), Util.DensityUtil.dip2px(getContext(),10), Util.DensityUtil.dip2px(getContext(),15), 0);
            parentLayout.addView(clauselayout, clauseLayoutParams);

            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, parentheight / 8);
            buttonLayoutParams.setMargins(Util.DensityUtil.dip2px(getContext(),20), 0, Util.DensityUtil.dip2px(getContext(),20), Util.DensityUtil.dip2px(getContext(),20));
            // The button row is pinned to the bottom of parentLayout, not chained below the clause
            // row, so any leftover height falls between them.
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parentLayout.addView(buttomLayout, buttonLayoutParams);

            LinearLayout.LayoutParams framLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mFrameView.addView(parentLayout, framLayoutParams);
        }

        return mFrameView;
    }

    /**
     * 初始化变量
     */
    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    /**
     * 初始化子控件
     * @param view 布局根控件
     */
    @Override
    protected void initChildView(View view) {

        // Title views are found in the same root; the left button becomes the return button that
        // onClick handles.
        mTitleLeftButton = (TextView) view.findViewById(Gaore_R.id.gaore_title_bar_button_left);
        mTitleLeftButton.setText(Gaore_R.string.gaore_topbar_ret);
        mTitleLeftButton.setOnClickListener(this);
        ((TextView) view.findViewById(Gaore_R.id.gaore_title_bar_title)).setText(Gaore_R.string.gaore_register_text);

        mRegisterAccount = (EditText)view.findViewById(Gaore_R.id.gaore_account_register_account);

        mRegisterPassword = (EditText)view.findViewById(Gaore_R.id.gaore_account_register_password);
        mRegisterButton = (Button)view.findViewById(Gaore_R.id.gaore_register_button);
        mRegisterButton.setOnClickListener(this);
        mAutoRegisterButton = (Button)view.findViewById(Gaore_R.id.gaore_register_login_button);
        mAutoRegisterButton.setOnClickListener(this);

        // Prefills the account field with mAccountText.
        mRegisterAccount.setText(mAccountText);

        //用户名获取焦点
        mRegisterAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the current focus state is kept; leaving the field sets it back to false,
                // so a later FastRegResult can fill the fields again.
                if (hasFocus) {
                    isAccountHasFocus = true;
                } else {
                    isAccountHasFocus = false;
                }
            }
        });

        isShowPassword = (CheckBox)view.findViewById(Gaore_R.id.gaore_account_register_show_password);
        isShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {

                    mRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                }else {
                    mRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
            }
        });
    }

    @Override
    protected void resume(boolean pause, int run) {
    }

    /**
     * onClick点击事件回调
     */
    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields stored in initChildView, so a click
        // from any other view does nothing.
        if (mRegisterButton == v) {
            // Both values are trimmed first, so an account of "   " counts as empty and produces
            // the error toast instead of a request.
            final boolean is_OK = checkInput(mRegisterAccount.getText().toString().trim(),mRegisterPassword.getText().toString().trim());

            if (is_OK) {
                toRegister(getContext(),mRegisterAccount.getText().toString().trim(),mRegisterPassword.getText().toString().trim());
            } else {
                //账号或密码为空，请重新输入
                Toast.makeText(getContext(), Gaore_R.string.gaore_error_input,
                        Toast.LENGTH_SHORT).show();
            }
        }else if(v == mTitleLeftButton){
            // The listener receives -1 before YJChangeCenterView.back is called.
            exitRegister();
            YJChangeCenterView.back(getContext());
        }else if(v == mAutoRegisterButton){
            getRandomAccount(mActivity);
        }

    }

    /**
     * True only when both strings are non-null and non-empty; TextUtils.isEmpty treats null as
     * empty.
     */
    public boolean checkInput(String account, String password) {
        return !TextUtils.isEmpty(account)&&!TextUtils.isEmpty(password);
    }

    private void toRegister(final Context context, final String account,
                            final String password) {
        // Guards against a second tap while a request is in flight; without it a second dialog
        // would replace the first in mProgressdialog, and the first would then never be cancelled.
        if(isRegistering){
            return;
        }
        isRegistering = true;
        // Resetting the continue flag here lets the success branch of onGrRequestFinished start
        // the automatic login unless something clears the flag meanwhile.
        YJControlCenter.getInstance().setContinue(true);
        //弹进度框
        mProgressdialog = new CustProgressDialog(
                getContext(), Gaore_R.style.gaore_LoginDialog,
                getContext().getString(Gaore_R.string.gaore_is_registering));
        // Kept in mProgressdialog so that pause, onKeyDown and the RegisterModel reply can close
        // it.
        mProgressdialog.show();
        //开启一个线程，进行注册数据请求
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The RegisterModel class name is passed as the tag, and onGrRequestFinished uses
                // it to choose the registration branch when the reply arrives.
                YJLoginControl.getInstance().startRegister(context, account,
                        password,RegisterModel.class.getName(),YJRegisterInnerView.this);
            }
        };
        YJThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * back键回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog is closed and the flag cleared for every key code, not only back; back
        // additionally reports -1 before the superclass handles the key.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isRegistering = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRegister();
        }
        Log.i(TAG, "YJRegisterInnerView:onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    private void getRandomAccount(final Context context) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
            }
        };
        YJThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * 暂停时关闭进度框
     */
    @Override
    protected void pause() {
        // Closing the dialog and clearing the flag on pause lets the user register again after
        // returning to the screen.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isRegistering = false;
        super.pause();
    }

    /**
     * 退出注册
     */
    private void exitRegister() {
        //退出注册
        callRegisterListener(-1);
    }

    /**
     * 将注册结果通知监听者
     * @param ExitCode 结果码
     */
    private void callRegisterListener(int ExitCode){
        // The code is sent as the message's what value; with no listener set, the result is
        // dropped silently.
        if(YJCallBackListener.mRegisterListener != null){
            YJCallBackListener.mRegisterListener.sendEmptyMessage(ExitCode);
        }

    }

    @Override
    public void onGrRequestFinished(String tag, Object responseMessage) {

        // tag is dereferenced directly, so callers must pass a non-null tag; tags that match
        // neither class name are ignored.
        if(tag.equals(FastRegResult.class.getName())){
            FastRegResult result=(FastRegResult) responseMessage;

            // A null result produces only the network toast; a result with an empty user name
            // falls through both branches and changes nothing.
            if(result == null){
                //申请失败即网络异常，展示随机注册号码为空
                ToastUtils.toastShow(getContext(),"网络异常，请检查后重试！");
            }else if(result != null && !TextUtils.isEmpty(result.getUname())){
                //申请成功，判断用户是否已经点击了用户名输入框，点击了则不展现快速登录账号密码
                if(!isAccountHasFocus){
                    fastResult = result;
                    if (mRegisterAccount != null) {
                        //自动填入帐号
                        mRegisterAccount.setText(result.getUname());
                    }

                    if (mRegisterPassword != null) {
                        //自动填入密码
                        mRegisterPassword.setText(result.getPwd());
                    }

                    if (fastResult != null && fastResult
                            .getUname() != null) {
                        if(YJControlCenter.getInstance().isContinue()){
                            //创建登录进度框
                            Dialog loginDialog = new CustProgressDialog(getContext(), Gaore_R.style.gaore_LoginDialog, getContext().getString(Gaore_R.string.gaore_is_logining));
                            // While a registration is running, its dialog stays in mProgressdialog
                            // so the cancel paths still close it; the login dialog is then
                            // reachable only through YJControlCenter.
                            if (!isRegistering) {
                                mProgressdialog = loginDialog;
                            }
                            YJControlCenter.getInstance().setmDialog(loginDialog);
                        }else{
                            YJControlCenter.getInstance().setContinue(true);
                        }

                        // The check reads the fields after they were filled, so if the reply's
                        // password is empty, neither the screen capture of the filled form nor the
                        // 0 report happens. The capture excludes the status bar and is saved
                        // through ScreenUtils.saveBitmap.
                        if (mRegisterAccount != null && mRegisterPassword != null && mRegisterAccount.getText().toString() != null
                                && mRegisterPassword.getText().toString() != null && !mRegisterAccount.getText().toString().equals("") && !mRegisterPassword.getText().toString().equals("")) {
                            //保存用户名和密码到相册
                            ScreenUtils.saveBitmap(mActivity, ScreenUtils.snapShotWithoutStatusBar(mActivity));
                            ToastUtils.toastShow(mActivity, "系统将自动为你保存你的帐号和密码到相册里，请注意查看");
                            callRegisterListener(0);
                        }
                    }else {
                        Toast.makeText(getContext(), "没有获得默认账号", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }else if(tag.equals(RegisterModel.class.getName())){
            // The dialog is closed and the flag cleared before the switch, so every reply code
            // leaves the screen ready for another attempt.
            CommonFunctionUtils.cancelDialog(mProgressdialog);
            isRegistering = false;
            RegisterModel result = (RegisterModel)responseMessage;
            // Each listed error code shows its own message and reports -260; 1 and -91 take the
            // success path.
            switch(result.getRet()){
                case -94:
                    ToastUtils.toastShow(getContext(),Gaore_R.string.gaore_register_already_exist);
                    callRegisterListener(-260);
                    break;

                case -93:
                    ToastUtils.toastShow(getContext(),Gaore_R.string.gaore_input_form_error);
                    callRegisterListener(-260);
                    break;
                case -99:
                    ToastUtils.toastShow(getContext(),Gaore_R.string.gaore_network_error);
                    callRegisterListener(-260);
                    break;
                case -92:
                    ToastUtils.toastShow(getContext(),Gaore_R.string.gaore_unknown_error);
                    callRegisterListener(-260);
                    break;
                // 1 (the server's success answer, as the register dialogs read it) and -91 are
                // reported to the listener as success (0). Every other code is reported as -260.
                case 1:
                case -91:
                    // Closes the shared login dialog instance before showing the success toast.
                    YJLoginDialog.getInstance(mActivity).dismiss();
                    //注册成功
                    Toast.makeText(getContext(), Gaore_R.string.gaore_register_success ,Toast.LENGTH_SHORT).show();
                    
                    // The flag was set true in toRegister; if it reads false here, this branch
                    // skips the automatic login and only restores the flag for the next attempt.
                    if(YJControlCenter.getInstance().isContinue()){
                        //创建登录进度框
                        mProgressdialog =  new CustProgressDialog(getContext(), Gaore_R.style.gaore_LoginDialog, getContext().getString(Gaore_R.string.gaore_is_logining));
                        YJControlCenter.getInstance().setmDialog(mProgressdialog);

                        // The credentials are read again from the fields and trimmed, which
                        // matches what toRegister sent unless the user edited the fields while the
                        // request ran.
                        YJControlCenter.getInstance().registerSuccess(getContext(), mRegisterAccount.getText().toString().trim(), mRegisterPassword.getText().toString().trim(), true);
                    }else{
                        YJControlCenter.getInstance().setContinue(true);
                    }

                    // Success is reported with 0 whether or not the automatic login started.
                    callRegisterListener(0);
                    break;
                default:
                    // Any code not listed, including unexpected ones, is reported as -260 without
                    // a toast.
                    callRegisterListener(-260);
                    break;
            }

        }
    }

}
