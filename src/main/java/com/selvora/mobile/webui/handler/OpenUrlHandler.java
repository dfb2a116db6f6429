package com.selvora.mobile.webui.handler;

/**
 * Asked for every navigation of the web view. true: handled, the web view does not load the url;
 * false: the web view loads it.
 */
public interface OpenUrlHandler {

    boolean handle(String url) throws Exception;
}
