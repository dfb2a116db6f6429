/*
 * Hosts the gift-pack screen as a dialog. onCreateView sizes the content area, shows a progress
 * bar and asks SystemService.getGiftData to post its result to mGiftHandler. On what 10007, the
 * handler gives the data and the handler itself to the YJPersonCenterFrgmentGift singleton. It
 * then commits the transaction prepared in onCreate to place that fragment in the content area.
 * Messages 10016 and 100071 store new data or close the dialog. A static field holds the latest
 * instance for getInstance and for dismissal.
 */
package com.selvora.mobile.widget.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvora.common.Log;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentGift;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

/**
 * 礼包界面的Dialog，内部承载礼包Fragment
 * */
public class YJGiftDialogFragment extends DialogFragment implements View.OnClickListener {
	private static final String TAG = "GrGiftDialog";
	private int HandleWhat_statu;  //对比 handleMessage状态
	private ImageView mLogo; // 自定义Logo
	private ImageView mLogoBg;   //中间标题ICON 
	private ImageView mBackBtn; // 返回按钮
	private ImageView mCloseBtn; // 关闭按钮
	private LinearLayout mPragressBar; // 进度提示框
	private RelativeLayout mFragment ;//礼包的Fragment承载框 
	private FragmentManager mFragManager;
	/**
	 * Begun once in onCreate and used by the 10007 case. It is set to null after commit, since a
	 * committed transaction cannot be reused.
	 */
	private FragmentTransaction mTransaction;
	private GiftFragmentJBean mGiftData;
	private static YJGiftDialogFragment  instance;
	public static YJGiftDialogFragment  getInstance(){
		return instance;
	}
	public YJGiftDialogFragment() { 
		instance = this;
	}
	
	/**
	 * Created while the fragment is constructed, so the Handler is bound to the looper of that
	 * thread.
	 */
	private Handler mGiftHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message, including unknown ones, hides the progress bar and reveals the
			// content area.
			mFragment.setVisibility(View.VISIBLE);
			
			mPragressBar.setVisibility(View.GONE);
			HandleWhat_statu = msg.what;
		
			switch (msg.what) {
			case 10007://获取礼包数据成功
			 mGiftData = (GiftFragmentJBean) msg.obj;

				// 跳转到礼包 把数据传进去
				YJPersonCenterFrgmentGift.getInstance().addDataToFragment(mGiftData,mGiftHandler);
				YJPersonCenterFrgmentGift.getInstance().setmManager(mFragManager);
				mTransaction.replace(ResContainer.id.gr_personcenter_fragment,
						YJPersonCenterFrgmentGift.getInstance());
				// The commit is skipped if the child manager is already destroyed; in that case
				// the transaction is kept rather than cleared.
				if(mFragManager.isDestroyed()){
					Log.i("threadcontrol","this activity has been destoryed but the thread is continue then don't commit");
				}else{
					// commitAllowingStateLoss avoids an exception if the result arrives after the
					// activity has saved its state.
					mTransaction.commitAllowingStateLoss();
					mTransaction = null;
				}
				break;
			case 10016://接受个人中心传递来的数据
				mGiftData = (GiftFragmentJBean) msg.obj;
				break;
			case 100071://关闭界面
				if(instance!=null) {instance.dismiss();}
				break;
			default:
				break;
			}
		};
	};

	
	 @Override  
	 public void onCreate(Bundle savedInstanceState) {  
	  super.onCreate(savedInstanceState);  
	  // Uses the child manager so the gift fragment lives inside this dialog and is removed with
	  // it.
	  mFragManager = getChildFragmentManager();
	  mTransaction = mFragManager.beginTransaction();
      setStyle(DialogFragment.STYLE_NORMAL, ResContainer.style.yj_LoginDialog_red);
	 }
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View view = inflater.inflate(ResContainer.layout.yj_gift, container); 
	        //手动计算 最合理的大小 
	        WindowManager wm  = getDialog().getWindow().getWindowManager();
	     int width = wm.getDefaultDisplay().getWidth();
	     int height = wm.getDefaultDisplay().getHeight();
	        // In landscape, a 1920x1080 screen gives a 1080-wide, 756-high area (7/10 of the
	        // height). In portrait, a 1080x1920 screen gives full width and 864 high (9/20 of the
	        // height).
	        if(width>height){
	        	setViewSize(new RelativeLayout.LayoutParams( height , height * 7 / 10));
	        }else{ 
	        	setViewSize(new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height * 9 / 20 ));
	        }	  
	        mLogo = (ImageView) view
					.findViewById(ResContainer.id.gr_dialog_title_bar_button);
			mBackBtn = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);// 向上
			mCloseBtn = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button_right);// 关闭
			mLogoBg = (ImageView) view.findViewById(ResContainer.id.gr_gift_part_logo);
			mPragressBar = (LinearLayout) view
					.findViewById(ResContainer.id.gr_ll_login_progress);
			mFragment = (RelativeLayout) view
					.findViewById(ResContainer.id.gr_personcenter_fragment);
			// Applies the size chosen just above through setViewSize, which replaced the
			// WRAP_CONTENT default.
			mFragment.setLayoutParams(mLayoutParams);
			
		mPragressBar.setVisibility(View.VISIBLE);
		mCloseBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.GONE);
		mCloseBtn.setOnClickListener(this);
			/**
			 * 假如宿主应用程序定义了自己的logo 则隐藏默认logo
			 */
			if (Util.getIntFromMateData(getActivity(), "GAORE_LOGO_SHOW") == 1) {
				mLogo.setVisibility(View.GONE);
				mLogoBg.setVisibility(View.GONE);
			}
			// Passes 10007 as the message code that the handler's success case expects, with the
			// session id, account and uid identifying the player.
			SystemService.getInstance().getGiftData(  YJBaseInfo.get().gAppId, Util.getDeviceParams(getActivity()), mGiftHandler, 10007, -10000, YJBaseInfo.get().gSessionObj.getSessionid(),YJAPI.getInstance().getAccount(getActivity()),YJAPI.getInstance().getUid());

			Log.i(TAG, "onCreateView");
			Util.applyDialogCompat(getDialog());
	        return view;
	    }
	  
	  
	
	@Override
	public void onClick(View v) {
		// Only the close button has a listener here; the back button is hidden.
		if(v==mCloseBtn){
			if(instance!=null){
				instance.dismiss();
			}
		}
	}

	/**
	 * 手动设置 界面大小
	 * */
	private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

	public void setViewSize(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}
 	   @Override
 	public void dismiss() {
 		super.dismiss();
 	}
	
	
}
