package com.zalbetor.callandsmsscheduler;

import android.widget.CompoundButton;

class ToggleSettingListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	ToggleSettingListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			activity.notify = "Yes";
		} else {
			activity.notify = "No";
		}
	}

	final MainActivity activity;
}
