/*
 * Main-thread step that applies a loaded emotion image to a BubbleDynamicEmotion row, unless the
 * row has since been rebound to another image.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.utils.ViewUtils;

		class EmotionImageApplyTask implements Runnable
		{
			final NamePair pair;
			final BubbleDynamicEmotion.ViewHolder holder;
			final Drawable drawable;
			final EmotionImageLoader loader;
			EmotionImageApplyTask(EmotionImageLoader loader,BubbleDynamicEmotion.ViewHolder holder, NamePair pair, Drawable drawable){
				this.loader = loader;
				this.holder = holder;
				this.pair = pair;
				this.drawable = drawable;
			}
			@Override
			public void run() {
				// The gif view's tag holds the NamePair the row is waiting for; if the holder now
				// shows another pair, this stale result is dropped.
				if (holder != null && pair.equals(holder.gifView.getTag())) {
					if (drawable != null) {
						holder.gifView.setImageDrawable(drawable);
					} else {
						// A null drawable means loading failed, so the failure image is shown
						// instead.
						holder.gifView.setImageResource(DrawableIds.img_load_failed);
					}
					// Clearing the tag marks the load as done, so a second delivery for the same
					// pair is ignored.
					holder.gifView.setTag(null);				
					ViewUtils.setVisibilityIfChanged(holder.LoadingBar, View.GONE);
					ViewUtils.setVisibilityIfChanged(holder.gifView,View.VISIBLE);
				}
			}

		}
