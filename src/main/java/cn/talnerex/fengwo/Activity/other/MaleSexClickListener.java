/*
 * Selects the male gender: it highlights the male button, resets the female one, sets gender to 0
 * and refreshes the confirm button's state.
 */
package cn.talnerex.fengwo.Activity.other;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;

class MaleSexClickListener implements View.OnClickListener
{
    final CompleteUserDetailAct activity;
    MaleSexClickListener(CompleteUserDetailAct _activity)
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
        
        activity.femaleButton.setTextColor(Color.parseColor("#9D9B9B"));
        activity.maleButton.setTextColor(Color.parseColor("#0d92ef"));
        ((TextView)v).setCompoundDrawablesWithIntrinsicBounds
                (DrawableIds.ic_sex_male_pressed, 0, 0, 0);
        // The clicked view gets the pressed male icon on its left edge while the female button
        // returns to its normal icon.
        activity.femaleButton.setCompoundDrawablesWithIntrinsicBounds
                (DrawableIds.ic_sex_female_normal, 0, 0, 0);
        activity.gender = 0;
        activity.updateOkButtonState();
    }
}
