/*
 * Maps integer return codes from the native library to readable messages.
 */
package com.hikvision.timeconvert.jni;

/**
 * @desc 动态库返回码
 */
public enum NativeErrorCode {

    TC_OK(0, "success"),

    /**
     * The tests expect a native parse failure's exception message to begin with this text.
     */
    TC_PARAM_ERROR(1, "native convert param error");

    private final int code;
    private final String message;

    NativeErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 按返回码取得，未知返回码为null
     */
    public static NativeErrorCode get(int code) {
        for (NativeErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }

    public String getMessage() {
        return message;
    }
}
