/*
 * Plain stand-in for the maker's tracking service, which is not rebuilt here:
 * trackAction only logs the action.
 */
package com.gdwan.common.track;

import com.gdwan.common.util.LogUtils;

public class GDTrackActionManager {

    private static final GDTrackActionManager sInstance = new GDTrackActionManager();

    public static GDTrackActionManager getInstance() {
        return sInstance;
    }

    public void trackAction(String action, boolean immediately) {
        LogUtils.i("track: " + action);
    }
}
