/*
 * On a row tap, stores the chosen ScheduleItem in the static selectedProfile and copies its fields
 * into display strings on the activity, then shows the dialog. ProfilesDialogListener reads these
 * same fields.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

//keeps the clicked schedule and offers to view or remove it
class ProfilesItemClickListener implements AdapterView.OnItemClickListener {

    final CallSchedulerprofilesActivity activity;
    private final ArrayList profiles;
    private final AlertDialog.Builder builder;

    ProfilesItemClickListener (CallSchedulerprofilesActivity activity, ArrayList profiles, AlertDialog.Builder builder) {
        this.activity = activity;
        this.profiles = profiles;
        this.builder = builder;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // profiles must be the adapter's list so that position picks the tapped row.
        ScheduleItem item = (ScheduleItem) profiles.get(position);
        CallSchedulerprofilesActivity.selectedProfile = item;
        activity.profileName = item.getProfile();
        activity.profileNumber = item.getMobile();
        // Values are shown as stored: flags Yes, No, No, Yes give "Every day: Yes, Weekly: No,
        // Monthly: No, Custom: Yes".
        activity.profileRepeat = "Every day: " + item.getEveryday() + ", Weekly: " + item.getWeekly()
                + ", Monthly: " + item.getMonthly() + ", Custom: " + item.getCustom();
        activity.profileDate = "Week day: " + item.getWeeklyDay() + ", Month day: " + item.getMonthlyDay()
                + ", Custom date: " + item.getCustomDate();
        activity.profileTime = "Every day: " + item.getDailyTime() + ", Weekly: " + item.getWeeklyTime()
                + ", Monthly: " + item.getMonthlyTime() + ", Custom: " + item.getCustomTime();
        activity.profileType = "Call: " + item.getCall() + ", SMS: " + item.getSms() + ", Notify: " + item.getNotify();
        // The SMS text is kept unformatted and shown on its own line in the view dialog.
        activity.profileExtra = item.getSmsContent();
        builder.show();
    }

}
