/*
 * Keeps one repeating system alarm that broadcasts to AlarmReceiver. The alarm clock type and
 * period are read from the audio interface's config. schedule cancels any alarm this object set
 * earlier, builds a PendingIntent for the package's ".alarm" action, and registers it with
 * AlarmManager; stop cancels it. The alarmIntent field is the state that schedule and stop share.
 */
package cn.talnerex.fengwo.service.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.receiver.AlarmReceiver;

public  class AlarmScheduler
{
    private final String tag = "PesAlarmManager";
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    private static AlarmScheduler instance;

    public static AlarmScheduler getInstance()
    {
        // The instance is created lazily on the first call, but the public constructor can still
        // make other instances, and each one tracks its own alarmIntent.
        if(instance==null)
        {
            instance = new AlarmScheduler();
        }
        return instance;
    }


    public AlarmScheduler()
    {
        alarmManager = (AlarmManager)PNApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
    }

    public boolean start()
    {
        return this.schedule(false);
    }

    public boolean schedule(boolean immediately)
    {
        // Cancelling the old alarm first means repeated schedule calls leave only one repeating
        // alarm from this instance.
        if(alarmIntent!=null)
        {
            alarmManager.cancel(alarmIntent);
            alarmIntent = null;
        }

        String action = PNApplication.getAppContext().getPackageName() + ".alarm";
        Intent intent = new Intent(PNApplication.getAppContext(), AlarmReceiver.class);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
        {
            // This flag lets the broadcast reach the app while it is in the stopped state.
            // setFlags replaces any flags already on the intent.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        // FLAG_UPDATE_CURRENT with request code 0 reuses the same PendingIntent identity on each
        // schedule; FLAG_IMMUTABLE is required from target SDK 31 on.
        alarmIntent = PendingIntent.getBroadcast(PNApplication.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int oneSecond = this.getIntervalMillis();

        int checkMode = this.getCheckMode();

        // RTC modes count from wall-clock time and elapsed modes count from boot, so the base time
        // must match the mode. With the default 60 s period, the first alarm fires 60000 ms from
        // now and then repeats every 60000 ms.
        long triggeringTime = ((checkMode == AlarmManager.RTC_WAKEUP || checkMode == AlarmManager.RTC) ? System.currentTimeMillis() : SystemClock.elapsedRealtime()) + oneSecond;

        alarmManager.setRepeating(checkMode, triggeringTime, oneSecond, alarmIntent);

        return true;
    }

    /**
     * Returns an AlarmManager type constant from 0 to 3. If reading the config throws, or the
     * value is out of range, it falls back to 0 (RTC_WAKEUP).
     */
    public int getCheckMode()
    {
        int mode = 0;
        try
        {
            mode = PcpConnectionManager.getInstance().getAudioInterface().getConfig().getAlarmType();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            mode = 0;
        }
        if(mode<0 || mode>3)
        {
            mode = 0;
        }

        return mode;
    }

    public int getIntervalMillis()
    {
        // The config value is in seconds, so the 60 kept on failure becomes 60000 ms.
        int interval = 60;
        try
        {
            interval = PcpConnectionManager.getInstance().getAudioInterface().getConfig().getAlarmInterval();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return interval*1000;
    }

    public void onAlarmTick(int arg0)
    {
    }

    public boolean stop()
    {
        if(alarmManager!=null && alarmIntent!=null)
        {
            alarmManager.cancel(alarmIntent);
        }
        // The field is cleared even when there was nothing to cancel.
        alarmIntent = null;
        return true;
    }

}
