/*
 * Builds the ordered list of face category icons on a worker thread and hands it to the main
 * thread for MessageInputBoxFace to install. The list starts with five built-in icons. One icon
 * follows for each downloaded pack recorded in the user store's JSON, in order of each key's
 * stored long. The list ends with the tag -2 icon. When get() returns null nothing is built, and
 * forceReload travels through FaceListUpdater to onFaceListLoaded.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FaceListLoader extends WeakActivityTask<MessageInputBoxFace> {

    /**
     * Read by FaceListUpdater and passed on as onFaceListLoaded's showAdapter argument.
     */
    final boolean forceReload;
    /**
     * The face that owns the new icons. reloadFaces passes the same instance here and as the
     * task's target.
     */
    final MessageInputBoxFace outer;

    FaceListLoader(MessageInputBoxFace messageInputBox, MessageInputBoxFace act, boolean reload) {
        super(act);
        outer = messageInputBox;
        forceReload = reload;
    }

    @Override
    public void run() {
        MessageInputBoxFace face = get();
        if (face != null) {
            // default faces
            List<FaceItemView> faces = new LinkedList<>();
            // The built-in icons use tags -1 and -3 with no pack id, and tags 1 to 3 with the
            // fixed ids 01-01, 02-01 and 03-01.
            faces.add(new FaceItemView(outer, outer.getContext(), DrawableIds.ic_face_item_default, DrawableIds.ic_face_item_default_selected, -1, null));
            faces.add(new FaceItemView(outer, outer.getContext(), DrawableIds.ic_face_item_history, DrawableIds.ic_face_item_history_selected, -3, null));
            faces.add(new FaceItemView(outer, outer.getContext(), DrawableIds.ic_face_item_mj, DrawableIds.ic_face_item_mj_selected, 1, "01-01"));
            faces.add(new FaceItemView(outer, outer.getContext(), DrawableIds.ic_face_item_cc, DrawableIds.ic_face_item_cc_selected, 2, "02-01"));
            faces.add(new FaceItemView(outer, outer.getContext(), DrawableIds.ic_face_item_mm, DrawableIds.ic_face_item_mm_selected, 3, "03-01"));
            // dynamic faces
            String faceJsonString = SettingsManager.getInstance().getUserStore().getString("SDKEY_USE_DYNAMIC_EMOJI_INFO", "");
            // A missing or blank entry skips the dynamic packs, leaving only the built-ins and the
            // closing icon.
            if (!StringUtils.isBlank(faceJsonString)) {
                try {
                    List<DynamicFaceInfo> dynamicFaceInfos = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(faceJsonString);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = String.valueOf(iterator.next());
                        // The three built-in ids are skipped, so they are not listed twice when
                        // the stored JSON also contains them.
                        if (!("01-01".equals(key) || "02-01".equals(key) || "03-01".equals(key))) {
                            // optLong gives 0 for a value it cannot read as a number, so such a
                            // key sorts among the first.
                            dynamicFaceInfos.add(new DynamicFaceInfo(outer, key, jsonObject.optLong(key)));
                        }
                    }
                    if (dynamicFaceInfos != null && !dynamicFaceInfos.isEmpty()) {
                        Collections.sort(dynamicFaceInfos, new DynamicFaceComparator(outer));
                        String dynamicEmojiDir = SdCardManager.DYNAMIC_EMOJI_DIR;
                        for (int i = 0, size = dynamicFaceInfos.size(); i < size; i++) {
                            DynamicFaceInfo info = dynamicFaceInfos.get(i);
                            // The tag is the part of the key before the first dash, so key 05-01
                            // gives tag 5. A prefix that is not numeric makes Integer.valueOf
                            // throw NumberFormatException, which the JSONException catch does not
                            // handle.
                            String no = info.name.split("-")[0];
                            // Icon images are loaded from logo/logo_normal@2x and
                            // logo/logo_press@2x inside the pack's own directory.
                            faces.add(new FaceItemView(
                                            outer,
                                            outer.getContext(),
                                            dynamicEmojiDir + info.name + SdCardManager.SEPARATOR + "logo" + SdCardManager.SEPARATOR + "logo_normal@2x",
                                            dynamicEmojiDir + info.name + SdCardManager.SEPARATOR + "logo" + SdCardManager.SEPARATOR + "logo_press@2x",
                                            Integer.valueOf(no),
                                            info.name
                                    )
                            );
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON no dynamic icons are added, but the list is still finished
                    // and posted.
                    e.printStackTrace();
                }
            }
            // The tag -2 icon is added last in every case.
            faces.add(new FaceItemView(outer, outer.getContext(), DrawableIds.ic_face_item_add, DrawableIds.ic_face_item_add_selected, -2, null));
            // The views are handed to the main thread, where onFaceListLoaded attaches them to the
            // strip.
            HandlerManager.getMainHandler().post(new FaceListUpdater(this, face, faces));
        }
    }

}
