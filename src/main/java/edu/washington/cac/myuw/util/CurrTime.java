/*
 * Builds text for the current moment from a fresh GregorianCalendar in the default time zone, or
 * returns raw epoch milliseconds. Each method reads the clock on its own, so the methods share no
 * state and need no call order.
 */
package edu.washington.cac.myuw.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * CurrTime provides the current time in several formats.
 */
public class CurrTime {

    public static String getCaleTime()
    {
        Calendar cal = new GregorianCalendar();
        return cal.getTime().toString();
    }

    public static long getUTC()
    {
        return System.currentTimeMillis();
    }

    public static String getTime()
    {
        StringBuffer now = new StringBuffer();

        String time = new GregorianCalendar().getTime().toString();

        // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy"; after three spaces, space sits just
        // before the time of day, so the prefix keeps weekday, month and day.
        int i     = 1 ;
        int space = 0 ;
        for(int spaces = 0; i < time.length() && spaces < 3 ; spaces++)
        {
            space = time.indexOf(' ', i);
            i     = space + 1;
        }

        now.append(time.substring(0,space));

        // Two more spaces skip the time and zone, leaving space at the one before the year, so the
        // append adds the year with its leading space.
        for(int spaces = 0; i < time.length() && spaces < 2 ; spaces++)
        {
            space = time.indexOf(' ', i);
            i     = space + 1;
        }

        now.append(time.substring(space));

        return now.toString();
    }

    /**
     * <PRE>
     *  &lt;year&gt;/&lt;month&gt;/&lt;day of month&gt; &lt;hour&gt;:&lt;minute&gt;:&lt;second&gt;:&lt;millisecond&gt;
     * </PRE>
     */
    public static String getCompTime()
    {
        StringBuffer currT = new StringBuffer();
        Calendar     now   = new GregorianCalendar();

        currT.append(now.get(Calendar.YEAR));
        currT.append("/");

        // Calendar.MONTH counts from zero, so January is 0 and prints as 01.
        int month = now.get(Calendar.MONTH) + 1;

        if(month <= 9)
            currT.append("0");

        currT.append(month);

        currT.append("/");

        int day = now.get(Calendar.DATE);

        if(day <= 9)
            currT.append("0");

        currT.append(day);

        currT.append(" ");

        int hour = now.get(Calendar.HOUR_OF_DAY);
        if(hour <= 9)
            currT.append("0");

        currT.append(hour);

        currT.append(":");

        int min = now.get(Calendar.MINUTE);
        if(min <= 9)
            currT.append("0");

        currT.append(min);

        currT.append(":");

        int sec = now.get(Calendar.SECOND);
        if(sec <= 9)
            currT.append("0");

        currT.append(sec);

        currT.append(":");

        // Milliseconds are padded to three digits: 7 becomes 007 and 45 becomes 045.
        int msec = now.get(Calendar.MILLISECOND);
        if(msec <= 9)
            currT.append("00");
        else if (msec <= 99)
            currT.append("0");

        currT.append(msec);

        return currT.toString();
    }

    public static void main(String[] args)
    {
        getCompTime();
        getTime();
        getCaleTime();
        getUTC();
        System.err.println(TimeZone.getDefault());

    }

}
