package com.ixbevel.floatView;

import android.view.View;

import com.gdwan.common.util.LogUtils;

/**
 * Menu entry handler that opens no page and needs no config.
 */
class LogoutClickListener
implements View.OnClickListener {
    LogoutClickListener(GDFloatMenuLayout layout) {
        this.menuLayout = layout;
    }

    /**
     * access$700 always runs before access$900.
     */
    @Override
    public void onClick(View view) {
        LogUtils.i("\u70b9\u51fb\u4e86\u6ce8\u9500");
        GDFloatMenuLayout.access$700(this.menuLayout);
        GDFloatMenuLayout.access$900(this.menuLayout);
    }
    final GDFloatMenuLayout menuLayout;
}
