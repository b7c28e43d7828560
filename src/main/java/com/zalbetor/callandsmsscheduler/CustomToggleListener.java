package com.zalbetor.callandsmsscheduler;

import android.view.View;
import android.widget.CheckBox;

//extract all data from Custom Option from UI and store in the variables
class CustomToggleListener implements View.OnClickListener {

    final MainActivity activity;

    private final CheckBox checkBox;

    CustomToggleListener (MainActivity activity, final CheckBox checkBox) {

        this.activity = activity;
        this.checkBox = checkBox;
    }

    /**
     * Reads the stored checkbox, not the clicked view. If this throws, the exception is printed
     * and custom keeps its previous value.
     */
    public void onClick(View v) {
        try{

            if (checkBox.isChecked()) {
                // The toggle is enabled
                activity.custom = "Yes";
            } else {
                // The toggle is disabled
                activity.custom = "No";
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
