/*
 * Full endpoint addresses for account, feedback, user-info and reminder requests. Each is built
 * once, at class load, by appending a path to a private base address.
 */
package com.zalrilor.utils;

public class NetworkURL {

    /**
     * Separate from Constants.BASE_URL, so changing that field at run time does not move these
     * endpoints.
     */
    private static final String BASE_URL="http://v2.vitals.example/";

    public static String loginBaseUrl = BASE_URL+"api/v1/AccountValidate";

    /**
     * Ends in "/" so callers can append a path segment.
     */
    public static String phoneVertifyCodeUrl = BASE_URL+"api/v1/findbackpassword/validatecode/";

    public static String resetPassportUrl = BASE_URL+"api/v1/FindBackPassword";

    public static String registerCodeUrl = BASE_URL+"api/v1/register/validatecode/";

    public static String registerUrl = BASE_URL+"api/v1/Register";

    public static String changePasswordUrl = BASE_URL+"api/v1/ChangePassword";

    public static String feedbackUrl = BASE_URL+"api/v1/Feedback";

    public static String alterSelfUrl = BASE_URL+"api/v1/UserInfoApi";

    public static String allowOthersAttention = BASE_URL+"api/v1/AllowAttension";

    /**
     * Same endpoint as allowOthersAttention.
     */
    public static String allowOthersAttentionAlter = BASE_URL+"api/v1/AllowAttension";

    public static String messageRemind = BASE_URL+"api/v1/UserRemindSettings";

    public static String userInfo = BASE_URL+"api/v1/userinfoapi/";

}
