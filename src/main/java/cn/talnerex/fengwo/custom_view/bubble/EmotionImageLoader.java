/*
 * Drawable callback tied to a BubbleDynamicEmotion row that forwards each result to the main
 * thread, where EmotionImageApplyTask updates the views.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.graphics.drawable.Drawable;

import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ReferencedDrawableCallback;

		class EmotionImageLoader extends ReferencedDrawableCallback<BubbleDynamicEmotion.ViewHolder> {
			public EmotionImageLoader(BubbleDynamicEmotion.ViewHolder holder) {
				super(holder);
			}

			@Override
			protected void deliver(BubbleDynamicEmotion.ViewHolder holder, NamePair namePair, Drawable drawable) {
				// Posting to the main handler keeps the view changes on the UI thread, whichever
				// thread delivers the result.
				HandlerManager.getMainHandler().post(new EmotionImageApplyTask(this, holder, namePair, drawable));
			}
		}
