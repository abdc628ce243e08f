/*
 * A chat-detail bubble for a mentioned topic, showing the message text and a rounded thumbnail.
 * Each refreshView call first clears the container's click handler and cancels any pending image
 * load, then picks a case from the message's assist string. The literal "NOEXISTS" gets a
 * random-colour placeholder and the shared delete listener. A parsable JSON object is turned into
 * a post: its image loads through a task, and a click opens it. Any other assist value gets only a
 * placeholder.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.callback.IBubble;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.image_loader.PostImageLoadTask;
import cn.talnerex.fengwo.utils.RandomColorPicker;

import com.tinkling.support.graphics.RoundColorDrawable;

import org.json.JSONObject;

/**
 * 会话详情页，提及话题气泡
 * 
 *
 */
public class BubbleTopic extends FrameLayout implements IBubble {
    @SuppressWarnings("unused")
    private static final String TAG = "BubbleTopic";

    /**
     * One picker shared by every instance; each placeholder takes the next colour from it.
     */
    private static final RandomColorPicker RANDOM_COLOR = new RandomColorPicker();

    private TextView mContent;
    private SimpleAsyncImageView mImgae;
    private View mContainer;

    /**
     * Created once in init and reused; its message field is overwritten on each NOEXISTS refresh,
     * so it refers to the message bound last.
     */
    private TopicDeleteListener mNoexistsListener;

    /**
     * Corner radius in pixels, read in init and used for both placeholders and loaded post images
     * so their shapes match.
     */
    private float mRadius;

    public BubbleTopic(Context context) {
        this(context, null);
    }

    /**
     * style may be null, as the one-argument constructor passes; then the layout's own text colour
     * stays.
     */
    public BubbleTopic(Context context, BubbleStyle style) {
        super(context);
        init(style);
    }

    private void init(BubbleStyle style) {
        // Passing this as the parent attaches the inflated children under this FrameLayout, so the
        // findViewById calls below find them.
        inflate(getContext(), LayoutResIds.view_bubble_topic, this);
        mContainer = findViewById(ViewIds.container);
        mContent = (TextView) findViewById(ViewIds.tv_content);
        mImgae = (SimpleAsyncImageView) findViewById(ViewIds.saiv_image);
        if (style != null) {
            mContent.setTextColor(style.senderTextColor);
        }
        mRadius = getResources().getDimensionPixelOffset(DimenRes.corners_radius);

        mNoexistsListener = new TopicDeleteListener(BubbleTopic.this);
    }

    @Override
    public void release() {

    }

    @Override
    public int getShortMessageType() {
        return -10002;
    }

    @Override
    public int getMediaType() {
        return -10001;
    }

    @Override
    public void refreshView(View container, PNMessage message) {
        // Cleared first because the view is rebound to other messages; a branch below that sets no
        // listener would otherwise keep the previous message's handler.
        mContainer.setOnClickListener(null);

        mContent.setText(message.getContent());
        // Stops a load started for the previous message so its result does not land in this view.
        mImgae.cancelLoad();

        // Calling equals on the literal avoids a NullPointerException when assist is null; a null
        // assist then fails to parse below and ends in the placeholder branch.
        if ("NOEXISTS".equals(message.getAssist())) {
            mNoexistsListener.message = message;
            mContainer.setOnClickListener(mNoexistsListener);
            mImgae.setImageDrawable(new RoundColorDrawable(RANDOM_COLOR.nextColor(), mRadius));
        } else {
            JSONObject json = null;
            // Any parse failure leaves json null, which selects the placeholder branch.
            try {
                json = new JSONObject(message.getAssist());
            } catch (Exception e) {
                // ignore
            }

            if (json != null) {
                HoneyPosted posted = HttpJsonParser.parseHoneyPosted(json);
                if (posted != null) {
                    PostImageLoadTask task = new PostImageLoadTask(posted, true);
                    task.getDisplayConfig().setCornerRadius(mRadius);
                    // The display config gets the same radius and a random-colour drawable, so the
                    // loaded image and its default share one shape.
                    task.getDisplayConfig().setDefaultDrawable(new RoundColorDrawable(RANDOM_COLOR.nextColor(), mRadius));

                    mImgae.setImageLoadTask(task);
                    // A new listener per refresh carries this message and its parsed post.
                    mContainer.setOnClickListener(new TopicOpenListener(BubbleTopic.this, message, posted));
                }
            } else {
                mImgae.setImageDrawable(new RoundColorDrawable(RANDOM_COLOR.nextColor(), mRadius));
            }

        }

    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setBubbleStyle(BubbleStyle style) {
        if (style != null) {
            mContent.setTextColor(style.senderTextColor);
        }
    }

}
