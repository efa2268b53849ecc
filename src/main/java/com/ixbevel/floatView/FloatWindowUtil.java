/*
 * Static getters and setters that keep floating-menu flags and values in two preference stores.
 * The GD_ group goes through one SpUtils instance and takes no Context. The SQ_ group opens the
 * SQ_PREFS SharedPreferences file in private mode on every call and writes with commit. For that
 * group, missing keys read back as false for flags, 0 for the single long and the text "0" for the
 * time strings. The two groups use different store names, so a value written through one is not
 * read through the other.
 */
package com.ixbevel.floatView;

import android.content.Context;
import android.content.SharedPreferences;

import com.gdwan.common.util.SpUtils;

public class FloatWindowUtil {

    /**
     * Store name given to SpUtils; only the GD_ keys below are used through it.
     */
    private static final String GD_PREFS = "gd_floaview_prefs";
    private static final String GD_POP_SECRET = "pop_secret";
    private static final String GD_POP_CUSTOMER = "pop_customer";
    private static final String GD_POP_BIND = "pop_bind";
    private static final String GD_POP_RECOVERY = "pop_recovery";
    private static final String GD_POP_LOGOUT = "pop_logout";


    /**
     * File name opened by every method that takes a Context; all SQ_ keys are stored here.
     */
    private static final String SQ_PREFS = "sq_floaviewt_prefs";
    private static final String SQ_POP_USER = "pop_user";
    private static final String SQ_POP_CARD = "pop_card";
    private static final String SQ_POP_BBS = "pop_bbs";//社区
    private static final String SQ_POP_GL = "pop_gl";
    private static final String SQ_POP_HELP = "pop_help";
    private static final String SQ_POP_CHANGE = "pop_change";

    /**
     * Key for the only long value in this class, written by setPopRedHideTime.
     */
    private static final String SQ_POP_REDHIDETIME = "pop_red_hidetime";

    /**
     * Boolean keys read by their getters with a default of false.
     */
    private static final String SQ_POP_ISSHOWRED = "pop_isshow_red";
    private static final String SQ_SCREEN_SHOT = "pop_screen_shot";
    private static final String SQ_POP_USER_RED = "pop_user_red";
    private static final String SQ_POP_CARD_RED = "pop_card_red";
    private static final String SQ_POP_BBS_RED = "pop_bbs_red";
    private static final String SQ_POP_GL_RED = "pop_gl_red";
    private static final String SQ_POP_HELP_RED = "pop_help_red";
    private static final String SQ_POP_CHANGE_RED = "pop_change_red";

    /**
     * Keys for time values stored as strings, not numbers; getters default to the text "0", so
     * callers that parse them get that value when nothing was stored.
     */
    private static final String SQ_POP_REDUSERTIME = "pop_red_usertime";
    private static final String SQ_POP_CARDTIME = "pop_red_cardtime";
    private static final String SQ_POP_REDGLTIME = "pop_red_gltime";
    private static final String SQ_POP_REDBBSTIME = "pop_red_bbstime";
    private static final String SQ_POP_REDHELPTIME = "pop_red_helptime";
    private static final String SQ_POP_REDCHANGETIME = "pop_red_changetime";

    /**
     * Boolean keys read by the get...Click methods, default false.
     */
    private static final String SQ_POP_ISUSER="pop_isuser_click";
    private static final String SQ_POP_ISCARD="pop_iscard_click";
    private static final String SQ_POP_ISBBS="pop_isbbs_click";
    private static final String SQ_POP_ISGL="pop_isgl_click";
    private static final String SQ_POP_ISHELP="pop_ishelp_click";

    /**
     * Created once at class initialisation and shared by every method that takes no Context.
     */
    private static SpUtils floatSp = new SpUtils(GD_PREFS);


    /**
     * Writes through SpUtils.put, which decides how and when the value is persisted.
     */
    public static void setIsPopSecret(boolean aBoolean) {
        floatSp.put(GD_POP_SECRET, aBoolean);
    }

    /**
     * No default is passed, so the value for an unset key comes from SpUtils.getBoolean.
     */
    public static boolean getIsPopSecret() {
        return floatSp.getBoolean(GD_POP_SECRET);
    }

    /**
     * Same SpUtils pattern as setIsPopSecret, under GD_POP_CUSTOMER.
     */
    public static void setIsPopCustomer(boolean aBoolean) {
        floatSp.put(GD_POP_CUSTOMER, aBoolean);
    }

    public static boolean getIsPopCustomer() {
        return floatSp.getBoolean(GD_POP_CUSTOMER);
    }

    /**
     * Same SpUtils pattern, under GD_POP_BIND.
     */
    public static void setIsPopBind(boolean aBoolean) {
        floatSp.put(GD_POP_BIND, aBoolean);
    }

    public static boolean getIsPopBind() {
        return floatSp.getBoolean(GD_POP_BIND);
    }

    /**
     * Same SpUtils pattern, under GD_POP_RECOVERY.
     */
    public static void setIsPopRecovery(boolean aBoolean) {
        floatSp.put(GD_POP_RECOVERY, aBoolean);
    }

    public static boolean getIsPopRecovery() {
        return floatSp.getBoolean(GD_POP_RECOVERY);
    }

    /**
     * Same SpUtils pattern, under GD_POP_LOGOUT.
     */
    public static void setIsPopLogout(boolean aBoolean) {
        floatSp.put(GD_POP_LOGOUT, aBoolean);
    }

    public static boolean getIsPopLogout() {
        return floatSp.getBoolean(GD_POP_LOGOUT);
    }


    /**
     * Opens SQ_PREFS in MODE_PRIVATE, puts one boolean and calls commit, which writes
     * synchronously and blocks the calling thread until the write finishes.
     */
    public static void setIsPopUser(Context context, boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_USER,aBoolean);
        edit.commit();
    }

    /**
     * Looks the file up again on each call; an unset key returns false.
     */
    public static boolean getIsPopUser(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_USER, false);
    }

    /**
     * Same write path as setIsPopUser, under SQ_POP_CARD.
     */
    public static void setIsPopCard(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_CARD,aBoolean);
        edit.commit();
    }

    public static boolean getIsPopCard(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_CARD, false);
    }

    /**
     * Same write path, under SQ_POP_BBS.
     */
    public static void setIsPopBbs(Context context, boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_BBS,aBoolean);
        edit.commit();
    }

    public static boolean getIsPopBbs(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_BBS, false);
    }

    /**
     * Same write path, under SQ_POP_GL.
     */
    public static void setIsPopGl(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_GL,aBoolean);
        edit.commit();
    }

    public static boolean getIsPopGl(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_GL, false);
    }

    /**
     * Same write path, under SQ_POP_HELP.
     */
    public static void setIsPopHelp(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_HELP,aBoolean);
        edit.commit();
    }

    public static boolean getIsPopHelp(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_HELP, false);
    }

    /**
     * The change-account flag is stored under SQ_POP_CHANGE.
     */
    public static void setIsChangeAccont(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_CHANGE,aBoolean);
        edit.commit();
    }

    public static boolean getIsChangeAccont(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_CHANGE, false);
    }

    /**
     * Stores a long under SQ_POP_REDHIDETIME.
     */
    public static void setPopRedHideTime(Context context,long aLong) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putLong(SQ_POP_REDHIDETIME,aLong);
        edit.commit();
    }

    /**
     * Returns 0 when nothing was stored, so an unset key and a stored 0 read the same.
     */
    public static long getPopRedHideTime(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getLong(SQ_POP_REDHIDETIME,0);
    }

    /**
     * Stored under SQ_POP_ISSHOWRED, a key separate from the per-entry red flags.
     */
    public static void setIsShowRed(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_ISSHOWRED,aBoolean);
        edit.commit();
    }

    public static boolean getIsShowRed(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_ISSHOWRED, false);
    }


    /**
     * Red flag for the user entry, kept apart from SQ_POP_USER so each can change without the
     * other.
     */
    public static void setIsPopUserRed(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_USER_RED,aBoolean);
        edit.commit();
    }

    public static boolean getIsPopUserRed(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_USER_RED, false);
    }

    /**
     * Red flag under SQ_POP_CARD_RED, with the same write path.
     */
    public static void setIsPopCardRed(Context context, boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_CARD_RED,aBoolean);
        edit.commit();
    }

    public static boolean getIsPopCardRed(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_CARD_RED, false);
    }

    /**
     * Red flag under SQ_POP_BBS_RED.
     */
    public static void setIsPopBbsRed(Context context, boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_BBS_RED,aBoolean);
        edit.commit();
    }

    public static boolean getIsPopBbsRed(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_BBS_RED, false);
    }

    /**
     * Red flag under SQ_POP_GL_RED.
     */
    public static void setIsPopGlRed(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_GL_RED,aBoolean);
        edit.commit();
    }

    public static boolean getIsPopGlRed(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_GL_RED, false);
    }

    /**
     * Red flag under SQ_POP_HELP_RED.
     */
    public static void setIsPopHelpRed(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_HELP_RED,aBoolean);
        edit.commit();
    }

    public static boolean getIsPopHelpRed(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_HELP_RED, false);
    }

    /**
     * Red flag for change-account, under SQ_POP_CHANGE_RED.
     */
    public static void setIsChangeAccontRed(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_CHANGE_RED,aBoolean);
        edit.commit();
    }

    public static boolean getIsChangeAccontRed(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_CHANGE_RED, false);
    }

    /**
     * Stores the string as given; a null value works like a remove in SharedPreferences, after
     * which the getter returns "0".
     */
    public static void setPopRedUserTime(Context context,String aString) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putString(SQ_POP_REDUSERTIME,aString);
        edit.commit();
    }

    /**
     * Returns "0" for an unset key.
     */
    public static String getPopRedUserTime(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getString(SQ_POP_REDUSERTIME, "0");
    }

    /**
     * Stored under SQ_POP_CARDTIME; the key's value follows the same pop_red_ naming as the other
     * time keys.
     */
    public static void setPopRedCardTime(Context context,String aString) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putString(SQ_POP_CARDTIME,aString);
        edit.commit();
    }

    public static String getPopRedCardTime(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getString(SQ_POP_CARDTIME, "0");
    }

    /**
     * Stored under SQ_POP_REDGLTIME.
     */
    public static void setPopRedGLTime(Context context,String aString) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putString(SQ_POP_REDGLTIME,aString);
        edit.commit();
    }

    public static String getPopRedGLTime(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getString(SQ_POP_REDGLTIME, "0");
    }

    /**
     * Stored under SQ_POP_REDBBSTIME.
     */
    public static void setPopRedBBSTime(Context context,String aString) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putString(SQ_POP_REDBBSTIME,aString);
        edit.commit();
    }

    public static String getPopRedBBSTime(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getString(SQ_POP_REDBBSTIME, "0");
    }

    /**
     * The setter is named setPopRedHelpGLTime and the getter getPopRedHelpTime; both use
     * SQ_POP_REDHELPTIME, so they work as a pair.
     */
    public static void setPopRedHelpGLTime(Context context,String aString) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putString(SQ_POP_REDHELPTIME,aString);
        edit.commit();
    }

    public static String getPopRedHelpTime(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getString(SQ_POP_REDHELPTIME, "0");
    }

    /**
     * Stored under SQ_POP_REDCHANGETIME.
     */
    public static void setPopRedChangeTime(Context context,String aString) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putString(SQ_POP_REDCHANGETIME,aString);
        edit.commit();
    }

    public static String getPopRedChangeTime(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getString(SQ_POP_REDCHANGETIME, "0");
    }

    /**
     * Click flag for the user entry, under SQ_POP_ISUSER.
     */
    public static void setPopUserClick(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_ISUSER,aBoolean);
        edit.commit();
    }

    public static boolean getPopUserClick(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_ISUSER, false);
    }

    /**
     * Click flag under SQ_POP_ISCARD.
     */
    public static void setPopCardClick(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_ISCARD,aBoolean);
        edit.commit();
    }

    public static boolean getPopCardClick(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_ISCARD, false);
    }

    /**
     * Click flag under SQ_POP_ISBBS.
     */
    public static void setPopBbsClick(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_ISBBS,aBoolean);
        edit.commit();
    }

    public static boolean getPopBbsClick(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_ISBBS, false);
    }

    /**
     * Click flag under SQ_POP_ISGL.
     */
    public static void setPopGlClick(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_ISGL,aBoolean);
        edit.commit();
    }

    public static boolean getPopGlClick(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_ISGL, false);
    }

    /**
     * Click flag under SQ_POP_ISHELP.
     */
    public static void setPopHelpClick(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_POP_ISHELP,aBoolean);
        edit.commit();
    }

    public static boolean getPopHelpClick(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_POP_ISHELP, false);
    }

    /**
     * Stores the screenshot flag under SQ_SCREEN_SHOT in the same SQ_PREFS file.
     */
    public static void setScreenShot(Context context,boolean aBoolean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SQ_PREFS,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(SQ_SCREEN_SHOT,aBoolean);
        edit.commit();
    }

    /**
     * Returns false until a value has been stored.
     */
    public static boolean getScreenShot(Context context) {
        return context.getSharedPreferences(SQ_PREFS, Context.MODE_PRIVATE).getBoolean(SQ_SCREEN_SHOT, false);
    }

}
