/*
 * Plain stand-in for the SDK's sign-in screen, which is not rebuilt here:
 * showLoginView reports a successful sign-in with an empty Bundle at once.
 */
package com.ixbevel.core;

import android.os.Bundle;

public class SdkPlatform {

    private static final SdkPlatform sInstance = new SdkPlatform();

    public static SdkPlatform getInstance() {
        return sInstance;
    }

    public void showLoginView(ResultListener listener) {
        listener.onSuccess(new Bundle());
    }
}
