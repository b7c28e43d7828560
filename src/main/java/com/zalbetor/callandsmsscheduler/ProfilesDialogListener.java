/*
 * Handles the choice in the dialog for a tapped schedule. It relies on ProfilesItemClickListener
 * having already stored the schedule in selectedProfile and its formatted fields on the activity.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.AlertDialog;
import android.content.DialogInterface;

//View Profile shows the kept schedule; Remove Profile cancels its alarms and deletes it
class ProfilesDialogListener implements DialogInterface.OnClickListener {

    final CallSchedulerprofilesActivity activity;

    ProfilesDialogListener (CallSchedulerprofilesActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        ScheduleItem item = CallSchedulerprofilesActivity.selectedProfile;
        // Item 0 shows the profile; any other index removes it.
        if (which == 0) {
            new AlertDialog.Builder(activity).setTitle(activity.profileName)
                    .setMessage("Number: " + activity.profileNumber + "\nRepeat: " + activity.profileRepeat
                            + "\nDays: " + activity.profileDate + "\nTimes: " + activity.profileTime
                            + "\n" + activity.profileType + "\nSMS text: " + activity.profileExtra)
                    .setPositiveButton("OK", null).show();
        } else {
            // uniqueid must be an integer string, or parseInt throws. The alarms are cancelled
            // with the stored values before the entry is deleted from the schedule file by its
            // uniqueid.
            activity.alarmScheduler.cancelAlarms(Integer.parseInt(item.getUniqueId()), item.getProfile(),
                    item.getMobile(), item.getCall(), item.getSms(), item.getSmsContent(), item.getNotify());
            AppUtils.removeEntry(activity.getFilesDir().getPath() + "/callandsmsscheduler.txt", "uniqueid",
                    item.getUniqueId());
            PinState.pinPending = false;
            activity.recreate();
        }
    }

}
