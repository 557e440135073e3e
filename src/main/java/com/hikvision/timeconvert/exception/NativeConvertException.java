/*
 * Unchecked exception that NativeConvert throws when the native library reports an error code or
 * returns no time.
 */
package com.hikvision.timeconvert.exception;

/**
 * 
 * @desc 动态库转换异常
 * 
 */
public class NativeConvertException extends RuntimeException {

    private static final long serialVersionUID = 9220567497541729184L;

    public NativeConvertException(String message) {
        super(message);
    }

    public NativeConvertException(String message, Throwable cause) {
        super(message, cause);
    }

}
