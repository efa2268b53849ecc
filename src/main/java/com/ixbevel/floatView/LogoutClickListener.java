/*
 * Click handler for a floating-menu entry that logs a fixed message, hides the float menu and then
 * asks the layout to log out.
 */
package com.ixbevel.floatView;

import android.view.View;

import com.gdwan.common.util.LogUtils;

class LogoutClickListener
implements View.OnClickListener {
    LogoutClickListener(GDFloatMenuLayout layout) {
        this.menuLayout = layout;
    }

    /**
     * dismissFloat() always runs before logout().
     */
    @Override
    public void onClick(View view) {
        LogUtils.i("\u70b9\u51fb\u4e86\u6ce8\u9500");
        this.menuLayout.dismissFloat();
        this.menuLayout.logout();
    }
    final GDFloatMenuLayout menuLayout;
}
