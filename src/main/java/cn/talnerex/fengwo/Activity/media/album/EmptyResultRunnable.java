/*
 * Posted when the scan finds no photos; it runs onAlbumsLoaded on the handler's thread.
 */
package cn.talnerex.fengwo.Activity.media.album;

class EmptyResultRunnable implements Runnable {
  final AlbumListFragment owner;

  EmptyResultRunnable(AlbumListFragment owner) {
	 this.owner = owner;
  }

  public void run() {
	 owner.onAlbumsLoaded();
  }
}
