/*
 * Main-thread step posted by FaceListLoader. It passes the built icon list and the loader's
 * forceReload flag to MessageInputBoxFace.onFaceListLoaded.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import java.util.List;

class FaceListUpdater implements Runnable {

    final List<FaceItemView> faces;
    final FaceListLoader loader;
    final MessageInputBoxFace face;

    FaceListUpdater(FaceListLoader faceListLoader, MessageInputBoxFace messageInputBoxFace, List<FaceItemView> faceItemViews) {
        loader = faceListLoader;
        face = messageInputBoxFace;
        faces = faceItemViews;
    }

    @Override
    public void run() {
        face.onFaceListLoaded(loader.forceReload, faces);
    }

}
