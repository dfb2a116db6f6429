/*
 * Builds a focused confirmation popup that shows a game's icon and name, with a cancel button and
 * a confirm button. The constructor does all the work: it inflates the layout, fills the views,
 * wires both buttons and sets the size, but it leaves showing the popup to the caller. Confirm
 * calls the listener first, then shows a toast with the game name, then dismisses. Cancel only
 * dismisses.
 */
package com.selvora.mobile.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.mobile.YJListeners;
import com.selvora.mobile.base.ResContainer;

public class YJGameDownLoadSurePop extends PopupWindow{

	private ImageView mGameIcon;
	private TextView mGameName;
	private Button mCancel, mSure;

	
	@SuppressWarnings("deprecation")
	public YJGameDownLoadSurePop(final YJListeners.OnSureDownLoadListener Listener, final Context context, int width, int height, Bitmap bitmap, final String gameName) {
    	
    	 LayoutInflater inflater = LayoutInflater.from(context); 
    	 View popView = inflater.inflate(ResContainer.layout.yj_downloadgame_sure, null);
    	
    	 mGameIcon = (ImageView) popView.findViewById(ResContainer.id.gr_img_icon_suregame);
    	 // A null bitmap hides the icon view with GONE, so it takes no layout space instead of
    	 // leaving an empty slot.
    	 if (bitmap != null) {
    		 mGameIcon.setImageBitmap(bitmap);
    	 } else {
    		mGameIcon.setVisibility(View.GONE);
    	 }

    	 mGameName = (TextView) popView.findViewById(ResContainer.id.gr_tv_gamename_suregame);
         mGameName.setText(gameName); // 游戏名字

         mCancel = (Button) popView.findViewById(ResContainer.id.gr_download_cencal);
         mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YJGameDownLoadSurePop.this.dismiss();
			}
		});
         
         mSure = (Button) popView.findViewById(ResContainer.id.gr_download_sure);
         mSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Listener.onSureDownLoadListener();
				// The toast uses the context and game name captured from the constructor, so it
				// names the game this popup was built for.
				Toast.makeText(context, gameName + "已经开始下载", Toast.LENGTH_SHORT).show();
				YJGameDownLoadSurePop.this.dismiss();
			}
		});
         
         this.setContentView(popView);
         this.setWidth(width);
         this.setHeight(height);
         // Focusable, so the popup rather than the window beneath it receives key input while it
         // is shown.
         this.setFocusable(true);
    }
	
}
