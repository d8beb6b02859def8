package alririo;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The guide window. It loads a script, shows its panels one at a time with the navigation
 * buttons (laid out and driven as XDialogWindow drives a dialog), keeps the variables, the
 * history and the stack of open dialogs, and shows the table of contents or the notebook when
 * the root tag asks for them. It is hosted by SmartGuideFrame, SmartGuideInternalFrame or
 * SmartGuideApplet. Panels are changed on the SGUtilityThread's queue; the Swing work of a
 * change is done on the event dispatch thread.
 */
public class SmartGuideWindow extends JPanel implements SmartGuideInterface,
    KeyListener, ActionListener {

	// Turns on the debug traces of the whole viewer.
	public static boolean debug = false;

	// The panel shown in the window. While it is null the parser sets the first panel it closes.
	public XPanel currentPanel;

	// The panels of the script, by name.
	public Hashtable panels = new Hashtable();

	// The notebook and the table of contents (null when the root tag does not ask for them).
	public XTabPanel tabPanel;
	public XTableOfContents toc;

	// The area that shows the current panel (title, image and the scrolled panel); XTabPanel
	// moves it into the selected tab.
	public JPanel tgPanel;

	// The parser of the script and the rest of the script that the utility thread parses.
	public XParser scriptParser;
	public BufferedReader scriptReader;

	// The colour of the button bar (nav-background of the root tag).
	public Color navBgColor;

	// The property changed when another panel is shown.
	private static final String CURRENT_PANEL_PROPERTY = "currentPanel";

	// The navigation buttons, in the order of the button bar. Each one's action command is its
	// name followed by "-button", its variable "sg-" + name and its resource key the name in
	// capitals.
	private static final String[] BUTTONS = { "back", "next", "finish", "cancel", "undo",
	    "help", "extra" };
	private static final int NEXT = 1;
	private static final int FINISH = 2;
	private XNavButton[] navButtons = new XNavButton[BUTTONS.length];

	private XAttributeSet attributes = new XAttributeSet();
	private XVariableSet variables = new XVariableSet();
	private Hashtable objects = new Hashtable();

	// The *-button tags of the root tag.
	private Vector buttonList = new Vector();

	// Names of the panels left, newest last; Back returns to the last one.
	private Vector history = new Vector();

	// The open dialogs, newest last.
	private Vector dialogs = new Vector();

	private Vector taskGuideListeners = new Vector();
	private Vector enterListeners = new Vector();

	// Held by the utility thread while it parses the rest of the script.
	private final Object parseLock = new Object();
	private SGUtilityThread utilityThread;

	private Applet applet;
	private JFrame frame;
	private boolean inInternalFrame = false;
	private boolean systemExit = false;

	// Set by Back so that the change it queues takes the panel off the history.
	private boolean backPending = false;

	private String scriptFileName = "";
	private String firstPanelName = "";
	private String scriptBase;

	// The next panel chosen by setNextPanel or set-next for the panel shown.
	private String nextPanelId;

	// The bundle named by resource-bundle, for the $key$ substitutions.
	private ResourceBundle bundle;

	private XTitle title;
	private XImageCanvas imgCanvas;
	private JScrollPane scroller;
	private JPanel buttonPanel;

	// The panel that the current XPanel draws into.
	private JPanel localPanel;

	// Constructor. The window is built by init().
	public SmartGuideWindow() {
		objects.put(SGTags.SG_SMARTGUIDE, this);
		variables.addOrReplaceVariable(SGTags.SG_IS_IN_APPLET, "false");
		navBgColor = getBackground();
		scriptParser = new XParser(this);
	}

	// Builds the window: the title, image and scrolled panel in tgPanel, and the button bar.
	public void init() {
		title = new XTitle(this);
		imgCanvas = new XImageCanvas();
		imgCanvas.setVisible(false);
		scroller = new JScrollPane();
		scroller.setBorder(null);
		scroller.setBackground(getBackground());
		// One scroll step is a line of text plus 3 pixels of spacing.
		scroller.getVerticalScrollBar().setUnitIncrement(
		    getFontMetrics(getFont()).getHeight() + 3);
		localPanel = new JPanel(new GridBagLayout());
		scroller.setViewportView(localPanel);

		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();
		tgPanel = new JPanel(grid);
		title.addTitleToContainer(cons, grid, tgPanel);
		SGFunctions.buildConstraints(cons, 0, 1, 1, 1, 0, 0, GridBagConstraints.NONE,
		    GridBagConstraints.NORTHWEST);
		cons.insets = new Insets(10, 10, 0, 0);
		grid.setConstraints(imgCanvas, cons);
		tgPanel.add(imgCanvas);
		SGFunctions.buildConstraints(cons, 1, 1, 1, 1, 1, 1, GridBagConstraints.BOTH,
		    GridBagConstraints.NORTHWEST);
		cons.insets = new Insets(10, 10, 10, 10);
		grid.setConstraints(scroller, cons);
		tgPanel.add(scroller);

		buttonPanel = new JPanel();
		for (int i = 0; i < BUTTONS.length; i++) {
			navButtons[i] = new XNavButton(this, this, this, BUTTONS[i]
			    + "-button");
		}

		// Listen for the Enter key.
		addKeyListener(this);
		scroller.addKeyListener(this);
		layoutWindow();
	}

	// Lays the window out for the root tag: the table of contents (toc), the notebook, and the
	// button bar placed by button-layout and coloured by nav-background as XDialogWindow does.
	// The toc and the notebook are made new, so that the parser can add the panels to them.
	private void layoutWindow() {
		removeAll();
		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();
		setLayout(grid);
		int column = 0;

		toc = null;
		if (SGFunctions.isAttributeTrue(this, this, "toc")) {
			toc = new XTableOfContents(this);
			toc.setReadOnly(SGFunctions.isAttributeTrue(this, this,
			    "toc-read-only"));
			toc.setMinimumWidth(frameSize().width / 4);
			SGFunctions.buildConstraints(cons, column++, 0, 1, 1, 0, 1,
			    GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST);
			grid.setConstraints(toc, cons);
			add(toc);
		}
		tabPanel = null;
		Component center = tgPanel;
		if (SGFunctions.isAttributeTrue(this, this, "notebook")) {
			tabPanel = new XTabPanel(this);
			center = tabPanel;
		}
		SGFunctions.buildConstraints(cons, column, 0, 1, 1, 1, 1, GridBagConstraints.BOTH,
		    GridBagConstraints.NORTHWEST);
		grid.setConstraints(center, cons);
		add(center);

		// "none" or no nav-background keeps the button bar transparent.
		String background = attributeValue("nav-background");
		navBgColor = SGFunctions.strToColor(background, getBackground());
		buttonPanel.setOpaque(background.length() > 0
		    && !background.equalsIgnoreCase("none"));
		buttonPanel.setBackground(navBgColor);
		buttonPanel.removeAll();
		String buttonLayout = attributeValue("button-layout");
		if (buttonLayout.equalsIgnoreCase("right-top")) {
			// The buttons stack in a column right of the panel.
			GridBagLayout buttonGrid = new GridBagLayout();
			GridBagConstraints buttonCons = new GridBagConstraints();
			buttonPanel.setLayout(buttonGrid);
			buttonPanel.setBorder(null);
			for (int i = 0; i < BUTTONS.length; i++) {
				SGFunctions.buildConstraints(buttonCons, 0, i, 1, 1, 0,
				    0, GridBagConstraints.NONE, GridBagConstraints.NORTH);
				buttonCons.insets = new Insets(5, 0, 0, 0);
				buttonGrid.setConstraints(navButtons[i], buttonCons);
				buttonPanel.add(navButtons[i]);
			}
			SGFunctions.buildConstraints(cons, column + 1, 0, 1, 1, 0, 0,
			    GridBagConstraints.NONE, GridBagConstraints.NORTH);
			cons.insets = new Insets(5, 0, 5, 5);
		} else {
			// Any other value puts them along the bottom, right-aligned by default.
			int align = FlowLayout.RIGHT;
			if (buttonLayout.equalsIgnoreCase("bottom-left")) {
				align = FlowLayout.LEFT;
			} else if (buttonLayout.equalsIgnoreCase("bottom-center")) {
				align = FlowLayout.CENTER;
			}
			buttonPanel.setLayout(new FlowLayout(align));
			buttonPanel.setBorder(new XBevelBorder());
			for (int i = 0; i < BUTTONS.length; i++) {
				buttonPanel.add(navButtons[i]);
			}
			SGFunctions.buildConstraints(cons, 0, 1, column + 1, 1, 1, 0,
			    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
			cons.insets = new Insets(0, 0, 0, 5);
		}
		grid.setConstraints(buttonPanel, cons);
		add(buttonPanel);
		for (int i = 0; i < BUTTONS.length; i++) {
			navButtons[i].setFont(new Font(textFont(), Font.PLAIN,
			    textSize()));
		}
		revalidate();
		repaint();
	}

	// Starts the window in an applet: loads the script named by the applet parameter "script",
	// showing first the panel named by the parameter "panel" when there is one.
	public void start() {
		if (isAnApplet()) {
			String panel = getParameter("panel");
			if (panel != null) {
				setFirstPanel(panel);
			}
			String script = getParameter("script");
			loadScript(script == null ? "" : script);
		}
	}

	// Stops the utility thread (and the parse it may be doing).
	public void stop() {
		if (utilityThread != null) {
			utilityThread.setStop(true);
			utilityThread = null;
		}
	}

	// Queues a task for the utility thread, which is started when there is none.
	private void doTask(int task, String what, String gotHereBy) {
		if (utilityThread == null) {
			utilityThread = new SGUtilityThread(this);
			utilityThread.setDaemon(true);
			utilityThread.start();
		}
		utilityThread.doTask(task, what, gotHereBy);
	}

	public void setApplet(Applet applet) {
		this.applet = applet;
		variables.addOrReplaceVariable(SGTags.SG_IS_IN_APPLET,
		    applet == null ? "false" : "true");
	}

	// The frame that owns the dialogs and whose title follows the panels.
	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	public void setInAnInternalFrame(boolean b) {
		inInternalFrame = b;
	}

	// When true, the end of the guide ends the program.
	public void enableSystemExit(boolean state) {
		systemExit = state;
	}

	public void setDebug(boolean debug) {
		SmartGuideWindow.debug = debug;
	}

	public void setDebugFlag(boolean debugFlag) {
		setDebug(debugFlag);
	}

	// Runs the work on the event dispatch thread and waits for it.
	private void runOnEdt(Runnable work) {
		if (SwingUtilities.isEventDispatchThread()) {
			work.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(work);
			} catch (Exception e) {
				System.err.println(e);
			}
		}
	}

	////////// Loading //////////

	// Loads and shows a script; an empty name shows the usage page.
	public void loadScript(String scriptName) {
		scriptFileName = scriptName;
		variables.addOrReplaceVariable(SGTags.SG_SCRIPTNAME, scriptName);
		load(scriptName, null);
	}

	public void loadScript(Reader in) {
		load(null, in);
	}

	// Loads the current script again from its start.
	public void resetScript() {
		loadScript(scriptFileName);
	}

	// Reads the root tag and the first panel of the script (from the file, or from the reader
	// when in is not null), shows the first panel and lets the utility thread parse the rest.
	private void load(final String name, final Reader in) {
		runOnEdt(new Runnable() {
			public void run() {
				if (debug) {
					System.out.println("SmartGuideWindow : load() : " + name);
				}
				String first;
				scriptParser.abortParse();
				synchronized (parseLock) {
					if (currentPanel != null) {
						currentPanel.erase(localPanel);
					}
					currentPanel = null;
					panels = new Hashtable();
					history.removeAllElements();
					buttonList.removeAllElements();
					nextPanelId = null;
					bundle = null;
					// The root tag of the script read last leaves no attributes behind but
					// the encoding.
					String lastEncoding = getEncoding();
					attributes = new XAttributeSet();
					if (lastEncoding != null) {
						setEncoding(lastEncoding);
					}
					scriptBase = (in == null) ? null : "";
					scriptParser = new XParser(SmartGuideWindow.this);
					scriptReader = null;
					if (in != null) {
						scriptReader = new BufferedReader(in);
						scriptParser.parseRootTag(scriptReader, variables);
					} else if (name.trim().length() > 0) {
						String encoding = getEncoding();
						scriptParser.parseRootTag(name, variables);
						// The root tag's encoding applies to its own script: read it again
						// with that encoding.
						if (getEncoding() != null && !getEncoding().equals(encoding)) {
							scriptParser.parseRootTag(name, variables);
						}
					}
					layoutWindow();
					try {
						if (in != null) {
							scriptParser.parseReader(scriptReader, null, null,
							    panels, variables, XParser.PARSE_FIRST_PANEL);
						} else if (name.trim().length() == 0) {
							scriptParser.parseString(SGFunctions.getUsageSGML(),
							    null, null, panels, variables);
						} else {
							// A missing script or one without panels gets the parser's
							// own page.
							scriptParser.parseFile(name, null, null, panels,
							    variables, XParser.PARSE_FIRST_PANEL);
							scriptReader = scriptParser.reader;
						}
					} catch (Exception e) {
						System.err.println(e);
					}
					if (panels.isEmpty()) {
						scriptParser.parseString(SGFunctions.getNoPanelsSGML(""),
						    null, null, panels, variables);
					}

					// The panel named on the command line, else the first-panel of the
					// root tag, else the first one parsed; the rest is parsed at once when
					// the one named is not there yet.
					first = firstPanelName;
					if (first.length() == 0) {
						first = attributeValue("first-panel");
					}
					if (first.length() > 0 && !panels.containsKey(first)
					    && scriptReader != null) {
						try {
							scriptParser.parseReader(scriptReader, null, null,
							    panels, variables, XParser.PARSE_ALL);
						} catch (Exception e) {
							System.err.println(e);
						}
						scriptReader = null;
					}
					if (!panels.containsKey(first)) {
						first = currentPanel.name();
					}
					currentPanel = null;
				}
				changeCurrentPanelPrivate(first);
				if (scriptReader != null) {
					doTask(SGUtilityThread.PARSE, "", "");
				}

				// Offer the values saved when the guide last ended.
				File saved = stateFile();
				if (SGFunctions.isAttributeTrue(SmartGuideWindow.this,
				    SmartGuideWindow.this, "use-saved-values")
				    && saved != null && saved.exists()
				    && showMessage(smartGuideTitle(), SGFunctions
				        .getTranslatedString("OLD_DATA_EXISTS"),
				        XDialogWindow.YES_NO_DIALOG, true,
				        SmartGuideWindow.this) == XDialogWindow.YES_RESULT) {
					try {
						setState(new String(Files.readAllBytes(saved.toPath()),
						    StandardCharsets.UTF_8));
					} catch (IOException e) {
						System.err.println(e);
					}
				}
			}
		});
	}

	// The file beside the script where save-values-on-exit keeps the state (none in an applet).
	private File stateFile() {
		String name = scriptFileName;
		if (name.indexOf("[") >= 0) {
			name = name.substring(0, name.indexOf("["));
		}
		if (isAnApplet() || name.trim().length() == 0) {
			return null;
		}
		return new File(name.trim() + ".sav");
	}

	public String getScriptFileName() {
		return scriptFileName;
	}

	// The panel shown first by the next load.
	public void setFirstPanel(String panelName) {
		firstPanelName = panelName;
	}

	// Makes variables of the "name=value name2="a b"" parameters of the command line; a
	// closing ")" is left out.
	public void processParameters(String params) {
		params = params.trim();
		if (params.endsWith(")")) {
			params = params.substring(0, params.length() - 1);
		}
		StringBuffer token = new StringBuffer();
		boolean inQuote = false;
		params += " ";
		for (int i = 0; i < params.length(); i++) {
			char ch = params.charAt(i);
			if (ch == '"') {
				inQuote = !inQuote;
			} else if (Character.isWhitespace(ch) && !inQuote) {
				int equal = token.toString().indexOf("=");
				if (equal > 0) {
					variables.addOrReplaceVariable(token.substring(0, equal),
					    token.substring(equal + 1));
				}
				token.setLength(0);
			} else {
				token.append(ch);
			}
		}
	}

	// The encoding the parser opens scripts with: the -encoding argument, the root tag's
	// encoding attribute, or the one the parser sets when it retries.
	public void setEncoding(String encoding) {
		addOrReplaceAttribute("encoding", encoding);
	}

	public String getEncoding() {
		return attributeExists("encoding") ? attributeValue("encoding") : null;
	}

	// The folder of the script, which images and other files resolve against; null until the
	// parser finds the script.
	public String getScriptBase() {
		return scriptBase;
	}

	public void setScriptBase(String base) {
		scriptBase = base;
	}

	// Returns the string for $key$ from the bundle named by resource-bundle, null when there
	// is none.
	public Object getString(String key) {
		try {
			if (bundle == null) {
				bundle = ResourceBundle.getBundle(attributeValue("resource-bundle"));
			}
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	public boolean substitutionsNeeded() {
		return attributeExists("resource-bundle");
	}

	// The *-button tags of the root tag.
	public Vector buttons() {
		return buttonList;
	}

	public Object getParseLock() {
		return parseLock;
	}

	// Finds a panel, waiting for the parse of the rest of the script when it is not there yet.
	private XPanel findPanel(String name) {
		XPanel panel = (XPanel) panels.get(name);
		if (panel == null) {
			synchronized (parseLock) {
				panel = (XPanel) panels.get(name);
			}
		}
		return panel;
	}

	////////// Changing panels //////////

	// Queues the change to the panel.
	public boolean changeCurrentPanel(String panelId) {
		doTask(SGUtilityThread.CHANGE_PANEL, panelId, "");
		return true;
	}

	// Changes to the panel now (on the event dispatch thread). sg-finish ends the guide,
	// sg-quit and sg-quit-no-confirm quit it, sg-start-over loads the script again, sg-nop
	// stays on the panel and sg-last-seen goes to the panel seen before this one.
	public boolean changeCurrentPanelPrivate(final String panelName) {
		final boolean[] changed = new boolean[1];
		runOnEdt(new Runnable() {
			public void run() {
				changed[0] = changePanel(panelName);
			}
		});
		return changed[0];
	}

	private boolean changePanel(String panelName) {
		if (debug) {
			System.out.println("SmartGuideWindow : changePanel() : " + panelName);
		}
		boolean back = backPending;
		backPending = false;
		if (panelName.equals(SGTags.SG_FINISH)) {
			finish();
			return true;
		}
		if (panelName.equals(SGTags.SG_QUIT)
		    || panelName.equals(SGTags.SG_QUIT_NO_CONFIRM)) {
			doTask(SGUtilityThread.QUIT, panelName.equals(SGTags.SG_QUIT)
			    ? SGTags.QUIT : SGTags.QUIT_NO_CONFIRM, "");
			return true;
		}
		if (panelName.equals(SGTags.SG_START_OVER)) {
			resetScript();
			return true;
		}
		if (panelName.equals(SGTags.SG_NOP)) {
			return true;
		}
		if (panelName.equals(SGTags.SG_LAST_SEEN)) {
			panelName = variables.variableValue(SGTags.SG_LAST_PANEL);
		}
		final XPanel panel = findPanel(panelName);
		if (panel == null) {
			showMessage(smartGuideTitle(), SGFunctions
			    .getTranslatedString("PANEL_NOT_FOUND") + " " + panelName);
			return false;
		}
		fireTaskGuideEvent(TaskGuideEvent.PANEL_CHANGING, panelName);

		// Dialog and error panels open over the window. The dialog is opened later, so that
		// the utility thread is not held while it is open.
		if (SGFunctions.isAttributeTrue(this, panel, "dialog-panel")
		    || SGFunctions.isAttributeTrue(this, panel, "error-panel")) {
			final int type = SGFunctions.isAttributeTrue(this, panel,
			    "dialog-panel") ? XDialogWindow.DEFAULT_DIALOG
			    : XDialogWindow.OK_DIALOG;
			// A waiting-style dialog has no buttons: it is not modal, so that its goto runs.
			final boolean modal = !panel.attributeValue("dialog-style")
			    .equalsIgnoreCase("waiting-style");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					openDialog(panel, type, modal, SmartGuideWindow.this);
				}
			});
			return true;
		}

		String lastPanel = "";
		if (currentPanel != null) {
			if (!saveValues()) {
				markPanel(currentPanel.name());
				return false;
			}
			lastPanel = currentPanel.name();
			// A panel whose goto sends the user on is not recorded, so Back passes it.
			if (back) {
				history.removeElementAt(history.size() - 1);
			} else if (!SGFunctions.isAttributeTrue(this, currentPanel,
			    "not-in-history") && !currentPanel.attributeExists("goto")) {
				history.addElement(lastPanel);
			}
			currentPanel.erase(localPanel);
		}
		showPanel(panel, lastPanel);
		return true;
	}

	// Shows the panel in the window.
	private void showPanel(XPanel panel, String lastPanel) {
		currentPanel = panel;
		nextPanelId = null;
		variables.addOrReplaceVariable(SGTags.SG_LAST_PANEL, lastPanel);
		variables.addOrReplaceVariable(SGTags.SG_CURRENT_PANEL, panel.name());

		// Perform the initial actions, action-1, action-2 ... up to the first missing one.
		if (panel.attributeExists("action")) {
			SGFunctions.valueFromExit(panel.attributeValue("action"), variables,
			    objects);
			for (int n = 1; panel.attributeExists("action-" + n); n++) {
				SGFunctions.valueFromExit(panel.attributeValue("action-" + n),
				    variables, objects);
			}
		}

		for (int i = 0; i < BUTTONS.length; i++) {
			setNavButtonText(BUTTONS[i] + "-button", "sg-" + BUTTONS[i],
			    BUTTONS[i].toUpperCase(), Character.toUpperCase(BUTTONS[i]
			        .charAt(0)) + BUTTONS[i].substring(1), navButtons[i], panel);
		}
		setImage(SGFunctions.valueFromExit(panel.attributeExists("image-file")
		    ? panel.attributeValue("image-file")
		    : attributeValue("image-file"), variables, objects));
		drawPanel();

		// Back needs a history; undo, help and extra show only when asked for, help when the
		// panel has help and extra when an extra-button is defined.
		for (int i = 0; i < BUTTONS.length; i++) {
			boolean enabled = true;
			boolean visible = true;
			if (BUTTONS[i].equals("back")) {
				enabled = !history.isEmpty();
			} else if (BUTTONS[i].equals("undo")) {
				visible = false;
			} else if (BUTTONS[i].equals("help")) {
				enabled = visible = panel.attributeExists("help-panel-id");
			} else if (BUTTONS[i].equals("extra")) {
				visible = getDefinedButton("extra-button", panel) != null;
			}
			updateNavButton(navButtons[i], BUTTONS[i], enabled, visible, panel);
		}
		setButtonWidths();

		// Enter presses Next, or Finish when there is no Next (see keyReleased).
		JRootPane root = SwingUtilities.getRootPane(this);
		if (root != null) {
			root.setDefaultButton(navButtons[NEXT].isVisible() ? navButtons[NEXT]
			    : navButtons[FINISH]);
		}

		// Tell the panel to initialize itself after it has been drawn.
		panel.doAction(SGTags.ACTION_DO_LINK, "link-name", "");

		String frameTitle = getFrameTitle(panel);
		if (frame != null) {
			frame.setTitle(frameTitle);
		} else if (inInternalFrame) {
			JInternalFrame internalFrame = (JInternalFrame) SwingUtilities
			    .getAncestorOfClass(JInternalFrame.class, this);
			if (internalFrame != null) {
				internalFrame.setTitle(frameTitle);
			}
		}
		changePanelTitle(panel, title);
		markPanel(panel.name());
		checkPanelFields();
		revalidate();
		repaint();
		panel.setFocus();
		firePropertyChange(CURRENT_PANEL_PROPERTY, lastPanel, panel.name());

		// If there is a goto then continue.
		if (panel.attributeExists("goto")) {
			variables.addOrReplaceVariable(SGTags.SG_GOT_HERE_BY, "goto");
			changePanel(SGFunctions.valueFromExit(panel.attributeValue("goto"),
			    variables, objects));
		}
	}

	// Highlights the panel in the table of contents or the notebook. The notebook does not
	// listen while its page is chosen here, and the shown area is moved into that page.
	private void markPanel(String name) {
		if (toc != null) {
			toc.hilightPage(name);
		}
		if (tabPanel != null) {
			tabPanel.removeChangeListener(tabPanel);
			tabPanel.showPage(name);
			if (tabPanel.getSelectedComponent() != null) {
				((Container) tabPanel.getSelectedComponent()).add(tgPanel, "Center");
			}
			tabPanel.addChangeListener(tabPanel);
		}
	}

	// Draws the current panel into a new panel in the scroller and shows the variables' values.
	private void drawPanel() {
		localPanel = new JPanel(new GridBagLayout());
		localPanel.setFont(new Font(textFont(), Font.PLAIN, textSize()));
		localPanel.setBackground(getBackground());
		localPanel.addKeyListener(this);
		scroller.setViewportView(localPanel);
		int width;
		if (scroller.isShowing()) {
			width = scroller.getViewport().getWidth() - 10;
		} else {
			// The buttons of a right-top bar take a column of their own.
			width = frameSize().width - 55 - imgCanvas.getPreferredSize().width
			    - (toc == null ? 0 : toc.getPreferredSize().width)
			    - (attributeValue("button-layout").equalsIgnoreCase("right-top")
			        ? buttonPanel.getPreferredSize().width : 0);
		}
		currentPanel.draw(localPanel, width);
		currentPanel.restoreCurrentValues();
	}

	// Redraws the current panel from the variables (after a dialog's Apply).
	public void refreshCurrentPanel() {
		if (currentPanel != null) {
			currentPanel.erase(localPanel);
			drawPanel();
			checkPanelFields();
			revalidate();
			repaint();
		}
	}

	// Lays the current panel out again.
	public void reflowPanel() {
		localPanel.revalidate();
		localPanel.repaint();
	}

	// Saves the values of the current panel; an invalid value shows INVALIDDATA.
	private boolean saveValues() {
		if (currentPanel != null && !currentPanel.saveCurrentValues()) {
			String symbol = attributeExists("error-button-symbol")
			    ? attributeValue("error-button-symbol") : "?";
			showMessage(SGFunctions.getTranslatedString("INVALIDDATA_TITLE"),
			    SGFunctions.strChange(SGFunctions
			        .getTranslatedString("INVALIDDATA"), "{1}", symbol),
			    XDialogWindow.OK_DIALOG, true, this);
			return false;
		}
		return true;
	}

	public boolean singleSpace(XPanel panel) {
		return isPanelAttributeTrue("single-space", "double-space", true, panel);
	}

	// The panel's trueAttr or falseAttr decides, else the root tag's, else the default.
	public boolean isPanelAttributeTrue(String trueAttr, String falseAttr,
	    boolean defaultValue, XPanel panel) {
		XAttributeSetInterface[] sets = { panel, this };
		for (int i = 0; i < sets.length; i++) {
			if (sets[i] == null) {
				continue;
			}
			if (sets[i].attributeExists(trueAttr)) {
				return SGFunctions.isAttributeTrue(this, sets[i], trueAttr);
			}
			if (sets[i].attributeExists(falseAttr)) {
				return !SGFunctions.isAttributeTrue(this, sets[i], falseAttr);
			}
		}
		return defaultValue;
	}

	public void setNextPanel(String panelId) {
		nextPanelId = panelId;
	}

	// The panel Next goes to: the one setNextPanel or set-next chose, else dynamic-next, else
	// next, else the one after the current panel in tab order.
	private String nextPanelName() {
		if (nextPanelId != null) {
			return nextPanelId;
		}
		String next = currentPanel.attributeExists("dynamic-next")
		    ? currentPanel.attributeValue("dynamic-next")
		    : currentPanel.attributeValue("next");
		if (next.length() > 0) {
			return SGFunctions.valueFromExit(next, variables, objects);
		}
		XPanel after = null;
		if (currentPanel.tabNumber() >= 0) {
			synchronized (parseLock) {
				for (Enumeration e = panels.elements(); e.hasMoreElements();) {
					XPanel panel = (XPanel) e.nextElement();
					if (panel.tabNumber() > currentPanel.tabNumber()
					    && (after == null || panel.tabNumber() < after
					        .tabNumber())) {
						after = panel;
					}
				}
			}
		}
		return after == null ? "" : after.name();
	}

	////////// Buttons //////////

	// Takes an action from one of the nav buttons. A *-button tag with an action or a goto
	// takes the button over; otherwise the built-in handler runs.
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (debug) {
			System.out.println("SmartGuideWindow : actionPerformed() : " + command);
		}
		XElement defined = getDefinedButton(command, currentPanel);
		if (currentPanel == null || (defined != null && performAction(defined))) {
			return;
		}
		if (command.equals("next-button")) {
			// The values are saved first, since next may be computed from them.
			if (saveValues()) {
				String next = nextPanelName();
				if (next.length() > 0) {
					variables.addOrReplaceVariable(SGTags.SG_GOT_HERE_BY, "next");
					changeCurrentPanel(next);
				}
			}
		} else if (command.equals("back-button")) {
			if (!history.isEmpty()) {
				backPending = true;
				variables.addOrReplaceVariable(SGTags.SG_GOT_HERE_BY, "back");
				changeCurrentPanel((String) history.lastElement());
			}
		} else if (command.equals("finish-button")) {
			finish();
		} else if (command.equals("cancel-button")) {
			processCancel();
		} else if (command.equals("undo-button")) {
			currentPanel.processUndoAction();
			checkPanelFields();
		} else if (command.equals("help-button")) {
			if (currentPanel.attributeExists("help-panel-id")) {
				showHelp(SGFunctions.valueFromExit(currentPanel
				    .attributeValue("help-panel-id"), variables, objects));
			}
		}
	}

	// Performs the action, action-N and goto of a button, link or *-button tag, as
	// XDialogWindow.performAction does. Returns false when there was nothing to do or an
	// action gave sg-default-action, so that the built-in handler runs. While a dialog is open
	// the action is its own, unless the dialog acts on the window below.
	public boolean performAction(XAttributeSetInterface set) {
		boolean handle = false;
		String value;
		if (!dialogs.isEmpty()
		    && !((XDialogInterface) dialogs.lastElement()).performActionOnParent()) {
			return ((XDialogWindow) dialogs.lastElement()).performAction(set);
		}

		if (set.attributeExists("action")) {
			// A failed save still returns true so the default handler does not run.
			if (!saveValues()) {
				return true;
			}
			handle = true;
			value = SGFunctions.valueFromExit(set.attributeValue("action"),
			    variables, objects);
			if (value.equals(SGTags.SG_DEFAULT_ACTION)) {
				handle = false;
			}
			for (int n = 1; set.attributeExists("action-" + n); n++) {
				value = SGFunctions.valueFromExit(set.attributeValue("action-" + n),
				    variables, objects);
				if (value.equals(SGTags.SG_DEFAULT_ACTION)) {
					handle = false;
				}
			}
		}

		if (set.attributeExists("goto")) {
			if (!saveValues()) {
				return true;
			}
			handle = true;
			value = SGFunctions.valueFromExit(set.attributeValue("goto"),
			    variables, objects);
			if (value.equals(SGTags.SG_DEFAULT_ACTION)) {
				handle = false;
			} else {
				// Mark that we came here using a goto or a cancel.
				variables.addOrReplaceVariable(SGTags.SG_GOT_HERE_BY,
				    set.attributeExists("cancel") ? "cancel" : "goto");
				changeCurrentPanel(value);
			}
		}
		return handle;
	}

	// Turns on the elements linked to the item selected; set-next chooses the next panel.
	public void performSelected(XElement selected) {
		String link = selected.attributeValue("link-name");
		if (link.length() > 0) {
			doAction(SGTags.ACTION_ENABLE, SGTags.LINK_TO, link);
		}
		if (selected.attributeExists("set-next")) {
			setNextPanel(SGFunctions.valueFromExit(selected
			    .attributeValue("set-next"), variables, objects));
		}
	}

	// Turns off the elements linked to the item deselected, unless the new selection has the
	// same link.
	public void performDeselected(XElement deselected, XElement newSelection) {
		String link = deselected.attributeValue("link-name");
		if (link.length() > 0 && (newSelection == null
		    || !link.equals(newSelection.attributeValue("link-name")))) {
			doAction(SGTags.ACTION_DISABLE, SGTags.LINK_TO, link);
		}
	}

	// Returns the *-button tag of that name on the panel, else on the root tag, else null.
	public XElement getDefinedButton(String buttonName, XPanel panel) {
		Vector[] lists = { panel == null ? null : panel.buttons(), buttonList };
		for (int i = 0; i < lists.length; i++) {
			for (int j = 0; lists[i] != null && j < lists[i].size(); j++) {
				XElement button = (XElement) lists[i].elementAt(j);
				if (button.name().equals(buttonName)) {
					return button;
				}
			}
		}
		return null;
	}

	// Sets a button's text: the *-button tag of the panel or the root tag, else the variable,
	// else the resource string, else the default text. &accel; marks the mnemonic.
	public void setNavButtonText(String buttonAttr, String variableName,
	    String resourceKey, String defaultText, XNavButton button, XPanel panel) {
		String text = panel.attributeValue(buttonAttr);
		if (text.trim().length() == 0) {
			text = attributeValue(buttonAttr);
		}
		if (text.trim().length() == 0) {
			text = variables.variableValue(variableName);
		}
		if (text.trim().length() == 0 && resourceKey.length() > 0) {
			text = SGFunctions.getTranslatedString(resourceKey);
		}
		if (text.trim().length() == 0) {
			text = defaultText;
		}
		text = SGFunctions.processSymbols(text, variables, objects);
		button.setMnemonic(SGFunctions.getMnemonic(text));
		button.setText(SGFunctions.stripMnemonic(text));
	}

	// Enables and shows a button by enable-X / disable-X and show-X / hide-X of the panel or
	// the root tag (the panel winning), else by the defaults.
	public void updateNavButton(XNavButton button, String name,
	    boolean defaultEnabled, boolean defaultVisible, XPanel panel) {
		button.setEnabled(isPanelAttributeTrue("enable-" + name, "disable-" + name,
		    defaultEnabled, panel));
		button.setVisible(isPanelAttributeTrue("show-" + name, "hide-" + name,
		    defaultVisible, panel));
	}

	// Gives the visible buttons the width of the widest, narrowed in a bar along the bottom so
	// that all of them fit in its width (the FlowLayout puts 5 pixels beside each); hides the
	// bar when none is visible.
	private void setButtonWidths() {
		int maxWidth = 0;
		int shown = 0;
		for (int i = 0; i < BUTTONS.length; i++) {
			if (navButtons[i].isVisible()) {
				shown++;
				maxWidth = Math.max(maxWidth, SGFunctions.textWidth(navButtons[i]
				    .getText(), navButtons[i].getFont()) + 20);
			}
		}
		int width = maxWidth + 20;
		if (shown > 0 && !attributeValue("button-layout").equalsIgnoreCase("right-top")) {
			// Before the bar is laid out: the frame's width less its borders and the bar's inset.
			int room = buttonPanel.getWidth() > 0 ? buttonPanel.getWidth()
			    : frameSize().width - 20;
			width = Math.min(width, (room - 5) / shown - 5);
		}
		for (int i = 0; i < BUTTONS.length; i++) {
			navButtons[i].setWidth(width);
		}
		buttonPanel.setVisible(maxWidth > 0);
	}

	// Re-checks the required fields of what is shown: the newest dialog's, else the panel's.
	public void checkRequiredFields() {
		if (!dialogs.isEmpty()) {
			((XDialogInterface) dialogs.lastElement()).checkRequiredFields();
		} else {
			checkPanelFields();
		}
	}

	// Next and Finish are enabled only while no required field is blank, unless a
	// disable-next or disable-finish keeps them disabled.
	private void checkPanelFields() {
		if (currentPanel == null) {
			return;
		}
		boolean fieldsBlank = currentPanel.hasBlankRequiredFields();
		if (isPanelAttributeTrue("enable-next", "disable-next", true, currentPanel)) {
			navButtons[NEXT].setEnabled(!fieldsBlank);
		}
		if (isPanelAttributeTrue("enable-finish", "disable-finish", true,
		    currentPanel)) {
			navButtons[FINISH].setEnabled(!fieldsBlank);
		}
	}

	////////// Titles, images and fonts //////////

	// The title of the frame: HELP_TITLE for a help panel, else the panel's title-bar, else
	// the guide's title.
	public String getFrameTitle(XPanel panel) {
		if (SGFunctions.isAttributeTrue(this, panel, "help-panel")) {
			return SGFunctions.strChange(SGFunctions.getTranslatedString("HELP_TITLE"),
			    "{1}", currentPanel == null ? "" : panelTitle(currentPanel));
		}
		if (panel.attributeValue("title-bar").length() > 0) {
			return SGFunctions.valueFromExit(panel.attributeValue("title-bar"),
			    variables, objects);
		}
		return smartGuideTitle();
	}

	// Shows the panel's title in the title-font, title-size and title-foreground.
	public void changePanelTitle(XPanel panel, XTitle title) {
		String color = panel.attributeExists("title-foreground")
		    ? panel.attributeValue("title-foreground")
		    : attributeValue("title-foreground");
		title.setTitle(panelTitle(panel), new Font(titleFont(), Font.BOLD,
		    titleSize()), SGFunctions.strToColor(color, getForeground()));
	}

	private String panelTitle(XPanel panel) {
		return SGFunctions.valueFromExit(panel.attributeValue("title"), variables,
		    objects);
	}

	// The title of the guide: the root tag's title, else the banner.
	public String smartGuideTitle() {
		if (attributeExists("title")) {
			return SGFunctions.valueFromExit(attributeValue("title"), variables,
			    objects);
		}
		return SGFunctions.getDriverBanner();
	}

	// Shows the image on the left of the panel; an empty name hides it. With image-search the
	// image is looked for in the locale folders.
	public void setImage(String image) {
		Image img = null;
		if (image.length() > 0) {
			if (isPanelAttributeTrue("image-search", "no-image-search", false,
			    currentPanel)) {
				image = "&locale;" + image;
			}
			img = SGFunctions.getImage(image, this);
		}
		imgCanvas.setImage(img);
		imgCanvas.setVisible(img != null);
		// Laid out at once, so that drawPanel reads the width left beside the image.
		tgPanel.validate();
	}

	// The bounds of the guide's frame: low-res-size, med-res-size or high-res-size of the root
	// tag, as XDialogWindow.frameSize reads them, centered on the screen.
	public Rectangle frameSize() {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int width = Math.min(screen.width, 1024);
		int height = Math.min(screen.height, 768);
		String dimensions = "(.5, .6)";
		if (width > 800 && height > 600) {
			if (attributeExists("high-res-size")) {
				dimensions = attributeValue("high-res-size");
			}
		} else if (width < 800 && height < 600) {
			if (attributeExists("low-res-size")) {
				dimensions = attributeValue("low-res-size");
			}
		} else if (attributeExists("med-res-size")) {
			dimensions = attributeValue("med-res-size");
		}

		// Values above 1.0 are pixels, others fractions of the screen (at most 1024 x 768).
		float x = .5f;
		float y = .6f;
		try {
			StringTokenizer token = new StringTokenizer(dimensions, "(,)");
			x = Float.parseFloat(token.nextToken().trim());
			y = Float.parseFloat(token.nextToken().trim());
		} catch (RuntimeException e) {
			System.err.println(e);
		}
		int szX = (int) (x > 1.0f ? x : x * width);
		int szY = (int) (y > 1.0f ? y : y * height);
		return new Rectangle((screen.width - szX) / 2,
		    (screen.height - szY) / 2, szX, szY);
	}

	public String textFont() {
		return attributeExists("text-font") ? attributeValue("text-font")
		    : getFont().getName();
	}

	public int textSize() {
		return attributeExists("text-size") ? SGFunctions
		    .strToInt(attributeValue("text-size")) : getFont().getSize();
	}

	public String titleFont() {
		return attributeExists("title-font") ? attributeValue("title-font")
		    : getFont().getName();
	}

	public int titleSize() {
		return attributeExists("title-size") ? SGFunctions
		    .strToInt(attributeValue("title-size")) : getFont().getSize();
	}

	////////// Dialogs and messages //////////

	// Shows the panel in a new dialog on top of the stack of dialogs and returns its result.
	private int openDialog(final XPanel panel, final int type,
	    final boolean modal, final Component owner) {
		final XDialogWindow[] dialog = new XDialogWindow[1];
		runOnEdt(new Runnable() {
			public void run() {
				// The dialog's OK redraws the panel below from the variables: keep what was typed
				if (dialogs.isEmpty()) {
					writeValues();
				}
				dialog[0] = new XDialogWindow(panel, SmartGuideWindow.this,
				    ownerFrame(owner), modal, type);
				dialogs.addElement(dialog[0]);
				dialog[0].showPanel();
			}
		});
		return dialog[0] == null ? XDialogWindow.DEFAULT_RESULT : dialog[0]
		    .getResult();
	}

	// The frame that owns the dialogs: the one given by setFrame, else the frame that holds
	// the component (null, Swing's shared frame, when there is none).
	private Frame ownerFrame(Component owner) {
		if (frame != null) {
			return frame;
		}
		Window window = (owner instanceof Window) ? (Window) owner : SwingUtilities
		    .getWindowAncestor(owner);
		while (window != null && !(window instanceof Frame)) {
			window = window.getOwner();
		}
		return (Frame) window;
	}

	public Vector getDialogs() {
		return dialogs;
	}

	// Called by a dialog when it closes.
	public void popDialog() {
		if (!dialogs.isEmpty()) {
			dialogs.removeElementAt(dialogs.size() - 1);
		}
	}

	public void showMessage(String title, String message) {
		showMessage(title, message, XDialogWindow.OK_DIALOG, true, this);
	}

	// Shows the message in a dialog of the given type and returns the dialog's result.
	public int showMessage(String title, String message, int dialogType,
	    boolean modal, Component owner) {
		XElement tag = new XElement(variables);
		tag.setParentWindow(this);
		tag.setObjectSet(objects);
		tag.addOrReplaceAttribute("name", message);
		tag.addOrReplaceAttribute("title-bar", title);
		XPanel panel = new XPanel(tag);
		panel.setContents("<p>" + SGFunctions.strChange(message, "\n", "<br>"));
		return openDialog(panel, dialogType, modal, owner);
	}

	// Opens the panel as a help dialog titled HELP_TITLE.
	public void showHelp(String id) {
		XPanel panel = findPanel(id);
		if (panel == null) {
			showMessage(smartGuideTitle(), SGFunctions
			    .getTranslatedString("PANEL_NOT_FOUND") + " " + id);
		} else {
			panel.addOrReplaceAttribute("help-panel", "true");
			openDialog(panel, XDialogWindow.OK_DIALOG, true, this);
			panel.removeAttribute("help-panel");
		}
	}

	// A dialog that adds itself gets the Enter key while it is the newest.
	public void addEnterListener(KeyListener l) {
		enterListeners.addElement(l);
	}

	public void removeEnterListener(KeyListener l) {
		enterListeners.removeElement(l);
	}

	// Enter goes to the newest Enter listener (an open dialog); otherwise the window's default
	// button, which the root pane presses, takes it.
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER && !enterListeners.isEmpty()) {
			((KeyListener) enterListeners.lastElement()).keyReleased(e);
		}
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	////////// Ending //////////

	// Cancel: asks CONFIRM_CANCEL unless dont-confirm-cancel, then ends the guide.
	public void processCancel() {
		exit(true);
	}

	public void exit() {
		exit(false);
	}

	// Ends the guide, asking first when confirm is true and the guide confirms cancelling.
	public void exit(final boolean confirm) {
		runOnEdt(new Runnable() {
			public void run() {
				if (confirm
				    && isPanelAttributeTrue("confirm-cancel", "dont-confirm-cancel",
				        true, currentPanel)
				    && showMessage(smartGuideTitle(), SGFunctions
				        .getTranslatedString("CONFIRM_CANCEL"),
				        XDialogWindow.YES_NO_DIALOG, true, SmartGuideWindow.this)
				        != XDialogWindow.YES_RESULT) {
					return;
				}
				close(true);
			}
		});
	}

	// Finish: saves the values and ends the guide; there is no state left to offer later.
	private void finish() {
		if (saveValues()) {
			File saved = stateFile();
			if (saved != null) {
				saved.delete();
			}
			close(false);
		}
	}

	// Tells the listeners, stops the utility thread and ends the program (enableSystemExit)
	// or closes the frame that holds the guide. With save-values-on-exit the state is written
	// beside the script first.
	private void close(boolean saveState) {
		File saved = stateFile();
		if (saveState && saved != null
		    && SGFunctions.isAttributeTrue(this, this, "save-values-on-exit")) {
			writeValues();
			try {
				Files.write(saved.toPath(), getScriptState().getBytes(
				    StandardCharsets.UTF_8));
			} catch (IOException e) {
				System.err.println(e);
			}
		}
		fireTaskGuideEvent(TaskGuideEvent.WINDOW_CLOSING, "");
		stop();
		fireTaskGuideEvent(TaskGuideEvent.WINDOW_CLOSED, "");
		if (systemExit) {
			System.exit(0);
		} else if (frame != null) {
			frame.dispose();
		} else if (inInternalFrame) {
			JInternalFrame internalFrame = (JInternalFrame) SwingUtilities
			    .getAncestorOfClass(JInternalFrame.class, this);
			if (internalFrame != null) {
				internalFrame.dispose();
			}
		}
	}

	////////// Listeners //////////

	public void addTaskGuideListener(TaskGuideListener l) {
		taskGuideListeners.addElement(l);
	}

	public void removeTaskGuideListener(TaskGuideListener l) {
		taskGuideListeners.removeElement(l);
	}

	// Listeners may remove themselves while they are told.
	private void fireTaskGuideEvent(int id, String arg) {
		TaskGuideEvent event = new TaskGuideEvent(this, id, arg);
		Vector listeners = (Vector) taskGuideListeners.clone();
		for (int i = 0; i < listeners.size(); i++) {
			TaskGuideListener l = (TaskGuideListener) listeners.elementAt(i);
			if (id == TaskGuideEvent.PANEL_CHANGING) {
				l.panelChanging(event);
			} else if (id == TaskGuideEvent.WINDOW_CLOSING) {
				l.windowClosing(event);
			} else {
				l.windowClosed(event);
			}
		}
	}

	////////// Variables and state //////////

	public XVariableSet variables() {
		return variables;
	}

	public Hashtable objects() {
		return objects;
	}

	public void addObject(String objectName, Object object) {
		objects.put(objectName, object);
	}

	// Saves the shown panel's values into the variables.
	public void writeValues() {
		if (currentPanel != null) {
			currentPanel.saveCurrentValues();
		}
	}

	// Shows the variables' values on the shown panel.
	public void readValues() {
		if (currentPanel != null) {
			currentPanel.restoreCurrentValues();
		}
	}

	// The state of the guide as text: each variable's value, sg-current-panel among them.
	public String getScriptState() {
		Properties state = new Properties();
		for (Enumeration e = variables.names(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			state.setProperty(name, variables.variableValue(name));
		}
		StringWriter out = new StringWriter();
		try {
			state.store(out, null);
		} catch (IOException e) {
			System.err.println(e);
		}
		return out.toString();
	}

	// Puts back a state from getScriptState: the variables, shown on the panel, and the panel.
	public void setState(String state) {
		Properties values = new Properties();
		try {
			values.load(new StringReader(state));
		} catch (IOException e) {
			System.err.println(e);
		}
		for (Enumeration e = values.propertyNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			variables.addOrReplaceVariable(name, values.getProperty(name));
		}
		readValues();
		String panel = values.getProperty(SGTags.SG_CURRENT_PANEL);
		if (panel != null && (currentPanel == null
		    || !panel.equals(currentPanel.name()))) {
			changeCurrentPanel(panel);
		}
	}

	public XElement elementWithName(String name) {
		return currentPanel == null ? null : currentPanel.elementWithName(name);
	}

	public void setFocus() {
		if (currentPanel != null) {
			currentPanel.setFocus();
		}
	}

	// Passes an action to the newest dialog's panel, else to the current panel.
	public void doAction(int tag, String action, String options) {
		if (!dialogs.isEmpty()) {
			((XDialogInterface) dialogs.lastElement()).doAction(tag, action, options);
		} else if (currentPanel != null) {
			currentPanel.doAction(tag, action, options);
		}
	}

	////////// Embedding //////////

	public boolean isAnApplet() {
		return applet != null;
	}

	public String getParameter(String name) {
		return applet == null ? null : applet.getParameter(name);
	}

	public URL getCodeBase() {
		return applet == null ? null : applet.getCodeBase();
	}

	public URL getDocumentBase() {
		return applet == null ? null : applet.getDocumentBase();
	}

	public AppletContext getAppletContext() {
		return applet == null ? null : applet.getAppletContext();
	}

	public String getAppletInfo() {
		return SGFunctions.getDriverBanner()
		    + SGFunctions.getTranslatedString("COPYRIGHT");
	}

	////////// Attributes of the root tag //////////

	public boolean attributeExists(String name) {
		return attributes.attributeExists(name);
	}

	public String attributeValue(String name) {
		return attributes.attributeValue(name);
	}

	public boolean addOrReplaceAttribute(String name, String value) {
		return attributes.addOrReplaceAttribute(name, value);
	}

	public boolean addOrReplaceAttribute(String name) {
		return attributes.addOrReplaceAttribute(name);
	}

	public boolean addOrReplaceAttribute(XAttribute attribute) {
		return attributes.addOrReplaceAttribute(attribute);
	}

	public boolean removeAttribute(String name) {
		return attributes.removeAttribute(name);
	}

	public Hashtable attributes() {
		return attributes.attributes();
	}

	public XAttributeSet attributeSet() {
		return attributes;
	}

	public void copyAttributes(XAttributeSet attributeSet) {
		attributes.copyAttributes(attributeSet);
	}
}
