/*
 * Re-exports the SDK's JavaScript interface type in the app's package and adds no members.
 */
package com.selvora.mobile19.webui19.wk.view;

public interface WebViewJsInterface extends com.selvora.mobile.webui.wk.view.WebViewJsInterface {
}
