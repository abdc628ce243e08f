/*
 * Keeps a reference to the last bitmap given so a caller can later detach it from the view and
 * recycle it.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class ShakeImageView extends SimpleAsyncImageView {

	private Bitmap bitmap;
	
	public ShakeImageView(Context context) {
		super(context);
	}
	
	public ShakeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void recycleBitmap() {
		// Clears the displayed image before recycling, so the view never draws a recycled bitmap;
		// does nothing with no bitmap or one already recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			super.setImageBitmap(null);
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Null or recycled bitmaps are not shown but are still stored, so a later recycleBitmap
		// skips them.
		if (bitmap != null && !bitmap.isRecycled()) {
			super.setImageBitmap(bitmap);
		}
		
		this.bitmap = bitmap;
	}
}
