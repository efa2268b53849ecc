/*
 * Selects the left-side menu layout by resource name; all other behaviour comes from
 * GDFloatMenuLayout.
 */
package com.ixbevel.floatView;

import android.content.Context;

/**
 * 悬浮窗在左边时的菜单
 */
public class GDFloatLeftMenuLayout extends GDFloatMenuLayout {

    public GDFloatLeftMenuLayout(Context context) {
        super(context);
    }

    @Override
    protected String getLayout() {
        return "gd_float_left_menu";
    }
}
