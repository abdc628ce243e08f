/*
 * Click listener bound to a visiting-card bubble; its onClick body is empty, so a tap causes no
 * action.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

/**
 * 名片点击事件
 * 
 *
 */
class VisitingCardClickListener implements View.OnClickListener {
	final BubbleVisitingCard card;
	VisitingCardClickListener(BubbleVisitingCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View view) {
	}
}
