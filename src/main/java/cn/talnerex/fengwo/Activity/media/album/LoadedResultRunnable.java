/*
 * Posted after a full scan to apply the filled bucket map through onAlbumsLoaded.
 */
package cn.talnerex.fengwo.Activity.media.album;

class LoadedResultRunnable implements Runnable {
  final AlbumListFragment owner;

  LoadedResultRunnable(AlbumListFragment owner) {
	 this.owner = owner;
  }

  public void run() {
	 owner.onAlbumsLoaded();
  }
}
