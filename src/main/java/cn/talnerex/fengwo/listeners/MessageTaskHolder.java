/*
 * Immutable pair of a message's int id and task flag, fixed in the constructor.
 */
package cn.talnerex.fengwo.listeners;

/**
 * The peer (int id) and the task flag of a message being sent, for CancelTaskCallback.
 */
class MessageTaskHolder {
    final int intId;
    final String taskFlag;

    MessageTaskHolder(int intId, String taskFlag) {
        this.intId = intId;
        this.taskFlag = taskFlag;
    }
}
