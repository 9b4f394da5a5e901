/*
 * Supplies the accepted characters and the input type for the number field; NumberKeyListener
 * drops any other character entered.
 */
package com.galvitro.wo;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the login number field: only the digits 0-9 are taken, and the field keeps the
 * phone keypad. The 11-digit length is watched by MobileLengthWatcher.
 */
class MobileKeyListener extends NumberKeyListener {
    MobileKeyListener(
            final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    protected char[] getAcceptedChars() {
        // The shared static array itself is returned, not a copy.
        return DIGITS;
    }

    @Override
    public int getInputType() {
        // TYPE_CLASS_PHONE asks the soft keyboard for its phone keypad.
        return InputType.TYPE_CLASS_PHONE;
    }

    private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    private final LoginActivity activity;
}
