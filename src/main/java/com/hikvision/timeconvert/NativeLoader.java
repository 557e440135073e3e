/*
 * Tries to load the timeconvert native library and turns an UnsatisfiedLinkError into a false
 * result. Any other error thrown while loading still propagates.
 */
package com.hikvision.timeconvert;

/**
 * 
 * @desc 动态库加载，在java.library.path中查找timeconvert库
 * 
 */
public class NativeLoader {

    private static final String LIBRARY_NAME = "timeconvert";

    /**
     * @return 加载成功返回true，找不到动态库返回false
     */
    public static boolean initialize() {
        try {
            System.loadLibrary(LIBRARY_NAME);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
