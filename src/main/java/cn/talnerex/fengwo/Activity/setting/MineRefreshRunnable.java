package cn.talnerex.fengwo.Activity.setting;

/**
 * Runs every refresh whose bit is set in stateFlags, then clears all of them.
 */
class MineRefreshRunnable implements Runnable{
    final MineAct activity;
    MineRefreshRunnable(MineAct activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // Bits are 1 profile, 2 album count, 4 private count, 8 publish counts, 16 bind state, 32 honey.
        if(activity.hasState(1)){
            activity.updateProfile();
        }
        
        if(activity.hasState(2)){
            activity.requestAlbumCount();
        }
        
        if(activity.hasState(4)){
            activity.requestPrivateCount();
        }
        if(activity.hasState(8)){
            activity.updateCounts();
        }
        if(activity.hasState(16)){
            activity.updateBindState();
        }
        if(activity.hasState(32)){
        	activity.updateHoney();
        }
        // Reset after all refreshes, so flags set meanwhile are lost.
        activity.stateFlags = 0;
    }
    
};
