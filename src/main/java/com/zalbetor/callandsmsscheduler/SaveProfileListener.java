/*
 * Validates the profile form, saves it to the schedule file and sets any alarms for it that fall
 * due today. On a click the entered text is copied into the activity, then checked in a fixed
 * order, and the first failure only shows a toast. A profile that passes gets a fresh unique id
 * and is written through the activity's store. Each enabled option due today then goes to a new
 * AlarmScheduler with that id plus a one-digit suffix. After a successful save the activity's
 * values are emptied and the toggles unchecked.
 */
package com.zalbetor.callandsmsscheduler;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//save profile information
class SaveProfileListener implements View.OnClickListener {

    /**
     * The activity whose store, checks and profile values every click reads and writes.
     */
    final MainActivity activity;

    private final EditText profileName;
    private final EditText mobileNumber;
    private final EditText smsContent;
    private final EditText everyDayTime;
    private final EditText weeklyDay;
    private final EditText weeklyTime;
    private final EditText monthlyDay;
    private final EditText monthlyTime;
    private final EditText customDate;
    private final EditText customTime;
    private final CheckBox callBox;
    private final CheckBox smsBox;
    private final CheckBox notifyBox;
    private final CheckBox customBox;
    private final Switch dailySwitch;
    private final Switch weeklySwitch;
    private final Switch monthlySwitch;

    /**
     * Keeps the form's widgets so onClick reads their text at click time and can uncheck the
     * toggles after a save.
     */
    SaveProfileListener (MainActivity activity, final EditText proName, final EditText mobNumber, final EditText smsCont,
                         final EditText eveDayTime, final EditText wkDay, final EditText wkTime, final EditText mnthDay,
                         final EditText mnthTime, final EditText custDate, final EditText custTime, final CheckBox callBox,
                         final CheckBox smsBox, final CheckBox notifyBox, final CheckBox customBox, final Switch dailySwitch,
                         final Switch weeklySwitch, final Switch monthlySwitch) {

        this.activity = activity;

        this.profileName = proName;

        this.mobileNumber = mobNumber;

        this.smsContent = smsCont;

        this.everyDayTime = eveDayTime;

        this.weeklyDay = wkDay;

        this.weeklyTime = wkTime;

        this.monthlyDay = mnthDay;

        this.monthlyTime = mnthTime;

        this.customDate = custDate;

        this.customTime = custTime;

        this.callBox = callBox;

        this.smsBox = smsBox;

        this.notifyBox = notifyBox;

        this.customBox = customBox;

        this.dailySwitch = dailySwitch;

        this.weeklySwitch = weeklySwitch;

        this.monthlySwitch = monthlySwitch;
    }

    /**
     * The whole save, file write included, runs on the calling thread inside this click.
     */
    public void onClick(View v) {

        try{
        // The text is copied before any check, so the activity holds the entered values even when
        // a check fails, and the no-argument checks below run after the copy.
        activity.profileName = profileName.getText().toString();
        activity.mobileNumber = mobileNumber.getText().toString();
        activity.smsContent = smsContent.getText().toString();
        activity.everyDayTime = everyDayTime.getText().toString();
        activity.weeklyDay = weeklyDay.getText().toString();
        activity.weeklyTime = weeklyTime.getText().toString();
        activity.monthlyDay = monthlyDay.getText().toString();
        activity.monthlyTime = monthlyTime.getText().toString();
        activity.customDate = customDate.getText().toString();
        activity.customTime = customTime.getText().toString();

        // Only the exact empty string is refused, so a name or number made of spaces passes on.
        if(activity.profileName.equals("")||activity.profileName==null){
            Toast.makeText(activity, "Please Enter a Profile Name", Toast.LENGTH_SHORT).show();
        }
        else if(activity.mobileNumber.equals("")||activity.mobileNumber==null){
            Toast.makeText(activity, "Please Enter a Mobile Number", Toast.LENGTH_SHORT).show();
        }else{

            //First check whether the profile already exists or not.
            if(activity.profileExists()){
                // An existing profile ends the click here: no id is made and nothing is saved.
                Toast.makeText(activity, "Profile already exists", Toast.LENGTH_SHORT).show();
            }
            else{
                //profile does not exist, carry on.
                //do a last validation on user entered values
                //first check if everyDay is valid
                if(!activity.isEveryDayTimeValid() && activity.everyDay.equals("Yes")){
                    // Each option's check counts only when that option is "Yes"; the first failing
                    // one shows its toast and ends the click without saving.
                    Toast.makeText(activity, "Please Enter Valid time of the day in EveryDay", Toast.LENGTH_SHORT).show();
                }
                //next check if weekly is valid
                else if(!activity.isWeeklyDayValid() && activity.weekly.equals("Yes")){
                    // Weekly is checked for its day before its time, so a bad day is reported
                    // first.
                    Toast.makeText(activity, "Please Enter Valid Week Day", Toast.LENGTH_SHORT).show();
                }else if(!activity.isWeeklyTimeValid() && activity.weekly.equals("Yes")){
                    Toast.makeText(activity, "Please Enter Valid time of the day in Weekly", Toast.LENGTH_SHORT).show();
                }

                //Next check if Monthly is valid
                else if(!activity.isMonthlyDayValid() && activity.monthly.equals("Yes")){
                    Toast.makeText(activity, "Please Enter Valid day of the month", Toast.LENGTH_SHORT).show();
                }
                else if(!activity.isMonthlyTimeValid() && activity.monthly.equals("Yes")){
                    Toast.makeText(activity, "Please Enter Valid time of the day in Monthly", Toast.LENGTH_SHORT).show();
                }

                //Next check if Custom is valid
                else if(!activity.isCustomValid() && activity.custom.equals("Yes")){
                    // Custom has one check, and its toast names both the date and the time.
                    Toast.makeText(activity, "Please Enter Valid custom day or time", Toast.LENGTH_SHORT).show();
                }
                else{
                            //There should be a limited number of unique id attempts otherwise the app hangs in while true
                            //Store Profile in file
                            String unique = activity.store.generateUniqueId();
                            // x counts regenerations only; an id with no existing uniqueid entry
                            // leaves the loop with x still 0.
                            int x = 0;
                            // After 100 regenerations the loop stops, and the last id is used
                            // without being looked up again.
                            while(x<100){
                                if(activity.store.hasEntry("uniqueid", unique)){
                                    unique = activity.store.generateUniqueId();
                                    x++;
                                }
                                else{
                                    break;
                                }
                            }

                            // Writes to the same callandsmsscheduler.txt in the files directory
                            // that AlarmScheduler.onReceive parses, so its later runs reschedule
                            // from this record. The flags go in as the activity's "Yes"/"No"
                            // strings. A false result skips both the scheduling and the reset.
                            if (activity.store.saveProfile(AppContextHolder.context.getFilesDir().getPath(),"/callandsmsscheduler.txt", activity.profileName,
                                        activity.mobileNumber,activity.notify,activity.call,activity.sms,activity.smsContent,activity.everyDay, activity.everyDayTime,
                                        activity.weekly,activity.weeklyDay,activity.weeklyTime,activity.monthly,activity.monthlyDay, activity.monthlyTime,
                                        activity.custom,activity.customDate,activity.customTime,unique)) {
                                    //profile successfully stored in file
                                    //schedule the alarms that are due today
                                    try {
                                           // Day of week (Sunday, Monday, etc.)
                                           int dayOW = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                                           // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday,
                                           // and DAY_OF_MONTH from 1 to 31; weeklyDay and
                                           // monthlyDay are compared in these numberings, so a
                                           // weeklyDay of 2 matches only on a Monday.
                                           int dayOM = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                                    // Same pattern as AlarmScheduler uses, day before month, so a
                                    // custom date saved here compares the same way there.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                                    // A new scheduler works here because AppContextHolder.context
                                    // is read through the class, so it is static and the
                                    // scheduler's own holder sees the same context.
                                    AlarmScheduler scheduler = new AlarmScheduler();
                                                String mobile = activity.mobileNumber;
                                                String smsContent = activity.smsContent;
                                                String profile = activity.profileName;
                                                // The stored strings become the booleans
                                                // scheduleAlarm takes; anything other than "Yes", an
                                                // empty string included, counts as false.
                                                boolean call, sms, notify;

                                                if (activity.call.equals("Yes")) {
                                                    call = true;
                                                }
                                                else
                                                    call=false;

                                                if (activity.sms.equals("Yes")) {
                                                    sms = true;
                                                }
                                                else
                                                    sms=false;

                                                if (activity.notify.equals("Yes")) {
                                                    notify = true;
                                                }
                                                else
                                                    notify=false;

                                            // Each option is tried in turn with suffix 1 for every
                                            // day, 2 weekly, 3 monthly and 4 custom. unique is a
                                            // String, so the digit is appended: an id of "4821"
                                            // gives request code 48211 for the daily alarm.
                                            // AlarmScheduler.onReceive and cancelAlarms use the
                                            // same suffixes, so they replace or cancel these
                                            // alarms.
                                            if (activity.everyDay.equals("Yes")) {
                                                // The time must be hours, minutes and seconds split
                                                // by colons: "07:30:00" gives 7, 30 and 0. A missing
                                                // part throws, and the catch below then skips every
                                                // option not yet tried, while the profile stays
                                                // saved.
                                                String[] separatedTime = activity.everyDayTime.split(":");
                                                int hour = Integer.parseInt(separatedTime[0]);
                                                int minute = Integer.parseInt(separatedTime[1]);
                                                int second = Integer.parseInt(separatedTime[2]);

                                                Calendar calendar = Calendar.getInstance();
                                                SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
                                                String now = fmt.format(calendar.getTime());

                                                // The same fixed date is put in front of the current
                                                // time and the entered time, so isTimeReached
                                                // compares only times of day; the alarm is set only
                                                // when it returns true, and scheduleAlarm itself
                                                // also drops a time already past.
                                                if(activity.isTimeReached("01/14/2012 "+now,"01/14/2012 "+activity.everyDayTime))
                                                    scheduler.scheduleAlarm(mobile,hour, minute, second,call,sms,notify,smsContent,profile,unique+1);

                                            }
                                            // Weekly is set today only when the entered day equals
                                            // today's DAY_OF_WEEK number.
                                            if (activity.weekly.equals("Yes")) {
                                                if (dayOW == Integer.parseInt(activity.weeklyDay)) {
                                                    String[] separatedTime = activity.weeklyTime.split(":");
                                                    int hour = Integer.parseInt(separatedTime[0]);
                                                    int minute = Integer.parseInt(separatedTime[1]);
                                                    int second = Integer.parseInt(separatedTime[2]);

                                                    Calendar calendar = Calendar.getInstance();
                                                    SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
                                                    String now = fmt.format(calendar.getTime());

                                                    if(activity.isTimeReached("01/14/2012 "+now,"01/14/2012 "+activity.weeklyTime))
                                                        scheduler.scheduleAlarm(mobile,hour, minute, second,call,sms,notify,smsContent,profile,unique+2);

                                                }
                                            }
                                            // Monthly is set only when monthlyDay equals today's
                                            // day of month, so in a month of 30 days a day of 31
                                            // never matches.
                                            if (activity.monthly.equals("Yes")) {
                                                if (dayOM == Integer.parseInt(activity.monthlyDay)) {
                                                    String[] separatedTime = activity.monthlyTime.split(":");
                                                    int hour = Integer.parseInt(separatedTime[0]);
                                                    int minute = Integer.parseInt(separatedTime[1]);
                                                    int second = Integer.parseInt(separatedTime[2]);

                                                    Calendar calendar = Calendar.getInstance();
                                                    SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
                                                    String now = fmt.format(calendar.getTime());

                                                    if(activity.isTimeReached("01/14/2012 "+now,"01/14/2012 "+activity.monthlyTime))
                                                        scheduler.scheduleAlarm(mobile,hour, minute, second,call,sms,notify,smsContent,profile,unique+3);

                                                }
                                            }
                                            // Custom is set only on its own date.
                                            if (activity.custom.equals("Yes")) {
                                                // Non-lenient parsing makes an impossible date, such
                                                // as day 31 of February, throw instead of rolling
                                                // into March, and that throw skips the scheduling.
                                                simpleDateFormat.setLenient(false);
                                         	// Create Date from the set
                                             Date expiry = simpleDateFormat.parse(activity.customDate);
                                                        // Get the date today without the time of day
                                                        Date today = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                                             // compareTo is 0 only when both dates parse to the
                                             // same midnight, so a past or a future date sets
                                             // nothing today.
                                             if(expiry.compareTo(today)==0){
                                                     String[] separatedTime = activity.customTime.split(":");
                                                     int hour = Integer.parseInt(separatedTime[0]);
                                                     int minute = Integer.parseInt(separatedTime[1]);
                                                     int second = Integer.parseInt(separatedTime[2]);

                                                     Calendar calendar = Calendar.getInstance();
                                                     SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
                                                     String now = fmt.format(calendar.getTime());

                                                     if (activity.isTimeReached("01/14/2012 " + now, "01/14/2012 " + activity.customTime))
                                                         scheduler.scheduleAlarm(mobile,hour, minute, second,call,sms,notify,smsContent,profile,unique+4);

                                                    }

                                            }
                                    } catch (Exception e) {
                                        //do nothing
                                    }

                                //RESET ALL DATA
                                activity.profileName = "";
                                    // Reached only after saveProfile returned true, even when
                                    // scheduling threw, so a failed alarm still leaves a saved
                                    // profile and a cleared form.
                                    activity.mobileNumber = "";
                                    activity.smsContent = "";
                                    activity.everyDayTime = "";
                                    activity.weeklyDay = "";
                                    activity.weeklyTime = "";
                                    activity.monthlyDay = "";
                                    activity.monthlyTime = "";
                                    activity.customDate = "";
                                    activity.customTime = "";

                                // The flags become empty strings rather than "No", so every "Yes"
                                // test on them is false until a toggle sets them again.
                                activity.everyDay = "";
                                activity.weekly = "";
                                activity.monthly = "";
                                activity.custom = "";

                                activity.notify = "";
                                activity.call = "";
                                activity.sms = "";

                                       //reset all  UI elements
                                       callBox.setChecked(false);
                                       // Only the check boxes and switches are reset; the text
                                       // fields keep what was typed.
                                       smsBox.setChecked(false);
                                       notifyBox.setChecked(false);
                                       customBox.setChecked(false);
                                       dailySwitch.setChecked(false);
                                       weeklySwitch.setChecked(false);
                                       monthlySwitch.setChecked(false);

                                Toast.makeText(activity, "Successfully added", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                    // saveProfile returned false: nothing was scheduled and the
                                    // activity keeps the entered values.
                                    Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
                                }

                }
            }
        }
        }catch(Exception e){
            // Any exception outside the inner scheduling try ends up here: it is printed, no toast
            // is shown and the remaining steps are skipped.
            e.printStackTrace();

        }
    }

}
