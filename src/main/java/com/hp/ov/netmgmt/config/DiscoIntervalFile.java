/*
 * Reads and rewrites the discovery schedule in the DiscoveryInterval.stch stitcher file. The
 * constructor takes the trigger type from the second line after "ActOnTimedTrigger" and the value
 * from the line after "values". It sets one mode from them: an hour interval (shown as days when a
 * whole number of days), a daily time of day (schedFlag), or a weekly day and time (weeklyFlag).
 * Callers change the mode and numbers through the setters. writeDIFile then regenerates the
 * trigger and value lines from them, copies the rest of the file, backs it up and overwrites it.
 */
package com.hp.ov.netmgmt.config;

import hp.ov.util.JavaPathInfo;

import java.io.IOException;

public class DiscoIntervalFile extends ETConfigFile
{
    /** 
     * Constructor that initializes the DiscoInterval object.
     * 
     */
    public DiscoIntervalFile() throws IOException
    {
        super(filenameParts);

        openForReading();
        try
        {
            readUntilStr("AUTO_EDIT_BEGIN");
            readUntilStr("ActOnTimedTrigger");
            // skipReadLine(1) returns the second line after the ActOnTimedTrigger line;
            // getParenthesisValue keeps the trimmed text between the first "(" and the next ")",
            // e.g. "(m_HourInterval)" gives m_HourInterval.
            String vs = getParenthesisValue(skipReadLine(1));

            // Non-zero for the interval triggers, whose value is a plain count; zero for the
            // time-of-day and weekly triggers.
            int hourFlag;

            // Need to determine if this is Hours or Days
            if (vs.equals("m_HourInterval"))
            {
                hourFlag = 1;
                schedFlag = false;
                weeklyFlag = false;
                intervalUnits = "hours";
            }
            // Need To check to see if this is schedule
            else if (vs.equals("m_MinuteInterval"))
            {
                hourFlag = 1;
                schedFlag = false;
                weeklyFlag = false;
                intervalUnits = "minutes";
            }
            else if (vs.equals("m_TimeOfDay"))
            {
                hourFlag = 0;
                schedFlag = true;
                weeklyFlag = false;
                intervalUnits = "";
            }
            // Need to check for weekly, also
            else if (vs.equals("m_DayOfWeek, m_TimeOfDay"))
            {
                hourFlag = 0;
                schedFlag = false;
                weeklyFlag = true;
                intervalUnits = "";
            }
            else
            {
                // Any other trigger text aborts construction; the finally block still closes the
                // reader.
                throw new IllegalStateException("Unknown m_HourInterval:" + vs);
            }

            readUntilStr("values");
            vs = getParenthesisValue(readLine());

            if (hourFlag != 0)
            {
                // Cast to integer, but determine if it is hours or days, then display it appropriately
                intervalNum = Integer.parseInt(vs);
                if (intervalUnits.equals("hours"))
                {
                    // 48 hours becomes 2 days; 36 hours stays 36 hours because it is not a whole
                    // number of days.
                    if ((intervalNum % 24) == 0)
                    {
                        intervalNum = intervalNum / 24;
                        intervalUnits = "days";
                    }
                }
                else
                { // minutes
                    // The minute value must still parse as an integer but is then discarded; a
                    // minute trigger loads as 24 hours, and writeDIFile saves it as an hour
                    // interval unless the units are set back to minutes.
                    intervalNum = 24;
                    intervalUnits = "hours"; // default hours
                }
            }
            else if (schedFlag)
            {
                // It is a schedule system, So let's just grab the num
                schedNum = Integer.parseInt(vs);

                // Make sure it is a reasonable time 
                int temp = schedNum / 100;
                // Dividing the four-digit time by 100 keeps its hour, e.g. 1430 gives 14; an hour
                // outside 0 to 23, such as 25 from 2500, is reset to 0.
                if ((temp < 0) || (temp > 23))
                {
                    temp = 0;
                }
                schedNum = temp;
            }
            else if (weeklyFlag)
            {
                // The value holds day and time joined by a comma, e.g. "3, 0900": splitting on the
                // first comma gives day 3 and time 900, which becomes hour 9 below.
                String parts[] = vs.split(",", 2);
                dayVal = Integer.parseInt(parts[0]);
                schedNumWeekly = Integer.parseInt(parts[1].trim());

                // Make sure it is a reasonable time 
                int temp = schedNumWeekly / 100;
                if ((temp < 0) || (temp > 23))
                {
                    temp = 0;
                }
                schedNumWeekly = temp;
            }
            else
            {
                throw new IllegalStateException("no expected flags set");
            }
        }
        finally
        {
            // Runs on success and on every exception above, so the constructor leaves no reader
            // open.
            close();
        }
    }

    public int getDayVal()
    {
        return dayVal;
    }

    public int getSchedNum()
    {
        return schedNum;
    }

    public int getSchedNumWeekly()
    {
        return schedNumWeekly;
    }

    public int getIntervalNum()
    {
        return intervalNum;
    }

    public boolean getWeeklyFlag()
    {
        return weeklyFlag;
    }

    public boolean getSchedFlag()
    {
        return schedFlag;
    }

    public String getIntervalUnits()
    {
        return intervalUnits;
    }

    public void setDayVal(int day)
    {
        dayVal = day;
    }

    public void setSchedNum(int num)
    {
        schedNum = num;
    }

    public void setSchedNumWeekly(int num)
    {
        schedNumWeekly = num;
    }

    public void setWeeklyFlag(boolean weekFlag)
    {
        weeklyFlag = weekFlag;
    }

    public void setSchedFlag(boolean schedFlag)
    {
        this.schedFlag = schedFlag;
    }

    public void setIntervalUnits(String units)
    {
        intervalUnits = units;
    }

    /**
     * Turns an hour back into the file's four-digit time: 9 gives "0900" and 14 gives "1400"; 0,
     * negatives and values above 23 all give "0000".
     */
    private String convertToTimeString(int val)
    {
        String retval = "0000";
        // Check for hour or day
        if (val == 0)
        {
            retval = "0000";
        }
        else if (val <= 23)
        {
            int temp = val * 100;
            // pad to four digits
            if (val < 10)
            {
                retval = "0" + temp;
            }
            else
            {
                retval = Integer.toString(temp);
            }
        }

        return retval;
    }

    public void writeDIFile() throws IOException
    {

        openForReading();

        StringBuffer sb = new StringBuffer();

        sb.append(readAllUntilStr("AUTO_EDIT_BEGIN"));
        sb.append(readAllUntilStr("ActOnTimedTrigger"));
        // Copies up to and including the first line containing "(" after the trigger keyword; the
        // trigger line is regenerated below rather than copied.
        sb.append(readAllUntilStr("("));

        // Units are checked before the flags, so a daily or weekly schedule is written only when
        // intervalUnits is none of hours, days or minutes; if nothing matches, no trigger or value
        // line is emitted.
        if (getIntervalUnits().equals("hours"))
        {
            sb.append("                (m_HourInterval)");
            sb.append("\n");
            // readUntilStr returns only the line containing "values", so the old trigger line and
            // anything else before it are dropped; the values line is kept and the new value line
            // follows.
            sb.append(readUntilStr("values"));
            sb.append("\n");

            sb.append("                (");
            sb.append(getIntervalNum());
            sb.append(");");
        }
        else if (getIntervalUnits().equals("days"))
        {
            sb.append("                (m_HourInterval)");
            sb.append("\n");
            sb.append(readUntilStr("values"));
            sb.append("\n");

            sb.append("                (");
            // Days are stored back as hours, e.g. 2 days is written as (48).
            sb.append(24 * getIntervalNum());
            sb.append(");");
        }
        else if (getIntervalUnits().equals("minutes"))
        {
            sb.append("                (m_MinuteInterval)");
            sb.append("\n");
            sb.append(readUntilStr("values"));
            sb.append("\n");

            sb.append("                (");
            sb.append(getIntervalNum());
            sb.append(");");
        }
        else
        {
            if (getSchedFlag() == true)
            {
                // Scheduled System
                sb.append("                (m_TimeOfDay)");
                sb.append("\n");
                sb.append(readUntilStr("values"));
                sb.append("\n");

                sb.append("                (");
                sb.append(convertToTimeString(getSchedNum()));
                sb.append(");");
            }
            else if (getWeeklyFlag() == true)
            {
                sb.append("                (m_DayOfWeek, m_TimeOfDay)");
                sb.append("\n");
                sb.append(readUntilStr("values"));
                sb.append("\n");

                sb.append("                (");
                sb.append(getDayVal());
                sb.append(",");
                sb.append(convertToTimeString(getSchedNumWeekly()));
                sb.append(");");
            }
        }

        // Skips through the next line containing ");", discarding the old value line that the
        // generated one replaces.
        readUntilStr(");");

        // The following line containing ");" is kept; any lines before it are dropped.
        String tempStr = readUntilStr(");");
        sb.append("\n");
        sb.append(tempStr);
        sb.append("\n");

        sb.append(readAllUntilEnd());

        close();

        // The backup is taken after the reader closes and before openForWriting truncates the
        // file; if it throws, the original file stays unchanged.
        createFileBackup();

        openForWriting();

        //Write the file out
        writeBufToFile(sb.toString());

        // close the file
        close_out();
    }

    /** Interval number, in intervalUnits */
    private int intervalNum = 0;

    /** Hour of the daily scheduled scan */
    private int schedNum = 0;

    /** Day of the week for the weekly scheduled scan */
    private int dayVal = 0;

    /** Hour of the weekly scheduled scan */
    private int schedNumWeekly = 0;

    /** Hours, days or minutes -- the units of intervalNum */
    private String intervalUnits = "";

    /** Weekly Flag -- set when discovery runs on a day of the week */
    private boolean weeklyFlag = false;

    /** Schedule Flag -- set when discovery runs at a time of day */
    private boolean schedFlag = false;

    /**
     * ETConfigFile joins these parts with the platform separator into the stitcher file's path.
     */
    private static final String filenameParts[] =
    {
        JavaPathInfo.getShareConfPath(),
        "nnmet",
        "stitchers",
        "DiscoveryInterval.stch"
    };
}
