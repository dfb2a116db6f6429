/*
 * Re-exports the SDK's open-URL handler interface in the app's package and adds nothing to it.
 */
package com.selvora.mobile19.webui19.handler;

public interface OpenUrlHandler extends com.selvora.mobile.webui.handler.OpenUrlHandler {
}
