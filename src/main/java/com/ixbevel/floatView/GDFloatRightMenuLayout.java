/*
 * Selects the right-side menu layout by resource name; all other behaviour comes from
 * GDFloatMenuLayout.
 */
package com.ixbevel.floatView;

import android.content.Context;

/**
 * 悬浮窗在右边时的菜单
 */
public class GDFloatRightMenuLayout extends GDFloatMenuLayout {

    public GDFloatRightMenuLayout(Context context) {
        super(context);
    }

    @Override
    protected String getLayout() {
        return "gd_float_right_menu";
    }
}
