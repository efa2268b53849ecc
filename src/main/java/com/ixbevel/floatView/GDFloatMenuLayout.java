/*
 * Builds one side of the floating menu from a layout named by the subclass, fills and shows its
 * items from the configs parsed by GDFloatViewManager, and reports taps back through an
 * OnClickFloatListener. The constructor inflates the layout, looks up the items and the backdrop,
 * and wires them. configView then matches each config's name to an item and gives that item its
 * text and a click action. Each action first dismisses the menu, then opens a parameterised web
 * page or switches account. After layout, the menu and backdrop heights are recorded so the owner
 * can place the menu beside the floating button.
 */
package com.ixbevel.floatView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixbevel.bean.CustomerFloatConfig;
import com.ixbevel.core.ResultListener;
import com.ixbevel.core.SdkManager;
import com.ixbevel.core.SdkPlatform;
import com.ixbevel.utils.AppUtils;
import com.ixbevel.utils.Util;
import com.ixbevel.utils.ViewController;
import com.ixbevel.views.ShowScreenshotDialog;
import com.gdwan.common.track.GDTrackAction;
import com.gdwan.common.track.GDTrackActionManager;
import com.gdwan.common.util.LogUtils;

/**
 *   悬浮窗菜单配置
 */

public abstract class GDFloatMenuLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Config names matched in configView; each selects one menu item, and any other name is
     * ignored.
     */
    private static final String SECRET = "mibao";
    private static final String BIND = "bindInfo";
    private static final String RECOVERY = "repair";
    private static final String CUSTOMER = "phone";
    private static final String LOGOUT = "revoked";
    Context mContext;

    private GDFloatItemView mSecretItemView,mCustomerItemView,mBindItemView,mLogoutItemView,mRecoveryItemView;
    private View mCloseView;
    View menuView;
    OnClickFloatListener mOnClickFloatListener;
    /**
     * Measured heights, filled in by the runnable posted from initView; both stay 0 until it runs.
     */
    int menuViewHeight,floatViewHeight;
    /**
     * Backdrop view; any touch on it asks the listener to close the menu.
     */
    View translucent_float;
    /**
     * Created while the layout is being built, so the handler uses that thread's looper and the
     * screenshot dialog is shown on that thread when a Bitmap message arrives.
     */
    final Handler mScreenshotHandler = new ScreenshotHandler();



    public GDFloatMenuLayout(Context context) {
        this(context,null);
    }

    public GDFloatMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GDFloatMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        getLayout();
        initView();
    }

    private void initView()  {
        // Resource ids are looked up by name at runtime, so the layout named by getLayout must
        // contain every id looked up below; otherwise findViewById returns null and the listener
        // set-up below throws.
        LayoutInflater.from(mContext).inflate(Util.getIdByName(getLayout(), "layout", mContext), this,true);

        mSecretItemView = findViewById(Util.getIdByName("pop_secret_layout", "id", mContext));
        mCustomerItemView = findViewById(Util.getIdByName("pop_customer_layout", "id", mContext));
        mBindItemView = findViewById(Util.getIdByName("pop_bind_layout", "id", mContext));
        mRecoveryItemView = findViewById(Util.getIdByName("pop_recovery_layout", "id", mContext));
        mLogoutItemView = findViewById(Util.getIdByName("pop_logout_layout", "id", mContext));
        menuView = findViewById(Util.getIdByName("float_menu_layout", "id", mContext));
        mCloseView = findViewById(Util.getIdByName("gd_float_close", "id", mContext));
        translucent_float = findViewById(Util.getIdByName("translucent_float", "id", mContext));
        translucent_float.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnClickFloatListener != null){
                    mOnClickFloatListener.clickFloat();
                }
                // Returning false does not consume the touch, and the close request is sent for
                // every event reaching this view, starting with the first down.
                return false;
            }
        });
        mCloseView.setOnClickListener(this);
        findViewById(Util.getIdByName("pop_screenshot_layout", "id", mContext)).setOnClickListener(new ScreenshotClickListener(this));

        // configView runs only after all item views are found, since it writes into them and reads
        // their visibility.
        configView();
        // Heights are read in a posted runnable because measured sizes are only set by a measure
        // pass, which has not happened inside the constructor.
        post(new Runnable() {
            @Override
            public void run() {
                menuViewHeight = menuView.getMeasuredHeight();
                floatViewHeight = translucent_float.getMeasuredHeight();
            }
        });
    }

    /**
     *    将配置的数据放到控件上去
     */
    private void configView() {

        // Reads the list shared through the GDFloatViewManager singleton. parseCustomerConfig must
        // fill it before this layout is constructed, because later changes to the list are not
        // applied here.
        if (GDFloatViewManager.getInstance().mCustomerFloatConfigs != null && GDFloatViewManager.getInstance().mCustomerFloatConfigs.size() > 0 ){
            for (int i = 0; i < GDFloatViewManager.getInstance().mCustomerFloatConfigs.size(); i++) {
                final CustomerFloatConfig config = GDFloatViewManager.getInstance().mCustomerFloatConfigs.get(i);
                String desc = config.getDesc();
                // A switch on a String throws if getName returns null. When a name appears twice,
                // the later config's text and action stay on the item.
                switch (config.getName()) {
                    case SECRET:
                        mSecretItemView.setText(desc);
                        mSecretItemView.setVisible(true);
                        // The listener captures config, so each item keeps the URL of the config
                        // that set it; the menu is dismissed before the web page opens.
                        mSecretItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.i("点击了密保——>> " + getParameterUrl(config.getUrl()));
                                dismissFloat();
                                AppUtils.toSQWebUrl(mContext,getParameterUrl(config.getUrl()),"密保");

                            }
                        });
                        break;
                    case RECOVERY:
                        mRecoveryItemView.setText(desc);
                        mRecoveryItemView.setVisible(true);
                        // Repair uses a separate listener class that performs the same
                        // dismiss-then-open steps with its own title.
                        mRecoveryItemView.setOnClickListener(new RepairClickListener(this,config));
                        break;
                    case LOGOUT:
                        mLogoutItemView.setText(desc);
                        mLogoutItemView.setVisible(true);
                        mLogoutItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.i("点击了注销");
                                dismissFloat();
                                logout();
                            }
                        });
                        break;
                    case CUSTOMER:
                        mCustomerItemView.setText(desc);
                        mCustomerItemView.setVisible(true);
                        mCustomerItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.i("点击了客服——>> " +  getParameterUrl(config.getUrl()));
                                dismissFloat();
                                AppUtils.toSQWebUrl(mContext,getParameterUrl(config.getUrl()),"客服");
                            }
                        });
                        break;
                    case BIND:
                        mBindItemView.setText(desc);
                        mBindItemView.setVisible(true);
                        mBindItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.i("点击了绑定——>> " + getParameterUrl(config.getUrl()));
                                dismissFloat();
                                AppUtils.toSQWebUrl(mContext,getParameterUrl(config.getUrl()),"绑定");
                            }
                        });
                        break;
                }
            }
        }

        // When no item was made visible, for example with an empty or missing config list, the
        // whole menu hides itself.
        if (!mSecretItemView.isVisible()&&!mCustomerItemView.isVisible() && !mLogoutItemView.isVisible() && !mBindItemView.isVisible() && !mRecoveryItemView.isVisible()){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Routes through clickFloat, which the owning GDFloatView maps to dismissing its popup.
     */
    final void dismissFloat() {
        if (mOnClickFloatListener != null){
            mOnClickFloatListener.clickFloat();
        }
    }

    /**
     * Name of the layout resource to inflate. It is called during construction, before subclass
     * fields are assigned, so it must not depend on them.
     */
    protected abstract String getLayout();

    @Override
    public void onClick(View v) {
        // Only the close view is handled here; the other items get their own listeners in
        // configView.
        if (v == mCloseView && mOnClickFloatListener != null){
            mOnClickFloatListener.clickClose();
        }
    }

    /**
     * 切换账号
     */
    final void logout() {
        // The click is tracked before the listener check, so it is recorded even when switching
        // cannot go ahead.
        GDTrackActionManager.getInstance().trackAction(GDTrackAction.CLICK_FLOAT_VIEW_CHANGE_ACCOUNT, true);
        if (SdkManager.switchAccountListener == null) {
            ViewController.showToast(mContext, "切换账号监听为空，无法切法切换账号");
            return;
        }
        // When the login view is skipped, the listener receives an empty Bundle with no game or
        // partner id.
        if (Util.isSkipSQChangeAccountLogin(mContext)) {
            SdkManager.switchAccountListener.onSuccess(new Bundle());
        } else {
            // Otherwise the platform login view is shown. On success its bundle gains gid and pid
            // before being passed on; on failure the code and message are forwarded unchanged.
            SdkPlatform.getInstance()
                    .showLoginView(new ResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            bundle.putString("gid", Util.getGameID(
                                    mContext));
                            bundle.putString("pid",
                                    Util.getPaternerID(mContext));
                            SdkManager.switchAccountListener
                                    .onSuccess(bundle);
                        }

                        @Override
                        public void onFailture(int code, String msg) {
                            SdkManager.switchAccountListener.onFailture(code,
                                    msg);
                        }
                    });
        }
    }


    public void setOnClickFloatListener(OnClickFloatListener listener) {
        mOnClickFloatListener = listener;
    }

    public int getMenuViewHeight() {
        return menuViewHeight;
    }

    public int getFloatViewHeight() {
        return floatViewHeight;
    }
    /**
     * Half the height by which the menu exceeds the backdrop; GDFloatView subtracts it from the
     * button's top. For a 300 px menu and a 100 px backdrop it is 100, so the menu opens 100 px
     * above the button's top. It is 0 until the heights are recorded.
     */
    public int getSuitableHieghtDiff() {
        return (getMenuViewHeight() - getFloatViewHeight()) /2 ;
    }

    /**
     * As a static nested class it holds no reference to the layout, and it shows the dialog with
     * SdkManager.sqContext rather than the layout's context.
     */
    private static  class ScreenshotHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("ScreenshotTest", "开始截屏显示");
            // msg.obj must be a Bitmap; any other object fails the cast.
            new ShowScreenshotDialog(SdkManager.sqContext, (Bitmap) msg.obj).show();
        }
    }

    /**
     * Appends the session parameters to url and picks the separator by whether a query already
     * exists. A url without '?' gets '?token=…'; one that already has a query gets '&token=…'. The
     * fixed scut3 and sversion values come after the per-device values.
     */
    final String getParameterUrl(String url) {
        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("token=" + Util.getToken(getContext()))
                .append("&pid=" + Util.getPaternerID(getContext()))
                .append("&gid=" + Util.getGameID(getContext()))
                .append("&dev=" + Util.getDevid(getContext()))
                .append("&scut3=gds")
                .append("&version=" + Util.getVersionName(getContext()))
                .append("&sversion=5.0.0");
        return sb.toString();
    }
}
