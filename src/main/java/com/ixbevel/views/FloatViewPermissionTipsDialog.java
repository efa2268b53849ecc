/*
 * Tips dialog with two buttons whose layout, button ids and style are all looked up by resource
 * name at runtime. The open button dismisses the dialog and then forwards the click to the
 * listener given to setOnClickListener, while the close button only dismisses. The listener is
 * read at click time, so it may be set before or after the dialog is shown.
 */
package com.ixbevel.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class FloatViewPermissionTipsDialog extends Dialog {

    View.OnClickListener onClickListener;

    public FloatViewPermissionTipsDialog(Context context) {
        super(context, context.getResources().getIdentifier(
                "CustomDialog", "style", context.getPackageName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getId("sy37_float_view_permission_tips_layout", "layout"));

        findViewById(getId("btn_open_permission", "id"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        }
                    }
                });
        findViewById(getId("btn_close", "id"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * Resolves a resource by name and type in the app's own package; getIdentifier returns 0 when
     * no resource has that name.
     */
    private int getId(String name, String type) {
        return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
    }

}
