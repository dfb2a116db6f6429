/*
 * Declares an empty class with no fields or methods.
 */
package com.selvora.mobile;

public class YJPaySDKDialogControl {

}
