package com.ixbevel.floatView;

import android.view.View;

import com.ixbevel.bean.CustomerFloatConfig;
import com.ixbevel.utils.AppUtils;
import com.gdwan.common.util.LogUtils;

/**
 * Menu entry handler: dismissFloat() runs on the layout first, then the configured URL opens through
 * AppUtils.toSQWebUrl.
 */
class SecureMenuClickListener
implements View.OnClickListener {
    SecureMenuClickListener(GDFloatMenuLayout layout, CustomerFloatConfig customerFloatConfig) {
        this.menuLayout = layout;
        this.config = customerFloatConfig;
    }

    /**
     * The logged URL and the opened URL come from two separate getParameterUrl calls on the same config
     * value.
     */
    @Override
    public void onClick(View view) {
        LogUtils.i("\u70b9\u51fb\u4e86\u5bc6\u4fdd\u2014\u2014>> " + this.menuLayout.getParameterUrl(this.config.getUrl()));
        this.menuLayout.dismissFloat();
        AppUtils.toSQWebUrl(this.menuLayout.mContext, this.menuLayout.getParameterUrl(this.config.getUrl()), "\u5bc6\u4fdd");
    }
    final CustomerFloatConfig config;
    final GDFloatMenuLayout menuLayout;
}
