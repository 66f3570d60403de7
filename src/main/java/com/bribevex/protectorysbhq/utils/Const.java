/*
 * Holds app-wide static constants: configuration strings and the string keys named for user
 * identity, agreement consent, login state, member and personal info and VIP status, plus one
 * mutable timestamp.
 */
package com.bribevex.protectorysbhq.utils;

public class Const {
    public final static String keyString = "";
    public final static String ivString = "";
    public final static String baseRequestURL = "";
    public final static String UmengAPPKEY = "";

    //天气预报接口
    public final static String HeFengWeatherKey = "";
    public final static String HeFengWeatherHost = "";

    //用户标识
    public final static String SYUSERID = "SYUSERID";

    //是否同意协议
    public final static String ISAGREEMENTKEY = "ISAGREEMENTKEY";
    //是否登录
    public final static String ISLOGIN = "ISLOGIN";
    //用户信息
    public final static String MEMBERMSG = "MEMBERMSG";
    //个人信息
    public final static String USERMES = "USERMES";
    //标识
    public final static String TAG = "";

    public final static String appUniqueId = "";
    public final static String appKey = "dskqInterfaceKeies";
    public final static String appSecret = "";
    public final static String isCustomerVipStatus = "isCustomerVipStatus";


    /**
     * The only non-final field here; it starts at zero and any code in the app can reassign it.
     */
    public static long lastBackgroundTime = 0l;
}
