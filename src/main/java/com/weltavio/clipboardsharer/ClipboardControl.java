/*
 * Wraps the AWT system clipboard for plain text, fetching the clipboard from the default toolkit
 * on every call: getClipboard reads it as a string and writeToClipboard replaces it.
 */
package com.weltavio.clipboardsharer;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Reads and writes the text on the system clipboard.
 */
public class ClipboardControl {

    /**
     * Returns the clipboard's text, or "" when it holds no text.
     */
    public static String getClipboard() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            // Checking the flavor first means a clipboard holding only non-text data yields ""
            // instead of an exception, and a read that still fails after the check falls through
            // to the same "".
            if (clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor))
                return (String)clipboard.getData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException e) {
        } catch (IOException e) {
        }
        return "";
    }

    public static void writeToClipboard(String text) {
        StringSelection selection = new StringSelection(text);
        // The selection is passed as its own owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
