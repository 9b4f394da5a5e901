/*
 * Volley error callback for login-related requests; it only prints the stack trace, and no
 * activity state or UI changes.
 */
package com.galvitro.wo;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class LoginErrorCallback implements ErrorListener{
    LoginErrorCallback(
            final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
    
    private final LoginActivity activity;
}
