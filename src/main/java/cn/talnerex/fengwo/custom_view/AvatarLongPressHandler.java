/*
 * Long-press listener attached by AvatarPreviewLayout; its callback body is empty, so long presses
 * on the avatar have no effect.
 */
package cn.talnerex.fengwo.custom_view;

class AvatarLongPressHandler implements OnLongPressListener {
    
    final AvatarPreviewLayout owner;
    
    AvatarLongPressHandler(AvatarPreviewLayout owner) {
        this.owner = owner;
    }
    
    @Override
    public void onLongPress() {

    }

}
