/*
 * Dismiss listener for a RegSuccessDialog: when the dialog closes without the owner's isGoInGame
 * flag set, it calls cancel on the owner's enterGameCallback, if one is set.
 */
package com.ixbevel.views;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnDismissListener {
    final RegSuccessDialog owner;

    DismissCancelListener(RegSuccessDialog regSuccessDialog) {
        owner = regSuccessDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!owner.isGoInGame && owner.enterGameCallback != null)
            owner.enterGameCallback.cancel();
    }
}
