/*
 * Shows a full-screen payment dialog with the order price and a choice between Alipay (type 0) and
 * WeChat (type 1). On confirm it checks that the chosen app is installed, shows a progress dialog
 * and asks YJControlAllPay for a payment order on a pool thread. The answer comes back through
 * onGrRequestFinished, tagged "alipay" or "wechat". On success it opens YJWebReActivity with the
 * order id and pay URL, then closes. onCreateView must run before any click, because it builds
 * mPayControl and captures the user, server, amount, agent and order values that the background
 * tasks send.
 */
package com.selvora.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.RechargeWebJavaBean;

/**
 * The constructor takes the listener and pay parameters directly instead of through an arguments
 * Bundle, so the ValidFragment lint check is suppressed. A dialog that the system re-creates has
 * neither, and closes.
 */
@SuppressLint("ValidFragment")
public class YJPayHuaweiDialogFragment extends DialogFragment implements
		View.OnClickListener, GrRequestCallback {

	  /**
	   * View references are null until onCreateView inflates the layout.
	   */
	  private ImageView mBackBtn;
	    private TextView mPayMoney, mProductMoney;
	    private Button mComfirmBtn;
	    private ImageView mImageAlipay, mImageWeicaht;
	    private LinearLayout mLayoutAlipay;
	    private RelativeLayout mLayoutWeicaht;

	    private Dialog mProgressdialog = null;
	    private YJControlAllPay mPayControl;

	    /**
	     * Starts as WeChat and changes through row clicks or when one method is hidden; the
	     * confirm branch reads this field.
	     */
	    private int mPayType = 1; // 0:支付宝 1:微信
	    private int mRatio; // 比例

	    private YJPayParams mParams;
	    private YJCallBackListener.OnPayProcessListener mOnPayProcessListener;
	    /**
	     * Captured once in onCreateView. serverId is rewritten in enterSelect if the params lacked
	     * a server id.
	     */
	    private String userName, serverId, agentId, orderid;
	    /**
	     * The WeChat request values are copied here before posting, and the pool task reads them
	     * from this array when it runs.
	     */
	    private String[] mWxResultParams;
	    private int payMoney;

	/**
	 * Leaves mParams null, so onCreate and onCreateView take their closing path.
	 */
	public YJPayHuaweiDialogFragment() {
	}

	public YJPayHuaweiDialogFragment(YJCallBackListener.OnPayProcessListener listener,
			YJPayParams params, int ratio, int hideAlipay, int hideWx) {
		super();
		this.mOnPayProcessListener = listener;
		this.mParams = params;
		this.mRatio = ratio;
		this.hideAlipay = hideAlipay;
		this.hideWx = hideWx;
	}

	// 1: 隐藏该支付方式
	private int hideAlipay = 0;
    private int hideWx = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Uses a fullscreen, title-less theme, so the payment layout covers the whole screen.
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// Without params there is nothing to pay, so the fragment stops acting as a dialog and
		// dismisses itself.
		if (mParams == null) {
			setShowsDialog(false);
			dismiss();
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mParams == null) {
			return null;
		}
		// Window features must be requested before the dialog gets its content, which happens
		// after this method returns the view.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(ResContainer.layout.yj_pay_frame_huawei,
				container);
		mBackBtn = (ImageView) view
				.findViewById(ResContainer.id.gr_huawei_dialog_title_bar_button_back);
		mProductMoney = (TextView) view
				.findViewById(ResContainer.id.gr_huawei_dialog_pay_money);
		mPayMoney = (TextView) view
				.findViewById(ResContainer.id.gr_huawei_dialog_will_pay_money);
		mImageAlipay = (ImageView) view
				.findViewById(ResContainer.id.gr_huawei_select_alipay);
		mImageWeicaht = (ImageView) view
				.findViewById(ResContainer.id.gr_huawei_select_wechat);
		mLayoutAlipay = (LinearLayout) view
				.findViewById(ResContainer.id.gr_huawei_pay_part_layout_alipay);
		mLayoutWeicaht = (RelativeLayout) view
				.findViewById(ResContainer.id.gr_huawei_pay_part_layout_wechat);
		mComfirmBtn = (Button) view
				.findViewById(ResContainer.id.gr_huawei_pay_comfirm);

		mBackBtn.setOnClickListener(this);
		mLayoutAlipay.setOnClickListener(this);
		mLayoutWeicaht.setOnClickListener(this);
		mComfirmBtn.setOnClickListener(this);
		if (mParams != null) {
			// Both labels show the same price with a yuan sign; no discount or ratio is applied to
			// either.
			mProductMoney.setText("¥" + mParams.getPrice());
			mPayMoney.setText("¥" + mParams.getPrice());
		}
		mPayControl = new YJControlAllPay(getActivity());
		userName = YJSDK.getInstance().getUToken().getUsername();
		payMoney = mParams.getPrice();
        serverId = mParams.getServerId() + "";
        orderid = mParams.getOrderID();
        agentId = com.selvora.mobile.base.CommonFunctionUtils.getAgentId(getActivity());

		// Hiding a method only removes its row. The preselection below decides which type confirm
		// will use.
		if (hideAlipay == 1) {
			mLayoutAlipay.setVisibility(View.GONE);
		}
		if (hideWx == 1) {
			mLayoutWeicaht.setVisibility(View.GONE);
		}
		// With exactly one method hidden, the other is preselected and its icon marked; for
		// example hideAlipay=1, hideWx=0 gives mPayType 1. With neither hidden, mPayType stays 1
		// and no icon is set here.
		if (hideAlipay == 1
				&& hideWx == 0) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}

		if (hideAlipay == 0
				&& hideWx == 1) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// These are independent checks, but each view matches at most one of them.
		if (v == mBackBtn) {
			dismiss();
		}
		if (v == mLayoutWeicaht) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		if (v == mLayoutAlipay) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		if (v == mComfirmBtn) {
			// With both methods hidden there is nothing to pay with, so confirm only shows a
			// maintenance toast.
			if (hideAlipay == 1
					&& hideWx == 1) {
				ToastUtils.toastShow(getActivity(), "支付系统正在维护");
				return;
			}
			enterSelect(mPayType, true);
		}
	}
	
	/**
	 * When isPay is false, only the two selection icons change. When isPay is true, the switch
	 * reads the field mPayType rather than mType; every caller passes mPayType, so the two agree.
	 */
	private void enterSelect(int mType, boolean isPay) {
		if (isPay == false) {
			if (mType == 0) {
				mImageAlipay
						.setImageResource(ResContainer.drawable.yj_pay_select_true_huawei);
				mImageWeicaht
						.setImageResource(ResContainer.drawable.yj_pay_select_false_huawei);
			} else {
				mImageAlipay
						.setImageResource(ResContainer.drawable.yj_pay_select_false_huawei);
				mImageWeicaht
						.setImageResource(ResContainer.drawable.yj_pay_select_true_huawei);
			}
		} else {
			if(mParams == null) {
				Log.i("" + YJPayHuaweiDialogFragment.class.getName(), "toPay WdToBuyInfo is null");
				return;
			}
			// 支付操作
	        if (TextUtils.isEmpty(mParams.getServerId())) {
	        	mParams.setServerId("1");
	        	serverId = mParams.getServerId() + "";
	        }
	        // A missing product description is filled with a default before the order request.
	        if (mParams.getProductDesc() == null) {
	        	mParams.setProductDesc("商品");
	        }
	        // Any type other than 0 or 1 matches no case, and nothing is requested.
	        switch (mPayType) {
	        case 0:
	            // The installed check uses the package name. If the app is missing, a popup
	            // explains this and no request or progress dialog is started.
	            if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
	            	dialog(getActivity(), "您未安装支付宝，请安装后重试！");
	                break;
	            }
	            // The progress dialog stays up until onGrRequestFinished cancels it.
	            mProgressdialog = new CustProgressDialog(getActivity(), ResContainer.style.yj_LoginDialog, "加载中...");
	            mProgressdialog.show();
	            // The order request runs off the UI thread and reports back to this fragment as
	            // the GrRequestCallback.
	            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						 mPayControl.getAlipayId(serverId, String.valueOf(payMoney), userName, orderid, "alipay", YJPayHuaweiDialogFragment.this);
					}
				});
	          
	            break;
	        case 1:
	            if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
	            	dialog(getActivity(), "您未安装微信，请安装后重试！");
	            	
	                break;
	            }
	            mProgressdialog = new CustProgressDialog(getActivity(), ResContainer.style.yj_LoginDialog, "加载中...");
	            mProgressdialog.show();
                // Fixes the five request values in this order: server, amount, user, agent, order.
                mWxResultParams = new String[] {serverId, String.valueOf(payMoney), userName, agentId,  orderid};
	            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
                        mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1], mWxResultParams[2], mWxResultParams[3], mWxResultParams[4], "wechat", YJPayHuaweiDialogFragment.this);
					}
				});
	            break;
	        }
		}
	}

	/**
	 * Shows a centered message popup with an OK button that closes it. The size comes from screen
	 * width: a 1080-pixel-wide screen gives 648 by 432 pixels.
	 */
	private void dialog(Activity ctx, String msg) {
		final PopupWindow popupWindow = new PopupWindow(ctx);
		View view = ctx.getLayoutInflater().inflate(ResContainer.layout.yj_pay_intercept_ysdk,
				null);
		popupWindow.setContentView(view);
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(
				dmDisplayMetrics);
		popupWindow.setWidth((int) (dmDisplayMetrics.widthPixels * 0.6));
		popupWindow.setHeight((int) (dmDisplayMetrics.widthPixels * 0.4));
		popupWindow.setOutsideTouchable(true);
		// The fully transparent background leaves only the inflated layout visible.
		ColorDrawable dw = new ColorDrawable(0x00000000); 
		popupWindow.setBackgroundDrawable(dw);


		TextView tv = (TextView)view.findViewById(ResContainer.id.gr_pay_intercept_msg);
		tv.setText(msg);

		Button button = (Button) view.findViewById(ResContainer.id.gr_pay_intercept_okButtom);
		button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				popupWindow.dismiss();
			}

		});
		// The popup is anchored to this dialog's own window, so it appears above the payment
		// screen.
		popupWindow.showAtLocation(getDialog().getWindow().getDecorView(),Gravity.CENTER, 0, 0);

	}
	
	/**
	 * 下单请求返回
	 */
	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// The progress dialog is cancelled first, whatever the flag or result.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		
		// A result that is null, lacks a message or order id, has an empty pay URL or has ret 0
		// closes the dialog with a toast. Any other ret except 1, for example 2, shows the server
		// message and keeps the dialog open for another try. Only ret 1 proceeds to payment.
		if(flag.equals("alipay")) {
			RechargeWebJavaBean result = (RechargeWebJavaBean) object;
	        if (result == null || result.getMsg() == null || result.getOrderid() == null
	                || "".equals(result.getPay_url()) || result.getRet() == 0) {
	            ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
	            dismiss();
	            Log.i("alipay params null , return");
	            return;
	        } else if (result.getRet() != 1) {
	            // 失败操作
	        	ToastUtils.toastShow(getActivity(), result.getMsg() + "");
	        }else {
                Intent intent = new Intent(getActivity(), YJWebReActivity.class);
                intent.putExtra("order_id", result.getOrderid());
                // The "bg" extra tells YJWebReActivity which channel issued the pay URL; this
                // branch sends "alipay".
                intent.putExtra("bg", "alipay");
                intent.putExtra("pay_url", result.getPay_url());
                getActivity().startActivity(intent);
                dismiss();
	        }
		}else if(flag.equals("wechat")) {
			// Uses the same checks as the Alipay branch; only the "bg" value, "wei", differs.
			RechargeWebJavaBean result = (RechargeWebJavaBean) object;
	        if (result == null || result.getMsg() == null || result.getOrderid() == null
	                || "".equals(result.getPay_url()) || result.getRet() == 0) {
	            ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
	            dismiss();
	            Log.i("wx params null , return");
	            return;
	        }else if (result.getRet() != 1) {
	            // 失败操作
	        	ToastUtils.toastShow(getActivity(), result.getMsg() + "");
	        } else {
	            // 跳转到WebView支付界面
	            Intent intent = new Intent(getActivity(),
	                    YJWebReActivity.class);
	            intent.putExtra("order_id", result.getOrderid());
	            intent.putExtra("bg", "wei");
	            intent.putExtra("pay_url", result.getPay_url());
	            getActivity().startActivity(intent);
	            dismiss();
	        }
		}
	}

}
