/*
 * onSuccess hands the game a Bundle of results; onFailture reports an int code and a message
 * instead.
 */
package com.ixbevel.core;

import android.os.Bundle;

/**
 * 结果回调，由游戏实现
 */
public interface ResultListener {

    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
