package com.selvora.game.sdk;

/**
 * Init result handed to YJSDKListener.onInitResult.
 */
public class YJInitResult {
}
