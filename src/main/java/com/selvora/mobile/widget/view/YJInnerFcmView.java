/*
 * Collects a real name and an 18-character ID number, checks them locally, and submits them
 * through SystemService on a background thread. The click handler validates the input and calls
 * toSetFcm, which shows a progress dialog and sets isChanging until onGrRequestFinished arrives.
 * The reply is parsed as JSON. A ret of 1 marks the session as verified, closes this view and
 * refreshes the personal center home page; a ret of -100 shows the server message.
 */
package com.selvora.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentHomePage;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.service.SystemService;

import org.json.JSONException;
import org.json.JSONObject;

public class YJInnerFcmView extends YJFrameInnerView implements View.OnClickListener,
		GrRequestCallback {
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private Dialog mProgressdialog = null;
	private ScrollView mScrollView;
	private View mFrameView;
	private EditText mRealName;
	private EditText mIdCard;
	private Button mConfirmBtn;

	public YJInnerFcmView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The shared frame layout supplies the title bar and the scroll container. Its scroll view
		// is emptied and the verification form is put inside, so initChildView later finds both
		// the title bar and the form fields under the returned frame.
		mFrameView = inflater.inflate(ResContainer.layout.yj_pay_frame, null);
		View view = inflater.inflate(ResContainer.layout.yj_fcm_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(ResContainer.id.gr_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {

		// Both flags are cleared, because the title bar and scroll view used here come from the
		// frame inflated in getBaseView.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view
				.findViewById(ResContainer.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				YJChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(ResContainer.id.gr_title_bar_title);
		mTitleTextView.setText(ResContainer.string.yj_fcm_title);
		mRealName = (EditText) view.findViewById(ResContainer.id.gr_realname_edit);
		mIdCard = (EditText) view.findViewById(ResContainer.id.gr_idCard);
		mConfirmBtn = (Button) view.findViewById(ResContainer.id.gr_fcm_confirm_btn);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean toctrl, int transferID) {

	}

	public void onClick(View v) {
		if (v == mConfirmBtn) {
			final String realName = mRealName.getText().toString().trim();
			final String idCard = mIdCard.getText().toString().trim();
            // The checks run in this order: name, ID present, ID length. The first failure shows
            // its toast and stops. For example, a trimmed ID of 15 characters passes the empty
            // check but fails the length check.
            if(TextUtils.isEmpty(realName)){
                Toast.makeText(getContext(), "名字不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(idCard)){
                Toast.makeText(getContext(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if(idCard.length() != 18){
                Toast.makeText(getContext(), "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
                return;
            }
			toSetFcm(getContext(),realName,idCard);
		}
	}

	/**
	 * True from the moment a request is sent until its callback runs; while it is set, further
	 * confirm taps send nothing.
	 */
	private boolean isChanging = false;

	private void toSetFcm(final Context context, final String realname, final String idCard) {
		if (!isChanging) {
			isChanging = true;
			YJControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(), ResContainer.style.yj_LoginDialog,
					getContext().getString(ResContainer.string.yj_progress_wait));
			mProgressdialog.show();
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread. The class name of String is passed along, and
					// onGrRequestFinished casts its result to String.
					SystemService.getInstance().fcm(YJBaseInfo.get().gAppId, realname,idCard, String.class.getName(), YJInnerFcmView.this);
				}
			});
		}
	}

	@Override
	protected void pause() {
		super.pause();
	}

	@Override
	public void onGrRequestFinished(final String url, final Object result) {

		// The dialog is dismissed and the guard is cleared before parsing, so a failed parse still
		// lets the user try again.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		String resultStr = (String) result;
		try {
			JSONObject obj = new JSONObject(resultStr);
			int ret = obj.getInt("ret");
			if (ret == 1) {
				YJBaseInfo.get().gSessionObj.setFcm("1");
				YJChangeCenterView.back(getContext());
				YJPersonCenterFrgmentHomePage.getInstance().setFcmStuta();
			} else if (ret == -100) {
				ToastUtils.toastShow(getContext(),obj.optString("msg"));
			}
		} catch (JSONException e) {
			// An unparseable reply is logged and the user is told the verification failed.
			e.printStackTrace();
			ToastUtils.toastShow(getContext(), "认证失败，请重试");
		}
	}

}
