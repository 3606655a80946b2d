/*
 * Lazily builds one BitmapUtils and hands the same instance to every caller.
 */
package com.zalrilor.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {

    private BitmapHelp() {
    }

    private static BitmapUtils bitmapUtils;

    /**
     * 懒加载并返回共享的 BitmapUtils 实例
     *
     * @param appContext
     */
    public static BitmapUtils getBitmapUtils(Context appContext) {
        // Only the first call's Context is used; Contexts passed on later calls are ignored.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(appContext);
        }
        return bitmapUtils;
    }
}
