/*
 * Loads three discovery settings from DiscoSchema.cfg under the shared configuration path and
 * writes them back in place. The constructor walks forward to the first "values" line after
 * AUTO_EDIT_BEGIN and reads fixed line offsets after it: the 3rd line is changesNum, the 11th
 * periodicFlag and the 12th changesFlag. writeDiscoConfigFile copies the file, replaces those same
 * three lines from the fields, backs up the old file and overwrites it. autoFlag and periodicType
 * live only in memory, since neither reading nor writing touches them.
 */
package com.hp.ov.netmgmt.config;

import hp.ov.util.JavaPathInfo;

import java.io.IOException;

public class DiscoConfigFile extends ETConfigFile
{
    /** 
     * Constructor that initializes the DiscoConfig object.
     * 
     */
    public DiscoConfigFile() throws IOException
    {
        super(filenameParts);
        openForReading();

        readUntilStr("AUTO_EDIT_BEGIN");
        readUntilStr("values");
        // skipReadLine(2) drops two lines and returns the third after "values"; e.g. "  5, //
        // comment" gives 5.
        changesNum = parseIntLine(skipReadLine(2));
        // Seven more lines are skipped, so this is the 11th line after "values" and the next read
        // is the 12th.
        periodicFlag = parseBooleanLine(skipReadLine(7));
        changesFlag = parseBooleanLine(readLine());
        close();
    }

    public void writeDiscoConfigFile() throws IOException
    {
        openForReading();

        StringBuffer sb = new StringBuffer();
        String tempStr;
        String valueStr;
        sb.append(readAllUntilStr("AUTO_EDIT_BEGIN"));
        sb.append(readAllUntilStr("values"));
        // The offsets match the constructor only when "(" sits on the first line after "values";
        // the second readLine below is then the old changesNum line, which is discarded and
        // regenerated.
        sb.append(readAllUntilStr("("));
        tempStr = readLine();
        sb.append(tempStr);
        sb.append("\n");
        tempStr = readLine();
        sb.append("             ");
        sb.append(changesNum);
        sb.append(",\n");
        // Copies the seven unchanged lines between the changesNum line and the periodicFlag line.
        for (int i = 0; i <= 6; i++)
        {
            tempStr = readLine();
            sb.append(tempStr);
            sb.append("\n");
        }
        tempStr = readLine();
        if (periodicFlag)
        {
            valueStr = "1";
        }
        else
        {
            valueStr = "0";
        }
        sb.append("             ");
        sb.append(valueStr);
        sb.append(",\n");

        tempStr = readLine();
        if (changesFlag)
        {
            valueStr = "1";
        }
        else
        {
            valueStr = "0";
        }

        sb.append("             ");
        sb.append(valueStr);
        sb.append("\n");

        sb.append(readAllUntilStr("AUTO_EDIT_END"));
        sb.append(readAllUntilEnd());

        // The reader is closed and the .old copy made before openForWriting truncates the file; if
        // the backup throws, the file is not overwritten.
        close();
        createFileBackup();
        openForWriting();
        writeBufToFile(sb.toString());
        close_out();
    }

    public int getChangesNum()
    {
        return changesNum;
    }

    public boolean getPeriodicFlag()
    {
        return periodicFlag;
    }

    public boolean getChangesFlag()
    {
        return changesFlag;
    }

    public boolean getAutoFlag()
    {
        return autoFlag;
    }

    public String getPeriodicType()
    {
        return periodicType;
    }

    public void setChangesNum(int changesNum)
    {
        this.changesNum = changesNum;
    }

    public void setPeriodicFlag(boolean periodicFlag)
    {
        this.periodicFlag = periodicFlag;
    }

    public void setChangesFlag(boolean changesFlag)
    {
        this.changesFlag = changesFlag;
    }

    public void setAutoFlag(boolean autoFlag)
    {
        this.autoFlag = autoFlag;
    }

    public void setPeriodicType(String s)
    {
        periodicType = s;
    }

    /**
     * Strips a // comment, then keeps the text before the first comma; only an exact "1" is true,
     * so "0", "yes" or an empty field give false.
     */
    private boolean parseBooleanLine(String s)
    {
        s = truncateAt(s, "//");

        // Get Everything before the comma. - Assumes that the comma is on the same Line
        String vs = truncateAt(s, ',').trim();

        // If it matches 1 then our flag is true.
        if (vs.equals("1"))
        {
            return (true);
        }

        return (false);
    }

    /**
     * Cut the same way as parseBooleanLine; non-integer text makes Integer.parseInt throw
     * NumberFormatException out of the constructor.
     */
    private int parseIntLine(String s)
    {
        s = truncateAt(s, "//");

        // Get Everything before the comma. - Assumes that the comma is on the same Line
        String vs = truncateAt(s, ',').trim();

        int i = Integer.parseInt(vs);

        return (i);
    }

    private boolean autoFlag = false;

    private boolean changesFlag = false;

    private boolean periodicFlag = false;

    private String periodicType;

    private int changesNum = 0;

    /**
     * ETConfigFile joins these with the platform separator into one path; being static, the array
     * is ready before the super call uses it.
     */
    private static final String filenameParts[] =
    {
        JavaPathInfo.getShareConfPath(),
        "nnmet",
        "DiscoSchema.cfg"
    };
}
