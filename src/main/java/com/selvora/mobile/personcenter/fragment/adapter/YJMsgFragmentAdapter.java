/*
 * Shows message entries as rows with a title, a creation time and an author, marked read or unread
 * by text colour and two icons. On each bind, both icons are decoded from raw drawable resources
 * through two streams that are opened, decoded and closed before the method returns. addData
 * replaces the whole list rather than appending to it.
 */
package com.selvora.mobile.personcenter.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.mobile.base.ResContainer;
import com.selvora.sdk.net.model.MsgFragmentJBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class YJMsgFragmentAdapter extends BaseAdapter {

	/**
	 * Holds only the most recent batch, because addData clears the list before adding.
	 */
	private List<MsgFragmentJBean.Datas> mList = new ArrayList<MsgFragmentJBean.Datas>();
	/**
	 * These stream fields are used only within one getView call and are reset to null before it
	 * returns.
	 */
	private InputStream mNoticeInputStream;
	private Bitmap mNoticeBitmap;
	private InputStream mGotoInputStream;
	private Bitmap mGotoBitmap;

	/**
	 * Passing an empty list empties the view.
	 */
	public void addData(List<MsgFragmentJBean.Datas> list) {
		mList.clear();
		mList.addAll(list);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up child views only for new rows; recycled rows reuse the holder
		// stored as their tag.
		if (convertView == null) {
			ViewHolder vh = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(
					ResContainer.layout.yj_listview_fragment_personcenter_msg,
					parent, false);
			vh.imageNotice = (ImageView) convertView.findViewById(ResContainer.id.gr_msg_img);
			vh.from = (TextView) convertView.findViewById(ResContainer.id.gr_tv_msg_title);
			vh.date = (TextView) convertView.findViewById(ResContainer.id.gr_tv_msg_date);
			vh.content = (TextView) convertView.findViewById(ResContainer.id.gr_tv_msg_content);
			vh.imgGotoMsg = (ImageView) convertView.findViewById(ResContainer.id.gr_msg_gotomsg);
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		MsgFragmentJBean.Datas datas = mList.get(position);
		vh.from.setText(datas.getTitle());
		vh.date.setText(datas.getCreate_time());
		// The content view shows the author field.
		vh.content.setText(datas.getAuthor());
		
		// Only read values 0 and 1 open new streams. For any other value both streams are null,
		// so both icons are cleared.
		if(datas.getRead() == 0){

			mNoticeInputStream = parent.getContext().getResources().openRawResource(ResContainer.drawable.yj_msg_notice);
			mGotoInputStream = parent.getContext().getResources().openRawResource(ResContainer.drawable.yj_gotomsg);
			// Unread rows use one orange for all three texts, while read rows use a darker grey
			// title and a lighter grey date and content.
			vh.from.setTextColor(0xffff9a17);
			vh.date.setTextColor(0xffff9a17);
			vh.content.setTextColor(0xffff9a17);
		}else if(datas.getRead() == 1){
			
			mNoticeInputStream = parent.getContext().getResources().openRawResource(ResContainer.drawable.yj_msg_notice_already);
			mGotoInputStream = parent.getContext().getResources().openRawResource(ResContainer.drawable.yj_already_gotomsg);
			vh.from.setTextColor(0xff363636);
			vh.date.setTextColor(0xff616161);
			vh.content.setTextColor(0xff616161);
		}
		// BitmapFactory returns null for a null stream, which leaves that icon empty.
		mNoticeBitmap = BitmapFactory.decodeStream(mNoticeInputStream);
		mGotoBitmap = BitmapFactory.decodeStream(mGotoInputStream);
		closeQuietly(mNoticeInputStream);
		closeQuietly(mGotoInputStream);
		// Without this reset, a later row with another read value would decode the previous row's
		// already closed streams.
		mNoticeInputStream = null;
		mGotoInputStream = null;
		vh.imageNotice.setImageBitmap(mNoticeBitmap);
		vh.imgGotoMsg.setImageBitmap(mGotoBitmap);
		
		return convertView;
	}

	/**
	 * Close failures are ignored because the bitmaps have already been decoded by this point.
	 */
	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	class ViewHolder {

		ImageView imageNotice;
		TextView from;
		TextView date;
		TextView content;
		ImageView imgGotoMsg;
	}
}
