/*
 * Handles the update dialog's buttons, where which is a button view id. "Later" shows the
 * new-version icon, "ignore" just closes the dialog, and "download" opens the "url" from the
 * update JSON and hides the icon.
 */
package com.galvitro.wo;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

class UpdateDialogListener implements DialogInterface.OnClickListener {
    UpdateDialogListener(
            final MoreActivity activity, JSONObject jsonObject) {
        this.activity = activity;
        this.jsonObject = jsonObject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case R.id.button_xici:
            activity.newIcon.setVisibility(View.VISIBLE);
            dialog.dismiss();
            break;
        case R.id.button_hulue:
            dialog.dismiss();
            break;
        case R.id.button_xiazai:
            // A missing "url" key throws here, and message 1001 makes MoreHandler show the
            // download-failed toast; the icon is hidden either way.
            try {
                activity.openUrl(jsonObject.getString("url"));
            } catch (Exception e) {
                Message message = new Message();
                message.what = 1001;
                activity.handler.sendMessage(message);
                e.printStackTrace();
            }
            activity.newIcon.setVisibility(View.GONE);
            dialog.dismiss();
            break;
        default:
            break;
        }

    }

    private final MoreActivity activity;

    private final JSONObject jsonObject;
}
