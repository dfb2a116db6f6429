/*
 * Binds gift entries to rows that show an icon, a name, the remaining count, a deadline and one
 * action button. The button's label and behaviour depend on a gift type shared by the whole
 * adapter. Type 1000 makes the button open a YJGiftFragmentDetail in the person-center container
 * and add it to the back stack. Any other type shows the claim state, and when the button is
 * enabled it opens a YJGetGiftCodePop and posts message 100071 to the person handler. Icons come
 * from a cache file under /YJDownload/ named by game id plus "gift", or else from ImageUtils using
 * the entry's image URL.
 */
package com.selvora.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.personcenter.fragment.YJGiftFragmentDetail;
import com.selvora.mobile.popwindows.YJGetGiftCodePop;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

public class YJGiftFragmentAdapter extends BaseAdapter {

	/**
	 * addData appends to this list, while changeData swaps in the caller's list object itself.
	 */
	private List<GiftFragmentJBean.GiftDatas> mList = new ArrayList<GiftFragmentJBean.GiftDatas>();
	/**
	 * One helper view per entry; each holds as its tag the icon view last bound at that position.
	 */
	private ImageView[] mImgGameIcons;
	private Activity mActivity;
	/**
	 * Overwritten on every bind, so after a pass it holds the icon of whichever row was bound
	 * last.
	 */
	private Bitmap mGameIcon;
	/**
	 * Starts as the constructor's manager; a view click can replace it with the Activity's
	 * manager, and the replacement then stays.
	 */
	private FragmentManager mManager = null;
	private String mGameName;
	/**
	 * Applies to every row at once; the value 1000 selects view mode in both getView and onClick.
	 */
	private int mGiftType;
	/**
	 * Handed to YJGetGiftCodePop, while mPersonHandler goes to the detail fragment and receives
	 * message 100071.
	 */
	private Handler mGiftHandler;
	private Handler mPersonHandler;
	
	public YJGiftFragmentAdapter(Handler handler,Handler personHandler,FragmentManager manager) {
		mGiftHandler = handler;
		mPersonHandler = personHandler;
		mManager = manager;
	}
	
	private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> mList) {
		mImgGameIcons = new ImageView[mList.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
	}

	/**
	 * Sets the type and the Activity, appends the items, and rebuilds the helper array for the
	 * combined size before redrawing.
	 */
	public void addData(List<GiftFragmentJBean.GiftDatas> list,Activity activity,int giftType) {
		mGiftType = giftType;
		mActivity = activity;
		mList.addAll(list);
		getImgGameIcons(mList);
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces rather than appends, and keeps using the Activity from an earlier addData,
	 * including for the new helper views.
	 */
	public void changeData(List<GiftFragmentJBean.GiftDatas> list,int giftType) { 
		mGiftType = giftType;
		mList = list;
		getImgGameIcons(mList);
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder vh = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(ResContainer.layout.yj_listview_fragment_personcenter_gift, parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(ResContainer.id.gr_gift_gameicon);
			vh.giftName = (TextView) convertView.findViewById(ResContainer.id.gr_tv_gift_name);
			vh.giftSurplus = (TextView) convertView.findViewById(ResContainer.id.gr_tv_gift_surplus);
			vh.giftDeadline = (TextView) convertView.findViewById(ResContainer.id.gr_tv_gift_deadline);
			vh.getGift = (Button) convertView.findViewById(ResContainer.id.gr_btn_getgift);
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		// Points this position's helper at the icon view currently showing it, so the remote load
		// below reaches the visible row.
		if(mImgGameIcons != null){
			mImgGameIcons[position].setTag(vh.gameIcon);
		}
		final GiftFragmentJBean.GiftDatas data = mList.get(position);
		vh.giftName.setText(data.getName());
		vh.giftSurplus.setText("剩余量:" + data.getNum());
		vh.giftDeadline.setText("截止日期:" + data.getE_date());
		String iconUrl = data.getImg();
		String fileName = data.getGame_id() + "gift";
		// For example, game id 7 reads /YJDownload/7gift; a null result sends the row to the
		// loader.
		mGameIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/YJDownload/" + fileName);
		mGameName = data.getName();
		if(mGameIcon != null){
			 vh.gameIcon.setImageBitmap(mGameIcon);
		}else{
			ImageView img = (ImageView) mImgGameIcons[position].getTag();
			if(img != null){
				ImageUtils.downLoadAndSetBitmap(position, img, parent,fileName, iconUrl);
			}
		}
		
		// State is set on every bind because recycled rows still carry the previous row's enabled
		// flag and text.
		if(mGiftType == 1000){
			vh.getGift.setVisibility(View.VISIBLE);
			vh.getGift.setEnabled(true);
			vh.getGift.setText("查看");
		}else{
			vh.getGift.setVisibility(View.VISIBLE);
			// The claimed flag is checked before stock, so a claimed gift with count "0" reads 已领取
			// rather than 已领完.
			if(data.getHad() == 1){
				vh.getGift.setEnabled(false);
				vh.getGift.setText("已领取");
			}else if (data.getNum().equals("0")) {
				vh.getGift.setEnabled(false);
				vh.getGift.setText("已领完");
			}else{
				vh.getGift.setEnabled(true);
				vh.getGift.setText("领取");
			}
		}
		
		vh.getGift.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads mGiftType at click time, so a changeData between bind and click decides
				// the branch.
				if(mGiftType == 1000){
					String fileName = data.getGame_id() + "gift";
					// Decoded again rather than reusing mGameIcon, which by now may belong to
					// another row; it is null when no cache file exists.
					final Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/YJDownload/" + fileName);
					//版本标记不为1时改用Activity的FragmentManager
					if(Util.getIntFromMateData(mActivity, "GAORE_VERSION_TAG") != 1){
						mManager = mActivity.getFragmentManager();
					}
					// The replace swaps out the content of gr_personcenter_fragment, and the back
					// stack entry lets back return to the list.
					FragmentTransaction ft = mManager.beginTransaction();
					YJGiftFragmentDetail giftFragmentDetail = YJGiftFragmentDetail.getInstance(data, bitmap, mGiftType);
					giftFragmentDetail.setmPersonHandler(mPersonHandler);
					ft.replace(ResContainer.id.gr_personcenter_fragment,giftFragmentDetail);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.addToBackStack(null);
					ft.commit();
				}else{
					// The pressed button is passed to the popup along with the entry and the gift
					// handler.
					Button btn = (Button) v;
					if(ImageUtils.getScreenWidth(mActivity) > ImageUtils.getScreenHeight(mActivity)){
						// Integer math multiplies before dividing, so a width of 1920 gives 1536
						// and a width of 1001 gives 800.
						int width = ImageUtils.getScreenWidth(mActivity) * 4/5;
						int height = ViewGroup.LayoutParams.WRAP_CONTENT;
						YJGetGiftCodePop yjGetCodePop = new YJGetGiftCodePop(mActivity, width, height,data,btn,mGiftHandler);
						yjGetCodePop.showPopup(width, height);
						ImageUtils.setBackGroundAlpha(yjGetCodePop, mActivity);
					}else{
						int width = ImageUtils.getScreenWidth(mActivity) * 4/5;
						int height = ViewGroup.LayoutParams.WRAP_CONTENT;
						YJGetGiftCodePop yjGetCodePop = new YJGetGiftCodePop(mActivity, width, height, data,btn,mGiftHandler);
						yjGetCodePop.showPopup(width, height);
						ImageUtils.setBackGroundAlpha(yjGetCodePop, mActivity);
					}
					// Posted once the popup is shown, whichever orientation branch ran.
					mPersonHandler.sendEmptyMessage(100071);
				}
				
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		
		ImageView gameIcon;
		TextView giftName;
		TextView giftSurplus;
		TextView giftDeadline;
		Button getGift;
	}
}
