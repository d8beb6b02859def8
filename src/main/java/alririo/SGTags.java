/*
 * Defines the string values used as tag and attribute names in a SmartGuide script, along with a
 * few delimiters, action codes and layout numbers. Every member is a public static final
 * compile-time constant, so its value is inlined into any class that reads it, and changing a
 * value means recompiling those classes as well. Several values are shared by two constants, so
 * code that matches on the text alone cannot tell which constant was meant.
 */
package alririo;

/** The <code>SGTags</code> class contains constants used by the SmartGuide
*   Library.  These constants represent tags that are allowed in a
*   SmartGuide script.  Please see the corresponding markup language reference
*   to get a description of all the SmartGuide markup language
*   tags and attributes.<P>
*/
public class SGTags
{
  /**
   * Text is padded with a blank line on each side and is identical to the banner string in
   * SGUtilityThread.
   */
  public final static String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 1996-2000.  All rights reserved.\n\n";

	public final static String DEFAULT_JPG = "default.gif";

	public final static String SYMBOL_MARKER = "%";
	
	public final static String UNDEFINED_VARIABLE = "[empty]";

	/**
	 * EXIT_MARKER, BEGIN_FILE_NAME and END_FILE_NAME are each one character long, so they work as
	 * delimiters with String methods such as indexOf or startsWith.
	 */
	public final static String EXIT_MARKER = "`";

	public final static String BEGIN_FILE_NAME = "[";

	public final static String END_FILE_NAME = "]";
	
	/**
	 * The value is the package name "alririo", not "smartguide", and it differs from
	 * SG_SMARTGUIDE, which is "sg-smartguide".
	 */
	public final static String SMARTGUIDE = "alririo";

	public final static String PANEL = "panel";

	public final static String IMAGE = "img";

	public final static String DATAENTRY = "dataentry";
	
	public final static String CHECKBOX = "checkbox";
	
	/**
	 * Many tag values reuse HTML element names: ol, ul, li, a, img, p, b, i, u, tt, br, pre, hr,
	 * title, table, tr, th, td, select and option.
	 */
	public final static String NUMLIST = "ol";

	public final static String UNNUMLIST = "ul";
	
	public final static String SIMPLELIST = "sl";
	
	public final static String ACTIONLIST = "al";
	
	/**
	 * "select" is also the value of SELECT among the data-list attributes, so a plain string
	 * comparison matches both constants.
	 */
	public final static String SELECTLIST = "select";

	public final static String LISTITEM = "li";

	public final static String SELECTLISTITEM = "option";
	
	public final static String EDITLIST = "editlist";
	
	/**
	 * HYPERLINK has the same value "a" as NEW_ALPHA_LOWER, and ITALIC has the same value "i" as
	 * NEW_ROMAN_LOWER, so a tag and a list-numbering value can share text.
	 */
	public final static String HYPERLINK = "a";

	public final static String FILEFIELD = "file-field";

	public final static String PLUGIN = "plug-in";
	
	public final static String CPLUGIN = "cplug-in";
	
	public final static String CLASSNAME = "class-name";

	public final static String TITLE = "title";

	public final static String TABLE = "table";

	public final static String TABLEROW = "tr";

	public final static String TABLEHEADER = "th";

	public final static String TABLEDATA = "td";
	
	public final static String GROUP = "group";
	
	public final static String DYNAMIC = "dynamic";
	
	public final static String VARIABLE = "variable";
	
	public final static String HR = "hr";

	public final static String PARAGRAPH = "p";
	
	public final static String BOLD = "b";
	
	public final static String ITALIC = "i";
	
	public final static String UNDERLINED = "u";
	
	public final static String TELETYPE = "tt";
	
	public final static String BREAK = "br";
	
	public final static String NOBREAK = "nobr";
	
	public final static String PREFORMATTED = "pre";
	
	public final static String SELECTED = "selected";
	
	public final static String NAME = "name";
	
	/**
	 * NEXT, BACK, PREVIOUS and FINISH are bare navigation words; the enable-, disable-, show- and
	 * hide- groups below add one of these prefixes to a button word, using the full word
	 * "previous" even though the constant names are shortened to PREV.
	 */
	public final static String NEXT = "next";

	public final static String DYNAMIC_NEXT = "dynamic-next";

	public final static String BACK = "back";
	
	public final static String PREVIOUS = "previous";
	
	public final static String FINISH = "finish";
	
	public final static String IMAGE_LIB = "image-lib";
	
	public final static String IMAGE_FILE = "image-file";
	
	public final static String IMAGE_WIDTH = "image-width";
	public final static String IMAGE_HEIGHT = "image-height";
	public final static String IMAGE_SEARCH = "image-search";

  public final static String NO_IMAGE_SEARCH = "no-image-search";

	public final static String OVER_IMAGE_FILE = "over-image-file";

	public final static String POST_DRAW_ACTION = "post-draw-action";

  public final static String HELP_PANEL_ID = "help-panel-id";

	public final static String PARENT = "parent";   
	
	/**
	 * "goto" is the same text that SGUtilityThread writes into sg-got-here-by for a panel change
	 * not caused by cancel; CANCEL below supplies the other recorded value, "cancel".
	 */
	public final static String GOTO = "goto";      
	
	public final static String HREF = "href";       
	
	public final static String TARGET = "target"; 
	
	public final static String SET_NEXT = "set-next";

	public final static String SET_IMAGE = "set-image";
	
	public final static String SET_MAIN = "set-main";
	
	public final static String NO_IMAGE = "no-image";	
	
	public final static String NOT_IN_HISTORY = "not-in-history";

	public final static String ERROR_PANEL = "error-panel";
	public final static String HELP_PANEL = "help-panel";
	public final static String DIALOG_PANEL = "dialog-panel";

	public final static String TITLE_BAR = "title-bar";
	
	public final static String VALUE = "value";
	public final static String UNSELECTED_VALUE = "unselected-value";
	
	public final static String STYLE = "style";
	
	public final static String TIP = "tip";
	
	/**
	 * All nine enable- values have a matching disable- value; the show- and hide- groups add an
	 * "apply" entry, which has no enable- or disable- form.
	 */
	public final static String ENABLE_CANCEL = "enable-cancel";
	public final static String ENABLE_DONE = "enable-done";
	public final static String ENABLE_NEXT = "enable-next";
	public final static String ENABLE_BACK = "enable-back";
	public final static String ENABLE_PREV = "enable-previous";
	public final static String ENABLE_FINISH = "enable-finish";
	public final static String ENABLE_UNDO = "enable-undo";
	public final static String ENABLE_HELP = "enable-help";
	public final static String ENABLE_EXTRA = "enable-extra";
	
	public final static String DISABLE_CANCEL = "disable-cancel";
	public final static String DISABLE_DONE = "disable-done";
	public final static String DISABLE_NEXT = "disable-next";
	public final static String DISABLE_BACK = "disable-back";
	public final static String DISABLE_PREV = "disable-previous";
	public final static String DISABLE_FINISH = "disable-finish";
	public final static String DISABLE_UNDO = "disable-undo";
	public final static String DISABLE_HELP = "disable-help";
	public final static String DISABLE_EXTRA = "disable-extra";
	
	public final static String SHOW_CANCEL = "show-cancel";
	public final static String SHOW_DONE = "show-done";
	public final static String SHOW_NEXT = "show-next";
	public final static String SHOW_BACK = "show-back";
	public final static String SHOW_PREV = "show-previous";
	public final static String SHOW_FINISH = "show-finish";
	public final static String SHOW_UNDO = "show-undo";
	public final static String SHOW_HELP = "show-help";
	/**
	 * SHOW_APPLY pairs with HIDE_APPLY, which is declared out of order in the hide group.
	 */
	public final static String SHOW_APPLY = "show-apply";
	public final static String SHOW_EXTRA = "show-extra";
	
	public final static String HIDE_CANCEL = "hide-cancel";
	public final static String HIDE_DONE = "hide-done";
	public final static String HIDE_NEXT = "hide-next";
	public final static String HIDE_BACK = "hide-back";
  public final static String HIDE_APPLY = "hide-apply";
	public final static String HIDE_PREV = "hide-previous";
	public final static String HIDE_FINISH = "hide-finish";
	public final static String HIDE_UNDO = "hide-undo";
	public final static String HIDE_HELP = "hide-help";
	public final static String HIDE_EXTRA = "hide-extra";
	
	/**
	 * The value "multiple" differs from the constant name, so a script must write "multiple", not
	 * "multiple-lines".
	 */
	public final static String MULTIPLE_LINES = "multiple";

	public final static String READ_ONLY = "read-only";
	public final static String WORD_WRAP = "word-wrap";
	
	public final static String ALIGN = "align";
	
	public final static String OPEN = "open";
	public final static String SAVE_AS = "save-as";
	
	public final static String FILE_SPEC = "file-spec";
	public final static String FILE_SPEC_DESCR = "file-spec-description";
	public final static String BROWSE_BUTTON = "browse-button";
	public final static String FILE_SELECTED_ACTION = "file-selected-action";
	/**
	 * SELECTION_MODE takes the value "directories-only" (DIRECTORIES) or "files-and-directories";
	 * a constant's name and its value differ here too.
	 */
	public final static String SELECTION_MODE = "selection-mode";

  public final static String DIRECTORIES = "directories-only";
  public final static String FILES_AND_DIRECTORIES = "files-and-directories";

	/**
	 * The older numbering values are camelCase ("romanLower", "alphaLower") instead of hyphenated.
	 * The NEW_ forms are single letters matching the HTML ol type values, and because
	 * String.equals is case-sensitive, "I" and "i" are two distinct values.
	 */
	public final static String ROMAN = "roman";
	public final static String ROMAN_LOWER = "romanLower";
	public final static String ALPHA_LOWER = "alphaLower";
	public final static String NEW_ROMAN = "I";
	public final static String NEW_ROMAN_LOWER = "i";
	public final static String NEW_ALPHA = "A";
	public final static String NEW_ALPHA_LOWER = "a";
	
	public final static String SEVERAL = "several";

	public final static String COMBO_BOX = "combo-box";	
	public final static String LIST_BOX = "list-box";	
	public final static String ITEMS_PER_ROW = "items-per-row";	
	public final static String SPIN_BOX = "spin-box";	
	public final static String WRAPPABLE = "wrappable";	
	public final static String EDITABLE = "editable";	

	public final static String RANGE = "range";
	public final static String INTERVAL = "interval";
	public final static String UP_IMAGE_FILE = "up-image-file";
	public final static String DOWN_IMAGE_FILE = "down-image-file";

	/**
	 * The link- attributes name a link and its target; LINK_ACTION takes one of the bare verbs
	 * below (enable, disable, refresh, hide, show), which differ from the ENABLE_ and DISABLE_
	 * button values because they carry no suffix.
	 */
	public final static String LINK_NAME = "link-name"; 
	public final static String LINK_TO = "link-to";     
	public final static String LINK_ACTION = "link-action";

  public final static String LINK_ENABLE = "enable";     
  public final static String LINK_DISABLE = "disable";       
  public final static String LINK_REFRESH = "refresh";    
  public final static String LINK_HIDE = "hide";
  public final static String LINK_SHOW = "show";

	public final static String COLSPEC = "colspec";

	/**
	 * The table border options are separate strings, so "no-lines" does not imply the two
	 * single-direction forms unless the caller treats it that way.
	 */
	public final static String NO_LINES = "no-lines";
	public final static String NO_HLINES = "no-horizontal-lines";
	public final static String NO_VLINES = "no-vertical-lines";
	public final static String NO_BORDER = "no-border";

	/**
	 * When SGUtilityThread runs its QUIT task, it skips confirmation only if the command equals
	 * "quit-no-confirm" exactly; any other text, "quit" included, asks for confirmation.
	 */
	public final static String QUIT = "quit";
	public final static String QUIT_NO_CONFIRM = "quit-no-confirm";
	
	public final static String FILL_IN = "fill-in";
	public final static String SIZE = "size";
	public final static String WIDTH = "width";

  public final static String REQUIRED = "required";
  public final static String PASSWORD = "password";

  public final static String CONVERT_SPACES = "convert-spaces";

	/**
	 * The init and fill pairs differ only by a "re" prefix, so a prefix test such as
	 * startsWith("init") would not match "reinit".
	 */
	public final static String INIT = "init";
	public final static String REINIT = "reinit";
	public final static String FILL = "fill";
	public final static String REFILL = "refill";
	public final static String ACTION = "action";
	public final static String RUN = "run";
	public final static String START = "start";

	public final static String CURRENT_PANEL = "current-panel";
	public final static String VIEWED_PANEL = "viewed-panel";

	public final static String FORMAT = "format";
	/**
	 * The type values include both a general "alpha" and "alphanum", so matching by prefix would
	 * confuse them; compare whole strings.
	 */
	public final static String TYPE = "type";
	public final static String STRING = "string";
	public final static String INTEGER = "integer";
	public final static String FLOAT = "float";
	public final static String HEX = "hex";
	public final static String BINARY = "binary";
	public final static String ALPHA = "alpha";
	public final static String ALPHANUM = "alphanum";
  public final static String TCPIP = "tcpip";
	public final static String SNA_NAME = "sna-name";
	public final static String UPPER = "upper";
	public final static String LOWER = "lower";

	/**
	 * ADD_PANEL and REMOVE_PANEL end in a hyphen and are prefixes; a number is appended to them,
	 * for example ADD_PANEL + 2 gives "add-panel-2", and ADD_PANEL_1 is the prefix with 1
	 * appended.
	 */
	public final static String ADD_PANEL = "add-panel-";
	public final static String ADD_PANEL_1 = "add-panel-1";
	public final static String REMOVE_PANEL = "remove-panel-";
	public final static String REMOVE_PANEL_1 = "remove-panel-1";

	public final static String LEFT = "left";
	public final static String RIGHT = "right";
	public final static String INDENT = "indent";
	public final static String JUSTIFY = "justify";

	public final static String CANCEL = "cancel";

	public final static String NO_INDENT = "no-indent";  
	/**
	 * The size attribute names spell out "low", "med" and "high", while the constant names use LO,
	 * MED and HI.
	 */
	public final static String LO_RES_SIZE = "low-res-size";  
	public final static String MED_RES_SIZE = "med-res-size";
	public final static String HI_RES_SIZE = "high-res-size";
	public final static String ABSOLUTE_SIZE = "absolute-size";

	public final static String NOTEBOOK = "notebook";

	public final static String NOT_IN_NOTEBOOK = "not-in-notebook";
	/**
	 * Notebook and table-of-contents membership each come as an in- and a not-in- value; a panel
	 * could carry either one.
	 */
	public final static String IN_NOTEBOOK = "in-notebook";
	public final static String TABS_PER_ROW = "tabs-per-row";
	public final static String TAB_TITLE = "tab-title";
	public final static String TAB_IMAGE_FILE = "tab-image-file";

	public final static String TOC = "toc";
	public final static String TOC_READ_ONLY = "toc-read-only";
	public final static String NOT_IN_TOC = "not-in-toc";
	public final static String IN_TOC = "in-toc";
	public final static String TOC_TITLE = "toc-title";
	public final static String TOC_IMAGE_FILE = "toc-image-file";

	public final static String ICON_IMAGE_FILE = "icon-image-file";
	public final static String TEXT_FONT = "text-font";
	public final static String TEXT_SIZE = "text-size";
	public final static String TITLE_FONT = "title-font";
	public final static String TITLE_SIZE = "title-size";
	
	/**
	 * Saving offers both positive and "dont-" forms as separate values, so "save-values-on-exit"
	 * and "dont-save-values-on-exit" are independent strings, not one attribute with a flag.
	 */
	public final static String SAVE_VALUES_ON_EXIT = "save-values-on-exit";
	public final static String DONT_SAVE_VALUES_ON_EXIT = "dont-save-values-on-exit";
	public final static String USE_SAVED_VALUES = "use-saved-values";
	public final static String DONT_SAVE_PLACE = "dont-save-place";
	public final static String SAVE_VALUES_OFTEN = "save-values-often";
	public final static String FIRST_PANEL = "first-panel"; 
	
	public final static String SINGLE_SPACE = "single-space";
	public final static String DOUBLE_SPACE = "double-space";
  public final static String FIXED_SIZE = "fixed-size";
	
	public final static String ENCODING = "encoding";
	
	public final static String NO_BANNER = "no-banner";
	
	/**
	 * CONFIRM_CANCEL and DONT_CONFIRM_CANCEL are separate values, and CONFIRM_CANCEL_TITLE begins
	 * with the same text, so a prefix match on "confirm-cancel" would also accept the title
	 * attribute.
	 */
	public final static String CONFIRM_CANCEL = "confirm-cancel";
	public final static String DONT_CONFIRM_CANCEL = "dont-confirm-cancel";
	public final static String CONFIRM_CANCEL_TITLE = "confirm-cancel-title";
	
	public final static String ERROR_BUTTON_SYMBOL = "error-button-symbol";
	
	public final static String FOREGROUND = "foreground";
	public final static String BACKGROUND = "background";
	public final static String RESOURCE_BUNDLE = "resource-bundle";
	
	public final static String CACHE_EXITS = "cache-exits";
	public final static String VALUE_SAVER = "value-saver";
	
	public final static String HIDE_DIVIDER = "hide-divider";
	
	public final static String BRAND_IMAGE_FILE = "brand-image-file";
	public final static String TITLE_IMAGE_FILE = "title-image-file";
	public final static String TITLE_FOREGROUND = "title-foreground"; 	

	public final static String NAV_BACKGROUND = "nav-background";
	
	public final static String DONT_SET_FOCUS = "dont-set-focus";

	public final static String EXIT_ACTION = "exit-action";
	
	public final static String LOOK_AND_FEEL = "look-and-feel";	
	/**
	 * "native" is a possible value of the look-and-feel attribute, not an attribute name.
	 */
	public final static String NATIVE = "native"; 	

	/**
	 * The button- values name the navigation buttons; the ok, apply, yes and no buttons are
	 * declared further down under the buttons heading.
	 */
	public final static String BACK_BUTTON = "back-button";	
	public final static String CANCEL_BUTTON = "cancel-button";	
	public final static String EXTRA_BUTTON = "extra-button";	
	public final static String FINISH_BUTTON = "finish-button";	
	public final static String HELP_BUTTON = "help-button";	
	public final static String NEXT_BUTTON = "next-button";	
	public final static String UNDO_BUTTON = "undo-button";

	// data-lists
	
	public final static String ADD = "add";
	/**
	 * Each data-list operation (add, edit, delete) has a no- form and a -button form;
	 * ADD_AFTER_SELECTED also begins with "add", so it needs a whole-string comparison.
	 */
	public final static String EDIT = "edit";
	public final static String DELETE = "delete";
	public final static String NO_ADD = "no-add";
	public final static String NO_EDIT = "no-edit";
	public final static String NO_DELETE = "no-delete";
	public final static String HEADERS = "headers";
	public final static String ORDERED = "ordered";
	public final static String ADD_AFTER_SELECTED = "add-after-selected";
	public final static String ADD_BUTTON = "add-button";
	public final static String EDIT_BUTTON = "edit-button";
	public final static String DELETE_BUTTON = "delete-button";
	public final static String SEPARATOR = "separator";
	public final static String MINIMUM_ROWS = "minimum-rows";

	/**
	 * "select" is shared with SELECTLIST, so the same text serves both as a tag and as a data-list
	 * attribute.
	 */
	public final static String SELECT = "select";
	public final static String RESELECT = "reselect";
	public final static String SELECT_POLICY = "selection-policy";	
	/**
	 * "zero-or-one" and "zero-or-more" both begin with ZERO's value "zero", so only a whole-string
	 * comparison tells the three apart.
	 */
	public final static String ZERO_OR_ONE = "zero-or-one";
	public final static String ZERO_OR_MORE = "zero-or-more";
	public final static String ZERO = "zero";
	public final static String FIRST = "first";
	public final static String LAST = "last";
	public final static String SIZE_TO_FIT = "size-to-fit";
	public final static String NO_HEADERS = "no-headers";
	public final static String AUTO_UPDATE = "auto-update";

	/**
	 * "help-URL" contains uppercase letters, unlike the other hyphenated names, so a
	 * case-sensitive comparison needs that exact spelling.
	 */
	public final static String HELP_URL = "help-URL";
	public final static String HELP_FRAME = "help-frame";
	public final static String KEY = "key";
	
	public final static String SPLITBAR = "splitbar";
	public final static String INVISIBLE = "invisible";

	//special tags
	
	public final static String SORT_ = "sort-";
	/**
	 * SORT_ is a prefix like ADD_PANEL, so SORT_ + 1 equals SORT_1, "sort-1".
	 */
	public final static String SORT_1 = "sort-1";
	/**
	 * TRUE and FALSE are lowercase strings, not boolean values, so equals("true") does not accept
	 * "True".
	 */
	public final static String TRUE = "true";
	public final static String FALSE = "false";

  // script special tags
  public final static String SG_SCRIPTNAME = "sg-scriptname";

  /**
   * The sg- names are variable names; SGUtilityThread stores "cancel" or "goto" under
   * SG_GOT_HERE_BY when it changes panels.
   */
  public final static String SG_LAST_PANEL = "sg-last-panel";
  public final static String SG_CURRENT_PANEL = "sg-current-panel";
  public final static String SG_BACK = "sg-back";
  public final static String SG_CANCEL = "sg-cancel";
  public final static String SG_EXTRA = "sg-extra";
  public final static String SG_FINISH = "sg-finish";
  public final static String SG_HELP = "sg-help";
  public final static String SG_NEXT = "sg-next";
  public final static String SG_UNDO = "sg-undo";
  public final static String SG_OK = "sg-ok";
  public final static String SG_YES = "sg-yes";
  public final static String SG_NO = "sg-no";
  public final static String SG_APPLY = "sg-apply";
  public final static String SG_GOT_HERE_BY = "sg-got-here-by";
  public final static String SG_IS_IN_APPLET = "sg-is-in-applet";

  public final static String SG_SMARTGUIDE = "sg-smartguide";

  public final static String SG_NOP = "sg-nop";
  public final static String SG_QUIT = "sg-quit";
  public final static String SG_QUIT_NO_CONFIRM = "sg-quit-no-confirm";
  public final static String SG_START_OVER = "sg-start-over";
  public final static String SG_LAST_SEEN = "sg-last-seen";

  // alririo engine warning message variable
  public final static String SG_DUPKEY_MSG = "sg-dupkey-msg";

  /**
   * Unlike its neighbours, this value is two letters with no sg- prefix.
   */
  public final static String SG_CLASSPATH = "cp";

	/**
	 * "none" and "system" are plain values that carry the SG_ name prefix but not the "sg-" text
	 * prefix.
	 */
	public final static String SG_NONE = "none";
	public final static String SG_SYSTEM = "system";	
	
	/**
	 * Four consecutive int codes, 500 to 503, kept apart from SGUtilityThread's task ids 1 to 6;
	 * SGUtilityThread passes ACTION_ENABLE to window.doAction together with LINK_TO.
	 */
	public static final int ACTION_ENABLE = 500;
	public static final int ACTION_DISABLE = 501;
	public static final int ACTION_DO_LINK = 502;
	public static final int ACTION_REFRESH = 503;
	
  public static final int INDENT_SIZE = 25;
  public static final String ACCEL = "&accel;";
	/**
	 * A char of value zero rather than a String, so it is compared with == against char values.
	 */
	public static final char NULL_CHAR = '\0';
	
	// buttons
	
	public final static String OK_BUTTON = "ok-button";	
	public final static String APPLY_BUTTON = "apply-button";	
	public final static String YES_BUTTON = "yes-button";	
	public final static String NO_BUTTON = "no-button";	
  /**
   * BUTTON_LAYOUT takes one of the four placement values below it; DIALOG_STYLE takes ok-style or
   * yes-no-style.
   */
  public final static String BUTTON_LAYOUT = "button-layout";
  public final static String BOTTOM_LEFT = "bottom-left";
  public final static String BOTTOM_RIGHT = "bottom-right";
  public final static String BOTTOM_CENTER = "bottom-center";
  public final static String RIGHT_TOP = "right-top";
  public final static String DIALOG_STYLE = "dialog-style";
  public final static String OK_STYLE = "ok-style";
  public final static String YES_NO_STYLE = "yes-no-style";

	/**
	 * The panel style values default-style and waiting-style are separate from the dialog styles
	 * above.
	 */
	public final static String DEFAULT_STYLE = "default-style";	
	public final static String WAITING_STYLE = "waiting-style";	
	
	/**
	 * Shares the sg- prefix with the script variables above.
	 */
	public final static String SG_DEFAULT_ACTION = "sg-default-action";

}
