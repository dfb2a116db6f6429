/*
 * Shows a payment dialog for one order and turns the user's choice of WeChat or Alipay into a web
 * payment page. onCreate fills the views from YJPayParams and hides any channel the params turn
 * off. A click checks that the channel's app is installed, shows a progress dialog and asks
 * YJControlAllPay for a pay URL on a pool thread. That request reports back through
 * onGrRequestFinished, tagged "wechat" or "alipay", and a usable result opens YJWebReActivity with
 * the URL. The static instance, set by the constructor, is shared by the close button and the
 * popup anchor.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDK;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.view.YJControlAllPay;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.RechargeWebJavaBean;
import com.selvora.statistics.util.Util;

public class YJPayDialog extends Dialog implements View.OnClickListener, GrRequestCallback {
    private static final String TAG = "YJPayDialog";
    private Context mContext;
    private ImageView mCloseBtn;
    private RelativeLayout mLayoutWeicaht;
    private RelativeLayout mLayoutAlipay;
    private TextView mGameMoney;
    private TextView mRoleName;
    private TextView mGameName;
    private TextView mPhoneText;
    private TextView mTitleText;
    private TextView mVersionText;
    private Dialog mProgressdialog = null;
    private YJPayParams mParams;
    private String[] mWxResultParams;
    private ViewGroup.LayoutParams mLayoutParams;
    private YJControlAllPay mPayControl;
    private String userName, agentId, serverId, orderid;
    /**
     * Taken from getPrice and sent with the pay request, while the amount shown to the user comes
     * from getPaid_amount, so the two can differ.
     */
    private int payMoney;
    private YJCallBackListener.OnPayProcessListener mOnPayProcessListener;
    /**
     * Holds the most recently constructed dialog; a new construction replaces it, so the close
     * button and dialog() act on that one rather than necessarily on this.
     */
    private static YJPayDialog instance;
    private TextView mWechatDiscountText;
    private TextView mAlipayDiscountText;

    public YJPayDialog(Activity context, YJCallBackListener.OnPayProcessListener onPayProcessListener, YJPayParams params) {
        super(context, ResContainer.style.yj_PayDialog_vivo);
        mContext = context;
        // Defaults to wrap-content; setViewSize can replace it, but only before onCreate, because
        // setContentView reads it there.
        mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        instance = this;
        mOnPayProcessListener = onPayProcessListener;
        mParams = params;
    }

    public static YJPayDialog getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(ResContainer.layout.yj_pay_frame_gaore, null);
        setContentView(layout, mLayoutParams);
        mTitleText = (TextView) layout
                .findViewById(ResContainer.id.gr_gaore_dialog_title_bar_titletext);
        mCloseBtn = (ImageView) layout
                .findViewById(ResContainer.id.gr_gaore_dialog_title_bar_button_close);

        mCloseBtn.setOnClickListener(this);
        mLayoutWeicaht = (RelativeLayout) layout.findViewById(ResContainer.id.gr_pay_gaore_layout_wechat);
        mLayoutWeicaht.setOnClickListener(this);
        mLayoutAlipay = (RelativeLayout) layout.findViewById(ResContainer.id.gr_pay_gaore_layout_alipay);
        mLayoutAlipay.setOnClickListener(this);
        mGameMoney = (TextView) layout.findViewById(ResContainer.id.gr_pay_paymoney_gaore);
        mGameName = (TextView) layout.findViewById(ResContainer.id.gr_pay_gamename_gaore);
        mRoleName = (TextView) layout.findViewById(ResContainer.id.gr_pay_rolename_gaore);
        mPhoneText = (TextView) layout.findViewById(ResContainer.id.gr_pay_gaore_kf_phone);
        mVersionText = (TextView) layout.findViewById(ResContainer.id.gr_pay_sdkversion);
        mWechatDiscountText = (TextView) layout.findViewById(ResContainer.id.gr_pay_gaore_layout_wechat_discount);
        mAlipayDiscountText = (TextView) layout.findViewById(ResContainer.id.gr_pay_gaore_layout_alipay_discount);
        // With no params, payMoney stays 0 and serverId and orderid stay null, and both click
        // handlers then stop early.
        if (mParams != null) {
            mGameMoney.setText(mParams.getPaid_amount() + "");
            mRoleName.setText(mParams.getRoleName() + "");
            payMoney = mParams.getPrice();
            serverId = mParams.getServerId() + "";
            orderid = mParams.getOrderID();
            // An empty discount hides both discount labels; any other value is shown on both the
            // WeChat and Alipay rows.
            if (mParams.getDiscount().equals("")) {
                mWechatDiscountText.setVisibility(View.GONE);
                mAlipayDiscountText.setVisibility(View.GONE);
            } else {
                mWechatDiscountText.setVisibility(View.VISIBLE);
                mAlipayDiscountText.setVisibility(View.VISIBLE);
                mWechatDiscountText.setText(mParams.getDiscount() + "");
                mAlipayDiscountText.setText(mParams.getDiscount() + "");
            }

        }

        mVersionText.setText("Y" + YJAPI.getInstance().getVersion());
        mPhoneText.setText("客服电话：" + ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum"));
        mGameName.setText("" + ImageUtils.getApplicationName((Activity) mContext));
        mTitleText.setText("支付中心");
        setCanceledOnTouchOutside(false);
        Log.i(TAG, "onCreate");
        mPayControl = new YJControlAllPay(mContext);
        // The user name and agent id are read once here, so the pay request uses the values
        // current at creation.
        userName = YJSDK.getInstance().getUToken().getUsername();
        agentId = CommonFunctionUtils.getAgentId(mContext);
        // Only a flag value of exactly 1 hides a channel's row; any other value leaves it visible.
        if (mParams != null && mParams.getHideAlipay() == 1) {
            mLayoutAlipay.setVisibility(View.GONE);
        }
        if (mParams != null && mParams.getHideWx() == 1) {
            mLayoutWeicaht.setVisibility(View.GONE);
        }
        Util.applyDialogCompat(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses the shared instance, which is this dialog unless another one was constructed
        // later.
        if (v == mCloseBtn) {
            if (instance != null)
                instance.dismiss();
        }

        if (v == mLayoutWeicaht) {
            if (mParams == null) {
                Log.i(TAG, "toPay WdToBuyInfo is null");
                return;
            }
            // An empty server id is replaced with "1" in both the params and the serverId field,
            // so the request below sends "1".
            if (TextUtils.isEmpty(mParams.getServerId())) {
                mParams.setServerId("1");
                serverId = mParams.getServerId() + "";
            }
            if (mParams.getProductDesc() == null) {
                mParams.setProductDesc("商品");
            }
            // Without the WeChat package installed, only the info popup is shown and no request or
            // progress dialog is started.
            if (!CommonFunctionUtils.isAppInstalled(mContext, "com.tencent.mm")) {
                dialog((Activity) mContext, "您未安装微信，请安装后重试！");
            } else {
                mProgressdialog = new CustProgressDialog(mContext, ResContainer.style.yj_LoginDialog, "加载中...");
                mProgressdialog.show();
                // The arguments are copied into an array before the task is queued, in the order
                // server id, amount, user name, agent id, order id; a payMoney of 6 is sent as
                // "6".
                mWxResultParams = new String[]{serverId, payMoney + "", userName, agentId, orderid};
                YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The "wechat" flag selects the WeChat branch in onGrRequestFinished when
                        // the result comes back.
                        mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1], mWxResultParams[2], mWxResultParams[3], mWxResultParams[4], "wechat", YJPayDialog.this);
                    }
                });
            }
        }

        // The Alipay path repeats the same defaults and install check, but it passes no agent id
        // and reads the fields directly inside the task instead of copying them first.
        if (v == mLayoutAlipay) {
            if (mParams == null) {
                Log.i(TAG, "toPay WdToBuyInfo is null");
            } else {
                if (TextUtils.isEmpty(mParams.getServerId())) {
                    mParams.setServerId("1");
                    serverId = mParams.getServerId() + "";
                }
                if (mParams.getProductDesc() == null) {
                    mParams.setProductDesc("商品");
                }
                if (!CommonFunctionUtils.isAppInstalled(mContext, "com.eg.android.AlipayGphone")) {
                    dialog((Activity) mContext, "您未安装支付宝，请安装后重试！");
                } else {
                    mProgressdialog = new CustProgressDialog(mContext, ResContainer.style.yj_LoginDialog, "加载中...");
                    mProgressdialog.show();
                    YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            mPayControl.getAlipayId(serverId, payMoney + "", userName, orderid, "alipay", YJPayDialog.this);
                        }
                    });
                }
            }
        }
    }

    /**
     * Has no effect after onCreate has run, since the params are applied only through
     * setContentView.
     */
    public void setViewSize(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        Log.i(TAG, "setViewSize");
    }

    // Shows a centered popup telling the user the required payment app is missing
    private void dialog(Activity ctx, String msg) {
        PopupWindow popupWindow = new PopupWindow(ctx);
        View view = ctx.getLayoutInflater().inflate(ResContainer.layout.yj_pay_intercept, null);
        popupWindow.setContentView(view);

        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both orientations size the popup from the screen height. A 2340x1080 landscape screen
        // gives 702x486 pixels, and a 1080x2340 portrait screen gives 819x585.
        if (dm.widthPixels > dm.heightPixels) {
            popupWindow.setWidth((int) (dm.heightPixels * 0.65));
            popupWindow.setHeight((int) (dm.heightPixels * 0.45));
        } else {
            popupWindow.setWidth((int) (dm.heightPixels * 0.35));
            popupWindow.setHeight((int) (dm.heightPixels * 0.25));
        }

        popupWindow.setOutsideTouchable(true);
        // Gives the popup a fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        TextView textMsg = (TextView) view.findViewById(ResContainer.id.gr_pay_intercept_msg);
        textMsg.setText(msg);
        Button button = (Button) view.findViewById(ResContainer.id.gr_pay_intercept_okButtom);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes only the popup; the payment dialog stays open so the user can choose the
                // other channel.
                popupWindow.dismiss();
            }
        });
        // Anchored to the shared instance's window, centred with no offset.
        popupWindow.showAtLocation(instance.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void onGrRequestFinished(String flag, Object object) {
        // The progress dialog is cancelled before the flag is checked, so it closes for either
        // channel and for any outcome.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        if (flag.equals("alipay")) {
            RechargeWebJavaBean result = (RechargeWebJavaBean) object;
            // A result counts as usable only if it is present, has a message and an order id, its
            // pay_url is not the empty string, and its ret is non-zero.
            if (result != null && result.getMsg() != null && result.getOrderid() != null
                    && !"".equals(result.getPay_url()) && result.getRet() != 0) {
                // Only ret 1 opens the payment page. Another non-zero code, such as 2, shows the
                // server's message and leaves the dialog open so the user can retry.
                if (result.getRet() != 1)
                    ToastUtils.toastShow(getContext(), result.getMsg() + "");
                else {
                    Intent intent = new Intent(mContext, YJWebReActivity.class);
                    // The order id comes from the local params, not from the server result.
                    intent.putExtra("order_id", mParams.getOrderID() + "");
                    // "bg" tells the web activity which channel launched it: "alipay" here and
                    // "wei" in the WeChat branch.
                    intent.putExtra("bg", "alipay");
                    intent.putExtra("pay_url", result.getPay_url());
                    mContext.startActivity(intent);
                    dismiss();
                }
            } else {
                // An unusable result shows a generic resubmit message and closes the dialog, so
                // the user has to start the order again.
                ToastUtils.toastShow(getContext(),"提交数据失败，请重新下单");
                dismiss();
                Log.i("alipay params null , return");
            }
        } else if (flag.equals("wechat")) {
            // Same checks as the Alipay branch; only the "bg" value and the log text differ.
            RechargeWebJavaBean result = (RechargeWebJavaBean) object;
            if (result != null && result.getMsg() != null && result.getOrderid() != null
                    && !"".equals(result.getPay_url()) && result.getRet() != 0) {
                if (result.getRet() != 1)
                    ToastUtils.toastShow(getContext(), result.getMsg() + "");
                else {
                    Intent intent = new Intent(mContext, YJWebReActivity.class);
                    intent.putExtra("order_id", mParams.getOrderID() + "");
                    intent.putExtra("bg", "wei");
                    intent.putExtra("pay_url", result.getPay_url());
                    mContext.startActivity(intent);
                    dismiss();
                }
            } else {
                // As with Alipay, an unusable result shows the resubmit message and ends the
                // payment flow by dismissing the dialog.
                ToastUtils.toastShow(getContext(),"提交数据失败，请重新下单");
                dismiss();
                Log.i("wx params null , return");
            }
        }


    }
}
