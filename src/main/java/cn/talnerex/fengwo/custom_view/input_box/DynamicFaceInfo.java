/*
 * Holds one downloaded face pack's key from the stored JSON and the long value FaceListLoader
 * orders the packs by.
 */
package cn.talnerex.fengwo.custom_view.input_box;

class DynamicFaceInfo {

    String name;
    long sortTime;
    final MessageInputBoxFace face;

    public DynamicFaceInfo(MessageInputBoxFace messageInputBoxFace, String key, long l) {
        face = messageInputBoxFace;
        name = key;
        sortTime = l;
    }

}
