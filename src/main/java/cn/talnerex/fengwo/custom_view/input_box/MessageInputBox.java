/*
 * Builds a chat input bar that keeps two copies of the same input layout in a pager: page 0 for
 * the normal send mode and page 1 for the traceless one. It also holds a shared emotion panel, a
 * function panel for each mode and a press-to-record voice button. Icon and visibility changes are
 * usually applied to both holders together. Sending, recording, focus and keyboard calls go
 * through getViewHolder(), which picks the holder for the current smsMode. The root view's height
 * switches between a compact and an expanded dimension through one shared LayoutParams object, and
 * currentHeight records the last value written. Click, touch and text listeners are bound only on
 * the first setOnSendListener call, and release() detaches and nulls the recorder, so it must be
 * called last.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.MRL;
import cn.talnerex.fengwo.adapter.ViewListAdapter;
import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.custom_view.ActionCallback;
import cn.talnerex.fengwo.custom_view.CViewPager;
import cn.talnerex.fengwo.custom_view.PressRecorderView;
import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SessionCleaner;
import cn.talnerex.fengwo.service.decode.VoiceUploadThread;
import cn.talnerex.fengwo.utils.BitmapUtils;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.ViewUtils;
import com.almefen.AudioRecorder;
import com.almefen.RecordListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInputBox extends RelativeLayout implements BubbleContainer {

    /** root view */
    private View boxView;
    /**
     * The one LayoutParams object given to boxView; setCompactHeight and setFullHeight change its
     * height in place and then set it again so the new height is applied.
     */
    private RelativeLayout.LayoutParams boxLayoutParams;

    /** edit box layout */
    private CViewPager viewPager;
    /**
     * Holds the two input pages in order, normal page first and traceless page second, matching
     * the page index that setSendType selects.
     */
    private ViewListAdapter adapter;
    /**
     * The current last row of each function panel; a new row is created and stored here each time
     * that panel's item count reaches a multiple of four.
     */
    private LinearLayout firstRow, secondRow;
    /**
     * Items added so far to the normal and traceless function panels; addExtraFunctions uses them
     * to decide when to start a new row.
     */
    private int functionCountRow1, functionCountRow2;
    /**
     * Guards only the increments of the two counters; row creation and the view additions around
     * them are outside the lock.
     */
    private Object countLock = new Object();
    /**
     * Views of the normal page (page 0) and the traceless page (page 1), filled by bindViews;
     * getViewHolder picks one of them by smsMode.
     */
    InputViewHolder normalHolder, tracelessHolder;

    /** editbox heights: expanded and compact */
    private int inputBoxAllHeight, inputBoxHeight;
    /**
     * Last height written by setCompactHeight or setFullHeight. It starts at 0 and is written only
     * when the height actually changes. Until the first expansion it matches neither
     * inputBoxHeight nor inputBoxAllHeight, even though the box is laid out compact.
     */
    private int currentHeight;
    /**
     * Screen width in pixels at construction; it is divided by four to size each function item.
     */
    private int screenWidth;

    /** emotion face control */
    MessageInputBoxFace faceView;

    /** whether the view pager accepts swipes */
    boolean touchEnabled;
    /** smsType*/
    boolean smsMode;
    /** listener */
    InputPanelListener softPadShowListener;
    MessageSendListener sendListener;
    OnFunctionItemClickListener functionListener;
    RecordListener recorderListener;
    /** private mode change listener */
    OnPrivateModeChangeListener privateModeListener;
    /** recorder view over the chat, shown while recording */
    PressRecorderView recordView;

    /** input modes, default to use */
    private boolean dynamicEmotion = true;
    private boolean enterToSend = true;
    /**
     * When false, an empty input disables the send button instead of showing the record icon.
     */
    private boolean recordable = true;
    /**
     * When false, setInputableState disables the text field and every button of both holders.
     */
    private boolean inputable = true;

    /** views */
    private Map<String, FunctionViewHolder> functionViews;

    /** audio recorder */
    AudioRecorder audioRecorder;
    /** sending sms, now recording voice */
    boolean recording = false;
    /** recording, now wait press cancel button */
    boolean recordCancelled = false;
    /** recording stopped by the time limit */
    boolean reachedMaxDuration = false;
    /** set when a press on the record button starts a recording */
    boolean recordStarted = false;
    /** whether the press-to-record button is shown */
    boolean recordMode = false;
    /** send sms type set*/
    boolean sendTypeSet = false;
    /** lock flag for the input box */
    boolean inputLocked = false;

    /**
     * 录音监听
     * */
    private ActionCallback recorderOverListener = new RecordStartListener(this);

    /**
     * Both constructors end with init, which inflates the layout and adds it as a child of this
     * view.
     */
    public MessageInputBox(Context context) {
        super(context);
        init(context);
    }

    public MessageInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returns normalHolder while smsMode is true and tracelessHolder otherwise; sending, focus and
     * keyboard calls act on the text field of the holder returned.
     */
    public InputViewHolder getViewHolder() {
        return smsMode ? normalHolder : tracelessHolder;
    }

    /**
     * 是否正在录音
     * */
    public boolean isRecording() {
        return recording;
    }

    /**
     * 私信模式监听
     * */
    public void setOnPrivateModeChangeListener(OnPrivateModeChangeListener l) {
        privateModeListener = l;
    }

    /**
     * init method
     *  */
    private void init(Context context) {
        // Field initializers have already run before this body, including initialized = false and
        // recorderOverListener, even though initialized is declared at the end of the class.
        functionViews = new HashMap<String, FunctionViewHolder>();
        normalHolder = new InputViewHolder(this);
        tracelessHolder = new InputViewHolder(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        touchEnabled = true;
        inputable = true;
        smsMode = true;
        Resources res = getResources();
        inputBoxAllHeight = (int)res.getDimension(DimenRes.input_box_all_height);
        inputBoxHeight = (int)res.getDimension(DimenRes.input_box_height);

        boxView = View.inflate(getContext(), LayoutResIds.view_message_input_box, null);
        // The box starts at the compact height, but currentHeight is left at 0.
        boxLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, inputBoxHeight);
        boxView.setLayoutParams(boxLayoutParams);

        //find view
        viewPager = (CViewPager)boxView.findViewById(ViewIds.message_input_box_view_pager);
        // Swiping stays off until setSendType or setHintHidden turns it on.
        viewPager.setOnTouchable(false);
        List<View> viewList = new ArrayList<View>();
        /*普通模式的编辑框*/
        View normalView = View.inflate(getContext(), LayoutResIds.view_message_input_normal, null);
        // Both pages inflate the same layout and differ only in background, hint and which page
        // indicator is drawn focused.
        bindViews(normalHolder,normalView);
        normalHolder.container.setBackgroundResource(DrawableIds.input_bg);
        normalHolder.functionContainer.setBackgroundResource(DrawableIds.bg_sms_extra_function_normal);
        normalHolder.editText.setHint(StringResourceIds.pu_tong_mo_shi_hdqh);
        normalHolder.leftIndicator.setBackgroundResource(DrawableIds.input_viewpager_focus);
        normalHolder.rightIndicator.setBackgroundResource(DrawableIds.input_viewpager_unfocus);
        viewList.add(normalView);
        /*无痕模式下的编辑框*/
        View tracelessView = View.inflate(getContext(), LayoutResIds.view_message_input_normal, null);
        bindViews(tracelessHolder,tracelessView);
        tracelessHolder.container.setBackgroundResource(DrawableIds.input_traceless_bg);
        tracelessHolder.functionContainer.setBackgroundResource(DrawableIds.bg_sms_extra_function_traceless);
        tracelessHolder.editText.setHint(StringResourceIds.wu_heng_mo_shi_hdqh);
        tracelessHolder.leftIndicator.setBackgroundResource(DrawableIds.input_viewpager_unfocus);
        tracelessHolder.rightIndicator.setBackgroundResource(DrawableIds.input_viewpager_focus);
        // Only the traceless field gets a TextLengthWatcher; both fields get an InputTextWatcher
        // later in bindListeners.
        tracelessHolder.editText.addTextChangedListener(new TextLengthWatcher(this));
        viewList.add(tracelessView);
        adapter = new ViewListAdapter(viewList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new SendTypePageChangeListener(this));

        // emotion face box
        faceView = (MessageInputBoxFace)boxView.findViewById(ViewIds.message_input_box_face);
        faceView.setFaceClickListener(new FaceInputListener(this));
        //audio recorder
        audioRecorder = new AudioRecorder();
        addView(boxView);
    }

    /**
     * 设置录音监听
     * */
    public void bindRecorderView(PressRecorderView recorderListener,int milliSecond) {
        // The same PressRecorderView is used as the visible recorder view, as the record listener
        // and as the recorder's amplitude listener, registered together with milliSecond.
        this.recordView = recorderListener;
        this.recorderListener = recorderListener;
        audioRecorder.setAmplitudeListener(recorderListener, milliSecond);
    }

    public void onVoiceClick() {
        // When the box is expanded, this collapses it and returns to text entry with the keyboard.
        // Otherwise it delegates to onFaceClick, which hides the emotion panel and expands the
        // box. Because currentHeight is 0 before any expansion, the first call always takes the
        // else branch.
        if (currentHeight == inputBoxAllHeight) {
            //切换到文字输入模式，键盘呼起
            switchToTextMode();
            resetToDefault();
            DeviceUtils.showKeyboardDelayed(getContext(), getViewHolder().editText, 0L);
        } else {
            onFaceClick();
        }
    }

    /**
     * 切换到语音录制模式
     * */
    final void switchToRecordMode() {
        // Both pages switch together so swiping keeps the same mode. The send button turns into a
        // keyboard icon, and onSendClick uses it to return to text mode.
        recordMode = true;
        normalHolder.sendButton.setImageResource(DrawableIds.input_keyboard);
        normalHolder.sendButton.setBackgroundResource(DrawableIds.input_normal_cb_bg);
        ViewUtils.setVisibilityIfChanged(normalHolder.recordButton, VISIBLE);
        ViewUtils.setVisibilityIfChanged(normalHolder.editText, GONE);
        tracelessHolder.sendButton.setImageResource(DrawableIds.input_keyboard);
        tracelessHolder.sendButton.setBackgroundResource(DrawableIds.input_normal_cb_bg);
        ViewUtils.setVisibilityIfChanged(tracelessHolder.recordButton, VISIBLE);
        ViewUtils.setVisibilityIfChanged(tracelessHolder.editText, GONE);
        // Page indicators are hidden here; switchToTextMode shows them again only when swiping is
        // enabled.
        normalHolder.indicatorLayout.setVisibility(GONE);
        tracelessHolder.indicatorLayout.setVisibility(GONE);
    }

    /**
     * 切换到文字输入模式
     * */
    final void switchToTextMode() {
        recordMode = false;
        // Whitespace-only text shows the record icon, since for example "  " trims to "". Any
        // visible character shows the send icon.
        if(normalHolder.editText.getText().toString().trim().equals("")){
            normalHolder.sendButton.setImageResource(DrawableIds.input_record);
        } else {
            normalHolder.sendButton.setImageResource(DrawableIds.input_send);
        }
        normalHolder.sendButton.setBackgroundResource(DrawableIds.input_normal_cb_bg_blue_selector);
        ViewUtils.setVisibilityIfChanged(normalHolder.recordButton, GONE);
        ViewUtils.setVisibilityIfChanged(normalHolder.editText, VISIBLE);
        // The branch below replaces this icon straight away, so the final traceless icon depends
        // only on the traceless text.
        tracelessHolder.sendButton.setImageResource(DrawableIds.input_record);
        if(tracelessHolder.editText.getText().toString().trim().equals("")){
            tracelessHolder.sendButton.setImageResource(DrawableIds.input_record);
        } else {
            tracelessHolder.sendButton.setImageResource(DrawableIds.input_send);
        }
        tracelessHolder.sendButton.setBackgroundResource(DrawableIds.input_normal_cb_bg_blue_selector);
        ViewUtils.setVisibilityIfChanged(tracelessHolder.recordButton, GONE);
        ViewUtils.setVisibilityIfChanged(tracelessHolder.editText, VISIBLE);
        if(isTouchable()){
            normalHolder.indicatorLayout.setVisibility(VISIBLE);
            tracelessHolder.indicatorLayout.setVisibility(VISIBLE);
        }
        // Focus goes only to the field of the active page.
        getViewHolder().editText.requestFocus();
    }

    /**
     * 显示表情面板
     * */
    public void onExtraClick() {
        //  更改图标样式
        normalHolder.extraButton.setImageResource(DrawableIds.input_extra);
        // Shows the emotion panel: the face buttons become keyboard icons and the extra buttons
        // get their default icon, then the box goes to text mode and is expanded.
        normalHolder.faceButton.setImageResource(DrawableIds.input_keyboard);
        tracelessHolder.extraButton.setImageResource(DrawableIds.input_extra);
        tracelessHolder.faceButton.setImageResource(DrawableIds.input_keyboard);

        switchToTextMode();
        ViewUtils.setVisibilityIfChanged(faceView, View.VISIBLE);
        // From the compact height, the keyboard is hidden and the expansion is posted 50 ms later.
        // From any other height, including the initial 0, the box expands at once.
        if (currentHeight == inputBoxHeight) {
            //hide keyboard
            DeviceUtils.hideSoftInput((Activity) getContext());
            postDelayed(new RestoreFullHeightTask(this), 50L);
        } else {
            //hide keyboard
            DeviceUtils.hideSoftInput((Activity) getContext());
            restoreFullHeight();
        }
    }

    final void restoreFullHeight() {
        setFullHeight();
    }

    /**
     * 显示更多功能面板
     * */
    public void onFaceClick() {
        // 更改图标样式
        normalHolder.extraButton.setImageResource(DrawableIds.input_keyboard);
        // The reverse of onExtraClick: it hides the emotion panel, gives the extra buttons
        // keyboard icons and expands the box with the same compact-height delay rule.
        normalHolder.faceButton.setImageResource(DrawableIds.input_face);
        tracelessHolder.extraButton.setImageResource(DrawableIds.input_keyboard);
        tracelessHolder.faceButton.setImageResource(DrawableIds.input_face);

        ViewUtils.setVisibilityIfChanged(faceView, View.GONE);
        switchToTextMode();
        if (currentHeight == inputBoxHeight) {
            //hide keyboard
            DeviceUtils.hideSoftInput((Activity) getContext());
            postDelayed(new RestoreFullHeightFromFaceTask(this), 50L);
        } else {
            //hide keyboard
            DeviceUtils.hideSoftInput((Activity) getContext());
            restoreFullHeightFromFace();
        }
    }

    final void restoreFullHeightFromFace() {
        setFullHeight();
    }

    /**
     * 设置高度
     * */
    private void setCompactHeight() {
        // Writes only when the height differs, so calling it again at the compact height changes
        // nothing, currentHeight included.
        if (boxLayoutParams != null && boxLayoutParams.height != inputBoxHeight) {
            currentHeight = inputBoxHeight;
            boxLayoutParams.height = inputBoxHeight;
            boxView.setLayoutParams(boxLayoutParams);
        }
    }

    /**
     * 设置高度
     * */
    private void setFullHeight() {
        // Same guard for the expanded height; calling setLayoutParams again makes the view lay out
        // with the height changed in place.
        if (boxLayoutParams != null && boxLayoutParams.height != inputBoxAllHeight) {
            currentHeight = inputBoxAllHeight;
            boxLayoutParams.height = inputBoxAllHeight;
            boxView.setLayoutParams(boxLayoutParams);
        }
    }

    /**
     * 重置为默认状态
     * */
    public void resetToDefault() {
        // Collapses the box, hides the emotion panel and restores the default icons on both button
        // pairs. It leaves text or record mode and the keyboard as they are.
        setCompactHeight();
        //hide face select
        ViewUtils.setVisibilityIfChanged(faceView, View.GONE);
        normalHolder.extraButton.setImageResource(DrawableIds.input_extra);
        normalHolder.faceButton.setImageResource(DrawableIds.input_face);
        tracelessHolder.extraButton.setImageResource(DrawableIds.input_extra);
        tracelessHolder.faceButton.setImageResource(DrawableIds.input_face);
    }

    /**
     * 设置是否可以录音
     */
    public void setRecordable(boolean flag) {
        // Refreshes both send buttons so the new flag applies to whichever page is shown.
        this.recordable = flag;
        setRecordState(normalHolder);
        setRecordState(tracelessHolder);
    }

    public void setEnter(boolean flag) {
        this.enterToSend = flag;
    }

    void setRecordState(InputViewHolder viewHolder) {
        // Empty and recordable shows the record icon and keeps the current enabled state. Empty
        // and not recordable disables the button and shows the send icon. Non-empty enables it
        // with the send icon. Any enabled result is then turned off when inputable is false.
        if (viewHolder.editText.length() <= 0) {
            if (!recordable) {
                viewHolder.sendButton.setEnabled(false);
            }
            viewHolder.sendButton.setImageResource(recordable ? DrawableIds.input_record
                    : DrawableIds.input_send);
        } else {
            viewHolder.sendButton.setEnabled(true);
            viewHolder.sendButton.setImageResource(DrawableIds.input_send);
        }
        if (viewHolder.sendButton.isEnabled()) {
            viewHolder.sendButton.setEnabled(inputable);
        }
    }

    /**
     * 设置是否可以点击监听
     * */
    public void setInputable(boolean b) {
        // Only a real change updates the views, so repeated calls with the same value do nothing.
        if (inputable != b) {
            this.inputable = b;
            setInputableState(normalHolder);
            setInputableState(tracelessHolder);
        }
    }

    /**
     * 设置是否可以点击状态
     * */
    private void setInputableState(InputViewHolder viewHolder) {
        viewHolder.editText.setEnabled(inputable);
        viewHolder.sendButton.setEnabled(inputable);
        viewHolder.extraButton.setEnabled(inputable);
        viewHolder.faceButton.setEnabled(inputable);
        viewHolder.recordButton.setEnabled(inputable);
        // With an empty field the send button only switches to record mode in onSendClick, so
        // after everything is enabled it stays enabled only when recording is allowed.
        if (viewHolder.sendButton.isEnabled() && viewHolder.editText.length() == 0) {
            viewHolder.sendButton.setEnabled(recordable);
        }
    }

    /**
     * 设置动态模式监听
     * */
    public void setEnableDynamicEmotion(boolean flag) {
        this.dynamicEmotion = flag;
    }

    public boolean isSmsMode() {
        return smsMode;
    }

    /**
     * edit box viewpager, sms send type
     * */
    public void setSendType(boolean smsType) {
        // Jumps to the page without animation.
        setSendType(smsType, false);
    }

    /**
     * edit box viewpager, sms send type
     * */
    public void setSendType(boolean smsType, boolean isSmoothScroll) {
        // Marks that a send type was chosen, which isSendTypeSet reports. Swiping is enabled from
        // touchEnabled alone, without the recordMode check that setHintHidden makes.
        sendTypeSet = true;
        this.smsMode = smsType;
        viewPager.setOnTouchable(touchEnabled);
        // Page 0 holds the normal holder and page 1 the traceless one, which keeps getViewHolder
        // in step with the visible page.
        viewPager.setCurrentItem(smsMode ? 0 : 1, isSmoothScroll);
    }

    /**
     * 设置隐藏输入框提示
     * */
    public void setHintHidden(boolean hide) {
        // Hiding the hint also turns off swiping. It touches only the normal holder's hint and
        // indicator; the traceless page keeps its own.
        this.touchEnabled = !hide;
        // In record mode swiping stays off even when hints are shown.
        viewPager.setOnTouchable(touchEnabled && !recordMode);
        if (hide) {
            normalHolder.editText.setHint("");
            normalHolder.indicatorLayout.setVisibility(GONE);
        } else {
            normalHolder.editText.setHint(StringResourceIds.pu_tong_mo_shi_hdqh);
            normalHolder.indicatorLayout.setVisibility(VISIBLE);
        }
    }

    public boolean isTouchable() {
        return touchEnabled;
    }

    /**
     * 软键盘显示隐藏监听
     * */
    public void setOnSoftPadShowListener(InputPanelListener listener) {
        this.softPadShowListener = listener;
    }

    /**
     * function click listener
     * */
    public void setOnFunctionItemClickListener(OnFunctionItemClickListener listener) {
        this.functionListener = listener;
    }

    /**
     * show up soft keyboard
     * */
    final void showSoftPad() {
        // Collapses the box, asks for the keyboard on the active field, then posts
        // SoftPadShownTask 50 ms later.
        resetToDefault();
        DeviceUtils.showKeyboardDelayed(getContext(), getViewHolder().editText, 0L);
        postDelayed(new SoftPadShownTask(this), 50L);
    }

    /**
     * 绑定输入框监听
     * */
    private void bindListeners(InputViewHolder viewHolder) {
        // Runs once per holder from setOnSendListener; until then the fields and buttons have no
        // listeners.
        viewHolder.editText.setOnClickListener(new EditTextClickListener(this));
        viewHolder.editText.addTextChangedListener(new InputTextWatcher(this));
        // Each send button's listener is given the holder it belongs to.
        viewHolder.sendButton.setOnClickListener(new SendButtonClickListener(this, viewHolder));
        viewHolder.extraButton.setOnClickListener(new ExtraButtonClickListener(this));
        /*touch to record listener*/
        PointF pointF = new PointF();
        // Each holder's touch listener gets its own PointF, so the two record buttons do not share
        // a touch point.
        viewHolder.recordButton.setOnTouchListener(new VoiceRecordTouchListener(this, pointF));
        viewHolder.faceButton.setOnClickListener(new FaceButtonClickListener(this));
    }

    /**
     * soft send listener
     * */
    public void setSoftpadEnterToSend(boolean isEnterToSend) {
        // Enter-to-send sets IME action code 6 and single-line input, with different editor-action
        // listener classes for the normal and traceless fields. Turning it off sets code 0 and
        // multi-line input, and removes both listeners.
        if (isEnterToSend) {
            normalHolder.editText.setImeOptions(6);
            normalHolder.editText.setSingleLine(true);
            normalHolder.editText.setOnEditorActionListener(new InputEditorActionListener(this));
            tracelessHolder.editText.setImeOptions(6);
            tracelessHolder.editText.setSingleLine(true);
            tracelessHolder.editText.setOnEditorActionListener(new SecondaryEditorActionListener(this));
        } else {
            normalHolder.editText.setImeOptions(0);
            normalHolder.editText.setSingleLine(false);
            normalHolder.editText.setOnEditorActionListener(null);
            tracelessHolder.editText.setImeOptions(0);
            tracelessHolder.editText.setSingleLine(false);
            tracelessHolder.editText.setOnEditorActionListener(null);
        }
    }

    /**
     * 发送名片
     * */
    void sendNamePair(NamePair namePair) {
        // Does nothing without a send listener. Otherwise it creates the JSON and message for type
        // code 4 and passes them with the card to sendExpression.
        if(sendListener != null) {
            JSONObject msgContent = sendListener.createAssistJson(4);
            PNMessage message = sendListener.createMessage(4);
            sendListener.sendExpression(namePair, msgContent, message);
        }
    }

    /**
     * 输入框发送按钮监听
     * */
    final void onSendClick() {
        // The active page's text is read and trimmed once; this same EditText is cleared or
        // refilled below.
        EditText editText = getViewHolder().editText;
        String msg = editText.getText().toString().trim();
        // already display input box
        if (!ViewUtils.isVisible(getViewHolder().recordButton)) {
            // empty
            if (StringUtils.isBlank(msg)) {
                // Blank text turns the button into a record toggle: the box collapses, both pages
                // switch to record mode, the keyboard hides and the panel listener is told it was
                // dismissed.
                resetToDefault();
                switchToRecordMode();
                //hide soft pad
                DeviceUtils.hideSoftInput((Activity) getContext());

                if (softPadShowListener != null) {
                    softPadShowListener.onDismiss();
                }
            } else {
                //hide record button, show edit text
                getViewHolder().editText.setVisibility(View.VISIBLE);
                // The field is cleared before any send is tried; only a failed file write puts the
                // text back.
                editText.setText("");
                if (sendListener != null) {
                    // exceed auto send limit, create a file
                    if (msg.length() > 140) {
                        JSONObject msgContent = sendListener.createAssistJson(8);
                        PNMessage message = sendListener.createMessage(8);
                        // fill small content
                        message.setContent(msg.substring(0, 140));
                        // write to file
                        String fileName = sendListener.createMessageId(8);
                        String path = SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_TEXT) + fileName;
                        if (DeviceUtils.writeFile(path, msg)) {
                            // set large file path and file name
                            message.setLargeFilePath(path);
                            try {
                                msgContent.put("f", fileName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            sendListener.updateAssist(msgContent, message);
                        } else {
                            // keep the typed text so it can be sent again
                            editText.setText(msg);
                        }
                    } else {
                        JSONObject msgContent = sendListener.createAssistJson(0);
                        PNMessage message = sendListener.createMessage(0);
                        // Short text is sent with type code 0 and the current smsMode, so the
                        // listener can tell which page it came from.
                        sendListener.sendText(msg, smsMode, msgContent, message);
                    }
                }
            }
        } else {
            //hide record layout, show edit text layout
            switchToTextMode();
            //show keyboard
            DeviceUtils.showKeyboardDelayed(getContext(), getViewHolder().editText, 0L);

            // After returning to text mode, the listener is asked to scroll to the newest message.
            if (softPadShowListener != null) {
                softPadShowListener.scrollToLatest();
            }
        }
    }

    /**
     * 录音结束监听
     * */
    public void onRecordEnd(boolean b) {
        // true marks the recording as cancelled. The flag is not cleared here, so it stays set
        // until other code resets it.
        if (b) {
            recordCancelled = true;
        }
        // The recorder is stopped only if it reports recording, so repeated calls skip the stop.
        if (audioRecorder.isRecording()) {
            audioRecorder.stopRecording();
        }
        // The button background is reset only when this box's own recording flag was set; the flag
        // is then cleared in every case.
        if (recording) {
            getViewHolder().recordButton.setBackgroundResource(DrawableIds.bg_input_press_recorder);
        }
        recording = false;
    }

    /**
     * 开始录音
     * */
    final void startRecording() {
        // Needs sendListener set and audioRecorder not yet released, since both are dereferenced
        // here. The new id with type code 1 names the local voice file and, through RemoteApi, the
        // upload URL, and VoiceRecordCallback receives the same id.
        String url = sendListener.createMessageId(1);
        String pnUrl = RemoteApi.buildSmsFileUrl(url, 1);
        String path = SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_VOICE);
        SessionCleaner.getInstance().stop();
        audioRecorder.startRecording(path, url, new VoiceUploadThread(pnUrl,
                new VoiceRecordCallback(this, url)));
    }

    /**
     * 绑定控件
     * */
    private void bindViews(InputViewHolder viewHolder, View v) {
        // Both pages use the same ids, so each holder gets the views of its own inflated page.
        viewHolder.editText = (EditText)v.findViewById(ViewIds.edit_text);
        viewHolder.functionContainer = (LinearLayout) v.findViewById(ViewIds.func_container);
        viewHolder.sendButton = (ImageButton)v.findViewById(ViewIds.send);
        viewHolder.extraButton = (ImageButton)v.findViewById(ViewIds.extra);
        viewHolder.faceButton = (ImageButton)v.findViewById(ViewIds.face);
        viewHolder.recordButton = v.findViewById(ViewIds.press_record);
        viewHolder.container = (FrameLayout)v.findViewById(ViewIds.container);
        viewHolder.indicatorLayout = (RelativeLayout) v.findViewById(ViewIds.message_bottom_change_viewpage_icon_rl);
        viewHolder.rightIndicator = (ImageView) v.findViewById(ViewIds.message_change_model_right);
        viewHolder.leftIndicator = (ImageView) v.findViewById(ViewIds.message_change_model_left);
    }

    /**
     * 添加更多功能
     * */
    public void addExtraFunctions(EMsgExtraFunctions functions, int index, boolean hasUpdate) {
        // Each item is a quarter of the screen width, for example 270 px on a 1080 px screen,
        // giving four per row.
        int imageWidth = screenWidth / 4;
        // index is a bit set: bit 1 adds the item to the normal panel and bit 2 to the traceless
        // panel, so 3 adds it to both and 0 to neither.
        if ((index & 1) == 1) {
            final View itemView = createFunctionView(functions, true, hasUpdate);
            itemView.setOnClickListener(new ExtraFunctionClickListener(this, functions, itemView));
            // A new row starts at counts 0, 4, 8 and so on, so the fifth normal item opens a
            // second row; the new row is kept in firstRow for the items that follow.
            if (functionCountRow1 % 4 == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                firstRow = new LinearLayout(getContext());
                firstRow.setLayoutParams(layoutParams);
                firstRow.setOrientation(LinearLayout.HORIZONTAL);
                normalHolder.functionContainer.addView(firstRow);
            }
            synchronized (countLock) {
                functionCountRow1++;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, getResources().getDimensionPixelSize(DimenRes.input_box_extra_button_height));
            itemView.setPadding(0,DeviceUtils.dpToPx(getContext(), 12f),0,0);
            itemView.setLayoutParams(layoutParams);
            firstRow.addView(itemView);
        }
        if((index & 2) == 2){
            // The traceless copy gets the other text colour and its own key in functionViews.
            final View itemView = createFunctionView(functions, false, hasUpdate);
            itemView.setOnClickListener(new ExtraFunctionClickListener(this, functions, itemView));
            if (functionCountRow2 % 4 == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                secondRow = new LinearLayout(getContext());
                secondRow.setLayoutParams(layoutParams);
                secondRow.setOrientation(LinearLayout.HORIZONTAL);
                tracelessHolder.functionContainer.addView(secondRow);
            }
            synchronized (countLock) {
                functionCountRow2++;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, getResources().getDimensionPixelSize(DimenRes.input_box_extra_button_height));
            itemView.setPadding(0,DeviceUtils.dpToPx(getContext(), 12f),0,0);
            itemView.setLayoutParams(layoutParams);
            secondRow.addView(itemView);
        }
    }

    private View createFunctionView(EMsgExtraFunctions functions, boolean isSmsMode, boolean hasUpdate) {
        // Each call inflates a fresh item and stores its holder under the function key followed by
        // true or false, so one function can have a normal and a traceless entry. Adding the same
        // function to one panel twice replaces the stored holder with the newer item.
        View view = View.inflate(getContext(), LayoutResIds.view_message_input_box_function, null);
        ImageView icon = (ImageView)view.findViewById(ViewIds.image);
        icon.setImageResource(functions.getIconId());
        TextView textView = (TextView)view.findViewById(ViewIds.text);
        ImageView imageView = (ImageView)view.findViewById(ViewIds.redTip);
        textView.setText(functions.getTextId());
        textView.setTextColor(isSmsMode ? Color.parseColor("#757572") : Color.parseColor("#c9c9c9"));
        // The red tip is shown only when hasUpdate is true.
        ViewUtils.setVisibilityIfChanged(imageView, hasUpdate ? View.VISIBLE : View.GONE);
        FunctionViewHolder viewHolder = new FunctionViewHolder(this);
        viewHolder.itemView = view;
        viewHolder.textView = textView;
        viewHolder.redTipView = imageView;
        viewHolder.iconView = icon;
        functionViews.put(functions.getKey() + isSmsMode, viewHolder);
        return view;
    }

    public FunctionViewHolder getFunctionViewHolder(EMsgExtraFunctions functions, boolean isSmsMode) {
        // Returns null for a null function or for one never added to that panel.
        return functions == null ? null : functionViews.get(functions.getKey() + isSmsMode);
    }

    public int getSmsType() {
        // Maps the current mode to type code 101 for normal and 102 for traceless.
        return smsMode ? 101 : 102;
    }

    /**
     * result callback
     * */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true for request code 100, even when data is null and nothing happens. Other
        // codes return false, as does any exception while processing.
        boolean processed = true;
        switch (requestCode) {
            // select image
            case 100: {
                if (data != null) {
                    try {
                        ArrayList<MRL> mrlList = data.getParcelableArrayListExtra("mrls");
                        // A missing or empty list is reported once as a failed upload, and the
                        // break leaves the switch.
                        if (mrlList == null || mrlList.isEmpty()) {
                            if (sendListener != null) {
                                sendListener.onPictureUploaded(false, smsMode, null, null);
                            }
                            break;
                        }
                        // convert to model
                        int n = mrlList.size();
                        // Each picture gets its own id and two JPEG copies in the image directory
                        // with different size limits: a large one and a small one named with "_s"
                        // appended. If the listener becomes null mid-loop, the loop ends.
                        for (int i = 0; sendListener != null && i < n; i++) {
                            JSONObject json = sendListener.createAssistJson(2);
                            PNMessage message = sendListener.createMessage(2);
                            String origin = mrlList.get(i).getFilePath();
                            String fileName = sendListener.createMessageId(2);
                            String bigPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_IMAGE) + fileName;
                            String smallImageName = fileName + "_s";
                            String smallPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_IMAGE) + smallImageName;
                            // Both compressions must succeed; otherwise this picture is reported
                            // as failed and the loop moves on, so a list of three can give mixed
                            // results.
                            if (BitmapUtils.compressImageToSize(Typed.EImageType.JPEG, bigPath, origin, 720 * 1024) && BitmapUtils.compressImageToSize(Typed.EImageType.JPEG, smallPath, origin, 60000)) {
                                message.setLargeFilePath(bigPath);
                                message.setSmallFilePath(smallPath);
                                // json.put can throw JSONException; the catch below marks the
                                // result unprocessed and skips the remaining pictures.
                                json.put("f", fileName);
                                if(sendListener != null) {
                                    sendListener.onPictureUploaded(true, smsMode, json, message);
                                }
                            } else {
                                if(sendListener != null) {
                                    sendListener.onPictureUploaded(false, smsMode, null, null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        processed = false;
                    }
                }
            } break;
            default: {
                processed = false;
            }
        }
        return processed;
    }

    public boolean isSendTypeSet() {
        return sendTypeSet;
    }

    public void setOnSendListener(MessageSendListener listener) {
        // Listeners are bound only on the first call, even when the listener passed is null; later
        // calls just replace sendListener.
        if (!initialized) {
            // bind
            bindListeners(normalHolder);
            bindListeners(tracelessHolder);
            initialized = true;
        }
        sendListener = listener;
    }

    @Override
    public void release() {
        // Clears function holders and panel rows, detaches and releases the recorder and drops
        // listener references. audioRecorder is set to null, so startRecording and onRecordEnd
        // must not run afterward.
        if (functionViews != null) {
            functionViews.clear();
        }
        if (faceView != null) {
            faceView.release();
        }
        if (normalHolder != null) {
            normalHolder.functionContainer.removeAllViews();
        }
        if (tracelessHolder != null) {
            tracelessHolder.functionContainer.removeAllViews();
        }
        recorderListener = null;
        audioRecorder.setAmplitudeListener(null, 0L);
        audioRecorder.release();
        audioRecorder = null;
        sendListener = null;
        recorderListener = null;
        softPadShowListener = null;
        viewPager.removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        // Back is consumed only while the box is expanded, and it collapses the box. Otherwise
        // false leaves the key to the host; since currentHeight is 0 before the first expansion,
        // back is not consumed then.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // check height
            if (currentHeight == inputBoxAllHeight) {
                resetToDefault();
                handle = true;
            }
        }
        return handle;
    }

    /** initialized */
    private boolean initialized = false;

    public MessageInputBoxFace getMessageInputBoxFace() {
        return faceView;
    }

    /**
     * Returns the RecordStartListener created with the box and bound to it.
     */
    public ActionCallback getRecorderOverListener() {
        return recorderOverListener;
    }

}
