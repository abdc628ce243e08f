/*
 * A debug screen that adds buttons to a LinearLayout container; onCreate adds one button wired to
 * TestClickListener, and it consumes no messages.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.R;

public class TestAct extends BaseAct {

    private LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        container = (LinearLayout) findViewById(R.id.container);

        addButton("\u547c\u53eb\u6d4b\u8bd5", new TestClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires container, which is set in onCreate, so buttons can be added only after that point.
     */
    protected void addButton(String btnText, View.OnClickListener onClickListener) {
        Button btn = new Button(getContext());
        btn.setText(btnText);
        btn.setOnClickListener(onClickListener);
        container.addView(btn);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
