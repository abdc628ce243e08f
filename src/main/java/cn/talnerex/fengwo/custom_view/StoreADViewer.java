/*
 * Draws a row of page-indicator icons for an ad pager. setSize rebuilds one icon per page with the
 * first lit, and selectPage moves the lit icon. selectedIndex tracks which child is lit, so
 * setSize must run before selectPage.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.DrawableIds;

public class StoreADViewer extends LinearLayout{
	private Context context;
	private int selectedIndex = 0;
	
	private int darkIconRes,lightIconRes;

	public StoreADViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.darkIconRes=DrawableIds.store_ad_dark_viewer;
		this.lightIconRes=DrawableIds.store_ad_light_viewer;
		
	}
	
	/**
	 * Clears old icons and resets the selection to the first. Every icon after the first gets a
	 * 15px left gap; a size of 0 leaves the row empty.
	 */
	public void setSize(int size){
		removeAllViews();
		selectedIndex = 0;
		
		for(int i=0;i<size;i++){
			ImageView imageView = new ImageView(context);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageView.setScaleType(ScaleType.CENTER);
			
			if(i==0){
				imageView.setImageResource(lightIconRes);
				
			}else{
				lp.leftMargin=15;
				imageView.setImageResource(darkIconRes);
			}
			addView(imageView,lp);
			
			
		}
		
	}
	
	public void selectPage(int index){
		// An index at or past the icon count is ignored, and the current highlight stays.
		if(index<getChildCount()){
			ImageView fromImage =(ImageView ) getChildAt(selectedIndex);
			fromImage.setImageResource(darkIconRes);
			ImageView toImage =(ImageView ) getChildAt(index);
			toImage.setImageResource(lightIconRes);
			
			selectedIndex = index;
		}
		
		
	}
	
	
}
