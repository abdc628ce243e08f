/*
 * Runnable posted to the UI thread by the compress task. It closes every dialog open on the
 * publish screen and changes nothing else.
 */
package cn.talnerex.fengwo.Activity.album;

class PublishImageFailedRunnable implements Runnable{

    final PublishImageCompressTask compressTask;
    final PublishAct publishAct;

    PublishImageFailedRunnable(PublishImageCompressTask compressTask, PublishAct publishAct){
        this.compressTask = compressTask;
        this.publishAct = publishAct;
    }

    @Override
    public void run() {
        publishAct.dismissAllDialogs();
    }

}
