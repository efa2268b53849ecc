/*
 * Click action for the repair menu item: logs the parameterised URL, closes the menu through the
 * layout, then opens that URL in a web page with the title 修复.
 */
package com.ixbevel.floatView;

import android.view.View;

import com.ixbevel.bean.CustomerFloatConfig;
import com.ixbevel.utils.AppUtils;
import com.gdwan.common.util.LogUtils;

class RepairClickListener implements View.OnClickListener {
    final GDFloatMenuLayout layout;
    final CustomerFloatConfig config;

    RepairClickListener(GDFloatMenuLayout layout,CustomerFloatConfig config) {
        this.layout = layout;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        LogUtils.i("点击了修复——>> " + layout.getParameterUrl(config.getUrl()));
        layout.dismissFloat();
        AppUtils.toSQWebUrl(layout.mContext,layout.getParameterUrl(config.getUrl()),"修复");
    }
}
