package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.UserConfigManager;

// 后台保存当前对话用户的配置
class ContactRefreshTask implements Runnable {
    final SingleMessageDetailAct activity;

    ContactRefreshTask(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void run() {
        // Runs off the UI thread and reads userConfig at run time, so later edits to it are saved
        // too.
        UserConfigManager.getInstance().saveUserConfig(activity.userConfig);
    }
}
