/*
 * Runs a transparent overlay that lets the user choose between two publish entries, a talk entry
 * and a photo entry, or cancel. The panel and the two buttons slide in from the bottom with
 * staggered durations and slide out the same way when dismissed. A one-time guide for either entry
 * is shown through a view stub and remembered in the user settings store, so later calls for the
 * same entry do not show it again. The guideView and dismissing fields block the back key while
 * the guide is up or a dismiss is in progress.
 */
package cn.talnerex.fengwo.Activity.find;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.AnimRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.ViewUtils;

public class PublishEntryAct extends BaseAct
{

    private RelativeLayout entryLayout;
    TextView whisperView, privatePicView;
    private ImageView cancelView;
    private View bgView;
    View guideView;
    /**
     * Set once the slide-out starts and never reset, so back presses after that do nothing.
     */
    boolean dismissing = false;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_publish_entry);
        overridePendingTransition(0,0);
        initBaseLayout();
        setListeners();


        // The same slide-in is loaded three times with 150, 250 and 350 ms durations, so the panel
        // arrives first, then the talk button, then the photo button.
        Animation fromBottomVcAnimation = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
        fromBottomVcAnimation.setDuration(150);

        Animation fromTalkAnim = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
        fromTalkAnim.setDuration(250);

        Animation fromPhotoAnim = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
        fromPhotoAnim.setDuration(350);

        entryLayout.setAnimation(fromBottomVcAnimation);
        whisperView.setAnimation(fromTalkAnim);
        privatePicView.setAnimation(fromPhotoAnim);

    }

    private void initBaseLayout()
    {
        entryLayout = (RelativeLayout) findViewById(ViewIds.entry_publish_layout);
        whisperView = (TextView) findViewById(ViewIds.channel_whisper);
        privatePicView = (TextView) findViewById(ViewIds.channel_private_pic);
        cancelView = (ImageView) findViewById(ViewIds.cancel_publish);
        bgView = findViewById(ViewIds.bg_view);
    }



    private void setListeners()
    {
        whisperView.setOnClickListener(new PublishTalkClickListener(this));
        privatePicView.setOnClickListener(new PublishPhotoClickListener(this));
        cancelView.setOnClickListener(new RetryClickListener(this));
        // The cancel button and the background each get their own listener class.
        bgView.setOnClickListener(new RetryIfIdleClickListener(this));
    }

    /**
     * Returns true when no guide is needed and false when one was just shown. Only ids 1 and 2 can
     * show a guide, and any other id returns true. Each stored flag defaults to true, so a user
     * who has never seen the guide gets it once, and the flag is then set to false.
     */
    boolean showGuideIfNeeded(int id)
    {
        boolean guided = true;
        if((id == 1 && SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_GUIDE_ENTRY_PUBLISH_TALK", true))
                ||(id == 2 && SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_GUIDE_ENTRY_PUBLISH_PHOTO", true))){
            guided = false;
            ViewStub inflatedStub = (ViewStub) findViewById(ViewIds.view_stub_guide_entry_publish);
            guideView = inflatedStub.inflate();
            View leftArrow = guideView.findViewById(ViewIds.guide_left_iv);
            View rightArrow = guideView.findViewById(ViewIds.guide_right_iv);
            View leftDes = guideView.findViewById(ViewIds.text_view_left);
            View rightDes = guideView.findViewById(ViewIds.text_view_right);
            TextView guideDescription = (TextView) guideView.findViewById(ViewIds.guide_description);
            // The guide for id 1 keeps only the left arrow and text, and the guide for id 2 keeps
            // only the right ones.
            if(id == 1){
                SettingsManager.getInstance().getUserStore().put("SDKEY_GUIDE_ENTRY_PUBLISH_TALK", Boolean.valueOf(false));
                guideDescription.setText(StringResourceIds.ni_fa_bu_de_qiao_qhhyx);
                ViewUtils.setVisibilityIfChanged(rightArrow, View.INVISIBLE);
                ViewUtils.setVisibilityIfChanged(rightDes, View.INVISIBLE);
            }else if(id == 2){
                SettingsManager.getInstance().getUserStore().put("SDKEY_GUIDE_ENTRY_PUBLISH_PHOTO", Boolean.valueOf(false));
                guideDescription.setText(StringResourceIds.si_fang_zhao_bi_xu_fbzsrxzp);
                ViewUtils.setVisibilityIfChanged(leftArrow, View.INVISIBLE);
                ViewUtils.setVisibilityIfChanged(leftDes, View.INVISIBLE);
            }
            // Posted to the message queue so it runs after the views have been laid out.
            whisperView.post(new ButtonLayoutRunnable(this, leftArrow, rightArrow));
            guideView.findViewById(ViewIds.guide_btn).setOnClickListener(new RemoveViewClickListener(this, id));
        }
        return guided;
    }

    @Override
    protected boolean handleMessage(Message msg)
    {
        // Returns false for every message, so this screen handles none itself.
        return false;
    }

    /***
     * 当点击其他地方的时候不关闭当前view
     */
    @Override
    protected boolean isTouchCloseEnabled()
    {
        return false;
    }

    /****
     * 覆盖父类方法，子类返回透明色
     */
    @Override
    protected int getBackgroundResource()
    {
        return DrawableIds.transparent;
    }


    @Override
    public void onBackPressed()
    {
        // Back is ignored while a guide is showing or a slide-out is already running, so the
        // dismiss cannot start twice.
        if(guideView==null && !dismissing){
            initRootLayers();
        }
    }

    protected void initRootLayers()
    {
        // At 550 ms the panel's slide-out outlasts the 350 and 150 ms button animations started
        // with it, so the dismiss listener on it fires only after all three have finished.
        // Fill-after keeps the panel off screen after the animation ends.
        Animation fromBottomVcAnimation = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
        fromBottomVcAnimation.setDuration(550);
        fromBottomVcAnimation.setFillEnabled(true);
        fromBottomVcAnimation.setFillAfter(true);
        entryLayout.setAnimation(fromBottomVcAnimation);
        fromBottomVcAnimation.setAnimationListener(new DismissAnimationListener(this));

        Animation fromPhotoAnim = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
        fromPhotoAnim.setDuration(350);

        Animation fromTalkAnim = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
        fromTalkAnim.setDuration(150);


        privatePicView.setAnimation(fromPhotoAnim);
        whisperView.setAnimation(fromTalkAnim);

        whisperView.startAnimation(fromTalkAnim);
        privatePicView.startAnimation(fromPhotoAnim);
        entryLayout.startAnimation(fromBottomVcAnimation);

        // Disabling cancel along with setting dismissing stops a second dismiss from a tap during
        // the animation.
        cancelView.setEnabled(false);
        dismissing = true;
    }
}
