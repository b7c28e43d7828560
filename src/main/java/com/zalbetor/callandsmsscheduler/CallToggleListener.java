package com.zalbetor.callandsmsscheduler;

import android.widget.CompoundButton;

//listener for call option button
class CallToggleListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    CallToggleListener (MainActivity activity) {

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
            activity.call = "Yes";
        } else {
            // The toggle is disabled
            activity.call = "No";
        }
    }

}
