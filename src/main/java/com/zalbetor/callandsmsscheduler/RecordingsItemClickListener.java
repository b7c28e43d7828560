/*
 * On a row tap, copies the record's name and date into static filters on CallRecordingsActivity
 * and shows the options dialog. RecordingsDialogListener then looks the recording up by that date.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

//keeps the clicked record in the activity's filters and offers what to do with it
class RecordingsItemClickListener implements AdapterView.OnItemClickListener {

	RecordingsItemClickListener(CallRecordingsActivity activity, ArrayList<ContactItem> records,
			AlertDialog.Builder builder) {
		this.activity = activity;
		this.records = records;
		this.builder = builder;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// records must match the adapter's rows so that position selects the tapped record.
		ContactItem record = records.get(position);
		CallRecordingsActivity.nameFilter = record.getName();
		CallRecordingsActivity.dateFilter = record.getDate();
		builder.show();
	}

	final CallRecordingsActivity activity;
	final ArrayList<ContactItem> records;
	final AlertDialog.Builder builder;
}
