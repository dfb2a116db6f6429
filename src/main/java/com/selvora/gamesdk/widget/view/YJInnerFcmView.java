/*
 * Collects a real name and an 18-character ID number and submits them for real-name verification.
 * getBaseView places the form inside the frame's scroll view, and initChildView wires up the back
 * button and the confirm button. onClick checks the inputs and calls toSetFcm, which shows a
 * progress dialog and sends the request on the shared thread pool. The isChanging flag blocks
 * repeat submissions until onGrRequestFinished clears it. That method reads the JSON "ret" value,
 * and on success it marks the session as verified and returns to the previous view.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.gamesdk.YJControlCenter;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.gamesdk.net.service.SystemService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.gamesdk.personcenter.fragment.YJPersonCenterFrgmentHomePage;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.gamesdk.widget.YJFrameInnerView;

import org.json.JSONException;
import org.json.JSONObject;

public class YJInnerFcmView extends YJFrameInnerView implements View.OnClickListener, YJRequestCallback {
    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private ImageView mLogo;
    private EditText mRealName;
    private EditText mIdCard;
    private Button mConfirmBtn;
    private Dialog mProgressdialog = null;

    private Activity mActivity;
    /**
     * Set while a verification request is in flight; onGrRequestFinished resets it whatever the
     * reply is.
     */
    private boolean isChanging = false;

    public YJInnerFcmView(Context context) {
        super(context);
        mActivity = (Activity)context;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(Gaore_R.layout.gaore_pay_frame, null);
        View view = inflater.inflate(Gaore_R.layout.gaore_fcm_layout, null);
        mScrollView = (ScrollView)mFrameView.findViewById(Gaore_R.id.gaore_frame_scroll);
        // Clearing the scroll view first leaves the verification form as its only child. A
        // ScrollView can hold only one direct child.
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        this.isTitleVisible = false;
        this.isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view
                .findViewById(Gaore_R.id.gaore_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				// Goes back to the previous view without submitting anything.
				YJChangeCenterView.back(getContext());
            }
        });
        mTitleTextView = (TextView) view
                .findViewById(Gaore_R.id.gaore_title_bar_title);
        mTitleTextView.setText(Gaore_R.string.gaore_fcm_title);
        mLogo = (ImageView)view.findViewById(Gaore_R.id.gaore_fcm_logo);
        mRealName = (EditText)view.findViewById(Gaore_R.id.gaore_realname_edit);
        mIdCard = (EditText)view.findViewById(Gaore_R.id.gaore_idCard);
        mConfirmBtn = (Button)view.findViewById(Gaore_R.id.gaore_fcm_confirm_btn);
        mConfirmBtn.setOnClickListener(this);
        // 元数据为 1 时隐藏 logo
        if(Util.getIntFromMateData(mActivity,"GAORE_LOGO_SHOW") == 1){
            mLogo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resume(boolean isVisible, int mDirection) {

    }


    @Override
    public void onClick(View v) {
        if (v == mConfirmBtn){
            String realname = mRealName.getText().toString().trim();
            String idcard = mIdCard.getText().toString().trim();
            // The checks run in order, and only the first one that fails shows a toast. The ID is
            // checked for length only, so any 18 characters are sent.
            if(TextUtils.isEmpty(realname)){
                Toast.makeText(getContext(), "名字不能为空", Toast.LENGTH_SHORT).show();
            } else if(TextUtils.isEmpty(idcard)){
                Toast.makeText(getContext(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
            } else if (idcard.length() != 18) {
                Toast.makeText(getContext(), "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
            } else {
                YJInnerFcmView.this.toSetFcm(getContext(),realname,idcard);
            }
        }
    }

    private void toSetFcm(Context context,final String realName,final String idCard){
        // A second tap while a request is pending does nothing, so there is never more than one
        // request or progress dialog at a time.
        if(!isChanging){
            isChanging = true;
            YJControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(
                    getContext(), Gaore_R.style.gaore_LoginDialog,
                    getContext().getString(Gaore_R.string.gaore_progress_wait));
            mProgressdialog.show();
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // The network call runs off the UI thread, and its reply comes back to
                    // onGrRequestFinished with the String class name as its flag.
                    SystemService.getInstance()
                            .fcm(YJBaseInfo.gAppId, realName, idCard, String.class.getName(), YJInnerFcmView.this);
                }
            });
        }
    }
    @Override
    protected void pause() {
        super.pause();
    }
    @Override
    public void onGrRequestFinished(String flag, Object object) {
        // The dialog is closed and the guard cleared before parsing, so the user can resubmit
        // after any reply, including one that cannot be parsed.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isChanging = false;
        String result = (String) object;
        try {
            JSONObject obj = new JSONObject(result);
            int ret = obj.getInt("ret");
            // A ret of 1 records the verified state in the session, leaves this view and refreshes
            // the status on the personal center home page. A ret of -100 shows the server's
            // message, and any other value shows nothing.
            if(ret == 1){
                YJBaseInfo.gSessionObj.setFcm("1");
                YJChangeCenterView.back(this.getContext());
                YJPersonCenterFrgmentHomePage.getInstance().setFcmStuta();
            }else if( ret == -100){
                ToastUtils.toastShow(getContext(),obj.optString("msg"));
            }
        } catch (JSONException e){
            // An unparseable reply is logged and the user is told the verification failed.
            e.printStackTrace();
            ToastUtils.toastShow(getContext(), "认证失败，请重试");
        }
    }
}
