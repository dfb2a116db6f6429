/*
 * Runs an account login dialog that keeps one shared instance in a static field, set by the
 * constructor and cleared in dismiss. On creation it inflates the layout and prefills the fields.
 * If the static saved-login list from setList has entries, it offers them in a drop-down;
 * otherwise it asks a thread pool for a generated account, which comes back through
 * onGrRequestFinished. Pressing login checks the input, starts a spinner and passes the
 * credentials to YJLoginControl together with mHandler. mHandler turns each reply code into a
 * result for the shared login listener and clears the busy flag.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJForgetPwdControl;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.YJRegisterControl;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.dialogfragment.YJTipDialogFragment;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.view.YJFcmDialogFragment;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.FastRegResult;
import com.selvora.sdk.net.model.LoginInfo;
import com.selvora.sdk.net.model.LoginReturn;
import com.selvora.statistics.util.ScreenUtils;
import com.selvora.statistics.util.Util;

import java.util.List;

public class YJLoginDialog extends Dialog implements View.OnClickListener, GrRequestCallback {
	private static final String TAG = "YJLoginDialog";
	
	private ImageView mLogo;
	private ImageView mBackBtn;
	private EditText mAccount;
	private EditText mPassword;
	/**
	 * Static, so one list is shared by every instance. It must be set before onCreate, because
	 * onCreate uses it to choose between the history branch and the generated-account branch, and
	 * the adapter reads it directly.
	 */
	private static List<LoginInfo> mLoginInfoList;
	private FastRegResult fastResult;
	
	/**
	 * Sent to startLoginThread. It is true when the typed password differs from mCurrPassword, the
	 * password shown at creation or chosen from the history list.
	 */
	private boolean isInput = false;
	/**
	 * While true, onClick ignores every click. It is cleared by mHandler after any reply, or at
	 * once when input validation fails.
	 */
	private boolean isLogining = false;
	private String mAccountText;
	private String mPasswordText;
	private Button mLoginButton;
	private TextView mRegisterButton;
	private ImageView mLoginMore;
	private TextView mForgetPassword;
	private LinearLayout mLayout;
	private PopupWindow pop;
	private ListView mListView;
	private boolean isShow = false;//菜单是否显示
	private ImageView mDeleteAccount;// 删除账户按钮
	private ImageView mDeletePassword;
	private LoginHistoryAdapter mAdapter;
	private String mCurrPassword = "";// 当前选中的密码
	private ImageView mImageRemote;//加载数据时旋转的图标
	private CheckBox mCB_ShowPassWord;//显示密码复选框
	
	private boolean isAccountHasFocus = false;
	private ViewGroup.LayoutParams mLayoutParams;// 布局设置
	private View mLoginProgress;//登录中画面
	
	private Dialog mProgressdialog = null;
	
	private Context mContext;
	
	private static YJLoginDialog instance; 
	
	private String mChannelKey ="";
	
	/**
	 * Returns the existing instance even when a different context is passed, so the old context
	 * stays in use until dismiss clears the field.
	 */
	public static YJLoginDialog getInstance(Context context) {
		if (instance == null) {
			instance = new YJLoginDialog(context);
		}
		return instance;
	}
	
	/**
	 * The assignment to instance replaces any earlier dialog built directly with new.
	 */
	public YJLoginDialog(Context context) {
		super(context, ResContainer.style.yj_LoginDialog_red);
		mContext = context;
		// Default size. It only takes effect if setViewSize is called before onCreate, which reads
		// mLayoutParams once in setContentView.
		mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this;
		// Prefixing with an empty string turns a null metadata value into the text "null", so the
		// equals check in onCreate cannot throw.
		mChannelKey ="" + YJHttpUtils.getStringFromMateData(mContext, "GAORE_CHANNEL_KEY");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		RelativeLayout root = (RelativeLayout) inflater.inflate(ResContainer.layout.yj_login, null);
		setContentView(root, mLayoutParams);
		
		mBackBtn = (ImageView)root.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);
		mBackBtn.setVisibility(View.GONE);
		
		mLogo = (ImageView)root.findViewById(ResContainer.id.gr_dialog_title_bar_button);
		
		mAccount = (EditText) root.findViewById(ResContainer.id.gr_account_login_account);
		mPassword = (EditText) root.findViewById(ResContainer.id.gr_account_login_password);
		mLoginButton = (Button) root.findViewById(ResContainer.id.gr_account_login_log);
		mLoginButton.setOnClickListener(this);
		
		mRegisterButton = (TextView) root.findViewById(ResContainer.id.gr_account_login_reg);
		mRegisterButton.setOnClickListener(this);
		
		mLoginMore = (ImageView) root.findViewById(ResContainer.id.gr_account_login_more);
		mLoginMore.setOnClickListener(this);
		
		mForgetPassword = (TextView) (TextView)root.findViewById(ResContainer.id.gr_login_forget_password);
		mForgetPassword.setOnClickListener(this);
		
		mLayout = (LinearLayout) root.findViewById(ResContainer.id.gr_account_layout);
		mImageRemote 	= (ImageView) root.findViewById(ResContainer.id.gr_login_remote);
		mLoginProgress 	= (View) root.findViewById(ResContainer.id.gr_login_progress);
		mLoginProgress.setOnClickListener(this);
		mLoginProgress.setVisibility(View.GONE);
		mLoginProgress.setOnClickListener(this);
		// The logo stays visible only when the channel key is exactly "YJSDK" and the logo-show
		// metadata integer is not 1.
		if (!mChannelKey.equals("YJSDK")) {
			mLogo.setVisibility(View.GONE);
		}else{
			if (Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") ==1) {
				mLogo.setVisibility(View.GONE);
			}
		}
		
		// Applies any values stored by setAccountText or setPasswordText before the views existed.
		mAccount.setText(mAccountText);
		mPassword.setText(mPasswordText);
		
		mDeleteAccount = (ImageView) root.findViewById(ResContainer.id.gr_login_del_account);
		mDeleteAccount.setOnClickListener(this);
		mDeletePassword = (ImageView) root.findViewById(ResContainer.id.gr_login_del_password);
		mDeletePassword.setOnClickListener(this);
		// Baseline password for the isInput comparison made in onClick.
		mCurrPassword = mPassword.getText().toString();
		// Any focus change closes the drop-down. The clear button appears only if the field has
		// text. isAccountHasFocus lets onGrRequestFinished avoid overwriting an account the user
		// is typing.
		mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mAccount.getText().toString();
				closePopWindow();
				if (hasFocus) {
					if (str != null && !str.equals("")) {
						mDeleteAccount.setVisibility(View.VISIBLE);
					}
					isAccountHasFocus = true;
				}else{
					mDeleteAccount.setVisibility(View.GONE);
					isAccountHasFocus = false;
				}
			}
		});
		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// 显示或隐藏删除密码X
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mPassword.getText().toString();
				closePopWindow();
				if (hasFocus) {
					if (str != null && !str.equals("")) {
						mDeletePassword.setVisibility(View.VISIBLE);
					}
					
				}else{
					mDeletePassword.setVisibility(View.GONE);
				}
			}
		});
		
		// The show-password checkbox listener is wired only in the no-history branch; with saved
		// logins the forget-password row is hidden instead.
		if (mLoginInfoList != null && mLoginInfoList.size() >=1) {
				root.findViewById(ResContainer.id.gr_forget_password_layout).setVisibility(View.INVISIBLE);
		}else{
			getRandomAccount(mContext);
			mCB_ShowPassWord = (CheckBox) root.findViewById(ResContainer.id.gr_cbox_showpwd);
			mCB_ShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  
					}else{
						mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); 
					}
				}
			});
			// The change listener does not fire for the starting state, so an initially checked
			// box is applied here by hand.
			if (mCB_ShowPassWord.isChecked()) {
				mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); 
			}
		}
		
		setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");
		Util.applyDialogCompat(this);
	}
	
	public static void setList(List<LoginInfo> list) {
		mLoginInfoList = list;
	}
	
	public void setViewSize(ViewGroup.LayoutParams layoutParams) {
		mLayoutParams = layoutParams;
		Log.i(TAG, "setViewSize");
	}
	
	@Override
	public void onClick(View v) {
		if (isLogining) {
			return;
		}
		if (v == mLoginButton) {
			isLogining = true;
			String account = mAccount.getText().toString();// 获取输入的用户名
			String password = mPassword.getText().toString();// 获取输入的密码
			closePopWindow();

			// Example: a history entry with password "abc123" is selected and left as is, so
			// isInput is false. If the user edits it to "abc1234", isInput becomes true.
			if (mCurrPassword.equals(password)) {
				isInput = false;
			} else {
				isInput = true;
			}
			// If the check fails, a toast has already been shown and the busy flag is released so
			// the user can try again.
			if (checkLoginInputText(account, password)) {
				mLoginProgress.setVisibility(View.VISIBLE);
	            Animation animation = AnimationUtils
	                    .loadAnimation(mContext, ResContainer.anim.yj_login_anim);
	            // 添加匀速动画。
	            LinearInterpolator lin = new LinearInterpolator();
	            animation.setInterpolator(lin);
	            mImageRemote.startAnimation(animation);
	            
				// The handler is registered before the thread starts so the reply can reach it.
				// mHandler unregisters it once any message arrives.
				YJLoginControl.setmHandler(mHandler);
				YJLoginControl.getInstance().startLoginThread(mContext, account, password, isInput);
			}else{
				isLogining = false;
			}
		} else if (v == mRegisterButton) {
			YJRegisterControl.createRegisterDialog(mContext).show();
		}else if(v == mLoginProgress){
			mImageRemote.clearAnimation();
			mLoginProgress.setVisibility(View.GONE);
		}else if (v == mLoginMore) {
			clickLoginMore();
		}else if(v == mForgetPassword){
			Log.i(TAG, "wd_login_forget_password");
			YJForgetPwdControl.createForgetPwdDialog(mContext).show();
		}else if(v == mDeleteAccount){
			mAccount.setText("");
			mPassword.setText("");
			mDeleteAccount.setVisibility(View.GONE);
		}else if(v == mDeletePassword){
			mPassword.setText("");
			mDeletePassword.setVisibility(View.GONE);
		}else {
			Log.i(TAG, "onClick default");
		}
	}
	
	/**
	 * 单击登陆下拉
	 */
	private void clickLoginMore() {
		// Does nothing when there is no saved login. The adapter and list view are built once and
		// reused. closePopWindow nulls pop, so a later click builds a new popup at mLayout's
		// current width.
		if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
			if (pop == null) {
				if (mAdapter == null) {
					mAdapter = new LoginHistoryAdapter();
					mListView = new ListView(mContext);
					mListView.setAdapter(mAdapter);
					}
				pop = new PopupWindow(mListView, mLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
				pop.showAsDropDown(mLayout);
				isShow = true;
			} else {
				if (isShow) {
					pop.dismiss();
					isShow = false;
				} else if(!isShow) {
					pop.showAsDropDown(mLayout);
					isShow = true;
				}
			}
		}
	}
	
	/**
	 * 检查用户输入项是否合法
	 * @param account 用户名
	 * @param password 密码
	 * @return 合法返回true
	 */
	public boolean checkLoginInputText(String account, String password) {
		// Example: account "abc" (3 characters) fails with the account toast. Account "abcd" with
		// password "12345" (5 characters) fails with the password toast. Only accounts of 4+ and
		// passwords of 6+ characters pass.
		if (account != null && account.length() >=4) {
			if (password != null && password.length() >=6) {
				return true;
			}else{
				Toast.makeText(getContext(), ResContainer.string.yj_password_null, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getContext(), ResContainer.string.yj_grAcount_check, Toast.LENGTH_SHORT).show();
		}
		return false;
	}
	
	/**
	 * 设置用户名
	 * @param account 用户名
	 */
	public void setAccountText(String account) {
		// A null is ignored. The value is kept so onCreate can apply it if the view is not
		// inflated yet.
		if (account != null) {
			mAccountText = account;
			if (mAccount != null) {
				mAccount.setText(mAccountText);
			}
		}
	}
	
	/**
	 * 设置密码
	 * @param password 密码
	 */
	public void setPasswordText(String password) {
		// Same rule as setAccountText: a null is ignored and the value waits for onCreate if
		// needed.
		if (password != null) {
			mPasswordText = password;
			if (mPassword != null) {
				mPassword.setText(mPasswordText);
			}
		}
	}
	
	public void setIsInput(boolean isInput) {
		this.isInput = isInput; 
	}
	
	/**
	 * Maps each reply code to a result: -98 gives -4 and toasts the server message, or the error
	 * code when the message is null; -95 gives 0; -99 gives -3; -97, -96 and any other code give
	 * -100. Every path then clears the busy flag and the handler registration, and forwards the
	 * result.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int result;

			switch (msg.what) {
			case -98:
				result = -4;
				LoginReturn resultStr = (LoginReturn) msg.obj;
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				if (resultStr != null) {
					if (resultStr.getMsg() != null) {
						Toast.makeText(getContext(), resultStr.getMsg(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getContext(),
								"错误码 : " + resultStr.getError(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case -95:
				result = 0;
				// Uses the static instance, so this dismiss also resets the shared field for the
				// next getInstance call.
				YJLoginDialog.instance.dismiss();//登录成功关闭登录界面
				YJLoginControl.clearAllDialog();//登录成功清空Handle的内容
				mLoginProgress.setVisibility(View.GONE);
				//判断用户是否需要进行实名验证
				try {
					// The real-name prompt shows when the session's check flag is 1 and its fcm
					// value is not "1". Any exception here, such as a null session or a context
					// that is not an Activity, is caught so the result is still forwarded.
					if ((YJBaseInfo.get().gSessionObj.getCheck_verified() ==1) &&  
							(!YJBaseInfo.get().gSessionObj.getFcm().equals("1")) ) {
						dialog((Activity)mContext, "按照国家的相关规则，请登记您的真实信息",1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case -99:
				result = -3;
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				Toast.makeText(getContext(), ResContainer.string.yj_network_error, Toast.LENGTH_SHORT).show();
				break;
			case -97:
				result = -100;
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				Toast.makeText(getContext(), ResContainer.string.yj_error_parameters, Toast.LENGTH_SHORT).show();
				break;
			case -96:
				result = -100;
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				Toast.makeText(getContext(), ResContainer.string.yj_input_form_error, Toast.LENGTH_SHORT).show();
				break;
			default:
				result = -100;
			}
			isLogining = false;
			YJLoginControl.setmHandler(null);
			if (YJCallBackListener.mOnLoginProcessListener != null) {
				YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(result);
			}
		}
	};
	
	/**
	 * The tip fragment reports the user's choice back through mTipHandler.
	 */
	private void dialog(Activity act, String message,int type) {
		YJTipDialogFragment tipDialog = new YJTipDialogFragment(message, mTipHandler, type);
		tipDialog.show(act.getFragmentManager(), "GrTipDialog");
	}
	
	/**
	 * Acts only on code 10020. The version-tag metadata chooses between opening the fcm fragment
	 * and jumping to the personal-center view.
	 */
	private Handler mTipHandler = new Handler() {
		
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10020:
				//根据版本标记选择弹窗或切换到个人中心页面
				if (Util.getIntFromMateData(mContext, "GAORE_VERSION_TAG") ==1) {
					YJFcmDialogFragment fcmDialog = new YJFcmDialogFragment();
					fcmDialog.show(((Activity)mContext).getFragmentManager(), "fcmDialog");
				}else {
	                // The jump flag is stored before the center view opens. The selected tab
	                // number is stored after it.
	                ImageUtils.setSharePreferences(mContext, "gaore_jump_fcm", true);
	                YJChangeCenterView.toShowView(mContext, -1, 600, null);
	                ImageUtils.setSharePreferences(mContext, "gaore_personcenter_radiobutton_number", 10009);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 关闭下拉菜单并清除单例
	 */
	@Override
	public void dismiss() {
		closePopWindow();
		super.dismiss();
		instance = null;
	}
	
	/**
	 * 销毁PopupWindow
	 */
	private void closePopWindow() {
		// Acts only when the popup is marked shown. A popup hidden by picking a history row keeps
		// its reference, and clickLoginMore shows it again.
		if (isShow && pop != null) {
			pop.dismiss();
			pop = null;
			isShow = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports -1 to the login listener and then falls through to the default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLogin();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void exitLogin() {
		if (YJCallBackListener.mOnLoginProcessListener != null) {
			YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(-1);
		}
	}
	
	/**
	 * Sends the given code to the register listener when one is set; onGrRequestFinished sends 0.
	 */
	private void callRegisterListener(int result) {
		if (YJCallBackListener.mRegisterListener!= null) {
			YJCallBackListener.mRegisterListener.sendEmptyMessage(result);
		}
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	/**
	 * 弹出窗口,布局
	 */
	class LoginHistoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		class Holder {
			TextView view;
			ImageView image;// 对号标识

			/**
			 * The list position becomes the view id of both the row text and its checkmark.
			 */
			void setId(int position) {
				view.setId(position);
				image.setId(position);
			}
		}

		public LoginHistoryAdapter() {
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Reads the list size without a null check; clickLoginMore only builds the adapter
			// when the list has entries.
			Log.i(TAG, "mLoginInfoList size:" +mLoginInfoList.size() );
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.i(TAG, "getView position:" + position);
			final String name = mLoginInfoList.get(position).getU();
			final String password = mLoginInfoList.get(position).getP();
			Holder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(ResContainer.layout.yj_login_history_popup, null);
				holder = new Holder();
				holder.view = (TextView) convertView.findViewById(ResContainer.id.gr_history_account);
				holder.image = (ImageView) convertView.findViewById(ResContainer.id.gr_account_is_select);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (holder != null) {
				convertView.setId(position);
				holder.setId(position);

				holder.view.setText(name);
				// The checkmark marks the row whose name matches the account currently in the
				// field.
				if (name.equals(mAccount.getText().toString())) {
					holder.image.setVisibility(View.VISIBLE);
				}else{
					holder.image.setVisibility(View.GONE);
				}
				holder.view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Picking a row fills both fields and makes its password the new baseline,
						// so logging in without edits sends isInput false. Refreshing the adapter
						// moves the checkmark.
						pop.dismiss();
						mAccount.setText(name);
						mPassword.setText(password);
						mCurrPassword = password;
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});
			}		
			return convertView;
		}		

	}
	@Override
	public void onGrRequestFinished(String flag, Object object) {
		FastRegResult result = (FastRegResult) object;
		if (result == null) {
			ToastUtils.toastShow(getContext(), "网络异常，请检查后重试！");
		} else {
			if (result != null && !TextUtils.isEmpty(result.getUname())) {
				if (!isAccountHasFocus) {
					fastResult = result;
					if (mAccount != null) {
						mAccount.setText(result.getUname());
					}
					if (mPassword != null) {
						mPassword.setText(result.getPwd());
					}
					if (fastResult != null && fastResult.getUname() != null) {
						// When the control center's continue flag is set, a progress dialog is
						// built and handed to it; otherwise the flag is only set back to true.
						if (YJControlCenter.getInstance().isContinue()) {
							mProgressdialog = new CustProgressDialog(getContext(), ResContainer.style.yj_LoginDialog, 
									getContext().getString(ResContainer.string.yj_is_logining));
							YJControlCenter.getInstance().setmDialog(mProgressdialog);
						} else {
							YJControlCenter.getInstance().setContinue(true);
						}
						
						// Only when both fields hold text is the dialog, filled with the account
						// and password, captured and saved to the gallery, the user told, and the
						// register listener sent 0.
						if (mAccount != null && mPassword != null && mAccount.getText().toString() != null
								&& mPassword.getText().toString() != null	&& 
								(!mAccount.getText().toString().equals("")) && (!mPassword.getText().toString().equals(""))) {
							// 将帐号密码界面截图保存到相册
				        	ScreenUtils.saveBitmap(mContext, ScreenUtils.snapShotDialog(mContext, instance));
				        	ToastUtils.toastShow(mContext, "系统将自动为你保存你的帐号和密码到相册里，请注意查看");
							callRegisterListener(0);
						}
					} else {
						ToastUtils.toastShow(getContext(), "没有获得默认账号");
					}
				}
			}
		}

	}
	
	/**
	 * The request runs on the shared thread pool. It passes the FastRegResult class name as the
	 * path and this dialog as the callback that receives the result.
	 */
	private void getRandomAccount(final Context context) {
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				String path = FastRegResult.class.getName();
				YJLoginControl.getInstance().getRandomAccount(context, path, YJLoginDialog.this);
			}
		});
		
	}
}
