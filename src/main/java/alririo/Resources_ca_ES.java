/*
 * Supplies Catalan (Spain) texts for the same keys, in the same order, as the base Resources
 * bundle. ResourceBundle.getBundle selects this class for a ca_ES locale because its name is the
 * base name plus that suffix, and gives it the base Resources bundle as parent, so a key missing
 * here would be answered from the base table. A locale of plain ca with no ES country does not
 * select this class. getContents returns the static table from which ListResourceBundle builds its
 * lookup.
 */
package alririo;

import java.util.ListResourceBundle;

/**
 * Every key of the base table is listed again, including entries whose text is unchanged such as
 * EXTRA, NO, BULLET and ALPHABET, so lookups here never fall through to the parent. Non-ASCII
 * letters are written as Java Unicode escape sequences, which keeps the source file pure ASCII
 * whatever encoding the compiler assumes. The &accel; marker is placed by each translation itself:
 * ADD puts it inside the word, as Afe&accel;gir, rather than before the first letter. Placeholders
 * {1} and {2} keep the same numbers as in the base texts so the same arguments fit either
 * language.
 */
public class Resources_ca_ES
extends ListResourceBundle
{
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";
    // Description:
    //   All of the messages and other strings are collected into this class
    //   for displaying as text, or accessed via a key in the getString()
    //   method of this class.
    //
    // Misc:
    //   This is the Catalan (Spain) version of the language specific Resources class.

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
         "&accel;Ajuda"},
        {"UNDO",
         "&accel;Desfer"},
        {"EXTRA",
         "Extra"},
        {"CANCEL",
         "&accel;Sortir"},
        {"FINISH",
         "&accel;Finalitzar"},
        {"OK",
         "D'acord"},
        {"YES",
         "S\u00ed"},
        {"NO",
         "No"},
        {"ADD",
         "Afe&accel;gir"},
        {"EDIT",
         "Edi&accel;tar"},
        {"DELETE",
         "Su&accel;primir"},
        {"BACK",
         "< E&accel;nrere"},
        {"NEXT",
         "&accel;Endavant > "},
        {"ALRIRIO_ERROR",
         "Error de la TaskGuide"},
        {"UNKNOWN_TAG",
         "Indicador desconegut: <{1}>"},

        // -----------------------------------------------
        // -- Validation strings                     -----
        // -----------------------------------------------
        {"INVALIDDATA_TITLE",
         "Error per valor no v\u00e0lid"},
        {"INVALIDDATA",
         "Heu especificat valors no v\u00e0lids. \n\nPremeu el signe \"?\" per veure m\u00e9s informaci\u00f3."},
        {"PANEL_NOT_FOUND",
         "Panell no trobat:"},
        {"DUPLICATEKEY",
         "Ja hi ha un element que t\u00e9 el valor clau \"{1}\".\n\nAssegureu-vos que les dades dels seg\u00fcents camps clau siguin v\u00e0lides:\n  {2}"},
        {"INVALIDCHAR",
         "\n\nHeu especificat un car\u00e0cter no v\u00e0lid (\"{1}\")."},

         // --- TCPIP edit(s)
         {"TCPIP_GENERAL",
          "Les adreces TCP/IP han de tenir el format \"x.x.x.x\", on les x s\u00f3n n\u00fameros del 0 al 255."},
         {"TCPIP_INCOMPLETE",
          "\n\nHeu especificat una adre\u00e7a incompleta."},
         {"TCPIP_TWOPERIODS",
          "\n\nHeu especificat dos punts seguits."},
         {"TCPIP_PERIODASFIRST",
          "\n\nEl primer car\u00e0cter que heu especificat \u00e9s un punt."},
         {"TCPIP_FOURPERIODS",
          "\n\nHeu especificat m\u00e9s de tres punts."},

         // --- SNA edit(s)
         {"SNA_GENERAL",
          "Un nom SNA pot incloure els car\u00e0cters \"A-Z\", \"0-9\", \"@\", \"#\", i \"$\". El primer car\u00e0cters no pot ser cap n\u00famero i el nom no pot tenir m\u00e9s de 8 car\u00e0cters."},
         {"SNA_NUMBERASFIRST",
          "\n\nEl primer car\u00e0cter que heu especificat \u00e9s un n\u00famero."},
         {"SNA_TOOLONG",
          "\n\nHeu especificat un nom que t\u00e9 m\u00e9s de vuit car\u00e0cters."},

         // --- Range check
         {"OUT_OF_RANGE",
         "\n\nEl valor que heu especificat est\u00e0 fora d'abast. Ha d'oscil\u00b7lar entre {1} i {2}."},

         // --- String defaults for editlists
         {"INT_GENERAL",
          "Un enter pot estar format pels d\u00edgits \"0-9\"."},
         {"FLOAT_GENERAL",
          "Un n\u00famero de coma flotant pot estar format pels d\u00edgits \"0-9\" i els car\u00e0cters \".\", \"+\", i \"-\"."},
         {"HEX_GENERAL",
          "Un n\u00famero hexadecimal pot estar format pels car\u00e0cters \"0-9\" i \"A-F\"."},
         {"BINARY_GENERAL",
          "Un n\u00famero binari pot estar format pels d\u00edgits \"0\" i \"1\"."},
         {"ALPHA_GENERAL",
          "Un valor alfab\u00e8tic pot estar format pels car\u00e0cters \"A-Z\"."},
         {"ALPHANUM_GENERAL",
          "Un valor alfanum\u00e8ric pot estar format pels car\u00e0cters \"A-Z\" i \"0-9\"."},
         {"PHONENUM_GENERAL",
          "Un n\u00famero de tel\u00e8fon pot estar format pels car\u00e0cters \"0123456789-.)(\"."},

        // ---------------------------------
        // Popup and Confirmation Dialogs
        {"CONFIRM_CANCEL",
         "De deb\u00f2 que voleu sortir?"},
        {"OLD_DATA_EXISTS",
         "Algunes dades que heu entrat abans s\u00f3n incompletes. Voleu utilitzar ara aquestes dades? (Si seleccioneu No, haureu de tornar a especificar un altre cop totes les dades.)"},
        {"HELP_TITLE",
         "Ajuda quant a \"{1}\""},
        {"BULLET",
         "*"},


        // -----------------------------------------------
        // -- File selection strings                 -----
        // -----------------------------------------------
        {"BROWSE",
         "E&accel;xaminar..."},
        {"CHOOSE_FILENAME",
         "Trieu un nom de fitxer."},


        // -----------------------------------------------
        // -- Error Strings             -----
        // -----------------------------------------------
        {"ERROR_EDITLIST",
         "Error: camp no v\u00e0lid."},
        {"ERROR_EDITLIST_FIELD",
         "\"{1}\" no \u00e9s un camp v\u00e0lid a la llista d'edici\u00f3 \"{2}\"."},

        {"DEFAULT_PANEL_TITLE",
         "T\u00edtol del panell"},
        {"DEFAULT_PANEL_TEXT",
         "El fitxer d'script de la guia de tasques {1} no s'ha trobat o no s'ha pogut obrir."},
        {"TITLE_PANEL_DEFAULT_TEXT",
         "Error: l'script de la guia de tasques no s'ha obert."},

        {"NO_PANELS_FOUND",
         "El fitxer d'script de la guia de tasques {1} no cont\u00e9 cap panell."},
        {"TITLE_NO_PANELS_FOUND",
         "Error: no s'ha trobat cap panell."},


        // -----------------------------------------------
        // -- Usage strings                 -----
        // -----------------------------------------------
        {"USAGE",
         "\u00das de la IBM TaskGuide:"},
        {"INVOKE",
         "[cam\u00ed]nom_fitxer [nom_panell]"},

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
		// Hands back the shared static table without copying, as the base class does; keys and
		// values must all be non-null for ListResourceBundle to build its lookup, and a change to
		// this array would be seen by every instance of the class.
		return contents;
	}

} // end class
