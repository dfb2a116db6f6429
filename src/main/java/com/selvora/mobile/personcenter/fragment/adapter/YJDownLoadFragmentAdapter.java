/*
 * Binds a growing list of downloadable games to rows that show an icon, a name, an introduction
 * and a download button. Each row first looks for a cached icon under /YJDownload/ on external
 * storage, named by the game id plus "download". If none is found, the row's icon view goes to
 * ImageUtils with the item's image URL. Pressing download saves the row position and opens a
 * YJGameDownLoadSurePop with this adapter as its confirm listener, and onSureDownLoadListener then
 * picks the item from that saved position.
 */
package com.selvora.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.mobile.YJListeners;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.popwindows.YJGameDownLoadSurePop;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.sdk.net.model.DownLoadFragmentJBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载页面的apapter
 *
 */
public class YJDownLoadFragmentAdapter extends BaseAdapter implements YJListeners.OnSureDownLoadListener {

	/**
	 * Rows accumulate here: addData appends and nothing in this class removes entries.
	 */
	private List<DownLoadFragmentJBean.DownLoadList> mList = new ArrayList<DownLoadFragmentJBean.DownLoadList>();
	/**
	 * One helper ImageView per list entry, indexed by position; its tag holds the icon view of the
	 * row most recently bound at that position.
	 */
	private ImageView[] mImgGameIcons;
	private final String PATH = "/YJDownload/";
	private Activity mActivity;
	/**
	 * Position of the last row whose download button was pressed, kept for the argument-less
	 * confirm callback.
	 */
	private int mPostion;
	
	/**
	 * Keeps the Activity for popups and helper views, appends the items, then rebuilds the helper
	 * array for the new total before the list redraws.
	 */
	public void addData(List<DownLoadFragmentJBean.DownLoadList> list, Activity activity) {
		mActivity = activity;
		mList.addAll(list);
		getImgGameIcons(mList);
		notifyDataSetChanged();
	}
	/**
	 * Creates fresh views each time, so growing from 10 to 20 items yields 20 new helpers and
	 * drops all earlier tags.
	 */
	private void getImgGameIcons(List<DownLoadFragmentJBean.DownLoadList> mList) {
		mImgGameIcons = new ImageView[mList.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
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
		// The position doubles as the id, so ids shift whenever the data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and looks up child views only for new rows; recycled rows reuse the holder
		// stored as their tag.
		if (convertView == null) {
			ViewHolder vh = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(ResContainer.layout.yj_listview_fragment_personcenter_download, parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(ResContainer.id.gr_img_gameicon);
			vh.gameName = (TextView) convertView.findViewById(ResContainer.id.gr_tv_gamename);
			vh.gameIntroduce = (TextView) convertView.findViewById(ResContainer.id.gr_tv_game_introduce);
			vh.downLoadGame = (Button) convertView.findViewById(ResContainer.id.gr_btn_download);
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		// Links this position's helper to the icon view now showing it, so the loader below
		// targets the row actually on screen.
		if(mImgGameIcons != null){
			mImgGameIcons[position].setTag(vh.gameIcon);
		}
		final DownLoadFragmentJBean.DownLoadList downloadFrag = mList.get(position);
		
		// For example, game id 42 gives the cache file 42download under /YJDownload/.
		String fileName = downloadFrag.getGame_id() + "download";
		String IconUrl = downloadFrag.getGame_img();
		// Null when the cached file is missing or cannot be decoded, which sends the row to the
		// remote load branch.
		final Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + 
				PATH + fileName);
		
		if(bitmap != null){
			 vh.gameIcon.setImageBitmap(bitmap);
		}else{
			ImageView img = (ImageView) mImgGameIcons[position].getTag();
			if(img != null){
				ImageUtils.downLoadAndSetBitmap(position, img, parent,fileName, IconUrl);
			}
		}
		vh.gameName.setText(downloadFrag.getGame_name());
		vh.gameIntroduce.setText("游戏简介：" + downloadFrag.getGame_intr());
		vh.downLoadGame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Saved in a field because the popup's confirm callback carries no arguments.
				mPostion = position;
				
				// The cached bitmap captured for this row is handed over and may be null.
				YJGameDownLoadSurePop pop = new YJGameDownLoadSurePop(YJDownLoadFragmentAdapter.this, 
						mActivity, 
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT,
						bitmap,
						downloadFrag.getGame_name());
				pop.showAtLocation(pop.getContentView(),Gravity.CENTER, 0, 0);
				ImageUtils.setBackGroundAlpha(pop,mActivity);
			}
		});
		return convertView;
	}

	class ViewHolder {

		ImageView gameIcon;
		TextView gameName;
		TextView gameIntroduce;
		Button downLoadGame;
	}
	
	private void startDownLoadService(Activity activity,
			DownLoadFragmentJBean.DownLoadList downloadFrag, String fileName) {
	}
	

	/**
	 * Rebuilds the item from the saved position and forms a name from its game id followed by that
	 * position, for example id 42 at row 3 gives 423.
	 */
	@Override
	public void onSureDownLoadListener() {
		startDownLoadService(mActivity, mList.get(mPostion), mList.get(mPostion).getGame_id() + mPostion);
	}	
}
