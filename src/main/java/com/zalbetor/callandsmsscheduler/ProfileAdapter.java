/*
 * Reuses ItemAdapter's rows for ScheduleItem entries, overriding bind to show the profile name,
 * the number and a repeat summary.
 */
package com.zalbetor.callandsmsscheduler;

import android.content.Context;

import java.util.ArrayList;

//Adapter for the stored schedules: profile, number and how it repeats
public class ProfileAdapter extends ItemAdapter {

    public ProfileAdapter(Context context, ArrayList results) {
        super(context, results);
    }

    @Override
    void bind(SmsViewHolder holder, Object item) {
        ScheduleItem schedule = (ScheduleItem) item;
        // Flags must equal "Yes" exactly. For example, every day plus custom gives "Every day
        // Custom", weekly alone gives "Weekly" once trim drops the trailing space, and no flags
        // gives an empty line.
        String repeat = "";
        if (schedule.getEveryday().equals("Yes"))
            repeat += "Every day ";
        if (schedule.getWeekly().equals("Yes"))
            repeat += "Weekly ";
        if (schedule.getMonthly().equals("Yes"))
            repeat += "Monthly ";
        if (schedule.getCustom().equals("Yes"))
            repeat += "Custom";
        holder.name.setText(schedule.getProfile());
        holder.cityState.setText(schedule.getMobile());
        holder.phone.setText(repeat.trim());
    }
}
