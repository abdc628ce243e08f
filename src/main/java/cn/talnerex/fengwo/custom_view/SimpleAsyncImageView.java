package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.AttrIds;

public class SimpleAsyncImageView extends ImageView {
	
	/**
	 * Package-private so ImageLoadRunnable and AsyncImageTask can reach it.
	 */
	AsyncImageTask<?> loadTask;
	
	public SimpleAsyncImageView(Context context) {
		this(context, null);
	}
	
	public SimpleAsyncImageView(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.simpleAsyncImageViewStyle);
	}
	
	public SimpleAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		AsyncImageTask<?> task = this.loadTask;
		// state 0: the task has not run yet
		if (task != null && task.getState() == 0) {
			scheduleLoad(task);
		}
	}
	
	/**
	 * Cancel current running or pending load task if any.
	 */
	public void cancelLoad() {
		AsyncImageTask<?> task = this.loadTask;
		if (task != null) {
			task.cancelLoad();
			this.loadTask = null;
		}
	}
	
	/**
	 * Try to load image asynchronously with given task.
	 */
	public void setImageLoadTask(AsyncImageTask<?> task) {
		this.loadTask = task;
		if (task != null) {
			task.attach(this);
			if (getHandler() != null) {
				scheduleLoad(task);
			}
		}
	}
	
	/**
	 * Obtain task currently binding to this view.
	 */
	public AsyncImageTask<?> getImageLoadTask() {
		return this.loadTask;
	}
	
	/**
	 * Posts the load task to run on the UI thread.
	 */
	private final void scheduleLoad(AsyncImageTask<?> task) {
		// One shared runnable holds only the latest task, so an earlier scheduled task is
		// replaced.
		loadRunnable.task = task;
		post(loadRunnable);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private ImageLoadRunnable loadRunnable = new ImageLoadRunnable(this);
	
}
