/*
 * Implements DebuggerAble by passing debug messages to Log.d and info messages to Log.i, keeping
 * the caller's tag.
 */
package com.selvora.mobile.utils;

import com.selvora.common.Log;
import com.selvora.sdk.net.utilss.DebuggerAble;

public class AndroidDebugger implements DebuggerAble {

    @Override
    public void writeDebugMsg(String TAG, String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void writeInfoMsg(String TAG, String msg) {
        Log.i(TAG,msg);
    }
}
