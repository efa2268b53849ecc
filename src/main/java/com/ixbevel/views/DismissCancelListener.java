package com.ixbevel.views;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnDismissListener {
    final RegSuccessDialog owner;

    DismissCancelListener(RegSuccessDialog regsuccessdialog) {
        owner = regsuccessdialog;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        if (!owner.isGoInGame && owner.enterGameCallback != null)
            owner.enterGameCallback.cancel2();
    }
}
