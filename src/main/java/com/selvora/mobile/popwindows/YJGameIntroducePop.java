/*
 * Builds a focused popup with a transparent background that shows a game's icon, name and
 * introduction text, and closes when its back image is tapped. The constructor does all the setup
 * and leaves showing the popup to the caller.
 */
package com.selvora.mobile.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvora.mobile.base.ResContainer;

/**
 * @ClassName: YJGameIntroducePop 
 * @Description: 游戏介绍PopupWindow
 */
public class YJGameIntroducePop extends PopupWindow {
	
	private ImageView mGameIcon, mBack;
	private TextView mGameName, mIntroduce;

    @SuppressWarnings("deprecation")
	public YJGameIntroducePop(Context context, final String gameName, final Bitmap gameIcon, String introduce, int width, int height) {
    	
    	 LayoutInflater inflater = LayoutInflater.from(context); 
    	 View popView = inflater.inflate(ResContainer.layout.yj_personcenter_gameintroduce, null);
    	 
    	 mGameIcon = (ImageView) popView.findViewById(ResContainer.id.gr_img_detail_gameicon);
		 mGameName = (TextView) popView.findViewById(ResContainer.id.gr_tv_detail_gamename);
    	 mBack = (ImageView) popView.findViewById(ResContainer.id.gr_img_detail_back);
    	 mIntroduce = (TextView) popView.findViewById(ResContainer.id.gr_tv_detail_gameintroduce);
    	
    	 // This popup does not check the icon for null, unlike the download confirmation popup; a
    	 // null bitmap leaves the image empty while the view stays visible.
    	 mGameIcon.setImageBitmap(gameIcon);
    	 mGameName.setText(gameName);
    	 // The introduction is prefixed with three tab characters, which indents its first line.
    	 mIntroduce.setText("\t\t\t" + introduce);
    	 
    	 mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YJGameIntroducePop.this.dismiss();
			}
		});
         
         this.setContentView(popView);
         this.setWidth(width);
         this.setHeight(height);
         // A transparent background drawable lets the layout's own background show through
         // unchanged.
         ColorDrawable drawble = new ColorDrawable(Color.TRANSPARENT);
         this.setFocusable(true);
         this.setBackgroundDrawable(drawble);
	}
}
