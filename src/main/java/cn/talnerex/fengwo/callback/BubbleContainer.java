/*
 * Contract for holders of bubble views that can be asked to free resources through release().
 */
package cn.talnerex.fengwo.callback;

public interface BubbleContainer {

    void release();
}
