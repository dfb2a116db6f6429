package com.selvora.mobile.eventbus;

/**
 * 通知订阅者关闭支付界面的事件
 */
public class YJGetEventNotify {
}
