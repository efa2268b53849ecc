/*
 * Shows the draggable floating button and, on a tap, opens the left or right menu in a focusable
 * PopupWindow next to it. Both menus are built once in initView and share one popup, whose content
 * depends on which side the button rests on. Dismissing the popup sends the button back to the
 * edge. Menu taps that should close the menu call dismissMenu. The close item calls close, which
 * hides the menu and tells the OnClickCloseListener so the manager can remove the view.
 */
package com.ixbevel.floatView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixbevel.utils.Util;

/**
 * 悬浮窗主要布局
 */

public class GDFloatView extends DragViewLayout {

    private Context mContext;
    private ImageView mFloatView;
    GDFloatLeftMenuLayout mLeftMenu;
    GDFloatRightMenuLayout mRightMenu;

    /**
     * Created on the first tap and set back to null by close, so the next tap builds a new one.
     */
    PopupWindow mPopupWindow;
    private OnClickCloseListener onClickCloseListener;


    public GDFloatView(Context context) {
        this(context,null);
    }

    public GDFloatView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GDFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();

    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(Util.getIdByName("gd_float_content", "layout", mContext), this,true);
        mFloatView = findViewById(Util.getIdByName("gd_float_pop", "id", mContext));
        mLeftMenu = new GDFloatLeftMenuLayout(mContext);
        mRightMenu = new GDFloatRightMenuLayout(mContext);



        mFloatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the drag layout is animating.
                if (!isAnimating){
                    if (mPopupWindow == null){
                        // The last argument makes the popup focusable; whenever it is dismissed,
                        // stayEdge runs.
                        mPopupWindow =  new PopupWindow(mLeftMenu,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
                        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                stayEdge();
                            }
                        });
                    }

                    if (mPopupWindow != null && !mPopupWindow.isShowing()){
                        if (isLeft){
                            mPopupWindow.setContentView(mLeftMenu);
                            // Positions are relative to this view's parent, which the manager
                            // sizes to fill the activity content. The left menu starts at the
                            // button's left edge and is raised by the menu's height offset.
                            mPopupWindow.showAtLocation(GDFloatView.this,Gravity.LEFT | Gravity.TOP,getLeft() ,getTop() - mLeftMenu.getSuitableHieghtDiff());
                        }else {
                            mPopupWindow.setContentView(mRightMenu);
                            // The right edge minus the menu width puts the menu's right side on
                            // the button's right side. The right menu is measured first, as it
                            // may not have been shown yet.
                            mRightMenu.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                            mPopupWindow.showAtLocation(GDFloatView.this,Gravity.LEFT | Gravity.TOP,getRight() - mRightMenu.getMeasuredWidth() ,getTop() - mRightMenu.getSuitableHieghtDiff());
                        }
                    }
                }
            }
        });
        mFloatView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Every touch-down calls showComplete; returning false leaves the event to
                        // the click listener, so a tap still opens the menu.
                        showComplete();
                        break;
                }
                return false;
            }
        });
        // Both menus map a backdrop or item tap to dismissMenu and the close item to close.
        mLeftMenu.setOnClickFloatListener(new OnClickFloatListener() {
            @Override
            public void clickFloat() {
                dismissMenu();
            }

            @Override
            public void clickClose() {
                close();
            }
        });
        mRightMenu.setOnClickFloatListener(new OnClickFloatListener() {
            @Override
            public void clickFloat() {
                dismissMenu();
            }

            @Override
            public void clickClose() {
                close();
            }
        });
        // Called once at the end of setup so the button starts against an edge.
        stayEdge();
    }

    public void dismissMenu() {
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
        }
    }

    /**
     * Hides the menu and drops the popup before notifying the listener, which removes this view's
     * container; the toast tells the user the button returns on the next game launch.
     */
    public void close() {
                Toast.makeText(getContext(),"悬浮窗已隐藏，下次启动游戏时会再次打开",Toast.LENGTH_SHORT).show();
                dismissMenu();
                mPopupWindow = null;
                if (onClickCloseListener != null){
                    onClickCloseListener.onClickClose();
                }
    }

    public void setOnClickCloseListener(OnClickCloseListener listener){
       this.onClickCloseListener = listener;
    }

    public  interface OnClickCloseListener{
       public void onClickClose();
    }
}
