/*
 * Click handler for a RegSuccessDialog's enter-game button. It sets isGoInGame before dismissing,
 * so DismissCancelListener sees the flag and skips cancel, and then it calls enterGame on
 * enterGameCallback if one is set.
 */
package com.ixbevel.views;

import android.view.View;

class EnterGameClickListener implements android.view.View.OnClickListener {
    final RegSuccessDialog owner;

    EnterGameClickListener(RegSuccessDialog regSuccessDialog) {
        owner = regSuccessDialog;
    }

    @Override
    public void onClick(View view) {
        owner.isGoInGame = true;
        owner.dialog.dismiss();
        if (owner.enterGameCallback != null)
            owner.enterGameCallback.enterGame();
    }
}
