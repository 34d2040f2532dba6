package com.hp.ov.netmgmt.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Line-based access to one config file through one reader and one writer. readLine drops line
 * terminators and the read-all methods rejoin lines with "\n", so CRLF files come back with LF
 * endings.
 */
public class ETConfigFile
{

    /**
     * Constructor takes the parts of an ET Config Filename and joins them into a path.
     *
     */
    public ETConfigFile(String filename_parts[])
    {

        StringBuffer pathbuf = new StringBuffer();
        // Parts are joined with File.separator and nothing is put in front, so the first part must
        // carry the root: {"/a", "b", "c"} gives "/a/b/c" on Unix.
        for (int i = 0; i < filename_parts.length; i++)
        {
            if (i != 0)
            {
                pathbuf.append(File.separator);
            }
            pathbuf.append(filename_parts[i]);
        }
        filename = pathbuf.toString();
        file = new File(filename);
    }

    /**
     * Opens a writer for writing the file
     */
    public void openForWriting() throws IOException
    {
        // FileWriter truncates the file at once, so callers read it fully and back it up before
        // calling this.
        out = new BufferedWriter(new FileWriter(file));
    }

    /**
     * Opens a reader for readlines
     *
     */
    public void openForReading() throws FileNotFoundException
    {
        in = new BufferedReader(new FileReader(file));

    }

    /** closes the reader */
    public void close()
    {
        // Close errors are ignored and the field is cleared, so a second close does nothing.
        if (in != null)
        {
            try
            {
                in.close();
            } catch (IOException e)
            {
            }
        }
        in = null;
    }

    /** closes the writer */
    public void close_out()
    {
        if (out != null)
        {
            try
            {
                out.close();
            } catch (IOException e)
            {
            }
        }
        out = null;
    }

    /**
     * Returns the filename associated with the object
     */
    public final String getFilename()
    {
        return (filename);

    }

    /**   
     * Reads the rest of the file from the current position and returns it as a string */
    public String readContents() throws IOException
    {
        // Starts at the current position, so lines already read are not included.
        StringBuffer sb = new StringBuffer();
        String tempStr;
        while ((tempStr = readLine()) != null)
        {
            sb.append(tempStr);
            sb.append("\n");
        }
        return (sb.toString());
    }

    /**
     * Reads the next line of the file, or null at the end
     *
     */
    public String readLine() throws IOException
    {
        // Throws NullPointerException unless openForReading has been called since the last close.
        String s = in.readLine();

        // Need to Keep a memory of how far in the file we have read
        if (s != null)
        {
            // Neither openForReading nor close resets the count, so it totals all lines read over
            // the object's life.
            currentLineNum++;
        }

        return (s);

    }

    /**
     * Write the String passed in to the file specified
     */
    public void writeBufToFile(String s) throws IOException
    {

        int count = s.length();
        // Requires openForWriting first.
        out.write(s, 0, count);
        out.flush();
    }

    /**
     * Skips the file by skipped_lines worth of data and returns the line of data passed
     * That line
     *
     */
    public String skipReadLine(int skip_lines) throws IOException
    {
        // Discards skip_lines lines and returns the next: skipReadLine(2) returns the third. A
        // count of zero or less reads one line. Returns null at end of file.
        while ((skip_lines--) > 0)
        {
            readLine();
        }

        return (readLine());

    }

    /**
     * creates a backup file for the filename passed in.
     */
    public void createFileBackup() throws IOException
    {
        try
        {

            // Each call overwrites the previous ".old" copy.
            String dest_name = filename + ".old";

            // Make sure the destination is writable
            File source = new File(filename);
            File dest = new File(dest_name);

            if (dest.exists())
            {
                if (!dest.canWrite())
                {
                    String errStr = "destination file is unwriteable: " + dest_name;

                    throw new IOException("createFileBackup: " + errStr);

                }
            }
            FileInputStream in = null;
            FileOutputStream out = null;

            try
            {
                in = new FileInputStream(source);
                out = new FileOutputStream(dest);
                // Copies raw bytes, so the backup keeps the encoding and line endings exactly.
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1)
                {
                    out.write(buf, 0, n);
                }
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();

                    } catch (IOException e)
                    {

                    }
                }
                if (out != null)
                {
                    try
                    {
                        out.close();

                    } catch (IOException e)
                    {

                    }
                }

            }
        } catch (IOException e)
        {
            // Thrown on, so that the caller does not overwrite a file that has no backup.
            throw e;
        }
    }

    /**
     * Searches for the first line that contains the str that was passed in 
     *
     */
    public String readUntilStr(String str) throws IOException
    {

        // Returns only the matching line, and the lines skipped over are lost. Matching is
        // case-sensitive.
        return (readUntil(str, false));
    }

    /**
     * Searches for the first line that starts with the str that was passed in 
     *
     */
    public String readUntilStartStr(String str) throws IOException
    {

        return (readUntil(str, true));
    }

    /** Gets how far in the file the lines have been read */
    public int getLineNumber()
    {
        return (currentLineNum);
    }

    /**
     * Searches for the string passed in and returns the new string
     * Will return a string that uses substring from start to the delimiter
     */

    public static String truncateAt(String str, char delim)
    {
        // Cuts before the first delim: "a,b,c" gives "a". Without delim the whole string is
        // returned.
        int i = str.indexOf(delim);
        if (i == -1)
        {
            return (str);
        }
        return (str.substring(0, i));
    }

    public static String truncateUpTo(String str, char delim)
    {
        int i = str.indexOf(delim);
        if (i == -1)
        {
            return (str);
        }
        // Keeps what follows the first delim: "x(5)" gives "5)".
        return (str.substring(i + 1));

    }

    public static String truncateAt(String str, String delim)
    {
        int i = str.indexOf(delim);
        if (i == -1)
        {
            return (str);
        }
        return (str.substring(0, i));
    }

    public static String getParenthesisValue(String str)
    {
        // "  (m_HourInterval)" gives "m_HourInterval", and "(3, 0900);" gives "3, 0900".
        String stripStart = truncateUpTo(str, '(');
        String stripTrailer = truncateAt(stripStart, ')');
        return (stripTrailer.trim());
    }

    /**
     * Unlike the parser in DiscoConfigFile, this does not strip "//" comments. Only "1" before the
     * first comma gives true.
     */
    public static boolean parseBooleanETconfLine(String s)
    {

        // Get Everything before the comma. - Assumes that the comma is on the same Line
        String vs = truncateAt(s, ',').trim();

        // If it matches 1 then our flag is true.
        if (vs.equals("1"))
        {
            return (true);
        }

        return (false);
    }

    public static int parseIntETconfLine(String s)
    {

        // Get Everything before the comma. - Assumes that the comma is on the same Line
        String vs = truncateAt(s, ',').trim();
        // Throws NumberFormatException when the text before the comma is not a whole number.
        int i = Integer.parseInt(vs);

        return (i);
    }

    /**
     * Reads from the current position and returns the first matching line, or null if none
     *
     * @param str delimiter to search for
     * @param starts - set true if the match depends on the starting string, set to false if it just appears anywhere in string
     *
     */
    private String readUntil(String str, boolean starts) throws IOException
    {
        // At end of file returns null with the reader left at the end, so later reads also return
        // null.
        String tempStr;
        while ((tempStr = readLine()) != null)
        {

            if (starts == true)
            {
                if (tempStr.startsWith(str))
                {
                    return (tempStr);
                }
            }
            else
            {
                // Anywhere in string is a match
                if (tempStr.indexOf(str) >= 0)
                {
                    return (tempStr);
                }
            }
        }
        return (null);
    }

    /**
     * Reads and Returns Data from current postion into the streambuffer
     *
     * @param str delimiter to search for
     *
     */
    public String readAllUntilStr(String str) throws IOException
    {
        String tempStr = null;
        StringBuffer sb = new StringBuffer();
        // Always reads at least one new line, so a match on a line already read does not count.
        // The matching line is included. At end of file without a match it returns null and the
        // lines read are lost.
        do
        {
            if ((tempStr = readLine()) == null)
            {
                return (null);
            }
            sb.append(tempStr);
            sb.append("\n");

        } while (tempStr.indexOf(str) < 0);

        return (sb.toString());
    }

    /**
     * Same as read contents except used in conjuction with the stringreading
     *
     */
    public String readAllUntilEnd() throws IOException
    {
        String tempStr = null;
        StringBuffer sb = new StringBuffer();
        while ((tempStr = readLine()) != null)
        {
            sb.append(tempStr);
            sb.append("\n");
        }
        return (sb.toString());
    }

    private final String filename;
    private final File file;
    private BufferedReader in = null;

    private BufferedWriter out = null;

    private int currentLineNum = 0;
}
