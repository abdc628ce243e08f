/*
 * Builds a tab-bar button by inflating a layout into itself and caching its icon, title, dot,
 * progress bar, badge, container and honey label in a holder. Callers set the title and icon,
 * toggle selection and the dot, and manage a numeric badge whose count is kept in tipCount.
 * showHoneyAnimation pops up a signed honey change. The holder is filled only outside edit mode,
 * so the setters rely on a real runtime.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.AnimRes;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;

public class TabHostButton extends LinearLayout{
	TabHostButtonHolder viewHolder;
	private int tipCount = 0;
	
	public TabHostButton(Context context) {
		super(context);
		initViews();
	}
	
	public TabHostButton(Context context, AttributeSet attrs){
		super(context,attrs);
		initViews();
	}
	
	private void initViews(){
		setGravity(Gravity.CENTER_HORIZONTAL);
		viewHolder = new TabHostButtonHolder(this);
		View parentView = View.inflate(getContext(), LayoutResIds.view_tabhost_btn, this);
		// In the layout editor the holder fields stay null.
		if(!isInEditMode()){
			viewHolder.imageView = (ImageView) parentView.findViewById(ViewIds.image_view);
			viewHolder.textView = (TextView) parentView.findViewById(ViewIds.text_view);
			viewHolder.dot=parentView.findViewById(ViewIds.dot);
			viewHolder.progressBar=(ProgressBar) findViewById(ViewIds.progress_bar);
			viewHolder.tip=(TextView) findViewById(ViewIds.tip);
			viewHolder.container=findViewById(ViewIds.container);
			viewHolder.honeyChange = (TextView)findViewById(ViewIds.honey_change);
		}
	}
	
	public void setTitleAndIcon(int titleId,int iconId){
		viewHolder.textView.setText(titleId);
		viewHolder.imageView.setImageResource(iconId);
	}
	
	@Override
	public void setSelected(boolean selected){
		viewHolder.imageView.setSelected(selected);
		viewHolder.textView.setSelected(selected);
	}
	
	public TextView getTip(){
		return viewHolder.tip;
	}
	
	public void setDotVisibily(boolean visible){
		int visibility = visible?View.VISIBLE:View.GONE;
		// Visibility is changed only when it differs from the current value.
		if(viewHolder.dot.getVisibility()!=visibility){
			viewHolder.dot.setVisibility(visibility);
		}
	}

	/**
	 * tipCount is stored even when the badge hides. A value of 0 or less hides it, 1 to 98 shows
	 * the number, and 99 or more, for example 120, shows "99+".
	 */
	public void setTip(int tip){
		tipCount = tip;
		if(tip<=0){
			if(viewHolder.tip.getVisibility()!=View.GONE){
				viewHolder.tip.setVisibility(View.GONE);
			}
		}else{
			if(tip>=99){
				viewHolder.tip.setText("99+");
			}else{
				viewHolder.tip.setText(String.valueOf(tip));
			}
			if(viewHolder.tip.getVisibility()!=View.VISIBLE){
				viewHolder.tip.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Always shows the badge with the given text but leaves tipCount unchanged, so a later
	 * reduceTip counts from the last numeric value.
	 */
	public void setTip(String tip){
		if(viewHolder.tip.getVisibility()!=View.VISIBLE){
			viewHolder.tip.setVisibility(View.VISIBLE);
		}
		viewHolder.tip.setText(String.valueOf(tip));
	}

	/**
	 * Subtracts from the stored count and redisplays it. For example, 5 minus 2 shows 3, and
	 * reaching 0 or below hides the badge.
	 */
	public void reduceTip(int tip){
		setTip(tipCount-=tip);
	}

	public TabHostButtonHolder getViewHolder() {
		return viewHolder;
	}
	
	/**
	 * The animation duration is forced to 1000 ms. Positive values get a plus sign, so 5 shows
	 * "+5", while 0 and -3 show as "0" and "-3".
	 */
	public void showHoneyAnimation(Context context,int honey){
		Animation animation = AnimationUtils.loadAnimation(context,AnimRes.magnification_in);
		animation.setDuration(1000);
		animation.setAnimationListener(new TabHostAnimationListener(this));
		viewHolder.honeyChange.setAnimation(animation);
		if(honey > 0){
			viewHolder.honeyChange.setText("+" +String.valueOf(honey));
		}else{
			viewHolder.honeyChange.setText(String.valueOf(honey));
		}
		viewHolder.honeyChange.setVisibility(View.VISIBLE);
		viewHolder.honeyChange.startAnimation(animation);
	}
	
	
}
