/*
 * Hosts the crop screen: it reads crop options from the launching intent, configures the crop view
 * and its window mask, and loads the image from the given path. Views are looked up and configured
 * before the buttons get their listeners. A missing path, or one that is not an existing file,
 * finishes the activity at once. An optional hint overlay covers the screen and is removed by the
 * back key, and teardown clears the crop image and recycles any held bitmap.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.ImageUtils;

import java.io.File;
import java.lang.ref.SoftReference;

public class CropActivity extends Activity {

    ViewGroup container;
    CropView cropView;

    private View okButton;
    private View cancelButton;

    private View hintView;
    /**
     * Recycled in onDestroy only if it has been set and its bitmap is still reachable.
     */
    private SoftReference<Bitmap> bitmapRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_crop);
        ImageUtils.initActivity(this);

        setupViews();
        bindButtons();
    }

    private void setupViews() {
        container = (ViewGroup) findViewById(ViewIds.container);
        cropView = (CropView) findViewById(ViewIds.cropView);
        okButton = findViewById(ViewIds.btn_ok);
        cancelButton = findViewById(ViewIds.btn_cancel);

        Intent intent = getIntent();

        // Both flags default to true when the extras are absent.
        cropView.setTouchable(intent.getBooleanExtra("touchable", true));
        cropView.setRotatable(intent.getBooleanExtra("rotatable", true));

        Drawable mask = null;
        // Without this extra the default window drawable is used instead of the oval overlay.
        boolean ovalCropWindow = intent.getBooleanExtra("oval_crop_window", false);
        if (ovalCropWindow) {
            int borderColor = 0xE02EB5E6;
            int overlayColor = 0xCC000000;
            float strokeWidth = ImageUtils.dpToPx(2);
            mask = CropMask.createMaskDrawable(CropActivity.this, borderColor, overlayColor, strokeWidth);
        } else {
            mask = CropMask.getDefaultWindowDrawable(CropActivity.this);
        }
        cropView.setCropWindowImageDrawable(mask);

        // Output size defaults to 200x200, and the same values are passed to the pre-draw
        // listener.
        int outputX = intent.getIntExtra("output_x", 200);
        int outputY = intent.getIntExtra("output_y", 200);

        cropView.setOutputSize(outputX,outputY);
        cropView.getViewTreeObserver().addOnPreDrawListener(new CropLayoutListener(CropActivity.this, outputX, outputY));

        String imgPath = intent.getStringExtra("image_path");
        File file = null;

        // The assignment inside the condition keeps file for the isFile check, and a null path
        // short-circuits before any File is built.
        if (imgPath != null && (file = new File(imgPath)).exists() && file.isFile()) {
            // The intent's data URI is handed to the crop view as its output before the image
            // loads.
            cropView.setOutput(intent.getData());
            cropView.setImageFromPath(imgPath);

            if (intent.getBooleanExtra("show_hint", false)) {
                showHint();
            }
        } else {
            // Without a readable image the screen closes immediately, with no result set here.
            finish();
        }
    }

    private void showHint() {
        hintView = getLayoutInflater().inflate(LayoutResIds.view_crop_hint, container, false);
        hintView.setClickable(true);
        hintView.setOnClickListener(new CropRemoveClickListener(CropActivity.this));
        // Both -1 arguments are MATCH_PARENT, so the hint covers the whole container.
        container.addView(hintView, -1, -1);
    }

    private void bindButtons() {
        okButton.setOnClickListener(new CropConfirmClickListener(CropActivity.this));
        cancelButton.setOnClickListener(new CropCancelClickListener(CropActivity.this));
    }

    @Override
    protected void onDestroy() {
        // The crop view's image is cleared first, then the held bitmap is recycled if still
        // reachable.
        cropView.clearImage();
        if (bitmapRef != null) {
            Bitmap b = bitmapRef.get();
            if (b != null) {
                b.recycle();
            }
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back while the hint is shown removes only the hint and consumes the key, so the activity
        // stays open.
        if (hintView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            container.removeView(hintView);
            hintView = null;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so closing uses fade animations; every finish call, including
        // the one in setupViews, passes through here.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
