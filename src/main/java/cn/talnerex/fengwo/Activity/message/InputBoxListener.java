/*
 * Input panel listener that scrolls the activity's message list to its end.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.custom_view.input_box.InputPanelListener;

class InputBoxListener implements InputPanelListener {
    final SingleMessageDetailBaseAct activity;
    InputBoxListener(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @Override
    public void scrollToLatest() {
        // Does nothing until both the list and its adapter are set. The scroll target is
        // getCount(), one past the last index.
        if (activity.messageList == null || activity.chatAdapter == null) {
            return;
        }
        int i = activity.chatAdapter.getCount();
        activity.messageList.smoothScrollToPosition(i);
    }

    @Override
    public void onDismiss() {}
}
