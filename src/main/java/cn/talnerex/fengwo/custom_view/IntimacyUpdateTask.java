/*
 * Applies a user's intimacy value to a target IntimacyView, but only while that view's tag still
 * equals the user's id, so a view tagged for another user stays unchanged.
 */
package cn.talnerex.fengwo.custom_view;

import cn.talnerex.fengwo.model.UserConfig;

class IntimacyUpdateTask implements Runnable {
    final IntimacyView view;
    final IntimacyView target;
    final UserConfig config;

    IntimacyUpdateTask(IntimacyView view, IntimacyView target, UserConfig config)
    {
        this.view = view;
        this.target = target;
        this.config = config;
    }

    public void run()
    {
        if (target != null && target.getTag().equals(config.getUserId()))
        {
            target.setIntimacy(config.getIntimacy());
        }
    }

}
