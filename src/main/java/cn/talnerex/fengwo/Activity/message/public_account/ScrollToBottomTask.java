package cn.talnerex.fengwo.Activity.message.public_account;

/**
 * Moves the list selection to its last row after the adapter is set.
 */
class ScrollToBottomTask implements Runnable{

    final MessageLoadCallback parent;

    ScrollToBottomTask(MessageLoadCallback parent){
        this.parent = parent;
    }

    @Override
    public void run(){
            this.parent.activity.listView.setSelection(this.parent.activity.listView.getCount() - 1);
    }
}
