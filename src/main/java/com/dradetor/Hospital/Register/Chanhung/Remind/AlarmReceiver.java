/*
 * Turns a received alarm broadcast into the RemindNotification screen, copying the reminder text
 * from the broadcast's extras into it.
 */
package com.dradetor.Hospital.Register.Chanhung.Remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.mobile.register.common.libary.CommandPool;

public class AlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent rintent) { // 當接收到廣播訊息時要做事情。
   System.out.println("This is a book");
   Intent intent = new Intent(context, RemindNotification.class);
    intent.putExtra(CommandPool.remindNotificationString, rintent.getExtras().getString(CommandPool.remindNotificationString));
    // A receiver's Context is not an activity, so starting one needs the new-task flag.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   context.startActivity(intent); // 啟動提醒通知畫面
  }

}
