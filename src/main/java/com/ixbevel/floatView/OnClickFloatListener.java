/*
 * Neither callback takes arguments or returns a value; the implementer decides what folding and
 * closing do.
 */
package com.ixbevel.floatView;

/**
 * 菜单的点击回调：clickFloat 收起菜单，clickClose 关闭悬浮窗
 */
public interface OnClickFloatListener {

    void clickFloat();

    void clickClose();
}
