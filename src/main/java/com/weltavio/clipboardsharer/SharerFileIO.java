/*
 * Reads and writes whole text files, and stores settings as key=value lines in settings.dat in the
 * working directory. readSettings turns that file into a flat list that alternates key and value,
 * and writeSettings turns such a list back into lines. Index pairs (0,1), (2,3) and so on must
 * therefore stay aligned.
 */
package com.weltavio.clipboardsharer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class SharerFileIO {

    public SharerFileIO() {
    }

    /**
     * Joins lines with "\n" whatever endings the file used, so "a\r\nb\r\n" comes back as "a\nb".
     * A file that cannot be opened or read gives "", the same as an empty file.
     */
    public static String readFile(String fileName) {

        try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
            StringBuffer strB = new StringBuffer("");
            String str;
            String separator = "";
            while ((str = in.readLine()) != null) {
                // No separator goes before the first line, so leading blank lines are kept.
                strB.append(separator);
                strB.append(str);
                separator = "\n";
            }
            return strB.toString();
        } catch (IOException e) {
           return "";
        }
    }

    public static void writeFile(String fileName, String output) {

        // Replaces the whole file. Failures are only printed, and the file is closed either way.
        try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName))) {
            out.write(output);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits each line at its first "=", so a value may itself contain "=". Example:
     * "MODE=1\r\nFILE1=a.txt" is read as "MODE=1\nFILE1=a.txt" and gives [MODE, 1, FILE1, a.txt].
     */
    public static ArrayList readSettings() {
        ArrayList settings = new ArrayList();
        String input = readFile("settings.dat").trim();
        int startLine = 0;
        int equalSign = 0;
        int endLine = 0;
        int length = input.length();

        try {
            while (endLine < length) {
                // startLine sits on the previous line's "\n", which the trim of the key removes.
                startLine = endLine;
                equalSign = input.indexOf("=", startLine);
                endLine = input.indexOf("\n", equalSign);

                if (endLine == -1)
                    endLine = length;

                // A line with no "=" makes substring throw, so parsing stops with the pairs
                // collected so far.
                settings.add(input.substring(startLine, equalSign).trim());
                settings.add(input.substring(equalSign + 1, endLine).trim());
            }
            return settings;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * With an odd-sized list, get(i + 1) throws on the last key and nothing is written. Lines end
     * in "\r\n", which readFile turns back into "\n".
     */
    public static void writeSettings(ArrayList settings) {
        StringBuffer output = new StringBuffer("");

        try {
            int length = settings.size();

            for (int i = 0; i < length; i = i + 2) {
                output.append(settings.get(i));
                output.append("=");
                output.append(settings.get(i + 1));
                output.append("\r\n");
            }
            writeFile("settings.dat", output.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
