/*
 * Check-change handler that stores the switch state in the activity's notify field as the string
 * "Yes" when checked and "No" otherwise, matching the string values used in settings.
 */
package com.zalbetor.callandsmsscheduler;

import android.widget.CompoundButton;

class ToggleSettingListener implements
		CompoundButton.OnCheckedChangeListener {
	ToggleSettingListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.notify = "Yes";
		} else {
			activity.notify = "No";
		}
	}

	final MainActivity activity;
}
