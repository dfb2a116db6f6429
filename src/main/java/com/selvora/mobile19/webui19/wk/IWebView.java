/*
 * Re-exports the SDK's web view interface in the app's package and adds no members.
 */
package com.selvora.mobile19.webui19.wk;

public interface IWebView extends com.selvora.mobile.webui.wk.IWebView {
}
