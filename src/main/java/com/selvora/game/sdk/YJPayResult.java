package com.selvora.game.sdk;

/**
 * Pay result handed to YJSDKListener.onPayResult.
 */
public class YJPayResult {
}
