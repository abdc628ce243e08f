/*
 * A single no-argument callback that its holders invoke through run.
 */
package cn.talnerex.fengwo.custom_view;

public interface ActionCallback {

    abstract void run();

}
