package com.selvora.gamesdk.net;

import com.selvora.sdk.net.GrRequestCallback;

/**
 * The older SDK's name for the async request sink; same shape as GrRequestCallback.
 */
public interface YJRequestCallback extends GrRequestCallback {
}
