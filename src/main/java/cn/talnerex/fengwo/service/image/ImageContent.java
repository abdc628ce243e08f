/*
 * Adds only getUrl to ResultHandler, so each implementer supplies its own request address and
 * receives that request's reply through the inherited methods.
 */
package cn.talnerex.fengwo.service.image;

import cn.talnerex.fengwo.service.response.ResultHandler;

/**
 * A request that handles its own reply: RemoteApi.loadCachedAsset fetches getUrl() and hands the
 * body to handleResponse.
 */
public interface ImageContent extends ResultHandler {
    String getUrl();
}
