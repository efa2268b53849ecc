/*
 * A menu entry built from layout XML through the two-argument constructor; visibility is switched
 * only between VISIBLE and GONE, so a hidden entry takes no space.
 */
package com.ixbevel.floatView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 悬浮窗菜单的一项，在布局中声明
 */
public class GDFloatItemView extends TextView {

    public GDFloatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * INVISIBLE also counts as not visible.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
