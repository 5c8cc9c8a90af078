package impact.peacemaker.common;

import impact.peacemaker.engine.GameEvent;
import impact.peacemaker.gui.Config;
import impact.peacemaker.resources.data.XmlIncitingIncident;

import java.io.File;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Records the action and event history.
 */

public class Log {

    // The formats belong to one workbook, because jxl numbers a format inside the first workbook
    // that uses it: open() makes them anew for each workbook.

    /** Header text format. */
    private WritableCellFormat fFormatHeader;

    /** Normal text format. */
    private WritableCellFormat fFormatNormal;

    /** Normal right-aligned text format. */
    private WritableCellFormat fFormatNormalRight;

    /** Integer format. */
    private WritableCellFormat fFormatInteger;

    /** Left-aligned integer format. */
    private WritableCellFormat fFormatIntegerLeft;

    /** The shared log instance. */
    public static final Log CURRENT_LOG = new Log();

    /** Readable delay variable names for logging */
    private static String[] DELAY_NAMES = { "Push Control", "Egypt", "Fatah", "Arab States",
        "EU", "Israel", "Other Palestinian", "UN", "USA", "Gaza Border", "Hamas", "Internal Travel",
        "Refugee Affairs", "Aassassination", "Settlements", "Security Wall", "Bulldoze",
        "Reconstruction Aid", "Checkpoints", "Trade Restrictions", "Worker Permits",
        "Education Aid", "Government", "IDF", "Curfew", "Medical Aid", "Missile Strike",
        "Palestinian President", "Speech to Israelis", "Police", "Speech to World", "Prisoners",
        "Jordan", "Extreme Measures", "Police Manage", "Speech to Palestinians", "Yesha", "Cultural",
        "Domestic", "Aggression" };

    /** Delay variable keys for logging; ClockActor counts them down */
    public static String[] DELAY_VARIABLES = { "reject push control", "reject egypt", "reject fatah",
        "reject arab states", "reject eu", "reject israel", "reject other palestinian", "reject un",
        "reject usa", "reject gaza border", "reject hamas", "reject internal travel", "reject refugee affairs",
        "reject assassination", "reject settlements", "reject security wall", "reject bulldoze",
        "reject reconstruction aid", "reject checkpoints",  "reject trade restrictions", "reject worker permits",
        "reject education aid",  "reject government",  "reject idf", "reject curfew", "reject medical aid",
        "reject missile strike", "reject palestinian president", "reject speech to israelis", "reject police",
        "reject speech to world", "reject prisoners", "reject jordan", "reject extreme measures", "reject police manage",
        "reject speech to palestinians", "reject yesha", "reject cultural", "reject domestic", "aggression" };

    /** Palestinian-version variable names. */
    private static String[] PALESTINIAN_VARIABLES = {
            "internal authority score", "external authority score", "palestinian public approval",
            "fatah approval", "hamas approval", "israeli prime minister approval",
            "israeli public approval", "un approval", "usa approval", "arab world approval",
            "economy", "government authority", "independence", "leadership", "tolerance",
            "israeli cooperation"
    };

    /** Israeli-version variable names. */
    private static String[] ISRAELI_VARIABLES = {
            "internal authority score", "external authority score", "israel people", "yesha",
            "palestinian president", "palestinian people", "hamas", "un", "usa", "arab world",
            "security", "suppression", "leadership", "sympathy", "palestinian cooperation"
    };

    /**
     * The filename of the log in progress, or null if not in progress.
     */
    private String fFilename = null;

    /** Writable workbook. */
    private WritableWorkbook fWritableWorkbook = null;

    /** Write general information to this worksheet. */
    private WritableSheet fGeneralWritableSheet;

    /** The next row to write information to on the General worksheet. */
    private int fGeneralRow;

    /** Writable worksheet where the data is logged. */
    private WritableSheet fLogWritableSheet;

    /** The current row of the log worksheet to write to. */
    private int fLogRow;

    /** The current row on the Action Log. */
    private int fActionLogRow;

    /** The current row on the Event Log. */
    private int fEventLogRow;

    /** The variables output to the worksheet. */
    private String[] fVariables = null;

    /** Previous values of the variables. */
    private HashMap<String, Integer> fVariableValues = new HashMap<String, Integer>();

    /** True if the log is enabled. */
    private boolean fEnabled = false;

    /** The menu the next action comes from, e.g. "Security", or null. */
    private String fActionType = null;

    /**
     * Gets the current log in progress filename.
     *
     * @return the current log filename, or null if no log in progress
     */
    public String getFilename() {
        return fFilename;
    }

    /**
     * Sets whether the log is enabled.
     *
     * @param enabled true to enable the log
     */
    public void setEnabled(boolean enabled) {
        fEnabled = enabled;
    }

    /**
     * Returns whether logging is enabled.
     *
     * @return whether logging is enabled
     */
    public boolean isEnabled() {
        return fEnabled;
    }

    /**
     * Opens a new log. If a log is already open it is saved.
     */
    public void open() {
        open(null);
    }

    /**
     * Opens an existing log, or a new one if no filename is given. If a log is already open it is saved.
     *
     * @param existingFilename the filename of the existing log
     */
    public void open(String existingFilename) {
        // The role chooses both the header layout below and the variable list further down, so the
        // two role checks must stay in agreement.
        String role = Variable.toString("role");

        // Check that logging is enabled
        if (!fEnabled)
            return;

        // Open log
        try {
            Workbook existingWorkbook;

            // Close any open workbook
            if (fWritableWorkbook != null)
                close();

            // Initialize the formats of the new workbook
            fFormatHeader = new WritableCellFormat(new WritableFont(WritableFont.COURIER, 12, WritableFont.BOLD));
            fFormatNormal = new WritableCellFormat(new WritableFont(WritableFont.COURIER, 12));
            fFormatNormalRight = new WritableCellFormat(new WritableFont(WritableFont.COURIER, 12));
            fFormatNormalRight.setAlignment(Alignment.RIGHT);
            fFormatInteger = new WritableCellFormat(NumberFormats.INTEGER);
            fFormatIntegerLeft = new WritableCellFormat(NumberFormats.INTEGER);
            fFormatIntegerLeft.setAlignment(Alignment.LEFT);

            // Determine the filename
            String hostname = InetAddress.getLocalHost().getHostName();
            String datetime = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-a").format(new Date());
            // The name is the host name followed by the time to the second in 12-hour form with an
            // AM/PM marker, e.g. "host-yyyy-MM-dd-hh-mm-ss-a.xls". Two opens within the same
            // second get the same name.
            fFilename = hostname + "-" + datetime + ".xls";

            if (existingFilename == null) {
                // Open new file for writing; the save folder may not exist yet on a first run
                new File(Config.SAVE_DIR).mkdirs();
                fWritableWorkbook = Workbook.createWorkbook(new File(Config.SAVE_DIR, fFilename));

                // Set up General worksheet
                fGeneralWritableSheet = fWritableWorkbook.createSheet("General", 0);
                // Widths are in characters: column 0 holds the labels and column 1 the values.
                fGeneralWritableSheet.setColumnView(0, 16);
                fGeneralWritableSheet.setColumnView(1, 36);

                fGeneralRow = 0;

                // Set up Log worksheet
                fLogWritableSheet = fWritableWorkbook.createSheet("Log", 1);
                fLogWritableSheet.setColumnView(0, 8);
                fLogWritableSheet.addCell(new Label(0, 0, "Turn", fFormatHeader));
                fLogWritableSheet.setColumnView(1, 64);
                fLogWritableSheet.addCell(new Label(1, 0, "Action", fFormatHeader));
                fLogWritableSheet.setColumnView(2, 64);
                fLogWritableSheet.addCell(new Label(2, 0, "Feedback / AI Event", fFormatHeader));
                // Column layout must match the variable array chosen below: the Palestinian list
                // has 16 entries in columns 3 to 18, so Delays sits in column 19 (3 + 16).
                // writeVariables writes in array order starting at column 3 and puts delays at 3 +
                // fVariables.length.
                if (role.equalsIgnoreCase("Palestinian President")) {
                    // Palestinian President version
                    fLogWritableSheet.setColumnView(3, 24);
                    fLogWritableSheet.addCell(new Label(3, 0, "National Approval", fFormatHeader));
                    fLogWritableSheet.setColumnView(4, 24);
                    fLogWritableSheet.addCell(new Label(4, 0, "World Approval", fFormatHeader));
                    fLogWritableSheet.setColumnView(5, 24);
                    fLogWritableSheet.addCell(new Label(5, 0, "Palestinian Public", fFormatHeader));
                    fLogWritableSheet.setColumnView(6, 24);
                    fLogWritableSheet.addCell(new Label(6, 0, "Fatah", fFormatHeader));
                    fLogWritableSheet.setColumnView(7, 24);
                    fLogWritableSheet.addCell(new Label(7, 0, "Hamas", fFormatHeader));
                    fLogWritableSheet.setColumnView(8, 24);
                    fLogWritableSheet.addCell(new Label(8, 0, "Israeli Prime Minister", fFormatHeader));
                    fLogWritableSheet.setColumnView(9, 24);
                    fLogWritableSheet.addCell(new Label(9, 0, "Israeli Public", fFormatHeader));
                    fLogWritableSheet.setColumnView(10, 24);
                    fLogWritableSheet.addCell(new Label(10, 0, "United Nations", fFormatHeader));
                    fLogWritableSheet.setColumnView(11, 24);
                    fLogWritableSheet.addCell(new Label(11, 0, "United States", fFormatHeader));
                    fLogWritableSheet.setColumnView(12, 24);
                    fLogWritableSheet.addCell(new Label(12, 0, "The Arab World", fFormatHeader));
                    fLogWritableSheet.setColumnView(13, 24);
                    fLogWritableSheet.addCell(new Label(13, 0, "Economy", fFormatHeader));
                    fLogWritableSheet.setColumnView(14, 24);
                    fLogWritableSheet.addCell(new Label(14, 0, "Government Authority", fFormatHeader));
                    fLogWritableSheet.setColumnView(15, 24);
                    fLogWritableSheet.addCell(new Label(15, 0, "Independence", fFormatHeader));
                    fLogWritableSheet.setColumnView(16, 24);
                    fLogWritableSheet.addCell(new Label(16, 0, "Leadership", fFormatHeader));
                    fLogWritableSheet.setColumnView(17, 24);
                    fLogWritableSheet.addCell(new Label(17, 0, "View of Israel", fFormatHeader));
                    fLogWritableSheet.setColumnView(18, 24);
                    fLogWritableSheet.addCell(new Label(18, 0, "Israeli Cooperation", fFormatHeader));

                    fLogWritableSheet.setColumnView(19, 96);
                    fLogWritableSheet.addCell(new Label(19, 0, "Delays", fFormatHeader));
                } else {
                    // Israeli Prime Minister version
                    fLogWritableSheet.setColumnView(3, 24);
                    fLogWritableSheet.addCell(new Label(3, 0, "Israeli Approval", fFormatHeader));
                    fLogWritableSheet.setColumnView(4, 24);
                    fLogWritableSheet.addCell(new Label(4, 0, "Palestinian Approval", fFormatHeader));
                    fLogWritableSheet.setColumnView(5, 24);
                    fLogWritableSheet.addCell(new Label(5, 0, "Israeli Public", fFormatHeader));
                    fLogWritableSheet.setColumnView(6, 24);
                    fLogWritableSheet.addCell(new Label(6, 0, "Yesha", fFormatHeader));
                    fLogWritableSheet.setColumnView(7, 24);
                    fLogWritableSheet.addCell(new Label(7, 0, "Palestinian Authority President", fFormatHeader));
                    fLogWritableSheet.setColumnView(8, 24);
                    fLogWritableSheet.addCell(new Label(8, 0, "Palestinian Public", fFormatHeader));
                    fLogWritableSheet.setColumnView(9, 24);
                    fLogWritableSheet.addCell(new Label(9, 0, "Militant Groups", fFormatHeader));
                    fLogWritableSheet.setColumnView(10, 24);
                    fLogWritableSheet.addCell(new Label(10, 0, "United Nations", fFormatHeader));
                    fLogWritableSheet.setColumnView(11, 24);
                    fLogWritableSheet.addCell(new Label(11, 0, "USA", fFormatHeader));
                    fLogWritableSheet.setColumnView(12, 24);
                    fLogWritableSheet.addCell(new Label(12, 0, "The Arab World", fFormatHeader));
                    fLogWritableSheet.setColumnView(13, 24);
                    fLogWritableSheet.addCell(new Label(13, 0, "Security", fFormatHeader));
                    fLogWritableSheet.setColumnView(14, 24);
                    fLogWritableSheet.addCell(new Label(14, 0, "Suppression", fFormatHeader));
                    fLogWritableSheet.setColumnView(15, 24);
                    fLogWritableSheet.addCell(new Label(15, 0, "Leadership", fFormatHeader));
                    fLogWritableSheet.setColumnView(16, 24);
                    fLogWritableSheet.addCell(new Label(16, 0, "Sympathy", fFormatHeader));
                    fLogWritableSheet.setColumnView(17, 24);
                    fLogWritableSheet.addCell(new Label(17, 0, "Palestinian Cooperation", fFormatHeader));

                    // The Israeli list has 15 entries in columns 3 to 17, so Delays falls in
                    // column 18 (3 + 15).
                    fLogWritableSheet.setColumnView(18, 96);
                    fLogWritableSheet.addCell(new Label(18, 0, "Delays", fFormatHeader));
                }

                // Set log row indexes
                fLogRow = 1;
                // Actions and events both start on the first row under the header.
                fActionLogRow = fLogRow;
                fEventLogRow = fLogRow;
            } else {
                // Open existing file for writing
                existingWorkbook = Workbook.getWorkbook(new File(Config.SAVE_DIR, existingFilename));
                // The existing file is only read here; the copy is written under the fresh name
                // from the lines above, so every reopen produces a new file and the old file stays
                // as it was.
                fWritableWorkbook = Workbook.createWorkbook(new File(Config.SAVE_DIR, fFilename), existingWorkbook);
                // The copy holds every cell, so the file read is released at once.
                existingWorkbook.close();

                // Set up General worksheet
                fGeneralWritableSheet = fWritableWorkbook.getSheet(0);
                fGeneralRow = fGeneralWritableSheet.getRows();

                // Set up Log worksheet
                fLogWritableSheet = fWritableWorkbook.getSheet(1);
                // getRows() is the count of rows already used, so the log resumes on the first
                // empty row.
                fLogRow = fLogWritableSheet.getRows();
                fActionLogRow = fLogRow;
                fEventLogRow = fLogRow;
            }

            // Set up variables
            if (role.equalsIgnoreCase("Palestinian President"))
                fVariables = PALESTINIAN_VARIABLES;
            else
                fVariables = ISRAELI_VARIABLES;

            // Get the initial values of each variable
            fVariableValues.clear();
            // Baseline for the change figures; after a reopen, deltas only count changes made
            // since this point.
            for (int i = 0; i < fVariables.length; i++)
                fVariableValues.put(fVariables[i], Variable.toInt(fVariables[i]));
        } catch (Exception e) {
            // Any failure while opening is only printed. Fields assigned before the failure, such
            // as the new filename, keep their new values.
            System.err.println(e.getMessage());
        }
    }

    /**
     * Closes the log and saves it to the filesystem.
     */
    public void close() {
        // The same pattern as the start time in writeStartOfGame, so the Start and Finish cells
        // read alike.
        SimpleDateFormat timestamp = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");

        // Check that logging is enabled
        if (!fEnabled)
            return;

        // Close log
        try {

            // Write finish date
            fGeneralWritableSheet.addCell(new Label(1, 3, timestamp.format(new Date()), fFormatNormal));

            // Save and close file
            fWritableWorkbook.write();
            fWritableWorkbook.close();
            // Null marks the log as closed. The write methods test for it before reopening.
            fWritableWorkbook = null;
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Writes the start of game information to the log file.
     */
    public void writeStartOfGame() {
        SimpleDateFormat timestamp = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");

        // Check that logging is enabled
        if (!fEnabled)
            return;

        // Open log
        open();

        // Write general information
        try {

            // Write computer name
            fGeneralWritableSheet.addCell(new Label(0, 0, "Computer", fFormatHeader));
            // getLocalHost() can throw UnknownHostException. The rest of the General sheet is then
            // skipped, and the error is only printed.
            fGeneralWritableSheet.addCell(new Label(1, 0, InetAddress.getLocalHost().getHostName(), fFormatNormal));

            // Write user name
            fGeneralWritableSheet.addCell(new Label(0, 1, "User", fFormatHeader));
            fGeneralWritableSheet.addCell(new Label(1, 1, System.getProperty("user.name"), fFormatNormal));

            // Write start date
            fGeneralWritableSheet.addCell(new Label(0, 2, "Start", fFormatHeader));
            fGeneralWritableSheet.addCell(new Label(1, 2, timestamp.format(new Date()), fFormatNormal));

            // Leave finish date empty
            fGeneralWritableSheet.addCell(new Label(0, 3, "Finish", fFormatHeader));

            // Write role
            fGeneralWritableSheet.addCell(new Label(0, 4, "Role", fFormatHeader));
            fGeneralWritableSheet.addCell(new Label(1, 4, Variable.toString("role"), fFormatNormal));

            // Write difficulty
            fGeneralWritableSheet.addCell(new Label(0, 5, "Difficulty", fFormatHeader));
            fGeneralWritableSheet.addCell(new Label(1, 5, Variable.toString("difficulty"), fFormatNormal));

            // The six rows above use fixed indexes, so this keeps fGeneralRow pointing past them.
            fGeneralRow += 6;
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Writes the results of the end of turn process to the log.
     */
    public void writeEndOfTurn() {

        // Check that logging is enabled
        if (!fEnabled)
            return;

        // Open log
        if (fWritableWorkbook == null)
            open(fFilename);

        // Write the turn number
        try {
            // Written at fLogRow, the row after the last event, so the turn number shares a row
            // with the next actions and event.
            fLogWritableSheet.addCell(new jxl.write.Number(0, fLogRow, Variable.toFloat("turns"), fFormatInteger));
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Writes the action to the log.
     *
     * @param action the text of the action
     */
    public void writeAction(String action) {

        // Check that logging is enabled
        if (!fEnabled)
            return;

        // Open log
        if (fWritableWorkbook == null)
            open(fFilename);

        // Write action to log
        try {

            // Add project to action if applicable
            if (action.equalsIgnoreCase("FINANCING OWN RESOURCES") ||
                    action.equalsIgnoreCase("FINANCING OTHER PALESTINIANS") ||
                    action.equalsIgnoreCase("FINANCING ISRAEL") ||
                    action.equalsIgnoreCase("INVESTMENT USA") ||
                    action.equalsIgnoreCase("INVESTMENT UN") ||
                    action.equalsIgnoreCase("INVESTMENT EU") ||
                    action.equalsIgnoreCase("INVESTMENT ARAB STATES"))
                action += " (" + Variable.toString("project") + ")";

            // Add to action log worksheet
            fLogWritableSheet.addCell(new Label(1, fActionLogRow, (fActionType == null ? "" : fActionType + ": ") + action, fFormatNormal));

            // Actions advance their own counter between events. writeEventLine later moves it past
            // the event.
            fActionLogRow++;
            fActionType = null;
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Writes the event to the log.
     *
     * @param event the event to be written in the log
     */
    public void writeEvent(GameEvent event) {
        // Write feedback/event
        if (event.getEvent() != null)
            writeEventLine(event.getEvent().getHeader(), true);
    }

    /**
     * Sets the menu the next action comes from. It is written before that action's text.
     *
     * @param type the menu, e.g. "Security", "Political" or "Construction"
     */
    public void setActionType(String type) {
        fActionType = type;
    }

    /**
     * Writes the ending of the game to the log. The log is saved when it is closed, on quitting
     * or when the next game starts.
     *
     * @param event the ending event
     */
    public void writeEndOfGame(GameEvent event) {
        writeEventLine("End of game: " + (event.getEvent() == null ? "" : event.getEvent().getHeader()), true);
    }

    /**
     * Writes the inciting incident of the game to the log.
     *
     * @param data the inciting incident
     */
    public void writeInciting(XmlIncitingIncident data) {
        writeEventLine("Inciting incident: " + data.getHeader(), false);
    }

    /**
     * Writes a line in the event column, with the variables if asked, and moves every column
     * past it.
     *
     * @param text the line
     * @param withVariables whether the variables are written beside it
     */
    private void writeEventLine(String text, boolean withVariables) {

        // Check that logging is enabled
        if (!fEnabled)
            return;

        // Open log
        if (fWritableWorkbook == null)
            open(fFilename);

        try {
            // Add to event log worksheet
            fLogWritableSheet.addCell(new Label(2, fEventLogRow, text, fFormatNormal));
            if (withVariables)
                writeVariables(fEventLogRow);

            // After each event, all three row counters move to the row below it, or below the
            // last action if actions ran ahead. The turn number, actions and the next event then
            // start on that row.
            fEventLogRow = Math.max(fEventLogRow + 1, fActionLogRow);
            fLogRow = fEventLogRow;
            fActionLogRow = fEventLogRow;
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Writes to the log that the player viewed a city.
     *
     * @param cityName the city key
     */
    public void writeCityViewed(String cityName) {

        // Check that logging is enabled
        if (!fEnabled)
            return;

        // Open log
        if (fWritableWorkbook == null)
            open(fFilename);

        // Write the view in the action column
        try {
            fLogWritableSheet.addCell(new Label(1, fActionLogRow, "City viewed: " + cityName, fFormatNormal));
            // No event goes beside a city view: every counter moves past its row.
            fActionLogRow++;
            fLogRow = fActionLogRow;
            fEventLogRow = fActionLogRow;
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Write variables values to the log file.
     *
     * @param row the row index of where to draw the variables
     */
    private void writeVariables(int row) {
        int value, variableValue;
        String delayString = "";

        // Check that logging is enabled
        if (!fEnabled)
            return;

        // Write values to cell
        try {
            for (int i = 0; i < fVariables.length; i++) {
                // Change since the last logged row. Every key is present because open() fills the
                // map from this same array. For example, a previous value of 50 and a current
                // value of 45 give -5, written as "(-5) 45".
                value = Variable.toInt(fVariables[i]) - fVariableValues.get(fVariables[i]);
                // Negative changes already carry their minus sign. Positive ones get an explicit
                // "+", and unchanged values show only the current value.
                if (value < 0)
                    fLogWritableSheet.addCell(new Label(
                            3+i,
                            row,
                            "(" + String.valueOf(value) + ") " + String.valueOf(Variable.toInt(fVariables[i])),
                            fFormatNormalRight));
                else
                if(value > 0)
                    fLogWritableSheet.addCell(new Label(
                            3+i,
                            row,
                            "(+" + String.valueOf(value) + ") " + String.valueOf(Variable.toInt(fVariables[i])),
                            fFormatNormalRight));
                else
                    fLogWritableSheet.addCell(new Label(
                            3+i,
                            row,
                            String.valueOf(Variable.toInt(fVariables[i])),
                            fFormatNormalRight));

                // Moves the baseline forward so the next row shows only the change since this one.
                fVariableValues.put(fVariables[i], Variable.toInt(fVariables[i]));
            }

            // DELAY_VARIABLES and DELAY_NAMES are parallel arrays; index i in one must name the
            // same delay in the other. Only positive delays are listed, e.g. "Egypt=2,Hamas=1".
            // The cell is empty if none are positive.
            for(int i = 0; i < DELAY_VARIABLES.length; i++) {
            	variableValue = Variable.toInt(DELAY_VARIABLES[i]);
            	if (variableValue > 0) {
	            	if (delayString.length() > 0)
	            		delayString += ",";
	            	delayString += DELAY_NAMES[i] + "=" + String.valueOf(variableValue);
            	}
            }

            // Write the delay information
            fLogWritableSheet.addCell(new Label(3+fVariables.length, row, delayString, fFormatNormal));
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }
}
