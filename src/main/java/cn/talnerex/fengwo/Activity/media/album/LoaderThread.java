/*
 * A worker thread that runs the fragment's album scan off the UI thread.
 */
package cn.talnerex.fengwo.Activity.media.album;

class LoaderThread extends Thread {
	
  final AlbumListFragment owner;

  LoaderThread(AlbumListFragment owner, String name) {
	 super(name);
	 this.owner = owner;
  }
  
  public void run() {
	  owner.runLoader();
  }
}
