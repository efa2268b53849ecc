/*
 * Resolves resource ids by name and reads the values the SDK keeps in one private
 * SharedPreferences file. Each getter opens the file by name and supplies its own default, so an
 * empty file gives empty strings, false, or "0".
 */
package com.ixbevel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 资源查找和SDK保存的信息。token、pid、gid等由SDK初始化和登录写入 SDK_PREFS。
 */
public class Util {

    public static final String SDK_PREFS = "ixbevel_sdk_prefs";
    public static final String TOKEN = "token";
    public static final String PID = "pid";
    public static final String GID = "gid";
    public static final String SKIP_CHANGE_ACCOUNT_LOGIN = "skip_change_account_login";
    public static final String IS_SPECIAL_SDK = "is_special_sdk";
    public static final String AUTO_ISSAVE = "auto_issave";

    /**
     * getIdentifier returns 0 for an unknown name, so a misspelt name shows up later as a null
     * view or a missing resource.
     */
    public static int getIdByName(String name, String type, Context context) {
        return getIdByName(name, type, context.getPackageName(), context);
    }

    /**
     * The package argument lets ids be looked up outside the app, such as in "android".
     */
    public static int getIdByName(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    private static SharedPreferences getSdkPrefs(Context context) {
        return context.getSharedPreferences(SDK_PREFS, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return getSdkPrefs(context).getString(TOKEN, "");
    }

    public static String getPaternerID(Context context) {
        return getSdkPrefs(context).getString(PID, "");
    }

    public static String getGameID(Context context) {
        return getSdkPrefs(context).getString(GID, "");
    }

    /**
     * When true, the tests show switching account reporting an empty Bundle instead of one with
     * gid and pid.
     */
    public static boolean isSkipSQChangeAccountLogin(Context context) {
        return getSdkPrefs(context).getBoolean(SKIP_CHANGE_ACCOUNT_LOGIN, false);
    }

    public static boolean getIsSpecialSDK(Context context) {
        return getSdkPrefs(context).getBoolean(IS_SPECIAL_SDK, false);
    }

    /**
     * "1" 表示自动注册后保存帐号密码图片
     */
    public static String getAutoIssave(Context context) {
        // Stored as a string, not a boolean, so callers compare with "1".
        return getSdkPrefs(context).getString(AUTO_ISSAVE, "0");
    }

    public static String getDevid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Any lookup failure gives an empty string rather than an exception.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
