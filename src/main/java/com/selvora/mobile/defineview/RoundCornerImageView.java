/*
 * Draws the image clipped to a rectangle whose corners are rounded by 8 dp, rebuilding the clip
 * path on each draw.
 */
package com.selvora.mobile.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundCornerImageView extends ImageView {

	private final Path mPath = new Path();
	private final float mRadius;

	public RoundCornerImageView(Context context) {
		super(context);
		// 8 dp in pixels. At density 2.0 the radius is 16 px.
		mRadius = 8 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
		// The clip is set before super.onDraw so that the image is painted only inside the rounded
		// path. The path is rebuilt from the current size each time, so resizing is handled.
		canvas.clipPath(mPath);
		super.onDraw(canvas);
	}
}
