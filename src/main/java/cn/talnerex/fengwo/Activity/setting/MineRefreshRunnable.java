package cn.talnerex.fengwo.Activity.setting;

/**
 * Runs every refresh whose bit is set in invalidateFlags, then clears all of them.
 */
class MineRefreshRunnable implements Runnable{
    final MineAct activity;
    MineRefreshRunnable(MineAct activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // Bits are 1 friends, 2 state, 4 publish, 8 dots, 16 rank, 32 honey.
        if(MineAct.isFlagSet(activity, 1)){
            activity.refreshFriendCount();
        }
        
        if(MineAct.isFlagSet(activity, 2)){
            activity.refreshState();
        }
        
        if(MineAct.isFlagSet(activity, 4)){
            activity.refreshPublishCount();
        }
        if(MineAct.isFlagSet(activity, 8)){
            activity.refreshDotTip();
        }
        if(MineAct.isFlagSet(activity, 16)){
            activity.refreshHoneyRank();
        }
        if(MineAct.isFlagSet(activity, 32)){
        	activity.refreshUserHoney();
        }
        // Reset after all refreshes, so flags set meanwhile are lost.
        activity.invalidateFlags = 0;
    }
    
};
