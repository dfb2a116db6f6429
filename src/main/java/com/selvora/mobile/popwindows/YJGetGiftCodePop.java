/*
 * Shows a popup with a gift's code and a button that copies the code to the clipboard, fetching
 * the code from the server first when a handler is supplied. With a null giftHandler the popup is
 * shown at once through showPopup. Otherwise the constructor starts a request whose reply lands in
 * mGiftPopHandler; that handler reveals the code views, shows the popup centered and may request
 * gift data again through the caller's handler. mGiftCodeStr is shared by the constructor, the
 * reply handler and the copy button.
 */
package com.selvora.mobile.popwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.sdk.net.model.GiftCodeJBean;
import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

public class YJGetGiftCodePop extends PopupWindow {

	private ImageView mIcon;
	private TextView mGiftName;
	private Activity mActivity;
	private TextView mGiftCode;
	/**
	 * Holds the code the copy button puts on the clipboard. It starts as data.getCode() and is
	 * replaced by each reply that reaches the code check.
	 */
	private String mGiftCodeStr;
    private Button mBtnCopy;
    private View mPopView;
    private RelativeLayout mRelat_GettingCode;
    private RelativeLayout mRelat_GiftCode;
    private RelativeLayout mRelat_GiftTitle;
    /**
     * The caller's handler decides whether a server fetch happens at all, and it receives the
     * follow-up gift data request after a successful claim.
     */
    private Handler mGiftHandler;

	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	public YJGetGiftCodePop(final Activity activity, int width, int height, GiftFragmentJBean.GiftDatas data,
			Button btn, Handler giftHandler) {
		
		mActivity = activity;
		mGiftCodeStr = data.getCode();
		mGiftHandler = giftHandler;

		LayoutInflater inflater = LayoutInflater.from(activity);
		mPopView = inflater.inflate(ResContainer.layout.yj_getgiftcode_pop, null);
		
		mRelat_GettingCode = (RelativeLayout) mPopView.findViewById(ResContainer.id.gr_relat_getgift_getting);
		mRelat_GiftCode = (RelativeLayout) mPopView.findViewById(ResContainer.id.gr_relat_giftcode);
		mRelat_GiftTitle = (RelativeLayout) mPopView.findViewById(ResContainer.id.gr_relat_gifttitle);
		
		//加载动画
		if(mGiftCodeStr == null) {
			// With no code yet, only the loading section is visible. The popup's own background
			// stays fully transparent until a successful reply restores alpha 255.
			mRelat_GettingCode.setVisibility(View.VISIBLE);
			mRelat_GiftTitle.setVisibility(View.GONE);
			mRelat_GiftCode.setVisibility(View.GONE);
			mPopView.getBackground().setAlpha(0);
		}
		
		mIcon = (ImageView) mPopView.findViewById(ResContainer.id.gr_img_icon_giftdetail);
		mGiftName = (TextView) mPopView.findViewById(ResContainer.id.gr_giftname_detail);
		mGiftCode = (TextView) mPopView.findViewById(ResContainer.id.gr_tv_giftcode);
		// A null code leaves the text blank, and the reply handler fills it in later.
		mGiftCode.setText(mGiftCodeStr);
		mBtnCopy = (Button) mPopView.findViewById(ResContainer.id.gr_getgiftcode_copy);
		
		mBtnCopy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			    // The clipboard gets mGiftCodeStr as read at tap time, so it holds the latest code
			    // set by a reply, not the value from construction.
			    ClipData textCd = ClipData.newPlainText("kkk", mGiftCodeStr);
			    clipboard.setPrimaryClip(textCd);
			    Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
			    YJGetGiftCodePop.this.dismiss();
			}
		});
		
		this.setContentView(mPopView);
		DisplayMetrics dm = new DisplayMetrics();
		this.setWidth(width);
		this.setHeight(height);
		ColorDrawable drawble = new ColorDrawable(Color.TRANSPARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(drawble);
		
		// 开始异步加载
		if(giftHandler != null) {
			// The reply goes to mGiftPopHandler, whose field initializer has already run before
			// this constructor body. -10000 is the same what-code the handler treats as a network
			// failure. The popup is not shown here; it appears only once a successful reply
			// arrives.
			SystemService.getInstance().getGiftCodeData(YJBaseInfo.get().gAppId, Util.getDeviceParams(mActivity), data.getHd(), YJBaseInfo.get().gSessionObj.getSessionid(), mGiftPopHandler, 10013, -10000, YJAPI.getInstance().getAccount(mActivity), YJAPI.getInstance().getUid());
		} else {
			// 直接弹出popwindow
			showPopup(width, height);
			ImageUtils.setBackGroundAlpha(this, mActivity);
		}
	
	}
	
	// 弹出popwindow
	public void showPopup(int width, int height) {
		// The screen counts as landscape when its width exceeds its height. x centers the popup:
		// with a total width of 1920 and a popup width of 800, x = 960 - 400 = 560. y is a tenth
		// of the screen height in landscape (1080 gives 108) and a quarter in portrait (1920 gives
		// 480). NO_GRAVITY makes these offsets count from the top-left.
		if (ImageUtils.getScreenWidth(mActivity) > ImageUtils
				.getScreenHeight(mActivity)) { // 横屏
			this.showAtLocation(mActivity.getWindow().getDecorView(),
					Gravity.NO_GRAVITY, Util.GetScreenParams
							.getTotalWidth(mActivity)
							/ 2
							- width / 2, ImageUtils
							.getScreenHeight(mActivity) / 10);
		} else { // 竖屏
			this.showAtLocation(mActivity.getWindow().getDecorView(),
					Gravity.NO_GRAVITY, Util.GetScreenParams
							.getTotalWidth(mActivity)
							/ 2
							- width / 2, ImageUtils
							.getScreenHeight(mActivity) / 4);
		}
		// update() reapplies the popup's current settings to the window already on screen.
		this.update();
	}
	
	/**
	 * 请求服务器结果返回消息队列
	 */
	private Handler mGiftPopHandler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that built the popup, so
		// replies are handled there. The checks run in order: what 0 is ignored, -10000 dismisses
		// with a failure toast, a null obj is ignored, and a GiftCodeJBean with a non-null code
		// swaps the loading section for the title and code sections.
		public void handleMessage(android.os.Message msg) {
			// 处理消息
			if (msg.what == 0) {
				return;
			}
			
			if(msg.what == -10000){
				dismiss();
				ToastUtils.toastShow(mActivity, "网络异常，领取失败");
				return;
			}
			
			if (msg.obj == null) {
				return;
			}
			
			// Any reply that gets past the what checks with a non-null obj is cast to
			// GiftCodeJBean.
			GiftCodeJBean data = (GiftCodeJBean) msg.obj;
			
			mGiftCodeStr = data.getCode();
			if(mGiftCodeStr!= null){
				mRelat_GettingCode.setVisibility(View.GONE);
				mRelat_GiftTitle.setVisibility(View.VISIBLE);
				mRelat_GiftCode.setVisibility(View.VISIBLE);
				
				String ret = data.getRet();
				// Only ret "1" counts as success: the code is shown, the background is made opaque
				// again and the popup is shown centered on its content view. Any other ret, or a
				// null code, only shows a toast, and the popup is never put on screen in the fetch
				// path.
				if (ret.equals("1")) { // 成功
					mGiftCode.setText(data.getCode());
					mPopView.getBackground().setAlpha(255);
					showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
					ImageUtils.setBackGroundAlpha(YJGetGiftCodePop.this, mActivity);
					// Unless the tag value read here is 1, gift data is requested again, with the
					// results sent to the caller's handler using the same what-codes.
					int tag = Util.getIntFromMateData(mActivity, "GAORE_VERSION_TAG");
					if (tag != 1) {
						SystemService.getInstance().getGiftData(
								YJBaseInfo.get().gAppId,
								Util.getDeviceParams(mActivity),
								mGiftHandler,
								10013,
								-10000,
								YJBaseInfo.get().gSessionObj.getSessionid(),
								YJAPI.getInstance().getAccount(mActivity),
								YJAPI.getInstance().getUid());
					}
				} else {
					Toast.makeText(mActivity, "领取失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mActivity, "领取失败！", Toast.LENGTH_SHORT).show();
			}
		};
	};
	

}
