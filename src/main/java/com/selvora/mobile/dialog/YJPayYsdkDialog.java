/*
 * Shows a dialog for choosing how to pay, with the coin amount and price taken from YJPayParams,
 * and turns a choice into a server request for a pay page. Two rows lead to requests. Each checks
 * that the matching app is installed, shows a progress dialog and calls YJControlAllPay on a pool
 * thread, with this dialog as the callback. onGrRequestFinished checks the returned
 * RechargeWebJavaBean, opens YJWebReActivity with the order id, a channel tag and the pay url,
 * then dismisses. The other rows only show a notice popup. A portrait base orientation is switched
 * to landscape in onCreate and restored in dismiss.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.view.YJControlAllPay;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.RechargeWebJavaBean;
import com.selvora.statistics.util.Util;

public class YJPayYsdkDialog extends Dialog implements View.OnClickListener,
		GrRequestCallback {

	private static final String TAG = "GrPayYsdDialog";

	private ViewGroup.LayoutParams mLayoutParams;
	private ImageView mCloseBtn;
	private RelativeLayout mLayoutWeicaht;
	private RelativeLayout mLayoutAlipay;
	private RelativeLayout mLayoutQQWallet;
	private RelativeLayout mLayoutQQCoin;
	private RelativeLayout mLayoutQQCard;
	private RelativeLayout mLayoutPhoneCard;
	private TextView mTitleText;
	private TextView mGameCoin;
	private TextView mRmbCoin;
	private YJPayParams mParams;
	private Context mContext;
	/**
	 * Set to false here and not read or written by any method shown.
	 */
	private boolean isPaying = false;
	/**
	 * Created anew for each request in enterSelect and cancelled at the start of
	 * onGrRequestFinished.
	 */
	private Dialog mProgressdialog = null;
	/**
	 * Set by onClick before each enterSelect call: 0 selects the wechat branch and 1 the alipay
	 * branch.
	 */
	private int mPayType = 0;
	private YJControlAllPay mPayControl;

	/**
	 * Reassigned by every constructor call, so it refers to whichever dialog was built last; the
	 * close button and the popup anchor in dialog both go through it.
	 */
	private static YJPayYsdkDialog instance;
	private String userName;
	private int payMoney;
	private String serverId;
	private String orderid;
	private String agentId;
	private int showAlipay;
	/**
	 * True only while this dialog has forced landscape, so dismiss restores portrait just once.
	 */
	private boolean isChangeScreenOrientation=false;
	private YJCallBackListener.OnPayProcessListener mOnPayProcessListener;
	/**
	 * Captures the five request arguments on the UI thread before the pool task reads them.
	 */
	private String[] mWxResultParams;

	/**
	 * Game coins per price unit, used only for the displayed coin count.
	 */
	private int mRatio;
	/**
	 * Only stores its arguments; views are built later in onCreate.
	 */
	public YJPayYsdkDialog(Activity activity,
						   YJCallBackListener.OnPayProcessListener OnPayProcessListener, YJPayParams params, int ratio,
						   int showAlipay) {
		super(activity, ResContainer.style.yj_PayDialog_ysdk);
		mContext = activity;
		// Wrap-content default, applied by setContentView in onCreate, so setViewSize must be
		// called before the dialog is first shown to take effect.
		mLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this;
		mOnPayProcessListener = OnPayProcessListener;
		mParams = params;
		this.showAlipay = showAlipay;
		this.mRatio = ratio;
	}

	/**
	 * Returns null until a dialog has been constructed.
	 */
	public static YJPayYsdkDialog getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setWindowAnimations(ResContainer.style.yj_dialogWindowAnim);
		// Lock to landscape while the dialog is up if the base orientation is portrait.
		if(YJBaseInfo.get().screenOrientation == Configuration.ORIENTATION_PORTRAIT){
			isChangeScreenOrientation = true;
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				ResContainer.layout.yj_pay_frame_ysdk, null);
		setContentView(layout, mLayoutParams);
		mCloseBtn = (ImageView) layout
				.findViewById(ResContainer.id.gr_ysdk_dialog_title_bar_button_close);
		mCloseBtn.setOnClickListener(this);

		mTitleText = (TextView) layout
				.findViewById(ResContainer.id.gr_ysdk_dialog_title_bar_titletext);
		mLayoutWeicaht = (RelativeLayout) layout
				.findViewById(ResContainer.id.gr_ysdk_pay_part_layout_weichat);
		mLayoutWeicaht.setOnClickListener(this);
		mLayoutAlipay = (RelativeLayout) layout
				.findViewById(ResContainer.id.gr_ysdk_pay_part_layout_alipay);
		mLayoutAlipay.setOnClickListener(this);
		mLayoutQQWallet = (RelativeLayout) layout
				.findViewById(ResContainer.id.gr_ysdk_pay_part_layout_qqwallet);
		mLayoutQQWallet.setOnClickListener(this);
		mLayoutQQCoin = (RelativeLayout) layout
				.findViewById(ResContainer.id.gr_ysdk_pay_part_layout_qqcoin);
		mLayoutQQCoin.setOnClickListener(this);
		mLayoutQQCard = (RelativeLayout) layout
				.findViewById(ResContainer.id.gr_ysdk_pay_part_layout_qqcard);
		mLayoutQQCard.setOnClickListener(this);
		mLayoutPhoneCard = (RelativeLayout) layout
				.findViewById(ResContainer.id.gr_ysdk_pay_part_layout_phonecard);
		mLayoutPhoneCard.setOnClickListener(this);
		mGameCoin = (TextView) layout
				.findViewById(ResContainer.id.gr_ysdk_pay_game_coin);
		mRmbCoin = (TextView) layout
				.findViewById(ResContainer.id.gr_ysdk_pay_rmb_coin);

		// Both labels are guarded by the product name but show the price; with price 6 and ratio
		// 10 they read "× 60" and "￥6.00".
		if (mParams.getProductName() != null)
			mGameCoin.setText("元宝" +" × "+ mParams.getPrice()*mRatio);

		if (mParams.getProductName() != null)
			mRmbCoin.setText(
					"￥" + mParams.getPrice() + ".00");
		mTitleText.setText("确认支付方式");

		// A non-zero showAlipay shows the alipay row and hides the phone-card row. Zero does the
		// reverse.
		if (showAlipay != 0) {
			mLayoutAlipay.setVisibility(View.VISIBLE);
			mLayoutPhoneCard.setVisibility(View.GONE);
		} else {
			mLayoutAlipay.setVisibility(View.GONE);
			mLayoutPhoneCard.setVisibility(View.VISIBLE);
		}

		setCanceledOnTouchOutside(false);

		Log.i(TAG, "onCreate");
		// Requests use these snapshots rather than mParams.
		mPayControl = new YJControlAllPay(mContext);
		// These values are captured once here. Later changes to mParams do not reach the requests,
		// except the default server id, which enterSelect copies into serverId.
		userName = YJSDK.getInstance().getUToken()
				.getUsername();
		payMoney = mParams.getPrice();
		serverId = mParams.getServerId() + "";
		orderid = mParams.getOrderID();
		agentId = CommonFunctionUtils.getAgentId(mContext);
		Util.applyDialogCompat(this);
	}

	/**
	 * Branches on the field mPayType, not on mType; onClick sets both to the same value. A null
	 * mParams logs and sends nothing.
	 */
	private void enterSelect(int mType) {
		if (mParams == null) {
			Log.i(TAG, "toPay WdToBuyInfo is null");
			return;
		} else {
			// An empty server id becomes "1" in both mParams and the serverId snapshot.
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId("1");
				serverId = mParams.getServerId();
			}
			if (mParams.getProductDesc() == null) {
				mParams.setProductDesc("商品");
			}

			switch (mPayType) {
			case 0:
				// Without the app, only the notice popup is shown and no request is made.
				if (!CommonFunctionUtils.isAppInstalled(mContext,
						"com.tencent.mm")) {
					dialog((Activity) mContext, "您未安装微信，请安装后重试！");
					break;
				}
				mProgressdialog = new CustProgressDialog(mContext,
						ResContainer.style.yj_LoginDialog, "加载中...");
				mProgressdialog.show();

				mWxResultParams = new String[]{serverId,String.valueOf(payMoney),userName,agentId,orderid};
				// The request runs off the UI thread and reports back through onGrRequestFinished
				// with the flag "wechat".
				YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1], mWxResultParams[2], mWxResultParams[3], mWxResultParams[4], "wechat",
								YJPayYsdkDialog.this);
					}
				});
				break;
			case 1:
				if (!CommonFunctionUtils.isAppInstalled(mContext,
						"com.eg.android.AlipayGphone")) {
					dialog((Activity) mContext, "您未安装支付宝，请安装后重试！");
					break;
				}
				mProgressdialog = new CustProgressDialog(mContext,
						ResContainer.style.yj_LoginDialog, "加载中...");
				mProgressdialog.show();
				// Unlike the wechat request, this one sends no agent id; its result arrives with
				// the flag "alipay".
				YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						mPayControl.getAlipayId(serverId,
								String.valueOf(payMoney), userName, orderid,
								"alipay", YJPayYsdkDialog.this);
					}
				});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The checks are separate ifs; a view matches at most one of them.
	 */
	public void onClick(View v) {
		if (v == mLayoutWeicaht) {

			mPayType = 0;
            enterSelect(mPayType);
		}

		if (v == mLayoutAlipay) {
			mPayType = 1;
			enterSelect(mPayType);
		}
		if (v == mCloseBtn) {
			if (instance != null) {
				instance.dismiss();
			}
		}
		// These rows never start a request; they only show the notice popup.
		if (v == mLayoutQQWallet || v == mLayoutQQCoin || v == mLayoutQQCard || v == mLayoutPhoneCard) {
			dialog((Activity) mContext, "该支付方式暂未开通，请选择微信支付！");
		}
	}

	/**
	 * Only replaces the stored params; it has no effect after onCreate has run.
	 */
	public void setViewSize(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}

	/**
	 * Shows msg in a popup sized to half the display width and 40% of its height, e.g. 960 x 432
	 * on a 1920 x 1080 display. A transparent background plus outside touch lets a tap outside
	 * close it, as the OK button does. The popup is centred over the decor view of instance.
	 */
	private void dialog(Activity ctx, String msg) {

		final PopupWindow popupWindow = new PopupWindow(ctx);
		// 载入布局
		View view = ctx.getLayoutInflater().inflate(
				ResContainer.layout.yj_pay_intercept_ysdk, null);
		popupWindow.setContentView(view);

		// 让这个PopupWindow点击其他区域能消失
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
		popupWindow.setWidth((int) (dmDisplayMetrics.widthPixels * 0.5));
		popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.4));
		popupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);

		TextView txtView = (TextView) view
				.findViewById(ResContainer.id.gr_pay_intercept_msg);
		txtView.setText(msg);

		Button button = (Button) view
				.findViewById(ResContainer.id.gr_pay_intercept_okButtom);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}

		});
		// 设置完成后显示PopuWindow
		popupWindow.showAtLocation(instance.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	@Override
	public void dismiss() {
		// Restores portrait only if this dialog forced landscape and the base setting is still
		// portrait. Clearing the flag keeps a second dismiss from requesting it again.
		if(isChangeScreenOrientation&&YJBaseInfo.get().screenOrientation == Configuration.ORIENTATION_PORTRAIT){
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isChangeScreenOrientation = false;
		}
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// The progress dialog is cancelled first, whatever the flag.
		CommonFunctionUtils.cancelDialog(mProgressdialog);

		if (flag.equals("alipay")) {

			RechargeWebJavaBean result = (RechargeWebJavaBean) object;

			// A null result, null msg or order id, an empty pay url or ret 0 all toast a failure
			// and close the dialog.
			if (result == null || result.getMsg() == null || result.getOrderid() == null || "".equals(result.getPay_url()) || result.getRet() == 0) {
				ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
				dismiss();
				Log.i("alipay params null , return");
				return;
			} else {
				// Any ret other than 0 or 1 shows the server message and leaves the dialog open,
				// so another method can be chosen.
				if (result.getRet() != 1) {
					ToastUtils.toastShow(getContext(), "" + result.getMsg());
					return;
				} else {
					// On ret 1 the pay page opens tagged "alipay", and the dialog closes.
					Intent intent = new Intent(mContext,
							YJWebReActivity.class);
					intent.putExtra("order_id", result.getOrderid());
					intent.putExtra("bg", "alipay");
					intent.putExtra("pay_url", result.getPay_url());
					mContext.startActivity(intent);
					dismiss();
				}
			}
		} else if (flag.equals("wechat")) {

			// Same checks as the alipay branch; only the "bg" tag differs, set to "wei".
			RechargeWebJavaBean result = (RechargeWebJavaBean) object;

			if (result == null || result.getMsg() == null || result.getOrderid() == null || "".equals(result.getPay_url()) || result.getRet() == 0) {
				ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
				dismiss();
				Log.i("wx params null , return");
				return;
			} else {
				if (result.getRet() != 1) {
					ToastUtils.toastShow(getContext(), "" + result.getMsg());
					return;
				} else {
					Intent intent = new Intent(mContext,
							YJWebReActivity.class);
					intent.putExtra("order_id", result.getOrderid());
					intent.putExtra("bg", "wei");
					intent.putExtra("pay_url", result.getPay_url());
					mContext.startActivity(intent);
					dismiss();
				}
			}
		}
	}

}
