/*
 * Stand-in for the maker's tracking service's action names, which are not available here.
 */
package com.gdwan.common.track;

public class GDTrackAction {

    public static final String CLICK_FLOAT_VIEW_CHANGE_ACCOUNT = "click_float_view_change_account";
}
