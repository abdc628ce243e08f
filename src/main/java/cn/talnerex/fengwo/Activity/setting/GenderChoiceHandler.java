/*
 * Receives the gender picked in the selection dialog and shows it on the profile's gender row,
 * using the three display strings given at construction, then marks the profile changed.
 */
package cn.talnerex.fengwo.Activity.setting;

/**
 * Handler for gender selection dialog
 */
class GenderChoiceHandler implements GenderCallback {

    private final PersonalProfileAct activity;
    private final String maleValue;
    private final String femaleValue;
    private final String bothValue;

    GenderChoiceHandler(PersonalProfileAct activity, String maleValue, String femaleValue, String bothValue) {
        this.activity = activity;
        this.maleValue = maleValue;
        this.femaleValue = femaleValue;
        this.bothValue = bothValue;
    }

    @Override
    public void onGenderSelected(PersonalProfileAct.Gender selectGender) {
        // A null or unmatched gender leaves the subtitle untouched, but onProfileChanged below is
        // still called.
        if(selectGender== PersonalProfileAct.Gender.MALE)
            activity.genderItem.setSubtitle(maleValue);
        else if(selectGender== PersonalProfileAct.Gender.FEMALE)
            activity.genderItem.setSubtitle(femaleValue);
        else if(selectGender== PersonalProfileAct.Gender.BOTH)
            activity.genderItem.setSubtitle(bothValue);
        activity.onProfileChanged();
    }
}
