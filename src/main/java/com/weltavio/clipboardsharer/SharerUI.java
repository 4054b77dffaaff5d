/*
 * Builds a Swing window that shares clipboard text with another user through a shared file. In
 * sender mode, Send writes the clipboard into file 1 or 2, and a worker polls until the other side
 * empties the file. Request writes "1", and a worker polls until the file holds anything else,
 * copies that into the clipboard and empties the file. In receiver mode, watchForContent loops
 * over one file: it answers "1" with this clipboard and moves any other text into the clipboard
 * before emptying the file. Mode, paths and refresh times are loaded from settings.dat at start
 * and saved after every button action.
 */
package com.weltavio.clipboardsharer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The panel is the listener for every button, and actionPerformed tells the buttons apart by their
 * labels.
 */
public class SharerUI extends JPanel
implements ActionListener {

    private static final long serialVersionUID = 1L;
    protected JButton sSend1Button, sRequest1Button, sView1Button, sSelect1Button,
        sSend2Button, sRequest2Button, sView2Button, sSelect2Button,
        sModeButton, sViewClipboardButton, sClearTAButton, rFileButton;
    protected JLabel rFileLabel, rTimingLabel, rSecLabel, mainLabel, sTiming1Label,
        sTiming2Label, sFile1Label, sFile2Label, sSec1Label, sSec2Label;
    protected JTextField sFile1Field, sFile2Field, rFileField;
    protected JTextArea resultsTA;
    protected JComboBox sSeconds1Combo, sSeconds2Combo, rSecondsCombo;
    protected JPanel overallPanel, innerPanel, sHeaderPanel, sSenderPanel, rReceiverPanel;
    protected JFrame frame;
    /**
     * mode is 0 for sender and 1 for receiver; the timings are refresh periods in seconds.
     */
    protected int mode, timingOut1, timingOut2, timingIn;
    /**
     * Paths read by getSettings; loadPresets copies them into the text fields, and all later reads
     * use the fields.
     */
    protected String file1, file2, file;
    /**
     * The newest receiver loop. An older loop ends at its next check, so a quick switch back to
     * receiver mode leaves only one loop on the file.
     */
    protected volatile SwingWorker watcher;

    /**
     * A failure to set the system look and feel is ignored, leaving the default look.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        } catch (UnsupportedLookAndFeelException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        // The window is built through invokeLater, so it is created on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    createAndShowGUI();
                }
            });
    }

    private static void createAndShowGUI() {
        JFrame frame = new JFrame("Clipboard Sharer");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JComponent newContentPane = new SharerUI();
        newContentPane.setOpaque(true);
        frame.setContentPane(newContentPane);
        frame.setSize(640, 233);
        frame.setVisible(true);
    }

    /**
     * Settings must be read before the widgets are built and loaded into them after. The mode
     * check comes last, so the visible panel and the receiver loop match the saved mode.
     */
    public SharerUI() {

        super(new GridBagLayout());

        getSettings();

        //setup overall panel - will populate later
        overallPanel = new JPanel();
        overallPanel.setLayout(new GridBagLayout());

        //setup header panel

        sHeaderPanel = new JPanel();
        sHeaderPanel.setLayout(new GridBagLayout());

        // One constraints object is reused for the header, so each add changes only the fields it
        // sets and inherits the rest.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;

        resultsTA = new JTextArea(5, 41);
        resultsTA.setEditable(false);
        resultsTA.setLineWrap(true);
        resultsTA.setWrapStyleWord(true);
        JScrollPane scrollPane = new JScrollPane(resultsTA,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        c.ipadx = 0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 4;
        sHeaderPanel.add(scrollPane, c);

        // The scroll pane spans four rows so the label and three buttons stack beside it; later
        // components take one row each.
        c.gridheight = 1;

        mainLabel = new JLabel("Sender Mode");
        c.gridx = 1;
        c.gridy = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.EAST;
        sHeaderPanel.add(mainLabel, c);

        sModeButton = new JButton("Switch Modes");
        sModeButton.addActionListener(this);
        c.gridx = 1;
        c.gridy = 1;
        c.anchor = GridBagConstraints.LINE_END;
        c.fill = GridBagConstraints.HORIZONTAL;
        sHeaderPanel.add(sModeButton, c);


        sViewClipboardButton = new JButton("View Clipboard");
        sViewClipboardButton.addActionListener(this);
        c.gridx = 1;
        c.gridy = 2;
        c.anchor = GridBagConstraints.NORTH;
        sHeaderPanel.add(sViewClipboardButton, c);


        sClearTAButton = new JButton("Clear Results");
        sClearTAButton.addActionListener(this);
        c.gridx = 1;
        c.gridy = 3;
        sHeaderPanel.add(sClearTAButton, c);

        //Add header panel to overall panel

        c.fill = GridBagConstraints.NONE;      //reset to default
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        overallPanel.add(sHeaderPanel, c);


        //setup sender panel
        sSenderPanel = new JPanel();
        sSenderPanel.setLayout(new GridBagLayout());

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;

        sFile1Label = new JLabel("File #1: ");
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.LINE_START;
        sSenderPanel.add(sFile1Label, c);

        sFile1Field = new JTextField(49);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 7;
        sSenderPanel.add(sFile1Field, c);

        sSend1Button = new JButton("Send 1");
        sSend1Button.addActionListener(this);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        sSenderPanel.add(sSend1Button, c);

        sRequest1Button = new JButton("Request 1");
        sRequest1Button.addActionListener(this);
        c.gridx = 2;
        c.gridy = 1;
        sSenderPanel.add(sRequest1Button, c);

        sView1Button = new JButton("View 1");
        sView1Button.addActionListener(this);
        c.gridx = 3;
        c.gridy = 1;
        sSenderPanel.add(sView1Button, c);

        sSelect1Button = new JButton("Select File 1");
        sSelect1Button.addActionListener(this);
        c.gridx = 4;
        c.gridy = 1;
        sSenderPanel.add(sSelect1Button, c);

        sTiming1Label = new JLabel("  Refresh: ");
        c.gridx = 5;
        c.gridy = 1;
        sSenderPanel.add(sTiming1Label, c);

        // All three combos offer these choices, which are seconds and are later parsed with
        // Integer.parseInt, so each entry must stay a whole number.
        String[] secondsList ={"1", "5", "10", "15", "20", "30", "45", "60"};
        sSeconds1Combo = new JComboBox(secondsList);
        c.gridx = 6;
        c.gridy = 1;
        c.anchor = GridBagConstraints.LINE_START;
        sSenderPanel.add(sSeconds1Combo, c);

        sSec1Label = new JLabel(" sec");
        c.gridx = 7;
        c.gridy = 1;
        c.anchor = GridBagConstraints.EAST;
        sSenderPanel.add(sSec1Label, c);


        sFile2Label = new JLabel("File #2: ");
        c.gridx = 0;
        c.gridy = 2;
        c.anchor = GridBagConstraints.LINE_START;
        sSenderPanel.add(sFile2Label, c);

        sFile2Field = new JTextField(49);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 7;
        sSenderPanel.add(sFile2Field, c);

        sSend2Button = new JButton("Send 2");
        sSend2Button.addActionListener(this);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        sSenderPanel.add(sSend2Button, c);

        sRequest2Button = new JButton("Request 2");
        sRequest2Button.addActionListener(this);
        c.gridx = 2;
        c.gridy = 3;
        sSenderPanel.add(sRequest2Button, c);

        sView2Button = new JButton("View 2");
        sView2Button.addActionListener(this);
        c.gridx = 3;
        c.gridy = 3;
        sSenderPanel.add(sView2Button, c);

        sSelect2Button = new JButton("Select File 2");
        sSelect2Button.addActionListener(this);
        c.gridx = 4;
        c.gridy = 3;
        sSenderPanel.add(sSelect2Button, c);

        sTiming2Label = new JLabel("  Refresh: ");
        c.gridx = 5;
        c.gridy = 3;
        c.anchor = GridBagConstraints.EAST;
        sSenderPanel.add(sTiming2Label, c);

        sSeconds2Combo = new JComboBox(secondsList);
        c.gridx = 6;
        c.gridy = 3;
        c.anchor = GridBagConstraints.LINE_START;
        sSenderPanel.add(sSeconds2Combo, c);

        sSec2Label = new JLabel(" sec");
        c.gridx = 7;
        c.gridy = 3;
        c.anchor = GridBagConstraints.EAST;
        sSenderPanel.add(sSec2Label, c);



        //add Sender panel to Overall panel

        c.fill = GridBagConstraints.NONE;      //reset to default
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        // Sender and receiver panels both go in row 4 of the overall panel, and only one is
        // visible at a time, so they share that cell.
        c.gridy = 4;
        overallPanel.add(sSenderPanel, c);

        //setup Receiver Panel


        rReceiverPanel = new JPanel();
        rReceiverPanel.setLayout(new GridBagLayout());

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;

        rFileLabel = new JLabel("File:    ");
        c.gridx = 0;
        c.gridy = 2;
        c.anchor = GridBagConstraints.LINE_START;
        rReceiverPanel.add(rFileLabel, c);

        rFileField = new JTextField(49);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 7;
        rReceiverPanel.add(rFileField, c);

        c.gridwidth = 1;
        rFileButton = new JButton("Select File");
        rFileButton.addActionListener(this);
        c.gridx = 4;
        c.gridy = 3;
        c.anchor = GridBagConstraints.EAST;
        rReceiverPanel.add(rFileButton, c);

        rTimingLabel = new JLabel("  Refresh: ");
        c.gridx = 5;
        c.gridy = 3;
        c.anchor = GridBagConstraints.EAST;
        rReceiverPanel.add(rTimingLabel, c);

        rSecondsCombo = new JComboBox(secondsList);
        c.gridx = 6;
        c.gridy = 3;
        c.anchor = GridBagConstraints.LINE_START;
        rReceiverPanel.add(rSecondsCombo, c);

        rSecLabel = new JLabel(" sec");
        c.gridx = 7;
        c.gridy = 3;
        c.anchor = GridBagConstraints.WEST;
        rReceiverPanel.add(rSecLabel, c);

        //add Receiver Panel to Overall Panel

        c.fill = GridBagConstraints.NONE;      //reset to default
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 4;
        overallPanel.add(rReceiverPanel, c);

        //add Overall Panel to frame

        c.gridx = 0;
        c.gridy = 0;
        add(overallPanel, c);

        //load the presets previously saved
        loadPresets();

        // Mode 0 shows the sender panel; any other saved value shows the receiver panel and starts
        // the receiver loop at once.
        if (mode == 0) { //sender mode
            rReceiverPanel.setVisible(false);
            mainLabel.setText("Sender Mode");
        } else { //receiver mode
            sSenderPanel.setVisible(false);
            mainLabel.setText("Receiver Mode");
            watchForContent();
        }
    }

    /**
     * compareToIgnoreCase needs the whole label to match, so "Select File" never matches "Select
     * File 1".
     */
    public void actionPerformed(ActionEvent event) {
        //Triggers when an action is performed - buttons are clicked

        if (event.getActionCommand().compareToIgnoreCase("Switch Modes") == 0) {
            // Switching to receiver starts a new loop. Switching back sets mode to 0, and the
            // running loop ends after its current sleep.
            if (mode == 0) { //sender mode
                mode = 1; //change to receiver mode
                sSenderPanel.setVisible(false);
                rReceiverPanel.setVisible(true);
                mainLabel.setText("Receiver Mode");
                watchForContent();
            } else { //in receiver mode, change to sender mode
                mode = 0; //change to sender mode
                sSenderPanel.setVisible(true);
                rReceiverPanel.setVisible(false);
                mainLabel.setText("Sender Mode");
            }
        } else if (event.getActionCommand().compareToIgnoreCase("View Clipboard") == 0) {
            // Appends the current clipboard text under a heading without changing the clipboard.
            resultsTA.append(new StringBuffer("\n\nClipboard Contents:\n").append(
                                 ClipboardControl.getClipboard()).toString());
        } else if (event.getActionCommand().compareToIgnoreCase("Clear Results") == 0) {
            resultsTA.setText("");
        } else if (event.getActionCommand().compareToIgnoreCase("Select File") == 0) {
            rFileField.setText(selectFile(rFileField.getText()));
        } else if (event.getActionCommand().compareToIgnoreCase("Send 1") == 0) {
            // The clipboard is written before the watcher starts, so its first read sees the new
            // content and it keeps waiting until the receiver empties the file.
            SharerFileIO.writeFile(sFile1Field.getText(), ClipboardControl.getClipboard());
            watchForReceived(sFile1Field.getText(), Integer.parseInt((
                                 String)sSeconds1Combo.getSelectedItem()), sFile1Label);
        } else if (event.getActionCommand().compareToIgnoreCase("Request 1") == 0) {
            // "1" is the request marker that the receiver loop answers by writing its clipboard
            // into the file.
            SharerFileIO.writeFile(sFile1Field.getText(), "1");
            waitForResponse(sFile1Field.getText(), Integer.parseInt((
                                String)sSeconds1Combo.getSelectedItem()), sFile1Label);
        } else if (event.getActionCommand().compareToIgnoreCase("View 1") == 0) {
            // Reads the file as it is now; a missing file shows as nothing under the heading.
            resultsTA.append("\n\nFile 1's Content:\n");
            resultsTA.append(SharerFileIO.readFile(sFile1Field.getText()));
        } else if (event.getActionCommand().compareToIgnoreCase("Select File 1") == 0) {
            sFile1Field.setText(selectFile(sFile1Field.getText()));
        } else if (event.getActionCommand().compareToIgnoreCase("Send 2") == 0) {
            SharerFileIO.writeFile(sFile2Field.getText(), ClipboardControl.getClipboard());
            watchForReceived(sFile2Field.getText(), Integer.parseInt((
                                 String)sSeconds2Combo.getSelectedItem()), sFile2Label);
        } else if (event.getActionCommand().compareToIgnoreCase("Request 2") == 0) {
            SharerFileIO.writeFile(sFile2Field.getText(), "1");
            waitForResponse(sFile2Field.getText(), Integer.parseInt((
                                String)sSeconds2Combo.getSelectedItem()), sFile2Label);
        } else if (event.getActionCommand().compareToIgnoreCase("View 2") == 0) {
            resultsTA.append("\n\nFile 2's Content:\n");
            resultsTA.append(SharerFileIO.readFile(sFile2Field.getText()));
        } else if (event.getActionCommand().compareToIgnoreCase("Select File 2") == 0) {
            sFile2Field.setText(selectFile(sFile2Field.getText()));
        }
        // Trimming removes the leading blank lines an append starts with when the area was empty.
        resultsTA.setText(resultsTA.getText().trim());

        // Saving after every action, including mode switches, keeps settings.dat matched to the
        // screen.
        writeSettings();
    }


    /**
     * Starts from defaults and replaces each one whose key appears. Keys match ignoring case,
     * which lets the upper-case keys from writeSettings load. Unknown keys are skipped, and a
     * later duplicate overrides an earlier one.
     */
    private void getSettings() { //reads in the settings and presets
        ArrayList settings = SharerFileIO.readSettings();

        String variable = "";

        //setting default values
        mode = 0;
        file1 = "file1.txt";
        file2 = "file2.txt";
        file = "file.txt";
        timingOut1 = 10;
        timingOut2 = 10;
        timingIn = 30;

        for (int i = 0; i < settings.size(); i = i + 2) { //goes through settings file
            variable = (String)settings.get(i);

            if (variable.compareToIgnoreCase("Mode") == 0) //found mode entry
                mode = Integer.parseInt((String)settings.get(i + 1));
            else if (variable.compareToIgnoreCase("File1") ==
                     0) //found sender file 1 entry
                file1 = (String)settings.get(i + 1);
            else if (variable.compareToIgnoreCase("File2") ==
                     0) //found sender file 2 entry
                file2 = (String)settings.get(i + 1);
            else if (variable.compareToIgnoreCase("TimingOut1") ==
                     0) //found sender timing 1 entry
                timingOut1 = Integer.parseInt((String)settings.get(i + 1));
            else if (variable.compareToIgnoreCase("TimingOut2") ==
                     0) //found sender timing 2 entry
                timingOut2 = Integer.parseInt((String)settings.get(i + 1));
            else if (variable.compareToIgnoreCase("File") ==
                     0) //found receiver file entry
                file = (String)settings.get(i + 1);
            else if (variable.compareToIgnoreCase("TimingIn") ==
                     0) //found receiver timing entry
                timingIn = Integer.parseInt((String)settings.get(i + 1));
        }
    }

    /**
     * Must run after the widgets exist. A combo that is not editable keeps its current selection
     * when setSelectedItem gets a value missing from the list, so a saved timing of 7 leaves the
     * combo on "1".
     */
    private void loadPresets() { //fills in user interface with the settings & presets
        sFile1Field.setText(file1);
        sFile2Field.setText(file2);
        rFileField.setText(file);
        try { //to set sender timing 1
            sSeconds1Combo.setSelectedItem(String.valueOf(timingOut1));
        } catch (Exception e) {
            //leaves the timing at its default
        }
        try { //to set sender timing 2
            sSeconds2Combo.setSelectedItem(String.valueOf(timingOut2));
        } catch (Exception e) {
            //leaves the timing at its default
        }
        try { //to set the receiver timing
            rSecondsCombo.setSelectedItem(String.valueOf(timingIn));
        } catch (Exception e) {
            //leaves the timing at its default
        }
    }

    /**
     * getSettings matches by key, so this order is only the order of lines in the file. Paths come
     * from the fields, so text typed but never used is saved too.
     */
    final void writeSettings() { //writes out the settings and presets

        ArrayList settings = new ArrayList();

        settings.add("MODE");
        settings.add(String.valueOf(mode));
        settings.add("FILE1");
        settings.add(sFile1Field.getText());
        settings.add("FILE2");
        settings.add(sFile2Field.getText());
        settings.add("TIMINGOUT1");
        settings.add(sSeconds1Combo.getSelectedItem());
        settings.add("TIMINGOUT2");
        settings.add(sSeconds2Combo.getSelectedItem());
        settings.add("TIMINGIN");
        settings.add(rSecondsCombo.getSelectedItem());
        settings.add("FILE");
        settings.add(rFileField.getText());

        SharerFileIO.writeSettings(settings);
    }


    /**
     * The field's current text is the chooser's starting path. Cancelling returns it unchanged, so
     * the field keeps its value.
     */
    private String selectFile(String startDir) { //UI for letting user choose file
        JFileChooser chooser = new JFileChooser(startDir);
        int returnVal = chooser.showOpenDialog(overallPanel);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getAbsolutePath();
        }
        return startDir;
    }

    /**
     * Polls the file until it holds something other than "1", giving up after about three minutes.
     */
    public void waitForResponse(final String file,
                                final int seconds,
                                final JLabel label) {

        final SwingWorker worker = new SwingWorker() {
                public Object construct() {

                    // Example: 10 seconds gives 18 tries, 45 gives 4 and 60 gives 3; every value
                    // in secondsList divides 180 evenly.
                    int tries = 180 / seconds; //time out after 3 minutes
                    String fileIn;

                    // The label stays blue while waiting and turns black only when a reply
                    // arrives, so a request that times out leaves it blue.
                    label.setForeground(Color.BLUE);

                    for (int i = 0; i < tries; i++) {

                        fileIn = SharerFileIO.readFile(file);
                        // Any text other than "1" counts as the reply, including "" from an
                        // emptied or unreadable file.
                        if (fileIn.compareToIgnoreCase("1") !=
                            0) { // if got clipboard from other user
                            // Setting i to tries ends the loop after this pass, though the sleep
                            // below still runs once.
                            i = tries;

                            ClipboardControl.writeToClipboard(fileIn);

                            // If the file were left full, the receiver loop's next pass would see
                            // text other than "1" and copy it into the receiver's own clipboard.
                            SharerFileIO.writeFile(file, "");

                            resultsTA.append(new StringBuffer("\n\nThe content of: ").append(
                                                 file).append(
                                                 " is now in the clipboard.").toString());

                            resultsTA.setText(resultsTA.getText().trim());
                            label.setForeground(Color.BLACK);
                        }
                        sleep(seconds * 1000);
                    }

                    return null;
                }
            };
        worker.start();
    }

    /**
     * Polls with no time limit until the file reads empty, which the receiver loop does after
     * taking the content.
     */
    public void watchForReceived(final String file,
                                 final int seconds,
                                 final JLabel label) {

        final SwingWorker workerRec = new SwingWorker() {
                public Object construct() {

                    String fileIn;

                    label.setForeground(Color.BLUE);

                    do {

                        fileIn = SharerFileIO.readFile(file);
                        // A missing or unreadable file also reads as "", so a wrong path ends the
                        // wait on the first pass.
                        if (fileIn.compareToIgnoreCase("") ==
                            0) { // if the other user has emptied the file

                            SharerFileIO.writeFile(file, "");
                            resultsTA.append(new StringBuffer("\n\nThe content of: ").append(
                                                 file).append(
                                                 " has been received.").toString());
                            resultsTA.setText(resultsTA.getText().trim());
                            label.setForeground(Color.BLACK);
                        }
                        sleep(seconds * 1000);

                    } while (fileIn.compareToIgnoreCase("") != 0);

                    return null;
                }
            };
        workerRec.start();
    }


    public void watchForContent() {

        // Receiver loop. It reads the field and combo on every pass, so edits take effect on the
        // next pass. It stops after the current sleep once mode leaves 1 or a newer loop starts.
        final SwingWorker workerWatcher = new SwingWorker() {
                public Object construct() {

                    String fileIn;

                    // Inside this anonymous worker, "this" is the worker and not the panel, so the
                    // loop's exit test fails once a newer loop has been stored in watcher.
                    do {

                        // Saving on every pass keeps a path or refresh time changed in receiver
                        // mode even without a button click.
                        writeSettings();

                        fileIn = SharerFileIO.readFile(rFileField.getText());
                        // "" means idle, "1" means a request for this clipboard, and anything else
                        // is content to take.
                        if (fileIn.compareToIgnoreCase("") != 0) {
                            if (fileIn.compareToIgnoreCase("1") ==
                                0) { // if they want the clipboard
                                SharerFileIO.writeFile(rFileField.getText(),
                                                       ClipboardControl.getClipboard());
                                resultsTA.append("\n\nClipboard has been sent to File.");
                            } else {
                                ClipboardControl.writeToClipboard(fileIn);
                                SharerFileIO.writeFile(rFileField.getText(), "");
                                resultsTA.append(
                                    "\n\nNew content has been added to the clipboard.");

                                // The beep marks only incoming content, not answered requests.
                                Toolkit.getDefaultToolkit().beep();
                            }

                            resultsTA.setText(resultsTA.getText().trim());
                        }
                        // The period is read on each pass, so choosing "30" makes the next wait
                        // 30000 ms.
                        sleep(Integer.parseInt((String)rSecondsCombo.getSelectedItem()) * 1000);

                    } while (mode == 1 && watcher == this);

                    return null;
                }
            };
        // watcher is assigned before start, so the older loop sees it is no longer current at its
        // next check and this loop's first check already finds itself current.
        watcher = workerWatcher;
        workerWatcher.start();
    }

}
