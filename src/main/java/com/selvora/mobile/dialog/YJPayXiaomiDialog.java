/*
 * Shows a dialog that lets the user pick Alipay or WeChat for one purchase described by a
 * YJPayParams, and turns the confirm tap into an order request. onCreate inflates the layout,
 * fills in the product name and price, snapshots the order fields and applies the hide flags.
 * onClick records the chosen method in mPayType and calls enterSelect. enterSelect either restyles
 * the two options or, on confirm, checks that the payment app is installed, shows a progress
 * dialog and hands the request to YJControlAllPay on the shared thread pool. The reply arrives in
 * onGrRequestFinished, which opens YJWebReActivity with the returned pay URL or shows a toast.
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
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.view.YJControlAllPay;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.RechargeWebJavaBean;
import com.selvora.statistics.util.Util;

public class YJPayXiaomiDialog extends Dialog implements View.OnClickListener, GrRequestCallback {
    private static final String TAG = "YJPayXiaomiDialog";
    /**
     * Overwritten by each constructor call, so it refers to the newest dialog; dialog() anchors
     * its popup to this instance's window, not to this.
     */
    private static YJPayXiaomiDialog instance;
    private ImageView mImageAlipay;
    private LinearLayout mLayoutWeicaht;
    private ImageView mImageWeicaht;
    private LinearLayout mLayoutAlipay;
    private LinearLayout mConfirmBtn;
    private TextView mGameCoin;
    private TextView mGameCoinPrice;
    private TextView mConfirmBtnPrice;
    private Context mContext;

    private YJCallBackListener.OnPayProcessListener mOnPayProcessListener;
    private  android.view.ViewGroup.LayoutParams mLayoutParams;
    private YJPayParams mParams;
    private int mRatio;
    private Dialog mProgressdialog = null;

    private YJControlAllPay mPayControl;
    private int mPayType=1;//1微信 0 支付宝
    private String userName;
    private String orderid;
    private String agentId;
    private String serverId;
    private int payMoney;
    /**
     * Indexed by mPayType, so index 0 is Alipay and index 1 is WeChat, matching the comment on
     * mPayType.
     */
    private String[] mPayTypeText={"支付宝","微信"};
    /**
     * Holds the WeChat order arguments in the order serverId, amount, user name, agent id, order
     * id; the worker task reads them from here.
     */
    private String[] mWxResultParams;

    private int hideAlipay=0;//1隐藏  0显示
    private int hideWx=0;//1隐藏  0显示


    /**
     * Only stores its arguments; views are built in onCreate when the dialog is first shown. Only
     * the value 1 is tested for the hide flags, so any other value leaves that option visible.
     */
    public YJPayXiaomiDialog(Activity activity, YJCallBackListener.OnPayProcessListener onPayProcessListener, YJPayParams params, int ratio, int hideAlipay, int hideWx) {
        super(activity, ResContainer.style.yj_PayDialog_vivo);
        mContext = activity;
        // Default wrap-content params, replaced if setViewSize is called before the dialog is
        // first shown.
        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        instance = this;
        mOnPayProcessListener = onPayProcessListener;
        mParams = params;
        mRatio = ratio;
        this.hideAlipay = hideAlipay;
        this.hideWx = hideWx;
    }

    public static YJPayXiaomiDialog getInstance() {
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                ResContainer.layout.yj_pay_frame_xiaomi, null);
        // mLayoutParams is read here, so setViewSize only takes effect when called before onCreate
        // runs.
        setContentView(layout, mLayoutParams);


        // Adds an 8 dp bottom margin to the root view after it has been attached by
        // setContentView.
        ViewGroup.MarginLayoutParams marginLayoutParams=(ViewGroup.MarginLayoutParams)layout.getLayoutParams();
        marginLayoutParams.bottomMargin= Util.DensityUtil.dip2px(mContext,8);
        layout.setLayoutParams(marginLayoutParams);

        mImageAlipay=(ImageView)layout.findViewById(ResContainer.id.gr_xiaomi_pay_select_iv_alipay);
        mImageWeicaht=(ImageView)layout.findViewById(ResContainer.id.gr_xiaomi_pay_select_iv_weichat);

        mConfirmBtn=(LinearLayout) layout.findViewById(ResContainer.id.gr_xiaomi_pay_comfirm);
        mConfirmBtn.setOnClickListener(this);

        mLayoutWeicaht=(LinearLayout) layout.findViewById(ResContainer.id.gr_xiaomi_pay_part_layout_weichat);
        mLayoutWeicaht.setOnClickListener(this);

        mLayoutAlipay=(LinearLayout) layout.findViewById(ResContainer.id.gr_xiaomi_pay_part_layout_alipay);
        mLayoutAlipay.setOnClickListener(this);

        mGameCoin = (TextView) layout.findViewById(ResContainer.id.gr_xiaomi_pay_game_coin);
        mGameCoinPrice = (TextView) layout.findViewById(ResContainer.id.gr_xiaomi_pay_game_price);
        mConfirmBtnPrice = (TextView) layout.findViewById(ResContainer.id.gr_xiaomi_pay_comfirm_text);

        if (null != mParams) {
            mGameCoin.setText(ImageUtils.getApplicationName((Activity)mContext)+"-"+mParams.getProductName());
            mGameCoinPrice.setText(mParams.getPrice() + ".00元");
            // Example: price 6 with the default mPayType 1 gives 使用微信支付6.00元; the price is shown
            // as a whole number with .00 appended.
            mConfirmBtnPrice.setText("使用"+mPayTypeText[mPayType]+"支付"+ mParams.getPrice() + ".00元");
        }
        setCanceledOnTouchOutside(false);
        Log.i("YJPayXiaomiDialog", "onCreate");
        mPayControl=new YJControlAllPay(mContext);
        // Needs a user token from YJSDK; the user name is sent with each order.
        userName= YJSDK.getInstance().getUToken().getUsername();
        // These snapshots are what the order requests send; later changes to mParams do not reach
        // them, except the server id default applied before an order.
        payMoney= mParams.getPrice();
        serverId=String.valueOf(mParams.getServerId());
        orderid=mParams.getOrderID();
        agentId= CommonFunctionUtils.getAgentId(mContext);

        // When both flags are 0 none of the branches below runs, so mPayType stays 1 and no
        // restyle happens until the user taps an option.
        if(hideAlipay==1){
            mLayoutAlipay.setVisibility(View.GONE);
        }
        if(hideWx==1){
            mLayoutWeicaht.setVisibility(View.GONE);
        }
        // When exactly one method is visible, it is selected and styled up front so that confirm
        // uses the only method shown; when both are hidden, mPayType stays 1 and onClick blocks
        // confirm.
        if(hideAlipay==1 && hideWx==0){
            mPayType=1;
            enterSelect(mPayType,false);
        }
        if(hideAlipay==0 &&  hideWx==1){
            mPayType=0;
            enterSelect(mPayType,false);
        }


        Util.applyDialogCompat(this);

    }

    @Override
    public void onClick(View v) {
        if(v==mLayoutWeicaht){
            mPayType=1;
            enterSelect(mPayType,false);
        }
        if(v==mLayoutAlipay){
            mPayType=0;
            enterSelect(mPayType,false);
        }
        if(v==mConfirmBtn){
            // When both methods are hidden, confirm only shows a maintenance toast and sends no
            // request.
            if(hideAlipay==1 && hideWx==1){
                ToastUtils.toastShow(mContext,"支付系统正在维护");
            }else {
                enterSelect(mPayType,true);
            }

        }

    }

    /**
     * With isPay false, mType drives only the check marks, backgrounds and button text. With isPay
     * true, the switch reads mPayType rather than mType; callers set mPayType to the same value
     * beforehand.
     */
    private void enterSelect(int mType,boolean isPay){
        if(isPay==false){
            if(mType==0){
                mImageAlipay.setVisibility(View.VISIBLE);
                mImageWeicaht.setVisibility(View.GONE);
                mLayoutAlipay.setBackground(mContext.getResources().getDrawable(ResContainer.drawable.yj_xiaomi_pay_select_background));
                mLayoutWeicaht.setBackground(mContext.getResources().getDrawable(ResContainer.drawable.yj_xiaomi_pay_unselected_background));

            }else {
                mImageAlipay.setVisibility(View.GONE);
                mImageWeicaht.setVisibility(View.VISIBLE);
                mLayoutAlipay.setBackground(mContext.getResources().getDrawable(ResContainer.drawable.yj_xiaomi_pay_unselected_background));
                mLayoutWeicaht.setBackground(mContext.getResources().getDrawable(ResContainer.drawable.yj_xiaomi_pay_select_background));
            }
            mConfirmBtnPrice.setText("使用"+mPayTypeText[mType]+"支付"+mParams.getPrice() + ".00元");
        }else{
            if (null == mParams) {
                // 页面数据未能初始化成功或丢失
                Log.i(TAG, "toPay WdToBuyInfo is null");
                return;
            }
            // Defaults for a missing server id and product description; they are written into
            // mParams, and the server id default also into the serverId snapshot.
            if(TextUtils.isEmpty(mParams.getServerId())) { mParams.setServerId("1"); serverId=mParams.getServerId(); }
            if(mParams.getProductDesc()==null) mParams.setProductDesc("商品");

            // A value other than 0 or 1 matches no case, and nothing is sent.
            switch (mPayType){
                case 0:
                    // The order is created only if the Alipay package is installed; otherwise a
                    // popup asks the user to install it and no request is made.
                    if(CommonFunctionUtils.isAppInstalled(mContext,"com.eg.android.AlipayGphone")){
                        // Kept in a field so that onGrRequestFinished can cancel it when the reply
                        // arrives.
                        mProgressdialog=  new CustProgressDialog(mContext, ResContainer.style.yj_LoginDialog, "加载中...");
                        mProgressdialog.show();
                        // The network call runs off the UI thread. This dialog is passed as the
                        // GrRequestCallback, and "alipay" is the same string that
                        // onGrRequestFinished tests its flag against.
                        YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                mPayControl.getAlipayId(serverId,String.valueOf(payMoney), userName,orderid,"alipay",YJPayXiaomiDialog.this);
                            }
                        });
                    }else{
                        dialog((Activity)mContext,"您未安装支付宝，请安装后重试！");
                    }
                    break;
                case 1:
                    // Same gate as Alipay, using the WeChat package name.
                    if(CommonFunctionUtils.isAppInstalled(mContext,"com.tencent.mm")){
                        mProgressdialog=  new CustProgressDialog(mContext, ResContainer.style.yj_LoginDialog, "加载中...");
                        mProgressdialog.show();

                        // The arguments are copied into the field before the task is queued, and
                        // the worker reads them from the array.
                        mWxResultParams=new String[]{serverId,String.valueOf(payMoney), userName,agentId,orderid};
                        YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                // "wechat" is the string that onGrRequestFinished matches for this
                                // request.
                                mPayControl.getWechatId(mWxResultParams[0],mWxResultParams[1], mWxResultParams[2],mWxResultParams[3],mWxResultParams[4],"wechat",YJPayXiaomiDialog.this);
                            }
                        });
                    }else {
                        dialog((Activity)mContext,"您未安装微信，请安装后重试！");
                    }
                    break;
            }
        }
    }


    /**
     * 设置dialog的大小
     *
     * @param size
     */
    public void setViewSize(android.view.ViewGroup.LayoutParams size) {
        // Only stored here; it takes effect only when set before the first show, because onCreate
        // passes it to setContentView.
        mLayoutParams = size;
        Log.i("YJPayXiaomiDialog", "setViewSize");
    }

    /**
     * Shows a centred popup with msg and an OK button that closes it; it is used when the chosen
     * payment app is missing.
     */
    private  void dialog(Activity ctx,String msg){
        final PopupWindow popupWindow=new PopupWindow(ctx);
        View view= ctx.getLayoutInflater().inflate(ResContainer.layout.yj_pay_intercept_ysdk,null);

        popupWindow.setContentView(view);

        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        // Both sides come from the screen height: with heightPixels 1080, the popup is 594 by 378
        // pixels.
        popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels*0.55));
        popupWindow.setHeight((int)(dmDisplayMetrics.heightPixels*0.35));
        popupWindow.setOutsideTouchable(true);

        // A transparent background is set together with outside-touchable so that a tap outside
        // the popup can close it.
        ColorDrawable dw=new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);

        TextView message=(TextView)view.findViewById(ResContainer.id.gr_pay_intercept_msg) ;
        message.setText(msg);
        Button button=(Button)view.findViewById(ResContainer.id.gr_pay_intercept_okButtom);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Anchored to the static instance's decor view, which is this dialog unless a newer one
        // has been constructed.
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
        // The progress dialog is cancelled first, whatever the flag or the outcome.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        // The flag is matched against the strings sent with the Alipay and WeChat requests; any
        // other flag only cancels the progress dialog.
        if (flag.equals("alipay")) {

            RechargeWebJavaBean result = (RechargeWebJavaBean) object;

            // Success needs a result with a non-null msg and order id, a non-empty pay URL and a
            // nonzero ret. A ret of 1 opens the payment page; any other nonzero ret shows the
            // server message and keeps the dialog open.
            if (result!=null&& result.getMsg()!=null && result.getOrderid()!=null && !TextUtils.isEmpty(result.getPay_url()) && result.getRet()!=0) {
                if(result.getRet()!=1){
                    ToastUtils.toastShow(getContext(),""+result.getMsg());
                }else{
                    // Opens the payment web page with the order id, the pay URL and a bg tag of
                    // alipay, then closes this dialog.
                    Intent intent = new Intent(mContext, YJWebReActivity.class);
                    intent.putExtra("order_id", result.getOrderid());
                    intent.putExtra("bg","alipay");
                    intent.putExtra("pay_url", result.getPay_url());
                    mContext.startActivity(intent);
                    dismiss();
                }

            } else {
                // Missing fields or a ret of 0 show a toast asking the user to place the order
                // again, then close the dialog.
                ToastUtils.toastShow(getContext(),"提交数据失败，请重新下单");
                dismiss();
                Log.i("alipay params null , return");
                return;
            }
        }else if (flag.equals("wechat")){
            RechargeWebJavaBean result = (RechargeWebJavaBean) object;
            // Same rules as the Alipay branch; only the bg extra differs, and here it is wei.
            if (result!=null&& result.getMsg()!=null && result.getOrderid()!=null && !TextUtils.isEmpty(result.getPay_url()) && result.getRet()!=0) {
                if(result.getRet()!=1){
                    ToastUtils.toastShow(getContext(),""+result.getMsg());
                }else{
                    Intent intent = new Intent(mContext, YJWebReActivity.class);
                    intent.putExtra("order_id", result.getOrderid());
                    intent.putExtra("bg","wei");
                    intent.putExtra("pay_url", result.getPay_url());
                    mContext.startActivity(intent);
                    dismiss();
                }

            } else {
                ToastUtils.toastShow(getContext(),"提交数据失败，请重新下单");
                dismiss();
                Log.i("wx params null , return");
                return;
            }
        }

    }
}
