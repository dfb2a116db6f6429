/*
 * Re-exports the SDK's page-done handler interface in the app's package and adds nothing to it.
 */
package com.selvora.mobile19.webui19.handler;

public interface PageDoneHandler extends com.selvora.mobile.webui.handler.PageDoneHandler {
}
