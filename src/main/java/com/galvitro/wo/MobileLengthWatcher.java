/*
 * Caps the mobile number field at 11 characters. beforeTextChanged records the length before each
 * edit, and afterTextChanged cuts anything beyond it and shows an alert.
 */
package com.galvitro.wo;

import android.text.Editable;
import android.text.TextWatcher;

class MobileLengthWatcher implements TextWatcher{
    MobileLengthWatcher(
            final LoginActivity activity){
        this.activity = activity;
        lastLength = 0;
    }
    
    @Override
    public void afterTextChanged(Editable buffer) {
        if(buffer.toString().length()>11){ 
            // Deletes the tail back to the earlier length: 11 characters plus a pasted 3 give 14,
            // and delete(11, 14) leaves 11. That delete re-enters the watcher, but the result is
            // not over 11, so it stops there.
            buffer.delete(lastLength, buffer.toString().length()); 
            activity.alertDialog.setTitle("温馨提示"); 
            activity.alertDialog.setMessage("已超出字符限制");
            activity.alertDialog.setPositiveButton("确认",new DismissDialogListener(this));
            activity.alertDialog.create().show();
        } 
    }

    @Override
    public void beforeTextChanged(CharSequence buffer, int start, int count,
            int after) {
        lastLength = buffer.toString().length();
    }

    @Override
    public void onTextChanged(CharSequence buffer, int start, int before,
            int count) {}
    
    private final LoginActivity activity;
    
    private int lastLength;
}
