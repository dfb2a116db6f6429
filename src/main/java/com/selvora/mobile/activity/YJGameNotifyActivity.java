/*
 * Shows a game notice image in a centred box sized from intent extras, with a back button in the
 * box's top-right corner. A cached copy is decoded on create from external storage, named after
 * the game id read from manifest metadata. YJDownUtil then fetches the image from the "address"
 * URL, and its completion callback shows and caches the downloaded bitmap; any message posted to
 * mHandler shows the cached bitmap instead. The close button, back press and back key all run the
 * notice singleton's doLoginAfterShowNotice and finish.
 */
package com.selvora.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.defineview.RoundCornerImageView;
import com.selvora.mobile.gamenotice.YJShowGameNotice;
import com.selvora.mobile.netControl.YJDownUtil;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.statistics.util.Util;

public class YJGameNotifyActivity extends Activity {
	private RelativeLayout mLayout;
	private RoundCornerImageView mImgShow;
	private RoundCornerImageView mImgBack;
	private int mWidth;
	private int mHeight;
	private String mPath;
	private String mFileName;
	private Bitmap mBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResContainer.layout.yj_gamenotice);
		Intent intent = getIntent();
		// -2 is LayoutParams.WRAP_CONTENT, so missing size extras make the box wrap its content.
		mWidth = intent.getIntExtra("width", -2);
		mHeight = intent.getIntExtra("height", -2);
		mPath = intent.getStringExtra("address");
		// The game id becomes the file name both for reading the cached image here and for writing
		// the downloaded one through addImageToCache.
		mFileName = Util.getIntFromMateData(this, "GAORE_GAME_ID") + "";
		// decodeFile returns null when the file is missing or cannot be decoded, in which case
		// mHandler sets a null image.
		mBitmap = BitmapFactory.decodeFile(
				Environment.getExternalStorageDirectory() + "/YJDownload/" + mFileName);
		mLayout = (RelativeLayout)findViewById(ResContainer.id.gr_img_gamenotife);
		addView();
	}
	private void addView(){
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(mWidth,mHeight);
		// -1 is RelativeLayout.TRUE, the value that enables the rule.
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);	
		RelativeLayout reLayout = new RelativeLayout(this);
		reLayout.setLayoutParams(relativeParams);
		mLayout.addView(reLayout);
		// MATCH_PARENT in both dimensions, so the image fills the sized box.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		mImgShow = new RoundCornerImageView(this);
		reLayout.addView(mImgShow, params);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2,-2);
		mImgBack = new RoundCornerImageView(this);
		mImgBack.setImageResource(ResContainer.drawable.yj_pop_back);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		reLayout.addView(mImgBack,backParams);
		mImgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginAfterFinish();
				
			}
		});
		YJDownUtil.down(YJGameNotifyActivity.this, mHandler, 1, mPath, new YJDownUtil.OnDownCompelet() {
			@Override
			public void downCompelet(String type, Object object, int length, Context ctx) {
				// A null result leaves the view unchanged and caches nothing. A non-zero length is
				// stored in preferences before the bitmap is cached.
				if (object == null) {
						return;
				} else if (length != 0) {
					ImageUtils.setSharePreferences(ctx, "gaore_image_length", length);
				}
				Bitmap bitmap = (Bitmap) object;
				ImageUtils.addImageToCache(bitmap, mFileName);
				mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
				mImgShow.setImageBitmap(bitmap);
				
			}
		});
		
	}
	/**
	 * Ignores msg.what, so every message shows mBitmap, the copy decoded on create.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
			mImgShow.setImageBitmap(mBitmap);
		}
	};
	
	private void loginAfterFinish() {
		YJShowGameNotice.getInstance().doLoginAfterShowNotice();
		this.finish();
	}
	@Override
	public void onBackPressed() {
		// Runs the default back handling first, then the login step and finish.
		super.onBackPressed();
		loginAfterFinish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key runs loginAfterFinish directly without passing through super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loginAfterFinish();
			flag =  false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
