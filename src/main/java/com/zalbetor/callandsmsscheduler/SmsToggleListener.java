package com.zalbetor.callandsmsscheduler;

import android.widget.CompoundButton;

//listener for SMS option button
class SmsToggleListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    SmsToggleListener (MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Stores the choice as the string "Yes" or "No". The save and alarm code treat only "Yes" as
     * on.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The toggle is enabled
            activity.sms = "Yes";
        } else {
            // The toggle is disabled
            activity.sms = "No";
        }
    }

}
