/*
 * Date and weekday helpers built on java.util.Calendar, for Gregorian dates and for Republic-era
 * dates whose year is offset by 1911. The int weekday results count Monday=1 through Sunday=7. The
 * two getDateAndWeekOfDay methods differ: they index CommandPool.weekday with Calendar's own
 * Sunday=1 through Saturday=7. String inputs are split into year, month and day, and the 1-based
 * month is shifted to Calendar's 0-based field. republicEraToDC calls getWeekOfDay to get its
 * weekday.
 */
package com.dradetor.mobile.register.common.libary;

import java.util.Calendar;
import java.util.TimeZone;

public class AboutTimeClass {
    public static int getNowWeekDay() {
        Calendar c;
        int Week;
        c = Calendar.getInstance();
        // Calendar gives Sunday=1 through Saturday=7; subtracting 1 and mapping 0 to 7 gives
        // Monday=1 through Sunday=7, so Sunday's 1-1=0 becomes 7.
        Week = c.get(Calendar.DAY_OF_WEEK) - 1;
        if ( Week == 0 )
            Week = 7 ;
        return Week;

    }

    public static int getWeekOfDay(String dateValue) {
        int Week;

        // Expects year, month and day separated by commas; a missing part throws
        // ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException.
        String[] args = dateValue.split(",");
        // Only year, month and date are set, so the current time of day stays. In Calendar's
        // default lenient mode, an out-of-range day rolls over into the next month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, Integer.parseInt(args[0]));
        c.set(Calendar.MONTH, Integer.parseInt(args[1]) - 1);
        c.set(Calendar.DATE, Integer.parseInt(args[2]));
        Week = c.get(Calendar.DAY_OF_WEEK) - 1;

        if (Week == 0)
            Week = 7;
        return Week;
    }

    public static String getDateAndWeekOfDay(String dateValue) {
        int Week;
        String[] args = dateValue.split("/");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, Integer.parseInt(args[0]));
        c.set(Calendar.MONTH, Integer.parseInt(args[1]) - 1);
        c.set(Calendar.DATE, Integer.parseInt(args[2]));
        // Not shifted: Week is Calendar's raw 1..7 with Sunday=1, used directly as the index into
        // CommandPool.weekday.
        Week = c.get(Calendar.DAY_OF_WEEK);
        // The date parts are printed exactly as given, so a month written "05" stays "05".
        return String.format("%s年%s月%s日 %s", args[0], args[1], args[2], CommandPool.weekday[Week]);
    }

    public static String getDateAndWeekOfDay() {
        int year, monthOfYear, dayOfMonth;
        int week;
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        monthOfYear = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        week = c.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH is 0-based, hence the +1 for display.
        return String.format("%s年%s月%s日 %s", year, monthOfYear+1, dayOfMonth, CommandPool.weekday[week]);
    }

    public static int getRepublicEraWeekOfDay(String republicEraDate) {
        int Week;

        String[] setDate = republicEraDate.split("/");
        Calendar c = Calendar.getInstance();
        // Adding 1911 to the Republic-era year gives the Gregorian year, so 100 becomes 2011.
        c.set(Calendar.YEAR, Integer.parseInt(setDate[0]) + 1911);
        c.set(Calendar.MONTH, Integer.parseInt(setDate[1]) - 1);
        c.set(Calendar.DATE, Integer.parseInt(setDate[2]));
        Week = c.get(Calendar.DAY_OF_WEEK) - 1;

        if (Week == 0)
            Week = 7;
        return Week;

    }

    public static int getNowHour()
    {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY);
    }
    public static int getNowHour(int which)
    {
        /*
            returns 1 for morning (06:00-13:59),
                    2 for afternoon (14:00-18:29),
                    3 for night (otherwise)
         */
        Calendar c = Calendar.getInstance();
        int[] bounds = new int[]{ 600 , 1400 , 1830};
        // The time is packed as HHMM, so 18:29 gives 1829, which is below 1830 and falls in period
        // 2, while 18:30 gives 1830 and period 3.
        int nowTime = c.get(Calendar.HOUR_OF_DAY)*100+c.get(Calendar.MINUTE);
        int period = 3 ;
        if ( nowTime >= bounds[0] && nowTime < bounds[1] )
            period = 1 ;
        if ( nowTime >= bounds[1] && nowTime < bounds[2] )
            period = 2 ;
        return period ;
    }
    public static String republicEraToDC (String rep) {
        // Indexed Monday=1 through Sunday=7 to match getWeekOfDay's result, so index 0 is never
        // selected.
        String[] weekname = new String[]{"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        StringBuilder buffer = new StringBuilder();
        String[] temp = rep.split("/");
        buffer.append(Integer.parseInt(temp[0]) + 1911).append("年");
        buffer.append(temp[1]).append("月");
        buffer.append(temp[2]).append("日 ");
        StringBuilder dateValue = new StringBuilder();
        // Builds the comma-separated Gregorian date that getWeekOfDay expects.
        dateValue.append(Integer.parseInt(temp[0]) + 1911).append(",");
        dateValue.append(temp[1]).append(",").append(temp[2]);
        buffer.append(weekname[getWeekOfDay(dateValue.toString())]);
        return buffer.toString();
    }

    public static boolean isSingleWeek()
    {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int weekOfMonth = c.get(Calendar.WEEK_OF_MONTH);
        // Odd week numbers (1, 3, 5) count as single weeks. WEEK_OF_MONTH depends on the
        // calendar's first day of week, which comes from the default locale.
        return weekOfMonth%2!=0;
    }

    /**
     * The same odd-week test on a Calendar the caller supplies; unlike the other overloads, this
     * one is an instance method.
     */
    public boolean isSingleWeek(Calendar c)
    {
        int weekOfMonth = c.get(Calendar.WEEK_OF_MONTH);
        return weekOfMonth%2!=0;
    }

    public static boolean isSingleWeek(String date)
    {
        String[] setDate = date.split("/");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, Integer.parseInt(setDate[0]));
        c.set(Calendar.MONTH, Integer.parseInt(setDate[1]) - 1);
        c.set(Calendar.DATE, Integer.parseInt(setDate[2]));
        int weekOfMonth = c.get(Calendar.WEEK_OF_MONTH);
        return weekOfMonth%2!=0;
    }

    public static boolean isSingleWeek(String date ,String separator)
    {
        // separator is a regular expression, so a separator such as "." must be escaped.
        String[] setDate = date.split(separator);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, Integer.parseInt(setDate[0]));
        c.set(Calendar.MONTH, Integer.parseInt(setDate[1]) - 1);
        c.set(Calendar.DATE, Integer.parseInt(setDate[2]));
        int weekOfMonth = c.get(Calendar.WEEK_OF_MONTH);
        return weekOfMonth%2!=0;
    }

    public static int getTodayDay()
    {
        Calendar c ;
        int Week ;
        c = Calendar.getInstance();
        Week = c.get(Calendar.DAY_OF_WEEK) - 1;
        int Y = c.get(Calendar.YEAR)-1911;
        int M = c.get(Calendar.MONTH)+1;
        int D = c.get(Calendar.DAY_OF_MONTH);
        // Packs today's Republic-era date as YYYMMDD, so year 100, month 3, day 5 gives
        // 100*10000+3*100+5 = 1000305.
        return Y*10000+M*100+D ;
    }
}
