package com.zalbetor.callandsmsscheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

//Schedules and cancels the alarms of the stored profiles
public class AlarmScheduler extends BroadcastReceiver
{

	//Basic Context Info
    AppContextHolder contextHolder = new AppContextHolder();

    /**
     * Replaced with a freshly parsed list on every onReceive.
     */
    ArrayList profiles = new ArrayList();

    /**
     * onReceive sets this format to non-lenient, and the setting stays for later calls.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    //Object of the store that will hold all schedules
    ScheduleParser store = new ScheduleParser();

	//This method schedules an alarm and sets the alarm with all the information
    public void scheduleAlarm(String mobile,int hour, int minute, int second, boolean call, boolean sms, boolean notify, String smsContent, String profile, String unique)
	{
        // Sets one alarm for today at hour:minute:second, unless that time has passed. unique must
        // parse as an int because it is the PendingIntent request code. Any failure, including an id
        // beyond int range such as "99999999999", is swallowed and no alarm is set.
        try{
            // Obtains an instance of the Calendar class and sets the alarm according to the hour, minute and second
            Calendar calendar = Calendar.getInstance();
            // Only these fields change: the date stays today and milliseconds keep their current
            // value. A time already past is not set, as AlarmManager.set would fire it at once.
            calendar.set(Calendar.HOUR_OF_DAY,hour );
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
            if(calendar.getTimeInMillis() <= System.currentTimeMillis())
                return;

            // Instantiates the intent that will start the MyReceiver BroadcastReceiver
            Intent alarmIntent = new Intent(contextHolder.context, MyReceiver.class);

            //acquire all the info and attach them to intent
            //1) Basic Info required
            alarmIntent.putExtra("number", mobile);
            alarmIntent.putExtra("profile", profile);

            // Flags travel as the strings "true" or "false", not booleans. smscontent is added
            // only when sms is on.
            if(call){
                alarmIntent.putExtra("call","true");
            }
            else{
                alarmIntent.putExtra("call","false");
            }

            if(sms){
                alarmIntent.putExtra("sms","true");
                alarmIntent.putExtra("smscontent",smsContent);
            }
            else{
                alarmIntent.putExtra("sms","false");
            }

            // A PendingIntent with the same request code and intent class is reused; FLAG_UPDATE_CURRENT
            // gives it these extras, and set() replaces that alarm.
            if(notify){
                alarmIntent.putExtra("notify","true");
            }
            else{
                alarmIntent.putExtra("notify","false");
            }

            // Creates a pending intent that broadcasts the intent to the receiver to be executed
            PendingIntent pendingIntent = PendingIntent.getBroadcast(contextHolder.context, Integer.parseInt(unique), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Obtains a reference to the AlarmManager class
            AlarmManager alarmManager = (AlarmManager)(contextHolder.context.getSystemService(Context.ALARM_SERVICE));

            // Adds the alarm to the AlarmManager service
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        }catch(Exception e){

        }

    }

    //cancel all alarms for the received $id
    public boolean cancelAlarms(int id, String profile, String mobile, String callS, String smsS, String smsContentS, String notifyS){

        // Rebuilds the four request codes the same way scheduleAlarm receives them: id 4821 gives
        // 48211 to 48214. PendingIntent matching ignores extras, so only the request code and
        // receiver class decide what is cancelled.
        try{
            Intent alarmIntent = new Intent(contextHolder.context, MyReceiver.class);
            String id2 = String.valueOf(id);

            boolean ca,sm,no;
            // A null flag string throws here and makes the method return false.
            if(callS.equals("Yes"))
                ca=true;
            else
                ca=false;

            if(smsS.equals("Yes"))
                sm=true;
            else
                sm=false;

            if(notifyS.equals("Yes"))
                no=true;
            else
                no=false;

            //add all data to intent
            alarmIntent.putExtra("number", mobile);
            if(ca){
                alarmIntent.putExtra("call","true");
            }
            else{
                alarmIntent.putExtra("call","false");
            }

            if(sm){
                alarmIntent.putExtra("sms","true");
                alarmIntent.putExtra("smscontent",smsContentS);
            }
            else{
                alarmIntent.putExtra("sms","false");
            }

            if(no){
                alarmIntent.putExtra("notify","true");
            }
            else{
                alarmIntent.putExtra("notify","false");
            }
            //cancel the daily, weekly, monthly and custom alarms

            try{
                // Each cancel has its own try, so a code that overflows int stops only that one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(contextHolder.context, Integer.parseInt(id2+1), alarmIntent, 0);
                // Obtains a reference to the AlarmManager class
                AlarmManager alarmManager = (AlarmManager)(contextHolder.context.getSystemService(Context.ALARM_SERVICE));
                alarmManager.cancel(pendingIntent);
            }catch(Exception ea){
            }

            try{
                PendingIntent pendingIntent = PendingIntent.getBroadcast(contextHolder.context, Integer.parseInt(id2+2), alarmIntent, 0);
                // Obtains a reference to the AlarmManager class
                AlarmManager alarmManager = (AlarmManager)(contextHolder.context.getSystemService(Context.ALARM_SERVICE));
                alarmManager.cancel(pendingIntent);
            }catch(Exception ea){
            }

            try{
                PendingIntent pendingIntent = PendingIntent.getBroadcast(contextHolder.context, Integer.parseInt(id2+3), alarmIntent, 0);
                // Obtains a reference to the AlarmManager class
                AlarmManager alarmManager = (AlarmManager)(contextHolder.context.getSystemService(Context.ALARM_SERVICE));
                alarmManager.cancel(pendingIntent);
            }catch(Exception ea){
            }

            try{
                PendingIntent pendingIntent = PendingIntent.getBroadcast(contextHolder.context, Integer.parseInt(id2+4), alarmIntent, 0);
                // Obtains a reference to the AlarmManager class
                AlarmManager alarmManager = (AlarmManager)(contextHolder.context.getSystemService(Context.ALARM_SERVICE));
                alarmManager.cancel(pendingIntent);
            }catch(Exception ea){
            }

        }catch(Exception e){
                return false;
        }

            // False comes only from the flag conversion above; failed cancels do not change the
            // result.
            return true;//will always return true
    }

	public void onReceive(Context context, Intent intent)
	{
        // Re-reads the schedule file and sets only the alarms that fall today. A single try covers
        // the whole loop, so one malformed entry stops scheduling for all later entries.
        try{
            //Day of week and month
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            // This is the same file SaveProfileListener writes and ClearDataListener deletes.
            String schedulefile = contextHolder.context.getFilesDir().getPath()+"/"+"callandsmsscheduler.txt";

            //cleanup
            if(profiles!=null)
                profiles.clear();

            //refresh profiles
            profiles = store.parseSchedules(schedulefile);

            // scheduleAlarm skips the times already past today, as the save does.
            for(int i=0;i<profiles.size();i++){
                ScheduleItem item = (ScheduleItem)profiles.get(i);
                String mobile = item.getMobile();
                String smsContent = item.getSmsContent();
                String profile = item.getProfile();
                String unique = item.getUniqueId();

                boolean call, sms, notify;
                if(item.getCall().equals("Yes"))
                    call = true;
                else
                    call = false;

                if(item.getSms().equals("Yes"))
                    sms = true;
                else
                    sms = false;

                if(item.getNotify().equals("Yes"))
                    notify = true;
                else
                    notify = false;

                //everyday alarm
                if(item.getEveryday().equals("Yes")){
                    //schedule everyday alarm
                    //get details
                    String time = item.getDailyTime();
                    String[] separatedTime = time.split(":");
                    int hour = Integer.parseInt(separatedTime[0]);
                    int minute = Integer.parseInt(separatedTime[1]);
                    int second = Integer.parseInt(separatedTime[2]);
                    scheduleAlarm(mobile,hour, minute, second,call,sms,notify,smsContent,profile,unique+1);
                }

                //weekly alarm
                if(item.getWeekly().equals("Yes")){
                    // Sunday is 1 through Saturday 7, so stored weekly days must use this
                    // numbering.
                    if(dayOfWeek ==Integer.parseInt(item.getWeeklyDay())){
                        //schedule weekly alarm
                        //get details
                        String time = item.getWeeklyTime();
                        String[] separatedTime = time.split(":");
                        int hour = Integer.parseInt(separatedTime[0]);
                        int minute = Integer.parseInt(separatedTime[1]);
                        int second = Integer.parseInt(separatedTime[2]);
                        scheduleAlarm(mobile,hour, minute, second,call,sms,notify,smsContent,profile,unique+2);
                    }
                }

                //monthly alarm
                if(item.getMonthly().equals("Yes")){
                    if(dayOfMonth ==Integer.parseInt(item.getMonthlyDay())){
                        //schedule monthly alarm
                        //get details
                        String time = item.getMonthlyTime();
                        String[] separatedTime = time.split(":");
                        int hour = Integer.parseInt(separatedTime[0]);
                        int minute = Integer.parseInt(separatedTime[1]);
                        int second = Integer.parseInt(separatedTime[2]);
                        scheduleAlarm(mobile,hour, minute, second,call,sms,notify,smsContent,profile,unique+3);
                    }
                }

                //custom alarm
                if(item.getCustom().equals("Yes")){
                    simpleDateFormat.setLenient(false);
                    // Create Date from the set
                    Date expiry = simpleDateFormat.parse(item.getCustomDate());
                    // Get the date today without the time of day
                    Date today = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                    // today has its time of day removed, so this matches only when the custom date
                    // is today.
                    if(expiry.compareTo(today)==0){
                        // schedule alarm
                        //get details
                        String time = item.getCustomTime();
                        String[] separatedTime = time.split(":");
                        int hour = Integer.parseInt(separatedTime[0]);
                        int minute = Integer.parseInt(separatedTime[1]);
                        int second = Integer.parseInt(separatedTime[2]);
                        scheduleAlarm(mobile,hour, minute, second,call,sms,notify,smsContent,profile,unique+4);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
