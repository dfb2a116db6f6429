/*
 * Shows a full-screen payment picker for one order. onCreateView fills in the price and the two
 * channel rows, onClick records the chosen type in mPayType, and confirming calls enterSelect with
 * isPay true. That starts a background request through YJControlAllPay with this fragment as the
 * callback. onGrRequestFinished then closes the progress dialog and, on a successful reply, opens
 * YJWebReActivity with the returned pay URL. The values copied in onCreateView (user, server,
 * amount, order, agent) are what the requests send, so onCreateView must run before a payment
 * starts.
 */
package com.selvora.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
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
 * The listener, order parameters, rate and hide flags come only through the five-argument
 * constructor and are kept in fields, not in a Bundle, so a dialog that the system re-creates
 * without them closes.
 */
@SuppressLint("ValidFragment")
public class YJPayOppoDialogFragment extends DialogFragment implements View.OnClickListener, GrRequestCallback {

	private YJCallBackListener.OnPayProcessListener mOnPayProcessListener;

	private ImageView mBackBtn;
	private TextView mPayMoney;
	private ImageView mImageAlipay;
	private ImageView mImageWeicaht;
	private LinearLayout mLayoutWeicaht;
	private RelativeLayout mLayoutAlipay;
	private Button mComfirmBtn;

	private Dialog mProgressdialog = null;

	private YJPayParams mParams;
	private int mRatio;

	/**
	 * Payment type: 0 selects the alipay channel and 1 the wechat channel. It starts at 1, so with
	 * neither row hidden and no tap, confirming takes the wechat branch even though no icon is
	 * marked selected.
	 */
	private int mPayType = 1;

	private YJControlAllPay mPayControl;

	private String userName;

	private String serverId;

	private int payMoney;

	private String orderid;

	private String agentId;

	public YJPayOppoDialogFragment() {
	}

	public YJPayOppoDialogFragment(YJCallBackListener.OnPayProcessListener listener, YJPayParams params, int rate,
			int hideAlipay, int hideWx) {
		mOnPayProcessListener = listener;
		mParams = params;
		mRatio = rate;
		this.hideAlipay = hideAlipay;
		this.hideWx = hideWx;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// With no order parameters there is nothing to show, so the dialog part is switched off
		// before dismissing; onCreateView returns null for the same case.
		if (mParams == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mParams == null) {
			return null;
		}

		// Requested here because a window feature has to be set before the dialog's content view
		// is set.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(ResContainer.layout.yj_pay_frame_oppo, container);

		mBackBtn = (ImageView) view.findViewById(ResContainer.id.gr_oppo_dialog_title_bar_button_back);
		mPayMoney = (TextView) view.findViewById(ResContainer.id.gr_oppo_dialog_pay_money);

		mImageAlipay = (ImageView) view.findViewById(ResContainer.id.gr_oppo_select_alipay);

		mImageWeicaht = (ImageView) view.findViewById(ResContainer.id.gr_oppo_select_weichat);

		mLayoutAlipay = (RelativeLayout) view.findViewById(ResContainer.id.gr_oppo_pay_part_layout_alipay);
		mLayoutWeicaht = (LinearLayout) view.findViewById(ResContainer.id.gr_oppo_pay_part_layout_weichat);
		mComfirmBtn = (Button) view.findViewById(ResContainer.id.gr_oppo_pay_comfirm);

		mBackBtn.setOnClickListener(this);
		mLayoutAlipay.setOnClickListener(this);
		mLayoutWeicaht.setOnClickListener(this);
		mComfirmBtn.setOnClickListener(this);

		if (mParams != null) {
			// The label shows the price multiplied by mRatio while the button shows the plain
			// price: for a price of 6 and a rate of 10 the label starts with 60 and the button
			// says 6.
			mPayMoney.setText(mParams.getPrice() * mRatio + "元宝");
			mComfirmBtn.setText("支付" + mParams.getPrice() + "元");
		}

		mPayControl = new YJControlAllPay(getActivity());

		userName = YJSDK.getInstance().getUToken().getUsername();
		// These copies feed the background requests; serverId is refreshed in enterSelect if it
		// was empty.
		payMoney = mParams.getPrice();
		serverId = "" + mParams.getServerId();
		orderid = mParams.getOrderID();
		agentId = CommonFunctionUtils.getAgentId(getActivity());

		// A flag of 1 hides a row. When exactly one row is hidden, the remaining one is marked
		// selected below so that mPayType matches what is shown.
		if (hideAlipay == 1)
			mLayoutAlipay.setVisibility(View.GONE);

		if (hideWx == 1)
			mLayoutWeicaht.setVisibility(View.GONE);

		if (hideAlipay == 1 && hideWx == 0) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}

		if (hideAlipay == 0 && hideWx == 1) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}

		return view;
	}

	@Override
	public void onClick(View v) {

		// The ifs are not exclusive, but a view matches at most one field, so one branch runs per
		// click.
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
			// With both rows hidden no channel can be paid, so only a notice is shown.
			if (hideAlipay == 1 && hideWx == 1) {
				ToastUtils.toastShow(getActivity(), "支付系统正在维护");
			} else {
				enterSelect(mPayType, true);
			}
		}

	}

	/**
	 * With isPay false only the two selection icons are swapped. With isPay true the request is
	 * started, and the switch reads the field mPayType, which is what every caller passes as
	 * mType.
	 */
	private void enterSelect(int mType, boolean isPay) {

		/**
		 * isPay == false 代表切换支付类型 isPay == true 代表选择完毕支付类型点击确认支付
		 */
		if (!isPay) {
			if (mType == 0) {
				mImageAlipay.setImageResource(ResContainer.drawable.yj_pay_select_true_oppo);
				mImageWeicaht.setImageResource(ResContainer.drawable.yj_pay_select_false_oppo);
			} else {
				mImageAlipay.setImageResource(ResContainer.drawable.yj_pay_select_false_oppo);
				mImageWeicaht.setImageResource(ResContainer.drawable.yj_pay_select_true_oppo);
			}
		} else {
			if (mParams == null) {
				com.selvora.common.Log.i(YJPayOppoDialogFragment.class.getName(), "toPay WdToBuyInfo is null");
			} else {

				// An empty server id is replaced with 1, and the serverId copy taken in
				// onCreateView is updated too, since that copy is what the request sends.
				if (TextUtils.isEmpty(mParams.getServerId())) {
					mParams.setServerId("1");
					serverId = "" + mParams.getServerId();
				}

				if (mParams.getProductDesc() == null) {
					mParams.setProductDesc("商品");
				}
				switch (mPayType) {
				case 0:// 支付宝
					// The request is sent only when the app with that package is installed;
					// otherwise a popup explains why nothing happened.
					if (CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
						mProgressdialog = new CustProgressDialog(getActivity(), ResContainer.style.yj_LoginDialog,
								"加载中...");
						// The progress dialog is closed in onGrRequestFinished, which is passed as
						// the callback argument. The flag string given to the request here is the
						// one that method branches on.
						mProgressdialog.show();
						YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
							@Override
							public void run() {

								mPayControl.getAlipayId(String.valueOf(serverId), String.valueOf(payMoney), userName,
										orderid, "alipay", YJPayOppoDialogFragment.this);

							}
						});

					} else {
						dialog(getActivity(), "您未安装支付宝，请安装后重试！");
					}
					break;
				case 1:// 微信
					if (CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
						mProgressdialog = new CustProgressDialog(getActivity(), ResContainer.style.yj_LoginDialog,
								"加载中...");
						mProgressdialog.show();
						// The values are packed in the order getWechatId takes them; unlike the
						// alipay request, this one also sends agentId.
						mWxResultParams = new String[] { String.valueOf(serverId), String.valueOf(payMoney), userName,
								agentId, orderid };
						YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
							@Override
							public void run() {
								mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1], mWxResultParams[2],
										mWxResultParams[3], mWxResultParams[4], "wechat",
										YJPayOppoDialogFragment.this);
							}
						});

					} else {
						dialog(getActivity(), "您未安装微信，请安装后重试！");
					}

					break;
				}
			}

		}
	}

	private int hideAlipay = 0;
	private int hideWx = 0;
	private String[] mWxResultParams;

	/**
	 * Shows a centred popup over this dialog's window with the given message and a button that
	 * closes it; touching outside also closes it.
	 */
	private void dialog(Activity ctx, String msg) {
		PopupWindow popupWindow = new PopupWindow(ctx);
		View view = ctx.getLayoutInflater().inflate(ResContainer.layout.yj_pay_intercept_ysdk, null);

		popupWindow.setContentView(view);

		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
		// Both sides are fractions of the screen width: on a 1080-pixel-wide screen the popup is
		// 648 by 432 pixels.
		popupWindow.setWidth((int) (dmDisplayMetrics.widthPixels * 0.6));
		popupWindow.setHeight((int) (dmDisplayMetrics.widthPixels * 0.4));
		popupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		TextView tv = (TextView) view.findViewById(ResContainer.id.gr_pay_intercept_msg);
		tv.setText(msg);
		Button button = (Button) view.findViewById(ResContainer.id.gr_pay_intercept_okButtom);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		popupWindow.showAtLocation(getDialog().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// The progress dialog is closed first, whatever the flag or result.
		CommonFunctionUtils.cancelDialog(mProgressdialog);

		/**
		 * 支付宝支付通道
		 */
		if (flag.equals("alipay")) {
			RechargeWebJavaBean result = (RechargeWebJavaBean) object;
			// A missing result, message or order id, an empty pay URL, or ret 0 counts as a failed
			// order: a notice is shown and the dialog closes.
			if (result == null || result.getMsg() == null || result.getOrderid() == null
					|| "".equals(result.getPay_url()) || result.getRet() == 0) {
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");

				dismiss();

				Log.i("alipay params null , return");
			} else {
				// Any ret other than 0 and 1 shows the server's message and leaves the dialog
				// open, so the user can try again.
				if (result.getRet() != 1) {
					ToastUtils.toastShow(getActivity(), "" + result.getMsg());
				} else {
					// On ret 1 the returned pay URL and order id go to YJWebReActivity, with bg
					// telling it the channel: alipay here, wei in the wechat branch.
					Intent intent = new Intent(getActivity(), YJWebReActivity.class);
					intent.putExtra("order_id", result.getOrderid());
					intent.putExtra("bg", "alipay");
					intent.putExtra("pay_url", result.getPay_url());
					getActivity().startActivity(intent);
					dismiss();
				}
			}

		} else if (flag.equals("wechat")) {
			/**
			 * 微信支付通道
			 */
			RechargeWebJavaBean result = (RechargeWebJavaBean) object;
			if (result == null || result.getMsg() == null || result.getOrderid() == null || "".equals(result.getPay_url())
					|| result.getRet() == 0) {
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");

				dismiss();
				Log.i("wx params null , return");
			} else {
				if (result.getRet() != 1) {
					ToastUtils.toastShow(getActivity(), "" + result.getMsg());
				} else {
					Intent intent = new Intent(getActivity(), YJWebReActivity.class);
					intent.putExtra("order_id", result.getOrderid());
					intent.putExtra("bg", "wei");
					intent.putExtra("pay_url", result.getPay_url());
					getActivity().startActivity(intent);
					dismiss();
				}
			}
		}
	}

}
