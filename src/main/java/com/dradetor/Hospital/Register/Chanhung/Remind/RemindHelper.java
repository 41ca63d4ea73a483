/*
 * Keeps the user's appointment reminders as comma-separated records in SharedPreferences, arms an
 * AlarmManager broadcast to AlarmReceiver for each one, and mirrors adds, changes and removals to
 * a remote reminder service. The constructor loads the stored list, drops past records and re-arms
 * alarms for future ones. The add (below its cap), update and remove methods each change the
 * in-memory list, adjust the local alarm, start a background network task and save the list.
 * Network calls run in the nested AsyncTask classes, which each receive one '#'-joined string of
 * key and token parts built by the remote* methods. Record fields used are 0 year, 1 zero-based
 * month, 2 day, 4 session index, 5 department code, 6 to 8, 9 alarm request code, 10 notification
 * text and 13 room number.
 */
package com.dradetor.Hospital.Register.Chanhung.Remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RemindHelper
{
    private Context context;
    /**
     * Records in the same order as the ';'-joined preference string; the constructor fills it and
     * every add, update and remove edits it before saving.
     */
    private ArrayList<String> allremind;
    /**
     * Written into every remote token, with each ':' replaced by '@'.
     */
    private String pushID;
    private String sharePreferencesName;
    
    /**
     * Each field holds the most recently started task of its kind and is replaced on every new
     * request.
     */
    public AsyncTask<String, Void, Void> createRemoteNotification;
    public AsyncTask<String, Void, Void> cancalRemoteNotification;
    public AsyncTask<String, Void, Void> updatelRemoteNotification;
    
    /**
     * Posts an addRemind request for a 'key#token' string; the outcome is only logged, so a failed
     * request or a non-200 response never reaches the caller.
     */
    public class CreateRemoteNotification extends AsyncTask<String, Void, Void>
    {
        @Override
        protected Void doInBackground(String... remindString)
        {
            // Index 0 is the key and index 1 the token, so a token holding its own '#' would be
            // cut short at that point.
            String[] remindStringArray = remindString[0].split("#");
            TaskParams taskParams = new TaskParams();
            taskParams.setUrlString("https://remind-server.example/chanhung/getUserRemindList");
            taskParams.setTag(101);
            taskParams.getParams().put("key", remindStringArray[0]);
            taskParams.getParams().put("method", "addRemind");
            // Every '@' in the token, including those that replaced ':' in the push ID, is sent as
            // '#'.
            taskParams.getParams().put("token", remindStringArray[1].replaceAll("@", "#"));
            try
            {
                TaskReturn taskReturn = NetworkHelper.post(taskParams);
                if (taskReturn.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    nslog("Yes, add it");
                }
            }
            catch (Exception e)
            {
                nslog(e.getMessage());
            }
            
            return null;
        }
        
        @Override
        public void onPreExecute()
        {
        }
    }
    
    /**
     * Expects 'oldKey#oldToken#newKey#newToken': it deletes the old server reminder and, only on
     * HTTP 200, starts a CreateRemoteNotification for the new pair, so a failed delete means the
     * new reminder is never sent.
     */
    public class updatelRemoteNotification extends AsyncTask<String, Void, Void>
    {
        @Override
        protected Void doInBackground(String... remindString)
        {
            String[] remindStringArray = remindString[0].split("#");
            TaskParams taskParams = new TaskParams();
            taskParams.setUrlString("https://remind-server.example/chanhung/getUserRemindList");
            taskParams.setTag(101);
            taskParams.getParams().put("key", remindStringArray[0]);
            taskParams.getParams().put("method", "deleteRemind");
            taskParams.getParams().put("token", remindStringArray[1].replaceAll("@", "#"));
            try
            {
                TaskReturn taskReturn = NetworkHelper.post(taskParams);
                if (taskReturn.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    nslog("Yes, delete old one will create new one");
                    // Rebuilds the 'key#token' form that CreateRemoteNotification splits.
                    StringBuilder newString = new StringBuilder(remindStringArray[2]);
                    newString.append("#").append(remindStringArray[3]);
                    createRemoteNotification = new CreateRemoteNotification().execute(newString.toString());
                }
            }
            catch (Exception e)
            {
                nslog(e.getMessage());
            }
            return null;
        }
        
        @Override
        public void onPreExecute()
        {
        }
    }
    
    /**
     * Sends the same deleteRemind request as the update task but starts nothing afterwards.
     */
    public class cancalRemoteNotification extends AsyncTask<String, Void, Void>
    {
        @Override
        protected Void doInBackground(String... remindString)
        {
            String[] remindStringArray = remindString[0].split("#");
            TaskParams taskParams = new TaskParams();
            taskParams.setUrlString("https://remind-server.example/chanhung/getUserRemindList");
            taskParams.setTag(101);
            taskParams.getParams().put("key", remindStringArray[0]);
            taskParams.getParams().put("method", "deleteRemind");
            taskParams.getParams().put("token", remindStringArray[1].replaceAll("@", "#"));
            try
            {
                TaskReturn taskReturn = NetworkHelper.post(taskParams);
                if (taskReturn.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    nslog("Yes, delete it");
                }
            }
            catch (Exception e)
            {
                nslog(e.getMessage());
            }
            
            return null;
        }
        
        @Override
        public void onPreExecute()
        {
        }
    }
    
    public String getPushID()
    {
        return pushID;
    }
    
    public void setPushID(String pushID)
    {
        this.pushID = pushID;
    }
    
    /**
     * The context and preference name must be set before remindListReader runs, because reading
     * opens the preferences and schedules alarms.
     */
    public RemindHelper(String pushID, Context referenceContext, String sharePreferencesName)
    {
        context = referenceContext;
        this.pushID = pushID;
        this.sharePreferencesName = sharePreferencesName;
        remindListReader();
    }
    
    /**
     * Rebuilds the list from preferences, discards reminders dated before today and re-arms alarms
     * for later ones; the stored string is rewritten only when something was discarded.
     */
    public void remindListReader()
    {
        allremind = new ArrayList<String>();
        SharedPreferences setting = context.getSharedPreferences(sharePreferencesName, Context.MODE_PRIVATE);
        // A missing key yields the text null, which the next check treats as an empty list.
        String saves = setting.getString("remindList", "null");
        Log.d("sam","Read from file:"+saves);
        if (!saves.endsWith("null"))
        {
            String[] remindlist = saves.split(";");
            for (int i = 0; i < remindlist.length; i++)
            {
                // Drops literal null entries and very short ones, such as the single empty piece
                // produced by an empty saved string.
                if (!remindlist[i].equals("null") && remindlist[i].length() > 5)
                    allremind.add(remindlist[i]);
            }
        }
        
        Calendar cal = Calendar.getInstance(Locale.TAIWAN);
        // Packs the date as year*1000000 + month*1000 + day using Calendar's zero-based month, so
        // integer order matches date order; e.g. month index 2 and day 5 add 2005 to year*1000000.
        // Stored fields 0 to 2 are packed the same way, so they must also hold zero-based months.
        int todayint = cal.get(Calendar.YEAR) * 1000000 + cal.get(Calendar.MONTH) * 1000 + cal.get(Calendar.DAY_OF_MONTH);
        
        boolean needToUpdateFilePreference = false;
        for (int i = 0; i < allremind.size(); i++)
        {
            String[] info = allremind.get(i).split(",");
            // Records with fewer than 8 fields are neither checked nor removed.
            if (info.length < 8) continue;
            int remindDateInt = Integer.parseInt(info[0]) * 1000000 + Integer.parseInt(info[1]) * 1000 + Integer.parseInt(info[2]);
            if (remindDateInt < todayint)//今天以前的提醒移除，今天的保留但不再建立通知
            {
                allremind.remove(i);
                // Steps back so the element shifted into slot i is checked next; the following
                // test is then false because remindDateInt is below today.
                i--;
                needToUpdateFilePreference = true;
            }
            if (remindDateInt > todayint)//創造通知
            {
                localNotificationCreate(allremind.get(i));
            }
        }
        
        if (needToUpdateFilePreference)
            remindListWriter();
    }
    
    public ArrayList<String> getAllremind()
    {
        return allremind;
    }
    
    public void setAllremind(ArrayList<String> allremind)
    {
        this.allremind = allremind;
    }
    
    /**
     * Writes each non-null record followed by ';'. An empty list writes an empty string, which the
     * reader turns back into an empty list. commit() saves synchronously.
     */
    public void remindListWriter()
    {
        StringBuilder tmp = new StringBuilder();
        for (int i = 0; i < allremind.size(); i++)
        {
            if (!allremind.get(i).equals("null"))
                tmp.append(allremind.get(i)).append(";");
        }
        
        String saves = tmp.toString();
        SharedPreferences settings = context.getSharedPreferences(sharePreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("remindList", saves);
        editor.commit();
    }
    
    /**
     * Rejects the literal text null and, silently, any record once 9 are stored; it returns true
     * in every case, so callers cannot tell whether the record was added.
     */
    public boolean remindListAdd(String remindRecord)
    {
        if (!remindRecord.equals("null"))
        {
            if (allremind.size() >= 9)
            {
                //已達到上限
            }
            else
            {
                // The record is saved before its alarm and remote request are started.
                allremind.add(remindRecord);
                Log.d(this.getClass().getSimpleName(), remindRecord);
                remindListWriter();
                localNotificationCreate(remindRecord);
                remoteRemindListAdd(remindRecord);
            }
        }
        return true;
    }
    
    public void remoteRemindListAdd(String remindRecord)
    {
        String[] info = remindRecord.split(",");//0=year 1=month 2=day 4=午別 5=科別
        StringBuilder remindString = new StringBuilder();
        // The key is the year, a two-digit one-based month, a two-digit day and the session code;
        // e.g. month field 2, day 5 and session 1 give the year followed by 03051.
        remindString.append(info[0]).append(String.format("%02d", Integer.parseInt(info[1]) + 1)).append(String.format("%02d", Integer.parseInt(info[2]))).append(info[4]);
        StringBuilder token = new StringBuilder();
        // The token is 'year-MM-day-session-dept,room,field8,pushID,field6-field7-field8-15' with
        // an unpadded day; reading field 13 means the record needs at least 14 fields.
        token.append(info[0]).append("-").append(String.format("%02d", Integer.parseInt(info[1]) + 1)).append("-").append(info[2]).append("-").append(info[4]).append("-").append(info[5]).append(",");
        token.append(info[13]).append(",");
        token.append(info[8]).append(",");
        token.append(pushID.replaceAll(":", "@")).append(",");
        token.append(info[6]).append("-").append(info[7]).append("-").append(info[8]).append("-15");
        Log.d(this.getClass().getSimpleName(), String.format("%s,%s", remindString, token));
        remindString.append("#").append(token.toString());
        // Runs in the background, so this method returns before the server answers.
        createRemoteNotification = new CreateRemoteNotification().execute(remindString.toString());
    }
    
    public boolean remindListUpdate(String oldInfo, String newInfo)
    {
        int replacedCount;
        // The passes repeat until one replaces nothing, so every equal record gets the new value. A
        // new value equal to the old one needs only the one pass.
        do
        {
            replacedCount = 0;
            for (int i = 0; i < allremind.size(); i++)
            {
                if (!allremind.get(i).equals("null"))
                    if (allremind.get(i).compareTo(oldInfo) == 0)
                    {
                        allremind.set(i, newInfo);
                        replacedCount++;
                    }
            }
        } while (replacedCount != 0 && !newInfo.equals(oldInfo));
        // The alarm swap and the remote update both work from the exact old text to find the
        // previous alarm and server key; the list is saved last.
        localNotificationRemove(oldInfo);
        localNotificationCreate(newInfo);
        remoteRemindListUpdate(oldInfo, newInfo);
        remindListWriter();
        return true;
    }
    
    public boolean remindListRemove(String remindRecord)
    {
        int removedCount;
        // Removing at i without stepping back skips the element that moves into slot i, so passes
        // repeat until one removes nothing, which also clears adjacent duplicates.
        do
        {
            removedCount = 0;
            for (int i = 0; i < allremind.size(); i++)
            {
                if (!allremind.get(i).equals("null"))
                    if (allremind.get(i).compareTo(remindRecord) == 0)
                    {
                        allremind.remove(i);
                        removedCount++;
                    }
            }
        } while (removedCount != 0);
        // The local cancel and remote delete run even when no stored record matched.
        localNotificationRemove(remindRecord);
        remoteRemindListRemove(remindRecord);
        remindListWriter();
        return true;
    }
    
    /**
     * Builds the same key and token as remoteRemindListAdd so the server can match the reminder to
     * delete.
     */
    public void remoteRemindListRemove(String remindRecord)
    {
        String[] info = remindRecord.split(",");//0=year 1=month 2=day 4=午別 5=科別
        StringBuilder remindString = new StringBuilder();
        remindString.append(info[0]).append(String.format("%02d", Integer.parseInt(info[1]) + 1)).append(String.format("%02d", Integer.parseInt(info[2]))).append(info[4]);
        StringBuilder token = new StringBuilder();
        token.append(info[0]).append("-").append(String.format("%02d", Integer.parseInt(info[1]) + 1)).append("-").append(info[2]).append("-").append(info[4]).append("-").append(info[5]).append(",");
        token.append(info[13]).append(",");
        token.append(info[8]).append(",");
        token.append(pushID.replaceAll(":", "@")).append(",");
        token.append(info[6]).append("-").append(info[7]).append("-").append(info[8]).append("-15");
        
        nslog(String.format("%s,%s", remindString, token));
        remindString.append("#").append(token.toString());
        cancalRemoteNotification = new cancalRemoteNotification().execute(remindString.toString());
    }
    
    /**
     * Builds old and new key-token pairs the same way as for add and hands all four parts to the
     * update task, which deletes the old server reminder before creating the new one.
     */
    public void remoteRemindListUpdate(String oldRecord, String newRecord)
    {
        String[] info = oldRecord.split(",");//0=year 1=month 2=day 4=午別 5=科別
        StringBuilder remindString = new StringBuilder();
        remindString.append(info[0]).append(String.format("%02d", Integer.parseInt(info[1]) + 1)).append(String.format("%02d", Integer.parseInt(info[2]))).append(info[4]);
        StringBuilder token = new StringBuilder();
        token.append(info[0]).append("-").append(String.format("%02d", Integer.parseInt(info[1]) + 1)).append("-").append(info[2]).append("-").append(info[4]).append("-").append(info[5]).append(",");
        token.append(info[13]).append(",");
        token.append(info[8]).append(",");
        token.append(pushID.replaceAll(":", "@")).append(",");
        token.append(info[6]).append("-").append(info[7]).append("-").append(info[8]).append("-15");
        nslog(String.format("%s,%s", remindString, token));
        // The trailing '#' separates the old pair from the new one, giving the four-part string
        // the update task splits.
        remindString.append("#").append(token.toString()).append("#");
        info = newRecord.split(",");//0=year 1=month 2=day 4=午別 5=科別
        remindString.append(info[0]).append(String.format("%02d", Integer.parseInt(info[1]) + 1)).append(String.format("%02d", Integer.parseInt(info[2]))).append(info[4]);
        StringBuilder newToken = new StringBuilder();
        newToken.append(info[0]).append("-").append(String.format("%02d", Integer.parseInt(info[1]) + 1)).append("-").append(info[2]).append("-").append(info[4]).append("-").append(info[5]).append(",");
        newToken.append(info[13]).append(",");
        newToken.append(info[8]).append(",");
        newToken.append(pushID.replaceAll(":", "@")).append(",");
        newToken.append(info[6]).append("-").append(info[7]).append("-").append(info[8]).append("-15");
        nslog(String.format("%s,%s", remindString, newToken));
        remindString.append("#").append(newToken.toString());
        updatelRemoteNotification = new updatelRemoteNotification().execute(remindString.toString());
    }
    
    /**
     * Arms one alarm at a fixed calendar time with request code 0 and no notification text extra.
     */
    public void test()
    {
        Calendar dateTime = Calendar.getInstance();
        dateTime.set(Calendar.YEAR, 2011);                          //year
        dateTime.set(Calendar.MONTH, 5);                        //month
        dateTime.set(Calendar.DAY_OF_MONTH, 28);                //day
        dateTime.set(Calendar.HOUR_OF_DAY, 19);                    //hour
        dateTime.set(Calendar.MINUTE, 50);                        //minute
        dateTime.set(Calendar.SECOND, 0);

        Intent i=new Intent(context,AlarmReceiver.class);
        PendingIntent pi=PendingIntent.getBroadcast(context, 0, i, 0);
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, dateTime.getTimeInMillis(), pi);  //系统时间和设定时间相符就触发
    }
    
    /**
     * Arms a wakeup alarm at wall-clock time for the record's date at its session hour, carrying
     * field 10 as the notification text.
     */
    public boolean localNotificationCreate(String localRemindEvent)//通知的創造
    {
        String[] info = localRemindEvent.split(",");//0=year 1=month 2=day 4=午別 5=科別 9=id 10=提醒內容
        Calendar dateTime = Calendar.getInstance();
        dateTime.set(Calendar.YEAR, Integer.parseInt(info[0]));                            //year
        dateTime.set(Calendar.MONTH, Integer.parseInt(info[1]));                        //month
        dateTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(info[2]));                        //day
        // Session index 0, 1 or 2 selects 8:00, 12:00 or 17:00; any other value throws
        // ArrayIndexOutOfBoundsException.
        int[] hour = {8, 12, 17};
        int hourid = Integer.parseInt(info[4]);
        dateTime.set(Calendar.HOUR_OF_DAY, hour[hourid]);                    //hour
        dateTime.set(Calendar.MINUTE, 0);                        //minute
        dateTime.set(Calendar.SECOND, 0);
        Intent i=new Intent(context,AlarmReceiver.class);
        i.putExtra(CommandPool.remindNotificationString, info[10]);
        // Field 9 becomes the request code, which keeps one reminder's alarm apart from another's;
        // records with the same ID share one PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context, Integer.parseInt(info[9]), i, 0);
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, dateTime.getTimeInMillis(), pi);
        return true;
    }
    
    public boolean localNotificationRemove(String localRemindEvent)//通知的取消
    {
        String[] info = localRemindEvent.split(",");//0=year 1=month 2=day 4=午別 5=科別 9=id 10=提醒內容
        Intent i=new Intent(context,AlarmReceiver.class);
        i.putExtra(CommandPool.remindNotificationString, info[10]);
        // Rebuilds an Intent for AlarmReceiver with the same request code so the PendingIntent
        // matches the one armed by localNotificationCreate; extras play no part in that match, but
        // the record still needs at least 11 fields.
        PendingIntent pi = PendingIntent.getBroadcast(context, Integer.parseInt(info[9]), i, 0);
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        return true;
    }
    
    /**
     * Finds the stored reminders matching an online booking record, cancels their alarms and drops
     * them, then sends a remote delete built from the booking itself.
     */
    public boolean onLIneBookingRemove(String bookingRecord)//移除與線上掛號對應的本地及遠端提醒
    {
        String[] info = bookingRecord.split(",");
        // Field 1 is a ROC-calendar 'year/month/day' date: adding 1911 gives the Gregorian year
        // and subtracting 1 gives the zero-based month used in stored records.
        String[] date = bookingRecord.split(",")[1].split("/");//民國年/月/日
        String bookingYear = String.valueOf(Integer.parseInt(date[0]) + 1911);
        String bookingMonth = String.valueOf(Integer.parseInt(date[1]) - 1);
        String bookingDay = String.valueOf(Integer.parseInt(date[2]));
        String sessionCode = "1";
        // '午' gives session 1, '晚' gives 2, and any other text gives 0.
        if (info[5].equals("午")) sessionCode = "1";
        else   sessionCode = "0";
        if (info[5].equals("晚")) sessionCode = "2";
        String deptCode = "1";
        // Only the department name '小兒科' maps to code 1; every other name maps to 0.
        if (info[3].equals("小兒科")) deptCode = "1";
        else   deptCode = "0";
        
        int roomId = 0;
        for (int j = 0; j < allremind.size(); j++)
        {
            String storedRecord;
            String[] fields;
            if (!allremind.get(j).equals("null"))
            {
                storedRecord = allremind.get(j);
                fields = storedRecord.split(",");//0=year 1=month 2=day 4=午別 5=科別
                // Fields are compared as text, and parsing strips leading zeros from the booking
                // values, so a stored month or day only matches if it is unpadded.
                if (fields[0].equals(bookingYear))
                    if (fields[1].equals(bookingMonth))
                        if (fields[2].equals(bookingDay))
                            if (fields[4].equals(sessionCode))
                                if (fields[5].equals(deptCode))
                                {
                                    localNotificationRemove(allremind.get(j));//通知取消
                                    // When several records match, the room number of the last one
                                    // is kept; it stays 0 when none match.
                                    roomId = Integer.parseInt(fields[13]);
                                    allremind.remove(j);
                                    // Steps back so the element shifted into slot j is not
                                    // skipped.
                                    j--;
                                }
            }
        }
        // Builds a record that remoteRemindListRemove can split: fields 6 to 8 are 0, so the token
        // ends '0-0-0-15', and field 13 carries the room number found above. The remote delete is
        // sent even when no stored record matched.
        String remindRecord = String.format("%d,%d,%d,0,%s,%s,0,0,0,11111,XxxX,xxx,%s,%d", (Integer.parseInt(date[0]) + 1911), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), sessionCode, deptCode, info[3], roomId);
        nslog(bookingRecord);
        remoteRemindListRemove(remindRecord);
        remindListWriter();
        return true;
    }
    
    public void nslog(String message)
    {
        // Exception messages passed in here can be null, so that case logs a fixed text instead.
        if (message == null)
            Log.d(this.getClass().getSimpleName(), "Get null string");
        else
            Log.d(this.getClass().getSimpleName(), message);
    }
}
