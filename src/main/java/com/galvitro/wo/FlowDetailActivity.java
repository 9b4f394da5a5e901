/*
 * Shows one flow product passed as JSON in the "gson" extra, re-decoding its text fields through
 * latin1ToUtf8. The order button triggers a confirm dialog; its wording depends on the status, and
 * FlowOrderClickListener carries out the choice.
 */
package com.galvitro.wo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvitro.protocol.FlowProductListResponse;
import com.galvitro.wo.tools.CommonUtils;

import java.io.UnsupportedEncodingException;

public class FlowDetailActivity extends BaseFlowActivity {

    private FlowProductListResponse.FlowProductInfor product;

    private TextView nameView;
    private TextView priceView;
    private TextView descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_order_detail);
        String json = getIntent().getStringExtra("gson");
        // Gson returns null for a missing extra, and then nothing is filled in.
        product = new Gson().fromJson(json, FlowProductListResponse.FlowProductInfor.class);
        nameView = (TextView) findViewById(R.id.name);
        priceView = (TextView) findViewById(R.id.price);
        descView = (TextView) findViewById(R.id.desc);
        if (product != null) {
            // Status "01" hides the order button.
            if (product.getStatus().equals("01")) {
                TextView bt = (TextView) findViewById(R.id.btn_order);
                bt.setVisibility(View.GONE);
            }
            // If one conversion throws, the fields after it are left unset.
            try {
                nameView.setText(CommonUtils.latin1ToUtf8(product.getProdName()));
                priceView.setText("资费：" + CommonUtils.latin1ToUtf8(product.getPrice()));
                descView.setText(CommonUtils.latin1ToUtf8(product.getDesc()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void onOrderClick(View view) {
        if (product != null) {
            // Status "02" (not ordered) asks to order; any other status asks to unorder.
            showOrderDialog(product, product.getStatus().equals("02"));
        }
    }

    /**
     * Builds the message as prefix, mobile, the order or unorder middle text, the quoted product
     * name, then the suffix. If the name fails to convert, it is left out.
     */
    private void showOrderDialog(final FlowProductListResponse.FlowProductInfor product, boolean isOrder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        StringBuilder infor = new StringBuilder();
        infor.append(getString(R.string.order_prefix));
        infor.append(MainActivity.getMobile());
        infor.append(isOrder ? getString(R.string.order_mid) : getString(R.string.tunorder_mid));
        try {
            infor.append('"' + CommonUtils.latin1ToUtf8(product.getProdName()) + '"');
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        infor.append(getString(R.string.order_suffix));
        builder.setTitle(isOrder ? R.string.torder_notice : R.string.tunorder_notice);
        builder.setMessage(infor.toString());
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm), new FlowOrderClickListener(this, isOrder, product));
        builder.create().show();
    }
}
