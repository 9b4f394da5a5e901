package com.galvitro.wo;

import com.galvitro.wo.net.ErrorListener;
import com.galvitro.wo.net.RequestError;

class LoginErrorCallback implements ErrorListener{
    LoginErrorCallback(
            final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        error.printStackTrace();
    }
    
    private final LoginActivity activity;
}
