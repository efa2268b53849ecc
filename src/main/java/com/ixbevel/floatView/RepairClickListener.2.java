package com.ixbevel.floatView;

import android.view.View;

import com.ixbevel.bean.CustomerFloatConfig;
import com.ixbevel.utils.AppUtils;
import com.gdwan.common.util.LogUtils;

/**
 * Menu entry handler that opens the configured URL after access$700 has run on the layout.
 */
class RepairClickListener
implements View.OnClickListener {
    RepairClickListener(GDFloatMenuLayout layout, CustomerFloatConfig customerFloatConfig) {
        this.menuLayout = layout;
        this.config = customerFloatConfig;
    }

    /**
     * Both the logged URL and the opened URL come from access$600 on config.getUrl().
     */
    @Override
    public void onClick(View view) {
        LogUtils.i("\u70b9\u51fb\u4e86\u4fee\u590d\u2014\u2014>> " + GDFloatMenuLayout.access$600(this.menuLayout, this.config.getUrl()));
        GDFloatMenuLayout.access$700(this.menuLayout);
        AppUtils.toSQWebUrl(GDFloatMenuLayout.access$800(this.menuLayout), GDFloatMenuLayout.access$600(this.menuLayout, this.config.getUrl()), "\u4fee\u590d");
    }
    final CustomerFloatConfig config;
    final GDFloatMenuLayout menuLayout;
}
