/*
 * Shows a payment-method chooser for one purchase and starts the matching order request in the
 * background. The constructor reads the amount, server and order id from a YJTransferInfo, and
 * onCreate fills the views and works out payCount. Each click hands a flag string to
 * YJControlAllPay, and onGrRequestFinished uses that flag to pick how to read the result: it opens
 * a web payment activity, passes the order to payControl, or posts a code to mHandler. mHandler
 * turns each code into a result, closes the progress dialog, tells the global pay listener and
 * dismisses this dialog.
 */
package com.selvora.gamesdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.gamesdk.YJCallBackListener;
import com.selvora.gamesdk.YJControlCenter;
import com.selvora.gamesdk.YJPlatform;
import com.selvora.gamesdk.activity.YJWebReActivity;
import com.selvora.mobile.alipay.YJResultChecker;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.gamesdk.fragmentdialog.YJDialogFragment;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.AlipayOrderResult;
import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.sdk.net.model.RechargeWebJavaBean;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJTransferInfo;
import com.selvora.gamesdk.widget.view.YJControlAllPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 支付对话框
 * @ClassName YJPayDialog
 */

public class YJPayDialog  extends Dialog implements View.OnClickListener,YJRequestCallback{
    private final static String TAG = "YJPayDialog";
    /**
     * Read as an Integer from "productCount". It is divided by the exchange rate to give payCount,
     * and the integer division drops any remainder.
     */
    private int coinCount;// 充值的游戏币数
    private String serverId;// 服务器id
    private String userName;// 用户名
    private String agentId;// 推广商id
    private Context mContext;// 上下文
    private String orderid;// 渠道订单号
    private YJControlAllPay payControl;// 发送支付请求的类

    private YJTransferInfo mToBuyInfo;// 支付信息

    /**
     * Replaced with a new progress dialog on every payment click. mHandler and the result
     * callbacks cancel whichever one is current.
     */
    private Dialog mProgressdialog = null;

    // 微信支付的必要参数
    private String[] mWxResultParams;

    /**
     * When 0, requests use the String.class name flag and the JSON reply is parsed in the first
     * branch of onGrRequestFinished. Any other value needs the app to be installed and uses the
     * "alipay" flag instead.
     */
    private int alipayWay = 0;// 支付宝支付通道
    /**
     * For all three hide flags, only the value 1 hides the row; 0 or any other value leaves it
     * visible.
     */
    private int hideAlipay = 0;// 是否隐藏支付宝
    private int hideWx = 0;// 是否隐藏微信
    private int hideUpmp = 0;// 是否隐藏银联
    /**
     * Overwritten by every construction and never cleared here, so getInstance returns the most
     * recently built dialog, even after it was dismissed.
     */
    private static YJPayDialog instance = null;// 单例对象

    private CoinInfo mCoinInfo;// 游戏币兑换信息

    private String paid_amount;// 实际支付金额
    private String discount; // 折扣备注
    private TextView mGameMoney;//支付产品的钱数
    private TextView mGameName;//游戏名称
    private TextView mRoleName;// 角色名
    private TextView mPhoneText;// 客服电话
    private TextView mVersionText;// 版本号
    private TextView mTitleText;// 标题
    private TextView mWechatDiscountText;// 微信折扣文本
    private TextView mAlipayDiscountText;// 支付宝折扣文本

    private RelativeLayout mLayoutWeicaht;// 微信支付
    private RelativeLayout mLayoutAlipay;//支付宝支付
    private RelativeLayout mLayoutUpmp;//银联卡支付

    private ImageView mCloseBtn;// 关闭按钮


    /**
     * Set in onCreate and sent as a string in every request, so clicks depend on onCreate having
     * run.
     */
    private int payCount;// 支付金额
    /**
     * Defaults to wrap_content. onCreate passes it to setContentView, so a value from setViewSize
     * only applies if it is set before the first show.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    private YJCallBackListener.OnPayProcessListener mOnPayProcessListener;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog. Messages
     * posted from elsewhere are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every case except -73 sets it or returns. In -73, an exception thrown before any
            // assignment leaves it at 1, and that 1 is what the listener gets.
            int it = 1;
            switch (msg.what) {
                // Only closes the progress dialog. The pay dialog stays open so another method can
                // be picked, and the listener is not told.
                case -80:// 取消dialog
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    return;
                case -79:
                    it = 0;
                    break;
                // These three codes give the same -150 result as the default case.
                case -78:
                case -77:
                case -76:
                    it = -150;
                    break;
                case -75:
                    it = -151;
                    break;
                case -73:
                    // 支付宝比较特殊只有在这里响应
                    String strRet = (String) msg.obj;
                    // tradeStatus first holds the marker text only for its 14-character length.
                    // For "resultStatus={9000};memo={}", the start is 0+14=14 and the end is the
                    // index of "};memo=", which is 18, giving "9000". If strRet is null or a
                    // marker is missing, the exception is caught here.
                    try {
                        String tradeStatus = "resultStatus={";
                        int imemoStart = strRet.indexOf("resultStatus=");
                        imemoStart += tradeStatus.length();
                        int imemoEnd = strRet.indexOf("};memo=");
                        tradeStatus = strRet.substring(imemoStart, imemoEnd);
                        YJResultChecker resultChecker = new YJResultChecker(strRet);
                        // A checkSign value of 1 forces -150 whatever the status says. Any other
                        // value lets the status decide.
                        int retVal = resultChecker.checkSign();
                        if (retVal == 1) {
                            it = -150;
                        } else {
                            // Only the exact status "9000" gives 0. That branch also calls
                            // exitPlatform and sets gIsPayCallback, and every other status gives
                            // -150.
                            if (tradeStatus.equals("9000")) {
                                it = 0;
                                YJChangeCenterView.exitPlatform();
                                YJBaseInfo.gIsPayCallback = true;
                            } else {
                                it = -150;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    it = -150;
                    break;
            }
            // 如果支付dialog打开则取消
            CommonFunctionUtils.cancelDialog(mProgressdialog);
            // With no global listener set, the result is dropped, but the dialog is still
            // dismissed below.
            if (YJCallBackListener.mOnPayProcessListener != null)
                YJCallBackListener.mOnPayProcessListener.sendEmptyMessage(it);
            dismiss();
        }
    };

    /**
     * The casts need "productCount" to be a non-null Integer, and "payServerId" and
     * "payDescription" to be Strings. Otherwise construction throws. The order id comes from
     * "payDescription".
     */
    public YJPayDialog(Activity context, YJCallBackListener.OnPayProcessListener onPayProcessListener, YJTransferInfo weidoutoBuyInfo) {
        super(context, Gaore_R.style.gaore_LoginDialog_red);
        mContext = context;

        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Registered before show, so getInstance already returns this dialog while it is being set
        // up.
        instance = this;

        /**
         * 支付成功监听
         */
        mOnPayProcessListener = onPayProcessListener;

        // 游戏币数量
        coinCount = (Integer) weidoutoBuyInfo.getValueByKey("productCount");
        // 服务器id
        serverId = (String) weidoutoBuyInfo.getValueByKey("payServerId");
        // 订单号
        orderid = (String) weidoutoBuyInfo.getValueByKey("payDescription");
        mToBuyInfo = weidoutoBuyInfo;

        // 支付宝支付通道　０表示支付宝SDK支付　非０表示　网页支付
        alipayWay = ImageUtils.getIntKeyForValue(context, "gaore_alipay_way");
        // 是否隐藏支付宝
        hideAlipay = ImageUtils.getIntKeyForValue(context, "gaore_hide_alipay");
        // 是否隐藏微信
        hideWx = ImageUtils.getIntKeyForValue(context, "gaore_hide_wx");
        // 是否隐藏银联
        hideUpmp = ImageUtils.getIntKeyForValue(context, "gaore_hide_upmp");
    }

    /**
     * 获取当前实例
     * @return
     */
    public static YJPayDialog getInstance() {
        // Returns null until the first dialog has been constructed.
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Its exchange_rate goes through Integer.parseInt below. A non-numeric rate throws
        // NumberFormatException, and "0" throws ArithmeticException on division.
        mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(mContext);

        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relativeLayout = (RelativeLayout) li.inflate(Gaore_R.layout.gaore_pay_frame_gaore, null);
        setContentView(relativeLayout, mLayoutParams);

        mTitleText = (TextView) relativeLayout.findViewById(Gaore_R.id.gaore_gaore_dialog_title_bar_titletext);
        mCloseBtn = (ImageView) relativeLayout.findViewById(Gaore_R.id.gaore_gaore_dialog_title_bar_button_close);
        mCloseBtn.setOnClickListener(this);
        mLayoutWeicaht = (RelativeLayout) relativeLayout.findViewById(Gaore_R.id.gaore_pay_gaore_layout_wechat);
        mLayoutWeicaht.setOnClickListener(this);
        mLayoutAlipay = (RelativeLayout) relativeLayout.findViewById(Gaore_R.id.gaore_pay_gaore_layout_alipay);
        mLayoutAlipay.setOnClickListener(this);
        mLayoutUpmp = (RelativeLayout) relativeLayout.findViewById(Gaore_R.id.gaore_pay_gaore_layout_upmp);
        mLayoutUpmp.setOnClickListener(this);

        //绑定
        mGameMoney = (TextView) relativeLayout.findViewById(Gaore_R.id.gaore_pay_paymoney_gaore);
        mGameName = (TextView) relativeLayout.findViewById(Gaore_R.id.gaore_pay_gamename_gaore);
        mRoleName = (TextView) relativeLayout.findViewById(Gaore_R.id.gaore_pay_rolename_gaore);
        mPhoneText = (TextView) relativeLayout.findViewById(Gaore_R.id.gaore_pay_gaore_kf_phone);
        mVersionText = (TextView) relativeLayout.findViewById(Gaore_R.id.gaore_pay_sdkversion);
        mWechatDiscountText = (TextView) relativeLayout.findViewById(Gaore_R.id.gaore_pay_gaore_layout_wechat_discount);
        mAlipayDiscountText = (TextView) relativeLayout.findViewById(Gaore_R.id.gaore_pay_gaore_layout_alipay_discount);

        // Only a compareVersion result of exactly 1 takes the paid-amount path. Any other result
        // shows the amount computed from coins.
        if (YJPlatform.sharedInstance().compareVersion(
                YJPlatform.sharedInstance().getVersion(), "1.5.0") == 1){
            paid_amount = (String)mToBuyInfo.getValueByKey("payPaidAmount");
            // A null discount becomes "". A non-null value is cast to String. An empty discount
            // hides both discount labels below.
            discount = mToBuyInfo.getValueByKey("payDiscount") == null ? "" : (String)mToBuyInfo.getValueByKey("payDiscount")+"";

            mGameMoney.setText(""+paid_amount);

            if (discount.equals("")){
                mWechatDiscountText.setVisibility(View.GONE);
                mAlipayDiscountText.setVisibility(View.GONE);
            }else {
                mWechatDiscountText.setVisibility(View.VISIBLE);
                mAlipayDiscountText.setVisibility(View.VISIBLE);
                mWechatDiscountText.setText(discount);
                mAlipayDiscountText.setText(discount);
            }


        }else {
            // For example, 605 coins at rate "10" shows "60.00元", because the remainder is dropped
            // before the fixed ".00" is added.
            mGameMoney.setText((coinCount /(Integer.parseInt(mCoinInfo.getExchange_rate())))+".00元");
        }

        mVersionText.setText("D"+YJPlatform.sharedInstance().getVersion());
        mRoleName.setText(""+YJControlCenter.getInstance().getGameRoleName(mContext));
        mPhoneText.setText("客服电话："+ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum"));
        mGameName.setText(""+ImageUtils.getApplicationName((Activity) mContext));
        mTitleText.setText("支付中心");

        // Touches outside the window do not close it. The close button is the path that reports a
        // cancel code to the listener.
        setCanceledOnTouchOutside(false);

        Log.i(TAG,"onCreate");
        userName = YJControlCenter.getInstance().getAccount(mContext);
        agentId = CommonFunctionUtils.getAgentId(mContext);
        // Computed from coins in both version branches. The amount sent to the server therefore
        // comes from this value even when paid_amount is what the screen shows.
        payCount = coinCount /(Integer.parseInt(mCoinInfo.getExchange_rate()));
        // payControl is handed mHandler and this dialog's context. It must exist before any click,
        // and it does, because the rows only get listeners in onCreate.
        payControl = new YJControlAllPay(mContext, mHandler);


        //是否隐藏支付宝
        if (hideAlipay == 1) {
            mLayoutAlipay.setVisibility(View.GONE);
        }
        // 是否隐藏微信
        if (hideWx == 1) {
            mLayoutWeicaht.setVisibility(View.GONE);
        }
        //是否隐藏银联
        if (hideUpmp == 1){
            mLayoutUpmp.setVisibility(View.GONE);
        }
        Util.applyDialogCompat(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses the static instance, which is this dialog unless a newer one was built since.
        // There is no return, but the checks below cannot match mCloseBtn.
        if (v == mCloseBtn) {
            if (instance != null) {
                instance.dismiss();
            }
            if (YJCallBackListener.mOnPayProcessListener != null)
                YJCallBackListener.mOnPayProcessListener.sendEmptyMessage(-152); // closing is a cancel (the plug-in's -152)
        }

        if (v == mLayoutWeicaht) {
            // The app check comes before the null-info check and before any progress dialog, so
            // returning here leaves nothing to cancel.
            if (!CommonFunctionUtils.isAppInstalled(mContext, "com.tencent.mm")) {
                dialog((Activity) mContext, "您尚未安装微信，请安装后重试！");
                return;
            }
            if (mToBuyInfo == null) {
                Log.i("YJPayDialog", "toPay wechat WdToBuyInfo is null");
                return;
            }
            mProgressdialog = new CustProgressDialog(mContext, Gaore_R.style.gaore_LoginDialog, mContext.getString(Gaore_R.string.gaore_is_loading));
            mProgressdialog.show();
            // The argument order is serverId, payCount, userName, agentId, orderid. The "wechat"
            // flag sends the reply to the last branch of onGrRequestFinished.
            mWxResultParams = new String[]{serverId, String.valueOf(payCount), userName, agentId, orderid};
            // The request runs on the shared pool so the network call stays off the UI thread.
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {

                    payControl.getWechatId(mWxResultParams[0], mWxResultParams[1], mWxResultParams[2], mWxResultParams[3],
                            mWxResultParams[4], "wechat", YJPayDialog.this);
                }
            });
        }
        if (v == mLayoutAlipay) {
            if (mToBuyInfo == null) {
                Log.i("gaore", "toPay WdToBuyInfo is null");
                return;
            }
            mProgressdialog = new CustProgressDialog(mContext, Gaore_R.style.gaore_LoginDialog, mContext.getString(Gaore_R.string.gaore_is_loading));
            mProgressdialog.show();
            // Both alipayWay paths show the progress dialog first. The branch that returns early
            // must cancel it, as it does below.
            if (alipayWay == 0) {
                YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 支付宝　支付通道
                        payControl.getAlipayId(serverId, String.valueOf(payCount), userName, agentId, orderid,
                                String.class.getName(),YJPayDialog.this);
                    }
                });
            } else {
                if (!(CommonFunctionUtils.isAppInstalled(mContext, "com.eg.android.AlipayGphone"))) {
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    dialog((Activity) mContext,"您未安装支付宝，请安装后重试！");
                    return;
                } else {
                    // 服务端提供的支付宝网页支付通道
                    YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            // This overload leaves out agentId and uses the "alipay" flag, so the
                            // reply is read as a RechargeWebJavaBean.
                            payControl.getAlipayId(serverId, String.valueOf(payCount), userName, orderid,
                                    "alipay",YJPayDialog.this);
                        }
                    });
                }
            }
        }
        if (v == mLayoutUpmp) {
            if (mToBuyInfo == null) {
                Log.i(TAG, "toPay WdToBuyInfo is null");
                return;
            }
            mProgressdialog = new CustProgressDialog(mContext, Gaore_R.style.gaore_LoginDialog, mContext.getString(Gaore_R.string.gaore_is_loading));
            mProgressdialog.show();
            // The AlipayOrderResult class name is the flag, so the reply goes to the second branch
            // of onGrRequestFinished.
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    payControl.getUpmpOrderInfo(serverId, String.valueOf(payCount),
                            userName, agentId, orderid, AlipayOrderResult.class.getName(),YJPayDialog.this);
                }
            });
        }
    }

    /**
     * Only takes effect when called before the first show, since onCreate reads mLayoutParams
     * once.
     */
    public void setViewSize(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        Log.i(TAG, "setViewSize");

    }
    /**
     * 支付宝是否支付完成提示对话框
     * @param ctx
     */
    private void dialog(Activity ctx) {
        // A non-cancelable alert. Its confirm button calls exitPlatform and sets gIsPayCallback,
        // the same effects as the "9000" status in mHandler.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(ctx.getString(Gaore_R.string.gaore_alipay_fail));
        builder.setNegativeButton(ctx.getString(Gaore_R.string.gaore_show_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YJChangeCenterView.exitPlatform();
                dialog.dismiss();
                YJBaseInfo.gIsPayCallback = true;
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 提示信息对话框
     * @param ctx
     * @param msg
     */
    private void dialog(Activity ctx, String msg) {
        // Uses the activity's FragmentManager, which is why callers cast mContext, always built
        // from an Activity, back to Activity.
        YJDialogFragment grdialogfragment = new YJDialogFragment(msg);
        grdialogfragment.show(ctx.getFragmentManager(), "");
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
     * Dispatches on the flag given with each request in onClick, and one of the four branches
     * matches each flag. An unknown flag does nothing, and a null flag throws on equals.
     */
    @Override
    public void onGrRequestFinished(String flag, Object object) {
        if (flag.equals(String.class.getName())) {
            String result = (String) object;
            // A null result or "-1" posts -78, so the listener gets -150 and the dialog closes.
            if (result != null && !result.equals("-1")) {

                // ret starts at -100, so a reply that is not JSON, or that fails to parse, keeps
                // ret not equal to 1 and takes the error path.
                int ret = -100;
                String msg = null;
                String orderString = null;

                if (result != null && result.startsWith("{")) {

                    try {
                        JSONObject obj = new JSONObject(result);
                        // optInt gives 0 when "ret" is absent, which also counts as a failure.
                        ret = obj.optInt("ret");
                        msg = obj.optString("msg");
                        orderString = obj.optString("orderString");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The failure here posts -80, which closes only the progress dialog, so the user
                // can retry with another method.
                if (ret != 1) {
                    ToastUtils.toastShow(mContext, "" + msg);
                    mHandler.sendEmptyMessage(-80);
                } else {
                    // Neither the progress dialog nor this dialog is closed in this branch. The
                    // orderString goes to payControl together with mToBuyInfo.
                    payControl.alipay(9001, mToBuyInfo, orderString);
                }

            } else {
                mHandler.sendEmptyMessage(-78);
            }

        } else if (flag.equals(AlipayOrderResult.class.getName())) {
            AlipayOrderResult result = (AlipayOrderResult) object;
            // Incomplete replies close the progress dialog and this dialog directly, with a toast
            // but no listener message.
            if (result == null || result.getMsg() == null || result.getOrderid() == null) {
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                dismiss();
                ToastUtils.toastShow(mContext, "提交数据失败，请重新下单");
                return;
            }
            // Unlike the JSON path, a ret other than 1 here posts -78, so the listener gets -150
            // and the dialog is dismissed.
            if (result.getRet() != 1) {
                ToastUtils.toastShow(mContext, "" + result.getMsg());
                mHandler.sendEmptyMessage(-78);

            } else {
                // The order id is stored on payControl before upmpPay is called.
                payControl.setAlipayId(result.getOrderid());
                payControl.upmpPay(mContext, 9001, mToBuyInfo);
                dismiss();
            }
        }else if (flag.equals("alipay")) {

            RechargeWebJavaBean result = (RechargeWebJavaBean) object;

            // Rejects a null bean, a missing msg or orderid, an empty pay_url, or ret 0. Another
            // non-1 ret, for example 2, falls to the toast and -80 below and keeps the dialog
            // open.
            if (result==null || result.getMsg() == null || result.getOrderid() == null|| "".equals(result.getPay_url()) || result.getRet()==0){
                ToastUtils.toastShow(getContext(),"提交数据失败，请重新下单");
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                dismiss();
                Log.i("gaore","alipay params null , return");

            }else {
                if (result.getRet() != 1) {
                    ToastUtils.toastShow(getContext(), "" + result.getMsg());
                    mHandler.sendEmptyMessage(-80);
                } else {
                    // mContext is an Activity, so the payment page starts in the caller's task.
                    // Its extras carry the order id, the "alipay" marker and the URL.
                    Intent intent = new Intent(mContext, YJWebReActivity.class);
                    intent.putExtra("order_id", result.getOrderid());
                    intent.putExtra("bg", "alipay");
                    intent.putExtra("pay_url", result.getPay_url());
                    mContext.startActivity(intent);
                    dismiss();
                }
            }

        }else if (flag.equals("wechat")) {

            RechargeWebJavaBean result = (RechargeWebJavaBean) object;

            // The same rejection rules as the "alipay" branch, applied to the web reply for the
            // wechat row.
            if (result==null || result.getMsg() == null || result.getOrderid() == null|| "".equals(result.getPay_url()) || result.getRet()==0){
                ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                dismiss();
                Log.i("gaore", "wx params null , return");
            }else {
                if (result.getRet() != 1) {
                    ToastUtils.toastShow(getContext(), "" + result.getMsg());
                    mHandler.sendEmptyMessage(-80);
                } else {
                    Intent intent = new Intent(mContext, YJWebReActivity.class);
                    intent.putExtra("order_id", result.getOrderid());
                    // The "wei" marker is the only extra that differs from the "alipay" branch, so
                    // it is what tells the two flows apart for YJWebReActivity.
                    intent.putExtra("bg", "wei");
                    intent.putExtra("pay_url", result.getPay_url());
                    mContext.startActivity(intent);
                    dismiss();
                }
            }
        }
    }
}
