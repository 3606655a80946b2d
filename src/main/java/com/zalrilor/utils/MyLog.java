/*
 * Wraps android.util.Log and passes each tag and message straight through, but only when that
 * level's number is below LEVEL.
 */
package com.zalrilor.utils;

import android.util.Log;

public class MyLog {

	private static int V = 0;
	private static int D = 1;
	private static int I = 2;
    private static int W = 3;
    private static int E = 4;
    private static int LEVEL = 5;
    //-----------------------------------------
    //     V       D         I       W         E         LEVEL
    //     verbose debug     info    warn      error     level
    //-----------------------------------------
    
    public static void i(String tag, String msg) {
        if (I < LEVEL) {
            Log.i(tag, msg);
        }
    }
    
    public static void d(String tag, String msg) {
        if (D < LEVEL) {
            Log.d(tag, msg);
        }
    }
    
    public static void e(String tag, String error) {
        if (E < LEVEL) {
            Log.e(tag, error);
        }
    }
    public static void e(String tag, String error, Throwable e) {
        if (E < LEVEL) {
            Log.e(tag, error, e);
        }
    }
    public static void w(String tag, String error) {
        if (W < LEVEL) {
            Log.w(tag, error);
        }
    }
    public static void v(String tag, String error) {
        if (V < LEVEL) {
            Log.v(tag, error);
        }
    }
}
