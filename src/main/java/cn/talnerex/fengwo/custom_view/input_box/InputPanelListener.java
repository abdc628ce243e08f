/*
 * Declares two no-argument callbacks. SoftPadShownTask calls scrollToLatest only when the box
 * holds a listener.
 */
package cn.talnerex.fengwo.custom_view.input_box;

/**
 * Told when the input box shows the soft pad (the list should scroll to the latest row) and when
 * it hides it.
 */
public interface InputPanelListener {

    void scrollToLatest();

    void onDismiss();
}
