/*
 * Orders camera sizes by width and then height, ascending, so sorting a size list puts the
 * smallest first.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator<Camera.Size> {

    final CameraAct activity;

    PreviewSizeComparator(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        return compareSizes(lhs, rhs);
    }

    /**
     * Equal widths fall through to the height test, so 640x480 against 640x360 returns 1. The
     * result is 0 only when both dimensions match.
     */
    public int compareSizes(Camera.Size s1, Camera.Size s2) {
        if (s1.width > s2.width) {
            return 1;
        } else if (s1.width < s2.width) {
            return -1;
        }
        if (s1.height > s2.height) {
            return 1;
        } else if (s1.height < s2.height) {
            return -1;
        }
        return 0;
    }

}
