package com.jalletia.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * 闹钟定时器工具类
 */
public class AlarmTimerUtil {

    /**
     * 设置定时闹钟，到时启动服务
     * @param context 上下文
     * @param id 唯一id
     * @param runTimeInMill 执行的时间
     * @param action 要启动的服务的动作
     * @param params 要传递的参数
     */
    public static void setAlarmTimer(Context context, int id, long runTimeInMill, String action, Map<String, Serializable> params) {
        Intent intent = new Intent(context, AlarmService.class);
        intent.setAction(action);
        if(params != null) {
            Set<String> keySet = params.keySet();
            for(String key : keySet) {
                intent.putExtra(key, params.get(key));
            }
        }
        // The id is the PendingIntent request code; cancelAlarmTimer must pass the same id and
        // action to match. Extras are not part of the match; setting the id again updates them.
        PendingIntent pi = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // From API 23 the alarm fires even in idle mode. API 21–22 use an alarm-clock entry. API
        // 19 needs setExact for exact timing. Older set is already exact.
        if(Build.VERSION.SDK_INT >= 23) {

            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, runTimeInMill, pi);

        } else if(Build.VERSION.SDK_INT >= 21) {

            // The same PendingIntent is also used as the alarm clock's show intent.
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(runTimeInMill, pi), pi);

        } else if(Build.VERSION.SDK_INT >= 19) {

            am.setExact(AlarmManager.RTC_WAKEUP, runTimeInMill, pi);

        } else {

            am.set(AlarmManager.RTC_WAKEUP, runTimeInMill, pi);
        }
        
    }

    /**
     * 删除定时闹钟
     * @param context 上下文
     * @param action 要启动的服务的动作
     * @param id 唯一id
     */
    public static void cancelAlarmTimer(Context context, String action, int id) {
        Intent intent = new Intent(context, AlarmService.class);
        intent.setAction(action);
        PendingIntent pi = PendingIntent.getService(context, id, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }
}
