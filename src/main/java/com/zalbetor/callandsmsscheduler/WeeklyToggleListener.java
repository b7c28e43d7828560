package com.zalbetor.callandsmsscheduler;

import android.view.View;
import android.widget.Switch;

//extract all data from Weekly Option from UI and store in the variables
class WeeklyToggleListener implements View.OnClickListener {

    final MainActivity activity;

    private final Switch checkBox;

    WeeklyToggleListener (MainActivity activity, final Switch checkBox) {

        this.activity = activity;
        this.checkBox = checkBox;
    }

    /**
     * Reads the stored switch, not the clicked view. If this throws, the exception is printed
     * and weekly keeps its previous value.
     */
    public void onClick(View v) {
        try{

            if (checkBox.isChecked()) {
                // The toggle is enabled

                activity.weekly = "Yes";
            } else {
                // The toggle is disabled
                activity.weekly = "No";
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
