package com.ixbevel.floatView;

import android.view.View;

import com.ixbevel.bean.CustomerFloatConfig;
import com.ixbevel.utils.AppUtils;
import com.gdwan.common.util.LogUtils;

/**
 * Menu entry handler that opens the configured URL after dismissFloat() has run on the layout.
 */
class BindClickListener
implements View.OnClickListener {
    BindClickListener(GDFloatMenuLayout layout, CustomerFloatConfig customerFloatConfig) {
        this.menuLayout = layout;
        this.config = customerFloatConfig;
    }

    /**
     * getParameterUrl is called twice with config.getUrl(), once for the log line and once for the
     * page.
     */
    @Override
    public void onClick(View view) {
        LogUtils.i("\u70b9\u51fb\u4e86\u7ed1\u5b9a\u2014\u2014>> " + this.menuLayout.getParameterUrl(this.config.getUrl()));
        this.menuLayout.dismissFloat();
        AppUtils.toSQWebUrl(this.menuLayout.mContext, this.menuLayout.getParameterUrl(this.config.getUrl()), "\u7ed1\u5b9a");
    }
    final CustomerFloatConfig config;
    final GDFloatMenuLayout menuLayout;
}
