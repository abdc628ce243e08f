/*
 * Base for upload progress callbacks that keeps its owner only through a weak reference. getOwner
 * returns null once the owner has been collected or when none was given.
 */
package cn.talnerex.fengwo.service.upload;

import java.lang.ref.WeakReference;

public abstract class ProgressListener{

    private WeakReference<Object> ownerRef;
    public Object getOwner(){
        return (ownerRef != null) ? ownerRef.get() : null;
    }

    public ProgressListener(Object owner){
        if(owner != null){
            ownerRef = new WeakReference<Object>(owner); 
        }
    }

    public abstract void onProgress(String fileName, long transferred, long totalSize);
}
