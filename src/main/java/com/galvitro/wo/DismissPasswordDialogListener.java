/*
 * Button handler that closes the over-limit alert shown by PasswordLengthWatcher.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class DismissPasswordDialogListener implements DialogInterface.OnClickListener{
    DismissPasswordDialogListener(final PasswordLengthWatcher watcher){
        this.watcher = watcher;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private final PasswordLengthWatcher watcher;
}
