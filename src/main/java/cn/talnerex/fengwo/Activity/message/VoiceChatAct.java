/*
 * Voice call screen for one peer, launched by startCall with a direction and a peer user id.
 * onCreate registers handler codes 2098, 2099 and 2100, picks the enter animation and binds the
 * views. It also sends the outgoing request that matches the direction and reflects the service's
 * speaker and microphone states, with the buttons disabled until the call connects. handleMessage
 * drives the screen from CallInfo updates in message 2098 and closes it on 2099 or 2100. While the
 * screen is resumed, the proximity sensor toggles a screen-off overlay and full-screen mode.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.AnimRes;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SessionCleaner;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;
import cn.talnerex.fengwo.utils.WindowFlags;

public class VoiceChatAct extends BaseAct implements SensorEventListener {

    private ImageView switchBackground;
    ImageView microphoneButton;
    private SimpleAsyncImageView callerAvatar;
    private SimpleAsyncImageView listenerAvatar;
    private ImageView closeButton;
    ImageView speakerButton;
    private TextView durationText;
    private ImageView waitAnswerAnim;
    /**
     * onCallConnected clears this flag, so the connect transition runs only on the first state 3
     * update.
     */
    private boolean waitingForConnect = true;
    /**
     * The value -1 marks that no proximity reading has arrived yet.
     */
    float lastProximity = -1;
    private Sensor proximitySensor;
    private SensorManager sensorManager;
    /**
     * Read from DIREACTION with a default of 1; directions 0 and 1 trigger different outgoing
     * requests.
     */
    private int direction;
    /**
     * Peer id from USERID. A value of 0 means no request is sent and no peer avatar is loaded.
     */
    private int userId;
    private View screenOffOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_voice_chat);
        registerMessageIds(new int[]{
                2098, 2099, 2100
        });

        Intent intent = getIntent();
        // Direction 2 slides in from the top, and every other value slides in from the bottom. A
        // missing extra counts as 0 here but as 1 in initBaseLayout.
        if (intent.getIntExtra("DIREACTION", 0) == 2) {
            overridePendingTransition(AnimRes.slide_in_from_top, AnimRes.slide_out_to_top);
        } else {
            overridePendingTransition(AnimRes.slide_in_from_bottom, AnimRes.slide_out_to_bottom);
        }

        initRootLayers();
        initBaseLayout();
        bindClickListeners();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Only the sensor is looked up here; listening starts in onResume.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    private void initRootLayers() {
        durationText = (TextView) findViewById(ViewIds.voice_chat_duration);
        switchBackground = (ImageView) findViewById(ViewIds.switch_background);
        listenerAvatar = (SimpleAsyncImageView) findViewById(ViewIds.listener_avatar);
        callerAvatar = (SimpleAsyncImageView) findViewById(ViewIds.caller_avatar);
        waitAnswerAnim = (ImageView) findViewById(ViewIds.wait_answer_anim);
        speakerButton = (ImageView) findViewById(ViewIds.speaker);
        closeButton = (ImageView) findViewById(ViewIds.close);
        microphoneButton = (ImageView) findViewById(ViewIds.microphone);
        screenOffOverlay = findViewById(ViewIds.view_screen_off_overlay);
    }

    private void initBaseLayout() {
        AnimationDrawable animationDrawable = (AnimationDrawable) waitAnswerAnim.getDrawable();
        // Starting the animation is deferred to the view's message queue, so it runs after the
        // view is attached rather than during onCreate.
        waitAnswerAnim.post(new VoiceAnimationStarter(this, animationDrawable));

        speakerButton.setEnabled(false);
        microphoneButton.setEnabled(false);

        direction = getIntent().getIntExtra("DIREACTION", 1);

        userId = getIntent().getIntExtra("USERID", 0);

        // The config is fetched even for id 0, but it is only read on the direction 0 path.
        UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);

        if (userId != 0) {
            if (direction == 0) {
                // Friends state 0 sends call type 102, and any other state sends 103. Direction 1
                // sends a different request, and other directions send nothing.
                int messageType = (userConfig.getFriendsState() == 0) ? 102 : 103;
                ServiceClient.getInstance().sendCallType(userId, messageType);
            } else if (direction == 1) {
                ServiceClient.getInstance().sendRequest2000010();
            }
        }

        // This local variable shadows the peer id field. The caller avatar therefore shows the
        // signed-in account, while onCallConnected loads the peer avatar from the field.
        int userId = AccountManager.getInstance().getUserInfo().getUserId();

        callerAvatar.setImageLoadTask(new AvatarLoadTask(userId, AvatarLoadTask.getDefaultAvatarId(userId, AvatarLoadTask.DefaultAvatar.LARGE), 2.1474836E9F));

        boolean speakerOn = false;
        try {
            // A failed remote read leaves the button unselected.
            speakerOn = ServiceClient.getInstance().getDataService().isSpeakerOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        speakerButton.setSelected(speakerOn);

        boolean microphoneOn = false;
        try {
            microphoneOn = ServiceClient.getInstance().getDataService().isMicrophoneOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        microphoneButton.setSelected(microphoneOn);

        SessionCleaner.getInstance().stop();
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }

    private void bindClickListeners() {
        switchBackground.setOnClickListener(new VoiceChatOnClick(this));
        speakerButton.setOnClickListener(new VoiceMicToggleClick(this));
        closeButton.setOnClickListener(new VoiceChatHangupClick(this));
        microphoneButton.setOnClickListener(new VoiceSpeakerToggleClick(this));
    }

    public static void startCall(Context context, int direction, int userId) {
        Intent intent = new Intent(context, VoiceChatAct.class);
        intent.putExtra("DIREACTION", direction);
        intent.putExtra("USERID", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getBackgroundResource() {
        return 0;
    }

    private void onCallConnected() {
        waitingForConnect = false;

        if (userId != 0) {
            listenerAvatar.setImageLoadTask(new AvatarLoadTask(userId, AvatarLoadTask.getDefaultAvatarId(userId, AvatarLoadTask.DefaultAvatar.LARGE), 2.1474836E9F));
        }

        // Enables the controls that initBaseLayout disabled and hides the waiting animation.
        speakerButton.setEnabled(true);
        microphoneButton.setEnabled(true);
        ViewUtils.setVisibilityIfChanged(waitAnswerAnim, View.INVISIBLE);

        Animation slidDownAnim = AnimationUtils.loadAnimation(this, AnimRes.slide_down_anim);
        slidDownAnim.setFillEnabled(true);
        // Fill-after keeps both avatars at their end positions once the slides finish.
        slidDownAnim.setFillAfter(true);
        listenerAvatar.setAnimation(slidDownAnim);
        listenerAvatar.startAnimation(slidDownAnim);

        Animation slidUpAnim = AnimationUtils.loadAnimation(this, AnimRes.slide_up_anim);
        slidUpAnim.setFillEnabled(true);
        slidUpAnim.setFillAfter(true);
        callerAvatar.setAnimation(slidUpAnim);
        callerAvatar.startAnimation(slidUpAnim);
    }

    @Override
    public void onBackPressed() {
        // Back exits through the top slide, while closes driven by the call use the bottom slide.
        finishCall(true);
    }

    @Override
    protected boolean handleMessage(Message msg) {

        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 2098:
                CallInfo info = (CallInfo) bundle.getSerializable("KEY_CALL_INFO");
                // Codes 7, 11 and 105 share one branch. It shows the timeout text, closes the
                // screen 3000 ms later through VoiceChatStopRunnable, and skips the state switch.
                switch (info.getCode()) {

                    case 7:
                    case 11:

                    case 105:
                        durationText.setText(StringResourceIds.deng_dai_yu_liao_chao_shi);
                        getHandler().postDelayed(new VoiceChatStopRunnable(this), 3000);
                        return true;
                }

                switch (info.getState()) {
                    // State 0 closes the screen at once. State 1 shows the waiting text followed
                    // by the formatted duration. State 3 shows the duration and triggers the
                    // connect transition once. Unlisted states change nothing but still count as
                    // handled.
                    case 0:
                        finishCall(false);
                        return true;
                    case 1:
                        durationText.setText(this.getString(StringResourceIds.deng_dai_dui_fang_yu_liao) + TimeUtils.formatDuration(info.getDuration()));
                        break;
                    case 3:
                        durationText.setText(TimeUtils.formatDuration(info.getDuration()));
                        if (waitingForConnect) {
                            onCallConnected();
                        }
                        break;
                    case 4:

                        // In state 4, code 5 shows the refusal text and codes 6 and 103 show the
                        // busy text, leaving the screen open. Any other code closes the screen.
                        switch (info.getCode()) {
                            case 5:
                                durationText.setText(StringResourceIds.ju_jue_yu_liao);
                                break;

                            case 6:
                            case 103:

                                durationText.setText(StringResourceIds.dui_fang_zheng_zai_yu_liao_zhong);
                                break;

                            default:
                                finishCall(false);
                                break;
                        }
                        return true;
                }
                return true;
            case 2099:
            case 2100:
                finishCall(false);
                return true;

        }

        // Codes other than 2098 to 2100 are left unhandled.
        return false;
    }

    /**
     * The exit animation is set right after finish: true slides out through the top, and false
     * slides out through the bottom.
     */
    public void finishCall(boolean byUser) {
        super.finish();
        if (byUser) {
            overridePendingTransition(AnimRes.slide_in_from_top, AnimRes.slide_out_to_top);
        } else {
            overridePendingTransition(AnimRes.slide_in_from_bottom, AnimRes.slide_out_to_bottom);
        }
    }

    @Override
    protected void onResume() {
        // The listener is registered only while the screen is resumed and removed in onPause, so
        // the sensor is not read in the background.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float proximity = event.values[0];

        // Only the direction of change matters, not an absolute threshold. Readings of 5 then 0
        // show the overlay and enter full screen, a later 5 hides it again, and equal readings
        // change nothing. The first reading is only stored.
        if (lastProximity != -1) {
            if (proximity < lastProximity) {
                screenOffOverlay.setVisibility(View.VISIBLE);
                WindowFlags.setFullScreen(VoiceChatAct.this);

            } else if (proximity > lastProximity) {
                screenOffOverlay.setVisibility(View.GONE);
                WindowFlags.clearFullScreen(VoiceChatAct.this);
            }
        }
        lastProximity = proximity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
