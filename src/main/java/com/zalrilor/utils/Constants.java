/*
 * Shared app settings: server addresses and an app ID held in mutable static fields, plus fixed
 * integer codes that tag each kind of health measurement.
 */
package com.zalrilor.utils;

public class Constants {

    /**
     * 基础URL
     */
    public static String BASE_URL = "http://v2.vitals.example/";
    /**
     * 获取心电图的URL
     */
    public static String ECG_URL = "http://203.0.113.10:9020/EcgPic/";
    /**
     * 微信开发者ID
     */
    public static String weixinAppId = "YOUR_WEIXIN_APP_ID";

    /**
     * The codes run from 1 to 10 with no gaps or repeats.
     */
    public static final int TYPE_Pulse = 1;
    public static final int TYPE_Temper = 2;
    public static final int TYPE_Step = 3;
    public static final int TYPE_BP = 4;
    public static final int TYPE_SPO = 5;
    public static final int TYPE_BSugar = 6;
    public static final int TYPE_Bodyfat = 7;
    public static final int TYPE_Ecg = 8;
    public static final int TYPE_Weight = 9;
    public static final int TYPE_GPS=10;

}
