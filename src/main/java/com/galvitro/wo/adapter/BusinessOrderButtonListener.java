/*
 * Handles an order button in BusinessAdapter rows: it reads the row index from the button's tag,
 * stores that item as adapter.selected and asks for confirmation. Yes runs OrderConfirmListener;
 * No only closes the dialog.
 */
package com.galvitro.wo.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.BusinessRecDomain;

class BusinessOrderButtonListener implements View.OnClickListener {
	final BusinessAdapter adapter;

	BusinessOrderButtonListener(BusinessAdapter businessAdapter) {
		adapter = businessAdapter;
	}

	@Override
	public void onClick(View view) {
		// Login state is refreshed before the dialog opens, so the confirm step reads current
		// values.
		adapter.refreshLoginState();
		// The tag must hold the row index as text; for example, "3" selects items.get(3), and a
		// non-numeric tag throws NumberFormatException.
		int i = Integer.parseInt(view.getTag().toString());
		// The chosen item is kept on the adapter for the confirm listener to read. A later click
		// replaces it.
		adapter.selected = (BusinessRecDomain) adapter.items.get(i);
		AlertDialog.Builder build = new AlertDialog.Builder(adapter.context);
		build.setTitle(adapter.context.getString(R.string.sure_to_order));
		build.setNegativeButton(adapter.context.getString(R.string.no), null);
		build.setPositiveButton(adapter.context.getString(R.string.yes),
				new OrderConfirmListener(this));
		build.create().show();
	}
}
