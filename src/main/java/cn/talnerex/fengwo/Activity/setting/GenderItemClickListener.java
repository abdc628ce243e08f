/*
 * Turns the index of the tapped item in the gender list dialog into a Gender value and passes it
 * to the callback; with a null callback the click is ignored.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

/**
 * Gender selection dialog click listener
 */
class GenderItemClickListener implements DialogInterface.OnClickListener {

    private final PersonalProfileAct activity;
    private final GenderCallback callback;

    GenderItemClickListener(PersonalProfileAct activity, GenderCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            // 0 = Male, 1 = Female, 2 = Both, anything else = Male
            PersonalProfileAct.Gender selectedGender;
            // The index follows the dialog's item order, so any reordering of those items must be
            // matched here; e.g. which = 1 yields FEMALE and which = 5 falls to MALE.
            switch (which) {
                case 0:
                    selectedGender = PersonalProfileAct.Gender.MALE;
                    break;
                case 1:
                    selectedGender = PersonalProfileAct.Gender.FEMALE;
                    break;
                case 2:
                    selectedGender = PersonalProfileAct.Gender.BOTH;
                    break;
                default:
                    selectedGender = PersonalProfileAct.Gender.MALE;
                    break;
            }
            callback.onGenderSelected(selectedGender);
        }
    }
}
