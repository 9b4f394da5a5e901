/*
 * A two-step order confirmation. onCreate requests the order by its "id" extra together with the
 * user's des3 value, and BusinessOrderCallback handles the reply. The user then enters a
 * verification code, and confirmOrder sends it with orderNo; OrderConfirmListener handles that
 * reply. OrderConfirmErrorListener serves both requests. showProgress runs before each request.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvitro.protocol.FlowOrderConfirmRequest;
import com.galvitro.protocol.FlowOrderRequest;
import com.galvitro.wo.application.MyApplication;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

public class BusinessOrderConfirmActivity extends BaseFlowActivity {

    private EditText codeEdit;
    private String orderId;
    private RequestQueue requestQueue;
    /**
     * Package-visible; confirmOrder sends its current value, which stays null unless it is set
     * from outside this class first.
     */
    String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_order_confirm);
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
        final Intent intent = getIntent();
        orderId = intent.getStringExtra("id");
        codeEdit = (EditText) findViewById(R.id.code_edittext);
        showProgress();
        requestOrder(orderId);
    }

    private Listener<JSONObject> orderListener = new BusinessOrderCallback(this);
    private Listener<JSONObject> confirmListener = new OrderConfirmListener(this);
    private ErrorListener errorListener = new OrderConfirmErrorListener(this);

    private void requestOrder(String id) {
        if (requestQueue != null) {
            // Needs a user in MyApplication; getUserDomain is dereferenced here.
            FlowOrderRequest request = new FlowOrderRequest(id, MyApplication.getInstance().getUserDomain().getDes3());
            requestQueue.add(request.genRequest(Request.Method.GET,
                    getString(R.string.server_root_url) + getString(R.string.server_flow_order_new),
                    null, orderListener, errorListener));
        }
    }

    private void confirmOrder() {
        if (requestQueue != null) {
            FlowOrderConfirmRequest request = new FlowOrderConfirmRequest(orderNo, codeEdit.getText().toString());
            requestQueue.add(request.genRequest(Request.Method.GET,
                    getString(R.string.server_root_url) + getString(R.string.server_flow_order_confirm_new),
                    null, confirmListener, errorListener));
        }
    }

    public void onCancelClick(View view) {
        finish();
    }

    public void onCommitVertifyCode(View view) {
        // An empty code sends nothing and shows the "empty" toast.
        if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
            showProgress();
            confirmOrder();
        } else {
            Toast.makeText(getApplicationContext(), R.string.empty, Toast.LENGTH_SHORT).show();
        }
    }
}
