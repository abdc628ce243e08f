/*
 * A Runnable that, when run, first passes the holder's view to the holder's callback if one is
 * set, and then starts the holder's animation on that view.
 */
package cn.talnerex.fengwo.utils;

class ViewAnimationTask implements Runnable {
	
	final ViewAnimator holder;
	
	ViewAnimationTask ( ViewAnimator holder_ )
	{
		holder = holder_;
	}

	@Override
	public void run() {
		if ( holder.callback != null ) {
			holder.callback.onViewReady(holder.view);
		}
		holder.view.startAnimation(holder.animation);
	}
}
