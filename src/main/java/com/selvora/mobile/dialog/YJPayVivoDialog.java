/*
 * Shows a two-option recharge dialog (Alipay or WeChat) for the order in a YJPayParams, then
 * requests a payment URL and opens it in YJWebReActivity. onCreate fills the layout, caches the
 * order fields and hides whichever option the hide flags turn off. A confirm click goes through
 * enterSelect, which checks that the chosen app is installed, shows a progress dialog and runs the
 * request on YJThreadManager's pool. The request reports back to onGrRequestFinished, which closes
 * the progress dialog and either starts the web activity or shows the server message.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDK;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.view.YJControlAllPay;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.RechargeWebJavaBean;
import com.selvora.statistics.util.Util;

/**
 * Acts as its own click listener for every clickable view and as the GrRequestCallback for both
 * payment requests, so all callbacks land on this one object.
 */
public class YJPayVivoDialog extends Dialog implements View.OnClickListener, GrRequestCallback {

    /**
     * Set by each constructor call, so it always points to the most recently built dialog;
     * getInstance, the close button and dialog() all go through it.
     */
    private static YJPayVivoDialog instance;
    private static final String TAG = "YJPayVivoDialog";
    private ImageView mCloseBtn;
    private ImageView mImageAlipay;
    private ImageView mImageWeicaht;
    private Button mConfirmBtn;
    private TextView mGameCoin;
    private ViewGroup.LayoutParams mLayoutParams;
    private Context mContext;
    private YJCallBackListener.OnPayProcessListener mOnPayProcessListener = null;
    private TextView mTitleText;
    private YJPayParams mParams;
    private int mRatio;

    private Dialog mProgressdialog = null;
    private LinearLayout mLayoutWeicaht;
    private LinearLayout mLayoutAlipay;
    /**
     * Selected method, using the same codes as enterSelect: 0 for Alipay, 1 for WeChat; it starts
     * as WeChat.
     */
    private int mPayType = 1;

    private YJControlAllPay mPayControl;
    /**
     * A value of 1 hides the matching option; any other value leaves it visible.
     */
    private int hideAlipay = 0;
    private int hideWx = 0;
    /**
     * These order fields are copied from mParams and the SDK token in onCreate, and the background
     * request threads read them later.
     */
    private String userName;
    private int payMoney;
    private String serverId;
    private String orderid;
    private String agentId;
    /**
     * Snapshot of the WeChat request arguments, built on the UI thread just before the background
     * task that reads them is queued.
     */
    private String[] mWxResultParams;

    public static YJPayVivoDialog getInstance() {
        return instance;
    }

    /**
     * Only stores its inputs; views are built later in onCreate. The default wrap-content layout
     * params can be replaced through setViewSize before the dialog is first shown.
     */
    public YJPayVivoDialog(Activity context, YJCallBackListener.OnPayProcessListener OnPayProcessListener,
            YJPayParams params, int ratio, int hideAlipay, int hideWx) {
        super(context, ResContainer.style.yj_PayDialog_vivo);
        mContext = context;
        mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        instance = this;
        mOnPayProcessListener = OnPayProcessListener;
        mParams = params;
        mRatio = ratio;
        this.hideAlipay = hideAlipay;
        this.hideWx = hideWx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(ResContainer.style.yj_dialogWindowAnim);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(ResContainer.layout.yj_pay_frame_vivo, null);

        setContentView(layout, mLayoutParams);

        mTitleText = (TextView) layout.findViewById(ResContainer.id.gr_vivo_dialog_title_bar_titletext);

        mImageAlipay = (ImageView) layout.findViewById(ResContainer.id.gr_vivo_select_alipay);
        mImageWeicaht = (ImageView) layout.findViewById(ResContainer.id.gr_vivo_select_weichat);
        mCloseBtn = (ImageView) layout.findViewById(ResContainer.id.gr_vivo_dialog_title_bar_button_close);
        mCloseBtn.setOnClickListener(this);

        mConfirmBtn = (Button) layout.findViewById(ResContainer.id.gr_vivo_pay_comfirm);
        mConfirmBtn.setOnClickListener(this);

        mLayoutWeicaht = (LinearLayout) layout.findViewById(ResContainer.id.gr_vivo_pay_part_layout_weichat);
        mLayoutWeicaht.setOnClickListener(this);

        mLayoutAlipay = (LinearLayout) layout.findViewById(ResContainer.id.gr_vivo_pay_part_layout_alipay);
        mLayoutAlipay.setOnClickListener(this);

        mGameCoin = (TextView) layout.findViewById(ResContainer.id.gr_vivo_pay_game_coin);

        if (mParams != null) {
            // Coin amount is price times ratio; for example, a price of 6 with a ratio of 10
            // displays 60 followed by the currency suffix.
            mGameCoin.setText(mParams.getPrice() * mRatio + "元宝");
            mConfirmBtn.setText("去充值" + mParams.getPrice() + "元并支付");
        }
        mTitleText.setText("请先充值");
        setCanceledOnTouchOutside(false);

        Log.i(TAG, "onCreate");

        mPayControl = new YJControlAllPay(mContext);
        userName = YJSDK.getInstance().getUToken().getUsername();
        payMoney = mParams.getPrice();
        serverId = mParams.getServerId() + "";
        orderid = mParams.getOrderID();
        agentId = CommonFunctionUtils.getAgentId(mContext);
        if (hideAlipay == 1) {
            mLayoutAlipay.setVisibility(View.GONE);
        }
        if (hideWx == 1) {
            mLayoutWeicaht.setVisibility(View.GONE);
        }

        // When only one option stays visible, it is pre-selected so that confirming pays with the
        // shown method. When both are visible, mPayType keeps its default of WeChat.
        if (hideAlipay == 1 && hideWx == 0) {
            mPayType = 1;
            enterSelect(mPayType, false);
        }

        if (hideAlipay == 0 && hideWx == 1) {
            mPayType = 0;
            enterSelect(mPayType, false);
        }

        Util.applyDialogCompat(this);
    }


    @Override
    public void onClick(View v) {

        // The checks are independent ifs rather than else-ifs, so each one compares the clicked
        // view against its own target.
        if (v == mCloseBtn && instance != null) {
            instance.dismiss();
        }

        if (v == mLayoutWeicaht) {
            mPayType = 1;
            enterSelect(mPayType, false);
        }

        if (v == mLayoutAlipay) {
            mPayType = 0;
            enterSelect(mPayType, false);
        }

        if (v == mConfirmBtn) {
            // With both options hidden there is nothing to pay with, so confirming shows a
            // maintenance toast and sends no request.
            if (hideAlipay == 1 && hideWx == 1) {
                ToastUtils.toastShow(mContext, "支付系统正在维护");
            } else {
                enterSelect(mPayType, true);
            }
        }
    }

    /**
     * @param mType:
     *            0：支付宝 1：微信
     * @param isPay
     *            :是否支付
     */
    private void enterSelect(int mType, boolean isPay) {
        // With isPay false, only the two selection icons are swapped. With isPay true, the order
        // is checked and the request for the currently selected method is started.
        if (!isPay) {
            // 仅切换选中状态
            if (mType == 0) {
                mImageAlipay.setImageResource(ResContainer.drawable.yj_pay_select_true_vivo);
                mImageWeicaht.setImageResource(ResContainer.drawable.yj_pay_select_false_vivo);
            } else {
                mImageAlipay.setImageResource(ResContainer.drawable.yj_pay_select_false_vivo);
                mImageWeicaht.setImageResource(ResContainer.drawable.yj_pay_select_true_vivo);
            }
        } else {
            // 确定支付
            // 检查参数
            if (mParams == null) {
                Log.i(TAG, "toPay WdToBuyInfo is null");
            } else {
                // An empty server id is replaced with "1", and the cached serverId is refreshed
                // because the background request reads the cached copy, not mParams.
                if (TextUtils.isEmpty(mParams.getServerId())) {
                    mParams.setServerId("1");
                    serverId = mParams.getServerId() + "";
                }

                if (mParams.getProductDesc() == null) {
                    mParams.setProductDesc("商品");
                }

                // Switches on the field mPayType rather than the mType argument; every caller
                // passes mPayType, so the two match.
                switch (mPayType) {
                    case 0: {
                        // 支付宝支付
                        if (CommonFunctionUtils.isAppInstalled(mContext, "com.eg.android.AlipayGphone")) {
                            mProgressdialog = new CustProgressDialog(mContext,
                                    ResContainer.style.yj_LoginDialog, "加载中...");
                            mProgressdialog.show();
                            // The network call runs off the UI thread and reports back to
                            // onGrRequestFinished with the flag "alipay".
                            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                @Override
                                public void run() {
                                    mPayControl.getAlipayId(serverId, payMoney + "", userName,
                                            orderid, "alipay", YJPayVivoDialog.this);
                                }
                            });
                        } else {
                            dialog((Activity) mContext, "您未安装支付宝，请安装后重试！");
                        }
                    }
                    break;
                    case 1: {
                        // 微信支付
                        if (CommonFunctionUtils.isAppInstalled(mContext, "com.tencent.mm")) {
                            mProgressdialog = new CustProgressDialog(mContext,
                                    ResContainer.style.yj_LoginDialog, "加载中...");
                            mProgressdialog.show();

                            mWxResultParams = new String[] { serverId,
                                    payMoney + "", userName, agentId, orderid };

                            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                @Override
                                public void run() {
                                    mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1],
                                            mWxResultParams[2],
                                            mWxResultParams[3], mWxResultParams[4],
                                            "wechat", YJPayVivoDialog.this);
                                }
                            });
                        } else {
                             dialog((Activity) mContext, "您未安装微信，请安装后重试！");
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * onCreate reads mLayoutParams when it calls setContentView, so this has an effect only if
     * called before the dialog is first shown.
     */
    public void setViewSize(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        Log.i(TAG, "setViewSize");
    }

    /**
     * Shows a message popup over this dialog. Both sides are sized from the screen height; for a
     * height of 1080 pixels the popup is 594 wide and 378 tall.
     */
    private void dialog(Activity ctx, String msg) {
        PopupWindow popupWindow = new PopupWindow(ctx);
        View view = ctx.getLayoutInflater().inflate(ResContainer.layout.yj_pay_intercept_ysdk, null);
        popupWindow.setContentView(view);
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * 0.55));
        popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.35));
        popupWindow.setOutsideTouchable(true);
        //set pop background
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);

        TextView mtext = (TextView) view.findViewById(ResContainer.id.gr_pay_intercept_msg);
        mtext.setText(msg);
        Button button = (Button) view.findViewById(ResContainer.id.gr_pay_intercept_okButtom);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Anchored to the decor view of the static instance, which is the latest dialog built, and
        // centred on screen.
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


    /**
     * Called from the worker thread's request. The progress dialog is cancelled first so it closes
     * whatever the outcome.
     */
    @Override
    public void onGrRequestFinished(String flag, Object object) {
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        if (flag.equals("alipay")) {
            RechargeWebJavaBean result = (RechargeWebJavaBean) object;
            // A missing result, message or order id, an empty pay URL, or a ret of 0 all count as
            // failure: a resubmit toast is shown and the dialog closes.
            if (result == null || result.getMsg() == null
                    || result.getOrderid() == null || "".equals(result.getPay_url())
                    || result.getRet() == 0) {
                ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
                dismiss();
                Log.i("alipay params null , return");
            } else {
                // Any other ret that is not 1 shows the server's message and leaves the dialog
                // open so the user can try again.
                if (result.getRet() != 1) {
                    ToastUtils.toastShow(getContext(), result.getMsg() + "");
                } else {
                    // On success the web activity receives the order id, the channel tag and the
                    // pay URL, and this dialog is dismissed.
                    Intent intent = new Intent(mContext,
                            YJWebReActivity.class);
                    intent.putExtra("order_id", result.getOrderid());
                    intent.putExtra("bg", "alipay");
                    intent.putExtra("pay_url", result.getPay_url());
                    mContext.startActivity(intent);
                    YJPayVivoDialog.this.dismiss();
                }
            }
        } else if (flag.equals("wechat")) {
            RechargeWebJavaBean result = (RechargeWebJavaBean) object;
            if (result == null || result.getMsg() == null
                    || result.getOrderid() == null || "".equals(result.getPay_url())
                    || result.getRet() == 0) {
                ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
                dismiss();
                Log.i("wx params null , return");
            } else {
                if (result.getRet() != 1) {
                    ToastUtils.toastShow(getContext(), result.getMsg() + "");
                } else {
                    Intent intent = new Intent(mContext,
                            YJWebReActivity.class);
                    intent.putExtra("order_id", result.getOrderid());
                    // The WeChat branch matches the Alipay one except that it sends the channel
                    // tag "wei" to the web activity.
                    intent.putExtra("bg", "wei");
                    intent.putExtra("pay_url", result.getPay_url());
                    mContext.startActivity(intent);
                    YJPayVivoDialog.this.dismiss();
                }
            }
        }
    }


}
