/*
 * Button handler that closes the over-limit alert shown by MobileLengthWatcher.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
    DismissDialogListener(final MobileLengthWatcher watcher){
        this.watcher = watcher;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private final MobileLengthWatcher watcher;
}
