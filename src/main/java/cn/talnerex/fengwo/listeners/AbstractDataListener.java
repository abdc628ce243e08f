/*
 * Base for download listeners that pass an optional tag to WeakHolder and ignore progress updates,
 * so subclasses need not override onDownloadProgress.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.service.http.HttpDownloadListener;
import cn.talnerex.fengwo.utils.WeakHolder;

public abstract  class AbstractDataListener<T> extends WeakHolder<T> implements HttpDownloadListener {


    public AbstractDataListener(){

    }

    public AbstractDataListener(T tag){
        super(tag);
    }

    @Override
    public void onDownloadProgress(String url, int curSize, int totalSize, int percent) {

    }
}
