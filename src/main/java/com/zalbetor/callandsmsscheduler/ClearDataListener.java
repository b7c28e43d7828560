package com.zalbetor.callandsmsscheduler;

import android.content.DialogInterface;

import java.io.File;

//listener for Clear Data dialog button
class ClearDataListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ClearDataListener (MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Deletes the schedule file, then everything in the internal files dir and in
     * AppSettings.dataFilePath. dataLoaded is cleared before recreate() so the new activity
     * reloads its data.
     */
    public void onClick(DialogInterface dialog, int id) {
        //delete data in both internal and external files and set dataloaded to false

        //delete internal data file
        File file = new File(activity.getApplicationContext().getFilesDir().getPath()+"/"+"callandsmsscheduler.txt");
        activity.store.deleteFile(file);
        activity.store.deleteContents(activity.getApplicationContext().getFilesDir());
        activity.store.deleteContents(new File(AppSettings.dataFilePath));
        //reload the data
        AppSettings.dataLoaded = false;
        activity.recreate();

    }

}
