/*
 * Click handler for a floating-menu entry: it logs the parameterised config URL, hides the float
 * menu, then opens that URL as a web page through AppUtils.toSQWebUrl with the layout's context.
 */
package com.ixbevel.floatView;

import android.view.View;

import com.ixbevel.bean.CustomerFloatConfig;
import com.ixbevel.utils.AppUtils;
import com.gdwan.common.util.LogUtils;

class CustomerServiceClickListener
implements View.OnClickListener {
    CustomerServiceClickListener(GDFloatMenuLayout layout, CustomerFloatConfig customerFloatConfig) {
        this.menuLayout = layout;
        this.config = customerFloatConfig;
    }

    /**
     * dismissFloat() runs before the page opens. getParameterUrl is called once for the log and once for
     * the page.
     */
    @Override
    public void onClick(View view) {
        LogUtils.i("\u70b9\u51fb\u4e86\u5ba2\u670d\u2014\u2014>> " + this.menuLayout.getParameterUrl(this.config.getUrl()));
        this.menuLayout.dismissFloat();
        AppUtils.toSQWebUrl(this.menuLayout.mContext, this.menuLayout.getParameterUrl(this.config.getUrl()), "\u5ba2\u670d");
    }
    /**
     * Both fields are set once in the constructor and are read again on every click.
     */
    final CustomerFloatConfig config;
    final GDFloatMenuLayout menuLayout;
}
