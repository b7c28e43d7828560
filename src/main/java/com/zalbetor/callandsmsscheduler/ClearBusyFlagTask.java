package com.zalbetor.callandsmsscheduler;

//clears the busy flag of the main activity
class ClearBusyFlagTask implements Runnable {

    final MainActivity activity;

    ClearBusyFlagTask (MainActivity activity) {

        this.activity = activity;
    }

    /**
     * Only clears the flag, on whichever thread this is run.
     */
    @Override
    public void run() {
        activity.busy = false;
    }

}
