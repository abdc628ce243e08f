/*
 * Orders DynamicFaceInfo entries for Collections.sort in FaceListLoader, so packs with smaller
 * sortTime values come first.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import java.util.Comparator;

class DynamicFaceComparator implements Comparator {

    final MessageInputBoxFace face;

    DynamicFaceComparator(MessageInputBoxFace messageInputBoxFace) {
        face = messageInputBoxFace;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareFaces((DynamicFaceInfo) o1, (DynamicFaceInfo) o2);
    }

    public int compareFaces(DynamicFaceInfo o1, DynamicFaceInfo o2) {
        // Returns 1 only when o1's time is strictly larger: 5 vs 3 gives 1, and 3 vs 5 gives -1.
        return o1.sortTime > o2.sortTime ? 1 : -1;
    }

}
