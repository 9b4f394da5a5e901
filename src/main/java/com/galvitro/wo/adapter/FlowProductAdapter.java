/*
 * Binds flow products to rows of R.layout.business_item and drives the order and unorder flow for
 * them. getView stores the FlowProductInfor itself as the tag of each row's top view and order
 * view. The shared FlowProductItemClickListener uses that tag to open the detail screen, and the
 * shared FlowProductOrderClickListener uses it to call showOrderDialog. The dialog's confirm
 * button gets an OrderConfirmClickListener that carries the same product and order flag.
 */
package com.galvitro.wo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvitro.protocol.FlowProductListResponse.FlowProductInfor;
import com.galvitro.wo.MainActivity;
import com.galvitro.wo.R;
import com.galvitro.wo.tools.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 定订业务适配器
 * 
 * 
 */
public class FlowProductAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 数据
	 */
	private List<FlowProductInfor> list;

	/**
	 * Fallback type label used when a product has no category name of its own; may be null, which
	 * leaves the type blank.
	 */
	private String category;

	public FlowProductAdapter(Context context, List<FlowProductInfor> list, String category) {
		super();
		this.context = context;
		this.list = list;
		this.category = category;
	}
	
	
	/**
	 * 点击侦听器
	 */
	private View.OnClickListener itemClickListener = new FlowProductItemClickListener(this);
	
	/**
	 * 业务订购点击侦听器
	 */
	private View.OnClickListener orderClickListener = new FlowProductOrderClickListener(this);

	/**
	 * isOrder picks the order wording and title when true, and the unorder wording when false.
	 */
	final void showOrderDialog(FlowProductInfor product, boolean isOrder) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		StringBuilder orderMsg = new StringBuilder();
		// The message is built as: order prefix, the user's mobile from MainActivity, the order or
		// unorder middle text, the quoted product name, then the order suffix.
		orderMsg.append(context.getString(R.string.order_prefix)).append(
				MainActivity.getMobile())
				.append(context.getString(isOrder ? R.string.order_mid : R.string.tunorder_mid));
		// If the name conversion throws, the message is still shown, just without the quoted
		// product name.
		try {
			orderMsg.append("\"" + CommonUtils.latin1ToUtf8(product.getProdName()) + "\"");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		orderMsg.append(context.getString(R.string.order_suffix));
		// Cancel has no listener and simply closes the dialog; confirm goes to
		// OrderConfirmClickListener, which acts only when isOrder is true.
		dialog.setTitle(isOrder ? R.string.torder_notice : R.string.tunorder_notice).setMessage(
				orderMsg.toString()).setNegativeButton(
				context.getString(R.string.cancel), null).setPositiveButton(
				context.getString(R.string.confirm),
				new OrderConfirmClickListener(this, isOrder, product));
		dialog.create().show();

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlowProductHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.business_item, null);
			holder = new FlowProductHolder();
			holder.topView = convertView.findViewById(R.id.top);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_business_name);
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_business_price);
			holder.orderView = (TextView) convertView.findViewById(R.id.order);
			convertView.setTag(holder);
		} else {
			holder = (FlowProductHolder) convertView.getTag();
		}
		// The whole product object becomes the tag rather than an id, because both click listeners
		// read it back by casting the tag to FlowProductInfor.
		FlowProductInfor flowProductItem = list.get(position);

		holder.topView.setOnClickListener(itemClickListener);

		holder.topView.setTag(flowProductItem);
		try {
			holder.nameView
					.setText(CommonUtils.latin1ToUtf8(flowProductItem.getProdName()));
			// Type label order: the product's own category name if non-empty, else the adapter's
			// category, else empty text so a recycled row drops its old label.
			if (!TextUtils.isEmpty(flowProductItem.getCategoryName())) {
				holder.typeView.setText(context.getString(R.string.ttype)
						+ CommonUtils.latin1ToUtf8(flowProductItem.getCategoryName()));
			} else if (category != null) {
				holder.typeView.setText(context.getString(R.string.ttype) + category);
			} else {
				holder.typeView.setText("");
			}
			holder.priceView.setText(context.getString(R.string.tprice)
					+ CommonUtils.latin1ToUtf8(flowProductItem.getPrice()));
			// Status "01" shows the ordered text with the active background; any other status,
			// null included, shows the order text. Both branches set text and background so
			// recycled rows are reset.
			if (flowProductItem.getStatus() != null && flowProductItem.getStatus().equals("01")) {
				holder.orderView.setText(R.string.tordered);
				holder.orderView.setBackgroundResource(R.drawable.anniu_xiazai_active);
			} else {
				holder.orderView.setText(R.string.torder);
				holder.orderView.setBackgroundResource(R.drawable.xiazai_btn);
			}
			holder.orderView.setOnClickListener(orderClickListener);
			holder.orderView.setTag(flowProductItem);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
