/*
 * Scrolls the horizontal strip to its end when run after a rebuild, so the newest pick comes into
 * view.
 */
package cn.talnerex.fengwo.Activity.media.album;

/**
 * Posted after the strip is rebuilt, so it scrolls to the newest pick once the new children are
 * laid out.
 */
class AfterRenderTask implements Runnable {
	final HorizontaList list;

	AfterRenderTask(HorizontaList list) {
		this.list = list;
	}

	@Override
	public void run() {
		list.scrollToEnd();
	}
}
