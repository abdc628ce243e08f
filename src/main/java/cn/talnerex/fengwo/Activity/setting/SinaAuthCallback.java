/*
 * Login callback for SinaBindItem: on success it asks the same BindManager to fetch user info for
 * type 5 and passes the result to SinaAuthResultCallback; a failed login does nothing.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.AuthCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class SinaAuthCallback implements AuthCallback{
    final SinaBindItem parent;
    final BindManager authManager;
    SinaAuthCallback(SinaBindItem parent, BindManager authManager){
        this.parent = parent;
        this.authManager = authManager;
    }
    @Override
    public void onStateChanged(boolean success) {
        if(success){
            authManager.fetchUserInfo(5,
                    new SinaAuthResultCallback(this));
        }
    }
};
