/*
 * Supplies the base-language texts for buttons, validation messages, dialogs, errors and usage
 * lines as a ListResourceBundle keyed by name. getContents hands the static contents table to
 * ListResourceBundle, which builds its key lookup from those pairs and answers getString calls.
 * ResourceBundle.getBundle tries locale-specific classes in this package whose names add a locale
 * suffix, such as Resources_ca_ES, before this one, and uses this class as their parent, so any
 * key they lack is answered here. A key found in neither table makes getString throw
 * MissingResourceException.
 */
package alririo;

import java.util.ListResourceBundle;

/**
 * The class name is the base name that ResourceBundle.getBundle looks up. Each entry pairs a
 * String key with its text; markers such as &accel; and placeholders such as {1} and {2} are
 * returned exactly as written, so filling them in is left to the code that reads the string.
 */
public class Resources
extends ListResourceBundle
{
    /**
     * This Java constant belongs to the class and is separate from the bundle key of the same name
     * in contents, whose text is what getString returns.
     */
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";
    // Description:
    //   All of the messages and other strings are collected into this class
    //   for displaying as text, or accessed via a key in the getString()
    //   method of this class.
    //
    // Misc:
    //   This is the English version of the language specific Resources class.

    // ====== Variables ======================

    static final Object[][] contents =
    {
        // ===========================================
        // -- Buttons and general strings        -----
        // ===========================================
        {"DRIVER_BANNER",
         "IBM TaskGuide - version"},
        {"COPYRIGHT",
        " Copyright (C) 1996-2000 IBM Corporation."},
        {"HELP",
         "&accel;Help"},
        {"UNDO",
         "&accel;Undo"},
        {"EXTRA",
         "Extra"},
        {"CANCEL",
         "&accel;Cancel"},
        {"FINISH",
         "&accel;Finish"},
        {"OK",
         "OK"},
        {"YES",
         "Yes"},
        {"NO",
         "No"},
        {"ADD",
         "&accel;Add"},
        {"EDIT",
         "&accel;Edit"},
        {"DELETE",
         "&accel;Delete"},
        {"BACK",
         "<  &accel;Back"},
        {"NEXT",
         "&accel;Next  >"},
        {"ALRIRIO_ERROR",
         "TaskGuide Error"},
        {"UNKNOWN_TAG",
         "Unknown tag: <{1}>"},

        // -----------------------------------------------
        // -- Validation strings                     -----
        // -----------------------------------------------
        {"INVALIDDATA_TITLE",
         "Invalid Value Error"},
        {"INVALIDDATA",
         "You entered one or more invalid values. \n\nClick on the \"{1}\" button to find out more."},
        {"PANEL_NOT_FOUND",
         "Panel not found:"},
        {"DUPLICATEKEY",
         "An item already exists with the key value \"{1}\".\n\nMake sure that the data in the following key field(s) is unique:\n  {2}"},
        {"INVALIDCHAR",
         "\n\nYou entered an invalid character (\"{1}\")."},

         // --- TCPIP edit(s)
         {"TCPIP_GENERAL",
          "A TCP/IP address must be in the format \"x.x.x.x\", where the x's are numbers from 0 to 255."},
         {"TCPIP_INCOMPLETE",
          "\n\nYou entered an incomplete address."},
         {"TCPIP_TWOPERIODS",
          "\n\nYou entered two periods in a row."},
         {"TCPIP_PERIODASFIRST",
          "\n\nYou entered a period as the first character."},
         {"TCPIP_FOURPERIODS",
          "\n\nYou entered more than three periods."},

         // --- SNA edit(s)
         {"SNA_GENERAL",
          "A SNA name can contain the characters \"A-Z\", \"0-9\", \"@\", \"#\", and \"$\".  The first character cannot be a number and the name must be 8 characters or less in length."},
         {"SNA_NUMBERASFIRST",
          "\n\nYou entered a number as the first character."},
         {"SNA_TOOLONG",
          "\n\nYou entered a name longer than eight characters."},

         // --- Range check
         {"OUT_OF_RANGE",
         "\n\nThe value you typed is out of range. The number must be between {1} and {2}."},

         // --- String defaults for editlists
         {"INT_GENERAL",
          "An integer can contain the digits \"0-9\"."},
         {"FLOAT_GENERAL",
          "A floating point number can contain the digits \"0-9\" and the characters \".\", \"+\", and \"-\"."},
         {"HEX_GENERAL",
          "A hexadecimal number can contain the characters \"0-9\" and \"A-F\"."},
         {"BINARY_GENERAL",
          "A binary number can contain the digits \"0\" and \"1\"."},
         {"ALPHA_GENERAL",
          "An alphabetic value can contain the characters \"A-Z\"."},
         {"ALPHANUM_GENERAL",
          "An alpha-numeric value can contain the characters \"A-Z\" and \"0-9\"."},
         {"PHONENUM_GENERAL",
          "A telephone number can contain the characters \"0123456789-.)(\"."},

        // ---------------------------------
        // Popup and Confirmation Dialogs
        {"CONFIRM_CANCEL",
         "Are you sure you want to cancel?"},
        {"OLD_DATA_EXISTS",
         "You have incomplete data that you entered earlier.  Do you want to use that data now?  (If you select No, you'll have to enter all your data again.)"},
        {"HELP_TITLE",
         "Help for \"{1}\""},
        {"BULLET",
         "*"},


        // -----------------------------------------------
        // -- File selection strings                 -----
        // -----------------------------------------------
        {"BROWSE",
         "B&accel;rowse..."},
        {"CHOOSE_FILENAME",
         "Choose a filename."},


        // -----------------------------------------------
        // -- Error Strings             -----
        // -----------------------------------------------
        {"ERROR_EDITLIST",
         "Error: Field not valid."},
        {"ERROR_EDITLIST_FIELD",
         "\"{1}\" is not a valid field in the \"{2}\" editlist."},

        {"DEFAULT_PANEL_TITLE",
         "Panel Title"},
        {"DEFAULT_PANEL_TEXT",
         "The TaskGuide script file, {1}, was not found or could not be opened."},
        {"TITLE_PANEL_DEFAULT_TEXT",
         "Error: TaskGuide script not opened."},

        {"NO_PANELS_FOUND",
         "The TaskGuide script file, {1}, did not contain any panels."},
        {"TITLE_NO_PANELS_FOUND",
         "Error: No panels found."},


        // -----------------------------------------------
        // -- Usage strings                 -----
        // -----------------------------------------------
        {"USAGE",
         "IBM TaskGuide Usage:"},
        {"INVOKE",
         "[path]filename [panelname]"},

        // ---------------------------
        // Other resources
        // ---------------------------
        {"ALPHABET",
         "ABCDEFGHIJKLMNOPQRSTUVWXYZ"},

        // ===========================================
        // Terminating entry
        // ===========================================
        {"",
         ""}
    };


    // ====== Methods ========================

	public Object[][] getContents()
    {
		// Returns the static table itself, not a copy, so every call and every instance of this
		// bundle share one array. ListResourceBundle requires each key to be a non-null String and
		// each value to be non-null when it builds its lookup from this array, and the order of
		// entries does not affect lookups.
		return contents;
	}

} // end class
