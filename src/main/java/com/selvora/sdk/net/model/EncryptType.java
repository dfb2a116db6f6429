package com.selvora.sdk.net.model;

/** 密码的加密方式: no 明文, md5 已做MD5 */
public enum EncryptType {
	no, md5
}
