/*
 * Keeps one shared instance that holds the parsed menu configuration and adds the floating button
 * to an activity. parseCustomerConfig fills mCustomerFloatConfigs, which isShowFloat checks and
 * every GDFloatMenuLayout reads when it is built, so parsing must come before showFloatView.
 * showFloatView records which activity holds the button, and the close callback clears the flag so
 * the button can be added again.
 */
package com.ixbevel.floatView;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixbevel.bean.CustomerFloatConfig;
import com.gdwan.common.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   悬浮窗的管理类
 */

public class GDFloatViewManager {

    private static  GDFloatViewManager sInstance;
    private  GDFloatViewManager(){}

    /**
     * The instance is created lazily on the first call.
     */
    public static GDFloatViewManager getInstance(){
        if (sInstance == null){
            sInstance = new GDFloatViewManager();
        }
        return sInstance;
    }

    boolean isShowFloatView;
    /**
     * A weak reference does not keep that activity alive. It starts empty, so the first call
     * always shows the button.
     */
    WeakReference<Activity> mFloatActivity = new WeakReference<>(null);

    public void showFloatView(final Activity activity) {
        LogUtils.e("activity的类名为: " +activity.getClass().getName());

        // The flag allows only one float at a time. While it is set and the activity holding the
        // float is alive, calls from other activities add nothing.
        Activity floatActivity = mFloatActivity.get();
        if (!isShowFloatView || floatActivity == null || floatActivity.isFinishing() || floatActivity.isDestroyed()){
            LogUtils.i("悬浮窗已经显示了！");
            isShowFloatView = true;
            mFloatActivity = new WeakReference<>(activity);

            // The button sits in a RelativeLayout that covers the whole content area and is placed
            // by margins. The left margin is the button's minimum width and the top is 40% of the
            // screen height, so a 2000 px tall screen gives an 800 px top margin.
            final GDFloatView view = new GDFloatView(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final RelativeLayout layout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.setMargins(view.getMinWidth(), (int) (view.mScreenHeight * 0.4), 0, 0);
            layout.addView(view, rlp);

           // addContentView layers the container over the activity's existing content rather than
           // replacing it.
           activity.addContentView(layout,layoutParams);
            view.setOnClickCloseListener(new GDFloatView.OnClickCloseListener() {
                @Override
                public void onClickClose() {
                    // Removes the container from the content root of the activity that added it
                    // and clears the flag, so a later showFloatView call adds a new button.
                    ViewGroup root = activity.findViewById(android.R.id.content);
                    root.removeView(layout);
                    isShowFloatView = false;
                }
            });
        }
    }

    /**
     * True only when the parsed list has at least one entry.
     */
    public boolean isShowFloat() {
        LogUtils.e("是否显示悬浮窗: "+isShowCommonFloat());
        return isShowCommonFloat() ;
    }

    private boolean  isShowCommonFloat() {
        return (mCustomerFloatConfigs != null && mCustomerFloatConfigs.size() > 0);
    }

    /**
     *----------------------------------------------------
     *
     *                 客服
     *
     *----------------------------------------------------
     */

    public  List<CustomerFloatConfig> mCustomerFloatConfigs;

    public void parseCustomerConfig(String resultMsg) {
        LogUtils.i(resultMsg);

        // Null or empty input or a missing floatWindow leave the previous list unchanged; an
        // isShow other than 1 empties it.
        if (resultMsg != null && !"".equals(resultMsg)) {
            try {
                JSONObject resultJson = new JSONObject(resultMsg);


                // Each component's name, desc, url and openType become one CustomerFloatConfig,
                // added in array order.
                JSONObject floatWindow = resultJson.getJSONObject("floatWindow");
                // isShow and openType are read as strings and parsed as integers. A non-numeric
                // value throws NumberFormatException, which the JSONException handler below does
                // not catch.
                boolean isShow = Integer.parseInt(floatWindow.getString("isShow")) == 1;
                if (isShow) {
                    if (mCustomerFloatConfigs == null) {
                        mCustomerFloatConfigs = new ArrayList<>();
                    }else {
                        mCustomerFloatConfigs.clear();
                    }

                    // The list was cleared above, so a JSONException partway through the array
                    // leaves only the components read before it.
                    JSONArray components = floatWindow.getJSONArray("components");
                    for (int i = 0; i < components.length(); i++) {
                        JSONObject item = components.getJSONObject(i);
                        CustomerFloatConfig config = new CustomerFloatConfig();
                        config.setName(item.getString("name"));
                        config.setDesc(item.getString("desc"));
                        config.setUrl(item.getString("url"));
                        config.setOpenType(Integer.parseInt(item.getString("openType")));
                        mCustomerFloatConfigs.add(config);
                    }
                } else if (mCustomerFloatConfigs != null) {
                    mCustomerFloatConfigs.clear();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
