/*
 * Groups two enums. The first lists image kinds, each with an integer code. The second lists
 * attachment kinds, each pairing a file extension, a name suffix and an integer attachment type.
 * Several attachment kinds share a type and differ only by suffix; for example, IMAGE_THUMB and
 * IMAGE both use type 0, with suffixes "_s" and "".
 */
package cn.talnerex.fengwo.common;

public interface Typed {

    enum EImageType {
        JPEG(0), PNG(1), ROUNDED_IMAGE(2), @Deprecated HEAD(3);

        private final int mType;

        EImageType(int type) {
            mType = type;
        }
    }

    enum EAttachType {

        IMAGE_THUMB(".jpg", "_s", 0),
        IMAGE_BLUR_THUMB(".jpg", "_g", 0),
        IMAGE(".jpg", "", 0),
        VOICE(".amr", "", 1),
        SHAKE_IMAGE_THUMB(".jpg", "_s", 12),
        SHAKE_IMAGE(".jpg", "", 12),
        CHANNEL_ICON(".jpg", "_n", 13),
        CHANNEL_ICON_PRESSED(".jpg", "", 13);

        private final String mSuffix;

        private final String mFileType;

        private final int mAttacheType;

        EAttachType(String suffix, String fileSuffix, int attachType) {
            mSuffix = suffix;
            mFileType = fileSuffix;
            mAttacheType = attachType;
        }

        public int getAttacheType() {
            return mAttacheType;
        }

        /**
         * Returns the name suffix, such as "_s" or "_n", not the ".jpg" or ".amr" extension held
         * in mSuffix.
         */
        public String getFileType() {
            return mFileType;
        }
    }
}
