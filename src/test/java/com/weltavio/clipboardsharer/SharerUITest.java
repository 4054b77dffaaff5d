/*
 * Drives a real SharerUI through the Swing event thread, with settings.dat in the working
 * directory and temporary files as the shared transfer files. Clicks run through invokeAndWait so
 * their handlers finish before the asserts. Background work, such as the receiver loop and the
 * send and request polling, is checked by polling with waitFor. The tests read and write the real
 * system clipboard.
 */
package com.weltavio.clipboardsharer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SharerUITest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SharerUI ui;

    @After
    public void stopReceiverLoop() {
        // Mode 0 is sender mode, so a receiver loop started by a test sees the switch and stops,
        // as the mode-switch test expects.
        if (ui != null)
            ui.mode = 0;
    }

    private SharerUI start(String settings) throws Exception {
        // Settings are written before construction because the tests read the loaded fields
        // straight after start returns.
        SharerFileIO.writeFile("settings.dat", settings);
        // ui is assigned inside the lambda on the event thread, so the @After hook can reach it.
        SwingUtilities.invokeAndWait(() -> ui = new SharerUI());
        return ui;
    }

    private static void click(JButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 100 checks 100 ms apart, about ten seconds, after which the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    private String newFile(String content) throws Exception {
        File file = tmp.newFile();
        SharerFileIO.writeFile(file.getPath(), content);
        return file.getPath();
    }

    private static JFrame showMain() throws Exception {
        // main shows the window asynchronously, so the frame is found by polling for a showing
        // frame with this title.
        SharerUI.main(new String[0]);
        JFrame[] frame = new JFrame[1];
        waitFor(() -> {
            for (Frame f : Frame.getFrames())
                if (f.isShowing() && f.getTitle().equals("Clipboard Sharer"))
                    frame[0] = (JFrame)f;
            return frame[0] != null;
        });
        // validate lays out the frame so the field widths checked below are real sizes rather than
        // zero.
        SwingUtilities.invokeAndWait(frame[0]::validate);
        return frame[0];
    }

    @Test
    public void startOpensTheWindowInTheSavedModeWithFieldsReadable() throws Exception {
        // With no settings file the window is expected to open in sender mode.
        new File("settings.dat").delete();
        JFrame frame = showMain();
        SharerUI sender = (SharerUI)frame.getContentPane();
        assertEquals("Sender Mode", sender.mainLabel.getText());
        // A width over 300 pixels checks that the file field was laid out wide enough to read a
        // path.
        assertTrue(sender.sFile1Field.getWidth() > 300);
        frame.dispose();

        SharerFileIO.writeFile("settings.dat", "MODE=1\r\nTIMINGIN=1\r\n");
        frame = showMain();
        // Kept in ui so @After stops the receiver loop that this window starts.
        ui = (SharerUI)frame.getContentPane();
        assertEquals("Receiver Mode", ui.mainLabel.getText());
        assertFalse(ui.sSenderPanel.isVisible());
        assertTrue(ui.rFileField.getWidth() > 300);
        frame.dispose();
    }

    @Test
    public void settingsAreLoadedWithoutCaseAndWrittenBackOnClick() throws Exception {
        // Keys in mixed case check that loading ignores case; Clear Results is the click used
        // below to trigger the write-back.
        start("file1=a.txt\r\nFile2=b.txt\r\nTimingOut1=7\r\ntimingout2=15\r\nfile=c.txt\r\nTIMINGIN=1");
        assertEquals("a.txt", ui.sFile1Field.getText());
        assertEquals("b.txt", ui.sFile2Field.getText());
        assertEquals("c.txt", ui.rFileField.getText());
        assertEquals("1", ui.sSeconds1Combo.getSelectedItem());
        assertEquals("15", ui.sSeconds2Combo.getSelectedItem());
        ui.sFile1Field.setText("d.txt");
        click(ui.sClearTAButton);
        // The written keys are upper-case in a fixed order, and readFile joins the lines with LF.
        assertEquals("MODE=0\nFILE1=d.txt\nFILE2=b.txt\nTIMINGOUT1=1\nTIMINGOUT2=15\nTIMINGIN=1\nFILE=c.txt",
                     SharerFileIO.readFile("settings.dat"));
    }

    @Test
    public void switchModesSwapsTheViewsAndStartsAndStopsTheReceiverLoop() throws Exception {
        start("TIMINGIN=1");
        // The file starts empty, so the receiver has nothing to take until the test writes to it.
        String file = newFile("");
        ui.rFileField.setText(file);
        click(ui.sModeButton);
        assertEquals("Receiver Mode", ui.mainLabel.getText());
        assertTrue(ui.rReceiverPanel.isVisible() && !ui.sSenderPanel.isVisible());
        SharerFileIO.writeFile(file, "while receiving");
        // The running receiver loop is expected to take the new content and empty the file.
        waitFor(() -> SharerFileIO.readFile(file).isEmpty());
        assertTrue(SharerFileIO.readFile("settings.dat").startsWith("MODE=1"));

        click(ui.sModeButton);
        assertEquals("Sender Mode", ui.mainLabel.getText());
        assertTrue(ui.sSenderPanel.isVisible() && !ui.rReceiverPanel.isVisible());
        // Waiting past one refresh lets the old loop notice sender mode and exit before the file
        // is written again.
        Thread.sleep(1500);
        SharerFileIO.writeFile(file, "after switching back");
        // Any loop still running would have emptied the file within these 2.5 seconds.
        Thread.sleep(2500);
        assertEquals("after switching back", SharerFileIO.readFile(file));

        // Back and forth within one refresh leaves one loop: a reply of "1" is answered once a second.
        click(ui.sModeButton);
        Thread.sleep(500);
        click(ui.sModeButton);
        click(ui.sModeButton);
        ClipboardControl.writeToClipboard("1");
        SharerFileIO.writeFile(file, "1");
        Thread.sleep(2500);
        // A loop that sees "1" answers with the clipboard, which is also "1", so it answers again
        // each second. Over 2.5 s one loop gives at most three messages, which split into at most
        // four parts, while two loops would give more.
        assertTrue(ui.resultsTA.getText().split("Clipboard has been sent to File.", -1).length <= 4);
    }

    @Test
    public void viewClipboardAddsTheClipboardText() throws Exception {
        start("");
        ClipboardControl.writeToClipboard("copied text");
        click(ui.sViewClipboardButton);
        // The results area starts empty, so its text is exactly the header plus the clipboard.
        assertEquals("Clipboard Contents:\ncopied text", ui.resultsTA.getText());
    }

    @Test
    public void clearResultsEmptiesTheResults() throws Exception {
        start("");
        ui.resultsTA.setText("old results");
        click(ui.sClearTAButton);
        assertEquals("", ui.resultsTA.getText());
    }

    @Test
    public void sendWritesTheClipboardAndWaitsUntilTheFileIsEmptied() throws Exception {
        start("");
        send(ui.sSend1Button, ui.sFile1Field, ui.sSeconds1Combo, ui.sFile1Label);
        send(ui.sSend2Button, ui.sFile2Field, ui.sSeconds2Combo, ui.sFile2Label);
    }

    private void send(JButton button, JTextField field, JComboBox seconds, JLabel label) throws Exception {
        String file = newFile("");
        field.setText(file);
        seconds.setSelectedItem("1");
        // Leading blank lines check that the file keeps them.
        ClipboardControl.writeToClipboard("\n\nsent by " + button.getText());
        click(button);
        assertEquals("\n\nsent by " + button.getText(), SharerFileIO.readFile(file));
        // Blue is expected while waiting for the other side to empty the file, and black once it
        // has.
        waitFor(() -> label.getForeground().equals(Color.BLUE));
        // Emptying the file is the receiver's acknowledgement.
        SharerFileIO.writeFile(file, "");
        waitFor(() -> ui.resultsTA.getText().endsWith("The content of: " + file + " has been received."));
        waitFor(() -> label.getForeground().equals(Color.BLACK));
        // Sending leaves the clipboard unchanged.
        assertEquals("\n\nsent by " + button.getText(), ClipboardControl.getClipboard());
    }

    @Test
    public void requestWritesOneAndLoadsTheReply() throws Exception {
        start("");
        request(ui.sRequest1Button, ui.sFile1Field, ui.sSeconds1Combo, ui.sFile1Label);
        request(ui.sRequest2Button, ui.sFile2Field, ui.sSeconds2Combo, ui.sFile2Label);
    }

    private void request(JButton button, JTextField field, JComboBox seconds, JLabel label) throws Exception {
        String file = newFile("");
        field.setText(file);
        seconds.setSelectedItem("1");
        click(button);
        // A request is the single character "1" in the file, and any other content written back is
        // the reply.
        assertEquals("1", SharerFileIO.readFile(file));
        waitFor(() -> label.getForeground().equals(Color.BLUE));
        SharerFileIO.writeFile(file, "reply to " + button.getText());
        waitFor(() -> ui.resultsTA.getText().endsWith("The content of: " + file + " is now in the clipboard."));
        assertEquals("reply to " + button.getText(), ClipboardControl.getClipboard());
        // After the reply is loaded, the file is emptied again.
        assertEquals("", SharerFileIO.readFile(file));
        waitFor(() -> label.getForeground().equals(Color.BLACK));
    }

    @Test
    public void viewAddsTheFileContent() throws Exception {
        start("");
        ui.sFile1Field.setText(newFile("first"));
        ui.sFile2Field.setText(newFile("second"));
        click(ui.sView1Button);
        click(ui.sView2Button);
        // Each view appends its entry with a blank line between entries.
        assertEquals("File 1's Content:\nfirst\n\nFile 2's Content:\nsecond", ui.resultsTA.getText());
    }

    @Test
    public void selectFileFillsTheFieldOnApproveAndKeepsItOnCancel() throws Exception {
        start("");
        File chosen = tmp.newFile("chosen.txt");
        JButton[] buttons = {ui.sSelect1Button, ui.sSelect2Button, ui.rFileButton};
        JTextField[] fields = {ui.sFile1Field, ui.sFile2Field, ui.rFileField};
        for (int i = 0; i < buttons.length; i++) {
            choose(buttons[i], chosen);
            assertEquals(chosen.getAbsolutePath(), fields[i].getText());
            fields[i].setText("kept.txt");
            choose(buttons[i], null);
            assertEquals("kept.txt", fields[i].getText());
        }
    }

    private static void choose(JButton button, File file) throws Exception {
        // invokeLater is used because the click opens a modal dialog whose handler does not return
        // until the dialog closes, so invokeAndWait would block the test thread.
        SwingUtilities.invokeLater(button::doClick);
        JFileChooser[] chooser = new JFileChooser[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog)
                    chooser[0] = (JFileChooser)((JDialog)w).getContentPane().getComponent(0);
            return chooser[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            if (file == null) {
                chooser[0].cancelSelection();
            } else {
                chooser[0].setSelectedFile(file);
                chooser[0].approveSelection();
            }
        });
        // The chooser leaves its dialog just before the click's handler fills the field.
        waitFor(() -> chooser[0].getParent() == null);
        // An empty task queued behind the click's handler waits until that handler has set the
        // field.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void receiverAnswersARequestAndTakesNewContent() throws Exception {
        // The file already holds a request before the receiver starts, so the first poll answers
        // it with the clipboard.
        String file = newFile("1");
        ClipboardControl.writeToClipboard("receiver's clipboard");
        start("MODE=1\r\nTIMINGIN=1\r\nFILE=" + file);
        waitFor(() -> SharerFileIO.readFile(file).equals("receiver's clipboard"));
        waitFor(() -> ui.resultsTA.getText().equals("Clipboard has been sent to File."));
        // Content other than "1" is expected to go into the clipboard, and the file is emptied.
        SharerFileIO.writeFile(file, "\n\nsender's text");
        waitFor(() -> ui.resultsTA.getText().endsWith("New content has been added to the clipboard."));
        assertEquals("", SharerFileIO.readFile(file));
        assertEquals("\n\nsender's text", ClipboardControl.getClipboard());
    }
}
