/*
 * Callback for crop events identified by an integer type, returning a boolean.
 */
package cn.talnerex.fengwo.Activity.media.crop;

public interface CropEventListener {
    /**
     * Called on a crop event of the given type.
     */
    boolean onCropEvent(CropView cropView, int eventType);
}
