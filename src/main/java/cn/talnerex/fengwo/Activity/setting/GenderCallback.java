package cn.talnerex.fengwo.Activity.setting;

/**
 * Callback interface for gender selection
 */
public interface GenderCallback {
    /**
     * Gets the gender picked in the selection dialog.
     */
    void onGenderSelected(PersonalProfileAct.Gender selectGender);
}
