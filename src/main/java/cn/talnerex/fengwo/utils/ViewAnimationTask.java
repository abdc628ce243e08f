package cn.talnerex.fengwo.utils;

class ViewAnimationTask implements Runnable {
	
	final InputViewHolder holder;
	
	ViewAnimationTask ( InputViewHolder holder_ )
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
