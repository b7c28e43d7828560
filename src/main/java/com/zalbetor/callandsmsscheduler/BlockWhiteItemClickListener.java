/*
 * On a row tap, copies that row's number into the static BlockWhiteActivity.label and shows the
 * builder's dialog. BlockWhiteRemoveListener reads label to know which number to delete.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

//keeps the clicked number and offers to remove it
class BlockWhiteItemClickListener implements AdapterView.OnItemClickListener {

	BlockWhiteItemClickListener(BlockWhiteActivity activity, ArrayList numbers, AlertDialog.Builder builder) {
		this.activity = activity;
		this.numbers = numbers;
		this.builder = builder;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// numbers must hold ContactInfo objects in the same order as the rows, or the cast fails
		// or the wrong number is picked.
		BlockWhiteActivity.label = ((ContactInfo) numbers.get(position)).getNumber();
		builder.show();
	}

	final BlockWhiteActivity activity;
	final ArrayList numbers;
	final AlertDialog.Builder builder;
}
