/*
 * Loads the native-cleaner library when the class is first initialized and exposes its native
 * getName call.
 */
package com.sellelin.cleaner.lib;

public class NativeCleaner {

    static {
        System.loadLibrary("native-cleaner");
    }

    public static native String getName();
}
