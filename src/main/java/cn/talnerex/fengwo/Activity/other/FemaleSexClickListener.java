/*
 * Selects the female gender: it highlights the female button, resets the male one, sets gender to
 * 1 and refreshes the confirm button's state.
 */
package cn.talnerex.fengwo.Activity.other;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;

class FemaleSexClickListener implements View.OnClickListener
{
    final CompleteUserDetailAct activity;
    FemaleSexClickListener(CompleteUserDetailAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // The first tap on either gender button leaves the initial state and builds the root
        // layers once.
        if (activity.isInitialState) {
            activity.isInitialState = false;
            activity.initRootLayers();
        }
        
        activity.femaleButton.setTextColor(Color.parseColor("#f24af8"));
        activity.maleButton.setTextColor(Color.parseColor("#9D9B9B"));
        ((TextView)v).setCompoundDrawablesWithIntrinsicBounds
                (DrawableIds.ic_sex_female_pressed, 0, 0, 0);
        // The clicked view gets the pressed female icon on its left edge while the male button
        // returns to its normal icon.
        activity.maleButton.setCompoundDrawablesWithIntrinsicBounds
                (DrawableIds.ic_sex_male_normal, 0, 0, 0);
        activity.gender = 1;
        activity.updateOkButtonState();
    }
}
