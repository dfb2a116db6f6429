/*
 * Bean with no fields: JsonUtility builds an empty instance and skips every key.
 */
package com.selvora.sdk.net.model;

public class ShenzhoufuResult {
}
