/*
 * Checks SharerFileIO's round trips against real files: CRLF input and a trailing newline,
 * key=value parsing, and writing settings.dat in the working directory.
 */
package com.weltavio.clipboardsharer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SharerFileIOTest {

    @Test
    public void readFileKeepsLeadingBlankLinesAndDropsTheLastNewline() throws Exception {
        File file = File.createTempFile("sharer", ".txt");
        SharerFileIO.writeFile(file.getPath(), "\r\n\r\nhello\r\nworld\r\n");
        // CRLF is expected back as LF with only the final newline dropped, and a read of the
        // deleted file returns "" rather than throwing.
        assertEquals("\n\nhello\nworld", SharerFileIO.readFile(file.getPath()));
        file.delete();
        assertEquals("", SharerFileIO.readFile(file.getPath()));
    }

    @Test
    public void readSettingsKeepsLaterEqualsAndStopsAtAParseError() {
        SharerFileIO.writeFile("settings.dat", "MODE=1\r\nFILE=a=b.txt\r\nbroken");
        // Only the first = splits a pair, and the line with no = ends reading with the pairs found
        // so far.
        assertEquals(Arrays.asList("MODE", "1", "FILE", "a=b.txt"), SharerFileIO.readSettings());
    }

    @Test
    public void writeSettingsWritesPairsAndLeavesTheFileOnAnOddSize() {
        SharerFileIO.writeSettings(new ArrayList(Arrays.asList("MODE", "0", "FILE", "x.txt")));
        assertEquals("MODE=0\nFILE=x.txt", SharerFileIO.readFile("settings.dat"));
        SharerFileIO.writeSettings(new ArrayList(Arrays.asList("MODE", "1", "FILE")));
        assertEquals("MODE=0\nFILE=x.txt", SharerFileIO.readFile("settings.dat"));
    }
}
