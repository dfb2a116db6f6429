package com.selvora.mobile.webui.handler;

/**
 * Called for every page that finishes loading.
 */
public interface PageDoneHandler {

    void handle(String url) throws Exception;
}
