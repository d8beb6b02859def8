package alririo;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// XDialogWindow displays panels in a dialog.
public class XDialogWindow extends JDialog implements ActionListener,
    WindowListener, KeyListener, XDialogInterface, TaskGuideListener {
        
        // The message for copyright.
        public static final String COPYRIGHT="\n\n(C) Copyright Sample Vendor 1996-2000.  All rights reserved.\n\n";

	// Dialog types that are recognized by the constructor.
	public static final int DEFAULT_DIALOG = 0;
	public static final int OK_DIALOG = 1;
	public static final int YES_NO_DIALOG = 2;
	private static final int WAITING_DIALOG = 3;
	
	// Possible results of the dialog.
	public static final int DEFAULT_RESULT = 0;
	public static final int OK_RESULT = 1;
	public static final int YES_RESULT = 1;
	public static final int NO_RESULT = 2;

	// Holds the result of the dialog.
	int iResult = DEFAULT_RESULT;

	// Holds the type of dialog (yes/no, ok). (default is DEFAULT_DIALOG)
	private int dialogStyle = DEFAULT_DIALOG;

	// Buttons for the dialog.  Note that only subsets of these buttons
	// may be displayed at one time.
	private XNavButton okButton;
	private XNavButton cancelButton;
	private XNavButton applyButton;
	private XNavButton helpButton;
	private XNavButton yesButton;
	private XNavButton noButton;

	// Holds the smartguide that created this dialog.
	private SmartGuideWindow smartGuide;
	
	// Canvas that holds the image (bitmap).	
	private XImageCanvas imgCanvas;

	// Pane that holds all panels.
	private JScrollPane scroller;

	// Holds references to the current panel being displayed.
	private XPanel currentPanel;

	// Holds the panel that is displayed (used to preserve panel).
	private JPanel localPanel;

	// Panel for the buttons.
	private JPanel buttonPanel;

	// Title panel for the current dialog.
	private XTitle title;
 
	// Font instance used to draw text.
	private Font textFont;

	// Reference to the underlying frame.
	private Frame frame;

	// The width of the image.
	private int imgWidth;

	// Determines whether the buttons are on the right.
	private boolean buttonsOnRight = false;

	// Used to notify the smartguide object that the user is applying data.
	private boolean applying = false;

	// Determines whether the dispose() function has been called.
	private boolean disposed = false;

	// Count the number of nested XDialogWindow objects there are.
	static int instanceCount = 0;
	
	// Holds the variables for the SmartGuide.
	private XVariableSet variables;

	// The class name.
	private String sClassName = (getClass().getName() + " : ");

	// Constructor.
	public XDialogWindow(XPanel panel, SmartGuideWindow smartGuide,
	    Frame frame) {
		this(panel, smartGuide, frame, true, DEFAULT_DIALOG);
	}

	// Constructor.
	public XDialogWindow(XPanel panel, SmartGuideWindow smartGuide,
	    Frame frame, boolean modal) {
		this(panel, smartGuide, frame, modal, DEFAULT_DIALOG);
	}

	// Constructor.
	public XDialogWindow(XPanel panel, SmartGuideWindow smartGuide,
	    Frame frame, boolean modal, int dialogType) {

		// Pass parameters into parent class.
		super(frame, modal);

		this.smartGuide = smartGuide;
		this.variables = this.smartGuide.variables();

		// Store the owner frame.
		this.frame = frame;

		// Listen to some window events
		addWindowListener(this);

		// Increment number of instances.
		instanceCount++;

		// print out instance count
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "constructor() : "
			    + instanceCount);
		}

		// Set the color for the dialog.
		setBackground(this.smartGuide.getBackground());
		setForeground(this.smartGuide.getForeground());

		// Set the font.
		textFont = new Font(this.smartGuide.textFont(), Font.PLAIN,
		    this.smartGuide.textSize());
		setFont(textFont);

		// Set the flag that indicates which type of dialog we need to show.

		setDialogStyle(panel, dialogType);

		// Set the local panel.
		localPanel = new JPanel();
		localPanel.setBackground(this.smartGuide.getBackground());
		localPanel.setForeground(this.smartGuide.getForeground());

		// Create the navigation buttons
		okButton = new XNavButton(this.smartGuide, this, this, "ok-button");
		cancelButton = new XNavButton(this.smartGuide, this, this,
		    "cancel-button");
		applyButton = new XNavButton(this.smartGuide, this, this,
		    "apply-button");
		helpButton = new XNavButton(this.smartGuide, this, this,
		    "help-button");
		yesButton = new XNavButton(this.smartGuide, this, this,
		    "yes-button");
		noButton = new XNavButton(this.smartGuide, this, this,
		    "no-button");

		// Set the default button.
		if (dialogStyle == YES_NO_DIALOG) {
			getRootPane().setDefaultButton(yesButton);
		} else if (dialogStyle == DEFAULT_DIALOG
		    || dialogStyle == OK_DIALOG) {
			getRootPane().setDefaultButton(okButton);
		}

		// Layout the title and the region next to it - vertically
		GridBagLayout MyGrid = new GridBagLayout();
		GridBagConstraints MyGridBagCons = new GridBagConstraints();
		getContentPane().setLayout(MyGrid);
		getContentPane().setBackground(this.smartGuide.getBackground());

		// Add the title of the dialog
		title = new XTitle(this.smartGuide);
		title.addTitleToContainer(MyGridBagCons, MyGrid, getContentPane());

		// Add some blank space to the grid of the main program. This
		// will act as a column of space between the image and the
		// main program area.
		XPlaceHolder holder;
		MyGridBagCons.gridx = 1;
		MyGridBagCons.insets = new Insets(0, 0, 0, 0);
		holder = new XPlaceHolder(0, 10);
		MyGrid.setConstraints(holder, MyGridBagCons);
		getContentPane().add(holder);

		// Image area for the left.
		imgCanvas = new XImageCanvas();
		imgCanvas.setVisible(false);
		SGFunctions.buildConstraints(MyGridBagCons, 0, 1, 1, 1, 0, 0, GridBagConstraints.NONE,
		    GridBagConstraints.NORTHWEST);
		MyGridBagCons.insets = new Insets(0, 10, 0, 0);
		MyGrid.setConstraints(imgCanvas, MyGridBagCons);
		getContentPane().add(imgCanvas);

		// Add scroll bars.
		SGFunctions.buildConstraints(MyGridBagCons, 1, 1, 1, 1, 1, 1, GridBagConstraints.BOTH,
		    GridBagConstraints.NORTHWEST);
		MyGridBagCons.insets = new Insets(10, 10, 10, 10);
		scroller = new JScrollPane();
		scroller.setBorder(null);
		scroller.setBackground(this.smartGuide.getBackground());
		MyGrid.setConstraints(scroller, MyGridBagCons);
		getContentPane().add(scroller);

		// Add panel that contains buttons.
		buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		Color buttonBG = smartGuide.navBgColor;
		// nav-background "none" keeps the button bar transparent; any other value makes it opaque
		// with that color, falling back to the guide's nav color if parsing fails.
		if (panel.attributeExists("nav-background")) {
			String bgStr = panel.attributeValue("nav-background");
			if (bgStr.equalsIgnoreCase("none")) {
				buttonPanel.setOpaque(false);
			} else {
				buttonPanel.setOpaque(true);
				buttonBG = SGFunctions.strToColor(bgStr, buttonBG);
			}
		}
		buttonPanel.setBackground(buttonBG);
		String sButtonLayout = panel.attributeValue("button-layout");

		// The right-top layout stacks buttons vertically in column 2; any other value, including
		// an unknown one, puts them along the bottom, right-aligned by default.
		if (sButtonLayout.equalsIgnoreCase("right-top")) {
			SGFunctions.buildConstraints(MyGridBagCons, 2, 1, 1, 1, 0,
			    0, GridBagConstraints.NONE, GridBagConstraints.NORTH);
			MyGridBagCons.insets = new Insets(5, 0, 5, 5);
			MyGrid.setConstraints(buttonPanel, MyGridBagCons);
			getContentPane().add(buttonPanel);

			GridBagLayout buttonPanelGrid = new GridBagLayout();
			buttonPanel.setLayout(buttonPanelGrid);

			// Place the buttons
			SGFunctions.buildConstraints(MyGridBagCons, 0, 0, 1, 1, 0,
			    0, GridBagConstraints.NONE, GridBagConstraints.NORTH);
			MyGridBagCons.insets = new Insets(5, 0, 0, 0);
			if (dialogStyle == YES_NO_DIALOG) {
				buttonPanelGrid.setConstraints(yesButton,
				    MyGridBagCons);
				buttonPanel.add(yesButton);
				MyGridBagCons.gridy++;
				buttonPanelGrid.setConstraints(noButton,
				    MyGridBagCons);
				buttonPanel.add(noButton);
			} else if (dialogStyle == OK_DIALOG) {
				buttonPanelGrid.setConstraints(okButton,
				    MyGridBagCons);
				buttonPanel.add(okButton);
			} else if (dialogStyle == DEFAULT_DIALOG) {
				buttonPanelGrid.setConstraints(okButton,
				    MyGridBagCons);
				buttonPanel.add(okButton);
				MyGridBagCons.gridy++;
				buttonPanelGrid.setConstraints(cancelButton,
				    MyGridBagCons);
				buttonPanel.add(cancelButton);
				MyGridBagCons.gridy++;
				buttonPanelGrid.setConstraints(applyButton,
				    MyGridBagCons);
				buttonPanel.add(applyButton);
				MyGridBagCons.gridy++;
				buttonPanelGrid.setConstraints(helpButton,
				    MyGridBagCons);
				buttonPanel.add(helpButton);
			} else if (dialogStyle == WAITING_DIALOG) {
				buttonPanel.setVisible(false);
			}
			// Recorded so setButtons can add the button column's width to the image width used
			// when drawing panels.
			buttonsOnRight = true;
		} else {
			buttonPanel.setBorder(new XBevelBorder());
			SGFunctions.buildConstraints(MyGridBagCons, 0, 2, 3, 1, 1,
			    0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
			MyGridBagCons.insets = new Insets(0, 0, 0, 5);
			MyGrid.setConstraints(buttonPanel, MyGridBagCons);
			getContentPane().add(buttonPanel);
			if (sButtonLayout.equalsIgnoreCase("bottom-left")) {
				buttonPanel.setLayout(new FlowLayout(
				    FlowLayout.LEFT));
			} else if (sButtonLayout
			    .equalsIgnoreCase("bottom-center")) {
				buttonPanel.setLayout(new FlowLayout(
				    FlowLayout.CENTER));
			} else {
				buttonPanel.setLayout(new FlowLayout(
				    FlowLayout.RIGHT));
			}

			// Add the buttons to the panel.
			if (dialogStyle == YES_NO_DIALOG) {
				buttonPanel.add(yesButton);
				buttonPanel.add(noButton);
			} else if (dialogStyle == OK_DIALOG) {
				buttonPanel.add(okButton);
			} else if (dialogStyle == DEFAULT_DIALOG) {
				buttonPanel.add(okButton);
				buttonPanel.add(cancelButton);
				buttonPanel.add(applyButton);
				buttonPanel.add(helpButton);
			} else if (dialogStyle == WAITING_DIALOG) {
				buttonPanel.setVisible(false);
			}
		}

		// Let the dialog listen for key events - to support the Enter
		// key.
		addKeyListener(this);
		localPanel.addKeyListener(this);
		scroller.addKeyListener(this);
		title.addKeyListener(this);
		// Waiting dialogs have no buttons, so they listen for guide panel changes and close
		// themselves, while other styles listen for the Enter key.
		if (dialogStyle == WAITING_DIALOG) {
			smartGuide.addTaskGuideListener(this);
		} else {
			buttonPanel.addKeyListener(this);
			smartGuide.addEnterListener(this);
		}

		// Compute a good value for the scrolling unit for the
		// vertical scroll bar.
		FontMetrics fm = getFontMetrics(textFont);
		// One scroll step is a line of text plus 3 pixels of spacing.
		scroller.getVerticalScrollBar().setUnitIncrement(
		    fm.getHeight() + 3);

		// This only records the panel; nothing is drawn until showPanel is called.
		setPanel(panel);
	}

	// Sets the panel that is shown in this window.
	public void setPanel(XPanel changingPanel) {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "setPanel()");
		}

		// Erase the old panel.
		if (currentPanel != null) {
			currentPanel.erase(localPanel);
		}
		currentPanel = changingPanel;
	}

	// Defines the system variables.
	private void defineSystemVariables() {
		variables.addOrReplaceVariable("sg-ok", SGFunctions
		    .getTranslatedString("OK"));
		variables.addOrReplaceVariable("sg-apply", "Apply");
	}

	// Set properties for each button.  Add and remove buttons as
	// needed.
	private void setButtons() {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "setButtons()");
		}

		// Set the navigation button text and states.
		updateNavigationButtons();

		// Find the width of the widest visible button.
		Font f = getFont();
		int maxWidth = 0;

		if (yesButton.isVisible()) {
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName + "yes visible : "
				    + yesButton.getText());
			}
			maxWidth = Math
			    .max(maxWidth, SGFunctions.textWidth(yesButton
			        .getText(), f) + 20);
		}

		if (noButton.isVisible()) {
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName + "no visible : "
				    + noButton.getText());
			}
			maxWidth = Math
			    .max(maxWidth, SGFunctions.textWidth(noButton
			        .getText(), f) + 20);
		}

		if (okButton.isVisible()) {
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName + "ok visible : "
				    + okButton.getText());
			}
			maxWidth = Math
			    .max(maxWidth, SGFunctions.textWidth(okButton
			        .getText(), f) + 20);
		}

		if (cancelButton.isVisible()) {
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName + "cancel visible : "
				    + cancelButton.getText());
			}
			maxWidth = Math.max(maxWidth, SGFunctions.textWidth(
			    cancelButton.getText(), f)
			    + 20);
		}

		if (applyButton.isVisible()) {
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName + "apply visible : "
				    + applyButton.getText());
			}
			maxWidth = Math.max(maxWidth, SGFunctions.textWidth(
			    applyButton.getText(), f)
			    + 20);
		}

		if (helpButton.isVisible()) {
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName + "help visible : "
				    + helpButton.getText());
			}
			maxWidth = Math.max(maxWidth, SGFunctions.textWidth(
			    helpButton.getText(), f)
			    + 20);
		}
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "max width "
			    + maxWidth);
		}
		// Each button is sized to the widest label plus 20, and the width passed on adds another
		// 20 for the panel's margin.
		setButtonWidth(maxWidth + 20);
		if (buttonsOnRight) {
			// With buttons on the right, their width is counted with the image width so panel
			// drawing leaves room for both.
			imgWidth += maxWidth;
		}

		// Check if we have any visible buttons.  If not then
		// hide the button panel.
		if (!helpButton.isVisible() && !okButton.isVisible()
		    && !yesButton.isVisible() && !noButton.isVisible()
		    && !cancelButton.isVisible() && !applyButton.isVisible()) {
			buttonPanel.setVisible(false);
		} else {
			buttonPanel.setVisible(true);
		}
	}

	// Sets the text for the Button labels and status fields
	private void setNavButtonText() {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "setNavButtonText()");
		}
		processLabel("sg-help", "help-button");
		smartGuide.setNavButtonText("help-button", "sg-help", "HELP",
		    "Help", helpButton, currentPanel);
		processLabel("sg-ok", "ok-button");
		smartGuide.setNavButtonText("ok-button", "sg-ok", "OK", "Ok",
		    okButton, currentPanel);
		processLabel("sg-apply", "apply-button");
		smartGuide.setNavButtonText("apply-button", "sg-apply", "",
		    "Apply", applyButton, currentPanel);
		processLabel("sg-cancel", "cancel-button");
		smartGuide.setNavButtonText("cancel-button", "sg-cancel",
		    "CANCEL", "Cancel", cancelButton, currentPanel);
		processLabel("sg-yes", "yes-button");
		smartGuide.setNavButtonText("yes-button", "sg-yes", "YES",
		    "Yes", yesButton, currentPanel);
		processLabel("sg-no", "no-button");
		smartGuide.setNavButtonText("no-button", "sg-no", "NO", "No",
		    noButton, currentPanel);
	}

	// Processes the symbols in an attribute's value.
	private void processLabel(String symbol, String attrName) {
		String retValue;
		retValue = symbol;

		// The panel's attribute overrides the guide's; when neither exists the variable is left
		// unchanged.
		if (currentPanel.attributeExists(attrName)) {
			retValue = SGFunctions.processSymbols(currentPanel
			    .attributeValue(attrName), variables, smartGuide
			    .objects(), true);
			variables.addOrReplaceVariable(attrName, retValue);
		} else if (smartGuide.attributeExists(attrName)) {
			retValue = SGFunctions.processSymbols(smartGuide
			    .attributeValue(attrName), variables, smartGuide
			    .objects(), true);
			variables.addOrReplaceVariable(attrName, retValue);
		}
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "processLabel() : "
			    + retValue);
		}
	}

	// Update the navigation buttons.
	private void updateNavigationButtons() {
		if (dialogStyle == YES_NO_DIALOG) {
			smartGuide.updateNavButton(yesButton, "yes", true, true,
			    currentPanel);
			smartGuide.updateNavButton(noButton, "no", true, true,
			    currentPanel);
		} else if (dialogStyle == OK_DIALOG) {
			smartGuide.updateNavButton(okButton, "ok", true, true,
			    currentPanel);
		} else if (dialogStyle == DEFAULT_DIALOG) {
			smartGuide.updateNavButton(okButton, "ok", true, true,
			    currentPanel);
			smartGuide.updateNavButton(cancelButton, "cancel",
			    true, true, currentPanel);
			smartGuide.updateNavButton(applyButton, "apply", true,
			    true, currentPanel);
			smartGuide.updateNavButton(helpButton, "help", false,
			    false, currentPanel);
		} else if (dialogStyle == WAITING_DIALOG) {
			okButton.setVisible(false);
			cancelButton.setVisible(false);
			applyButton.setVisible(false);
			helpButton.setVisible(false);
			yesButton.setVisible(false);
			noButton.setVisible(false);
			buttonPanel.setVisible(false);
		}
	}

	// Sets a specific width to all navigation buttons.
	private void setButtonWidth(int width) {
		Dimension d = buttonPanel.getPreferredSize();
		if (d.width < width) {
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName
				    + "setButtonWidth() : panel "
				    + d.width);
			}
			d.width = width;
			buttonPanel.setPreferredSize(d);
		}
		if (dialogStyle == YES_NO_DIALOG) {
			yesButton.setWidth(width);
			noButton.setWidth(width);
		} else if (dialogStyle == OK_DIALOG) {
			okButton.setWidth(width);
		} else if (dialogStyle == DEFAULT_DIALOG) {
			okButton.setWidth(width);
			cancelButton.setWidth(width);
			applyButton.setWidth(width);
			helpButton.setWidth(width);
		}
	}

	// Gets the status of a particular button (enable/disable).
	private boolean getStatus(String s, String DISABLED, String ENABLED) {
		String flag = DISABLED + "-" + s;
		String enabledFlag = ENABLED + "-" + s;
		// A disable flag on the panel always wins; a guide-wide disable flag applies unless the
		// panel sets the matching enable flag.
		if ((currentPanel.attributeExists(flag) || (smartGuide
		    .attributeExists(flag) && !currentPanel
		    .attributeExists(enabledFlag)))) {
			return true;
		}
		return false;
	}

	// Clean up any data.
	public synchronized void dispose() {

		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "dispose() : "
			    + disposed);
		}
		// The flag makes cleanup run once, because dispose can be reached from buttons, window
		// closing and guide events; super.dispose runs every time.
		if (!disposed) {

			// Erase the panel.
			currentPanel.erase(localPanel);

			// Stop listening to the window events.
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName
				    + "dispose() : remove listeners");
			}
			removeWindowListener(this);

			// Stop listening for Enter keys.
			removeKeyListener(this);
			// The listener removed must match the one added in the constructor: waiting dialogs
			// listen for guide events, others for Enter.
			if (dialogStyle == WAITING_DIALOG) {
				smartGuide.removeTaskGuideListener(this);
			} else {
				smartGuide.removeEnterListener(this);
			}

			// Decrement number of instances.
			instanceCount--;

			// Tell the smartguide to pop this dialog.
			smartGuide.popDialog();
			disposed = true;
		}
		super.dispose();
	}

	// Returns the panel currently being displayed by the dialog.
	public XPanel panel() {
		return currentPanel;
	}

	// Request focus for the current panel.
	public void requestFocus() {
		super.requestFocus();
		currentPanel.setFocus();
	}

	// Handle the when the user clicks the Yes button.
	private void handleYes() {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "handleYes()");
		}
		iResult = YES_RESULT;
		// The result is set before applying so that it is kept even if saving fails and the dialog
		// stays open.
		if (handleApply()) {
			dispose();
		}
	}

	// Handle the when the user clicks the No button.
	private void handleNo() {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "handleNo()");
		}
		iResult = NO_RESULT;
		if (handleApply()) {
			dispose();
		}
	}

	// Handle the when the user clicks the OK button.
	private void handleOk() {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "handleOk()");
		}
		iResult = OK_RESULT;
		if (handleApply()) {
			dispose();
		}
	}

	// Handle the when the user clicks the Apply button.
	private boolean handleApply() {

		// Set a flag indicating that we are processing
		// the apply event.
		applying = true;

		// Save values of currently displayed panel.
		if (!saveValues()) {
			applying = false;
			return false;
		}

		// Refresh the panel and the stack below.
		Vector dialogs = smartGuide.getDialogs();
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "handleApply() : dialogs = "
			    + dialogs.size());
		}
		// The dialog below this one on the stack is refreshed; with only this dialog open, the
		// guide's own panel is refreshed.
		if (dialogs.size() > 1) {
			XDialogInterface newDialog = (XDialogInterface) dialogs
			    .elementAt(dialogs.size() - 2);
			newDialog.refreshCurrentPanel();
		} else {
			smartGuide.refreshCurrentPanel();
		}

		// Done applying.
		applying = false;
		return true;
	}

	// Perform the action of an event
	private boolean performButtonAction(String flag) {
		boolean handle = false;
		XElement found;

		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "performButtonAction() : "
			    + flag);
		}
		found = smartGuide.getDefinedButton(flag, currentPanel);
		if (found != null) {
			handle = performAction(found);
		}
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "performButtonAction() : "
			    + handle);
		}
		return handle;
	}

	// Performs the action given a value that represents an event
	public boolean performAction(XAttributeSetInterface set) {
		boolean handle = false;
		String value;
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "performAction()");
		}

		// Process the action attribute.
		if (set.attributeExists("action")) {
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName
				    + "performAction() : ACTION=");
			}

			// Save values in the panel.
			if (!saveValues()) {
				// A failed save still returns true so the caller's default handler does not also
				// run on invalid data.
				return true;
			}

			// Get the action.
			final String actionStr;
			actionStr = set.attributeValue("action");

			// Perform the actions.
			handle = true;
			value = SGFunctions.valueFromExit(actionStr, smartGuide
			    .variables(), smartGuide.objects());

			// Determine if the default result was a failure.
			if (value.equals("sg-default-action")) {
				handle = false;
			}
			int n = 1;
			final String act = "action-";
			// Numbered actions run in order and stop at the first missing index; any action
			// returning sg-default-action marks the event unhandled so the built-in handler runs
			// too.
			while (set.attributeExists(act + n)) {
				final String action = set.attributeValue(act
				    + n);

				// Get the result from processing
				// the action.
				value = SGFunctions.valueFromExit(action,
				    smartGuide.variables(), smartGuide
				        .objects());
				if (value.equals("sg-default-action")) {
					handle = false;
				}
				n++;
			}
		}

		// Process the GOTO attribute.
		if (set.attributeExists("goto")) {
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName
				    + "performAction() : GOTO=");
			}

			// Save instance variables stored in this panel.
			if (!saveValues()) {
				// As with actions, a failed save is reported as handled so nothing else proceeds.
				return true;
			}

			// Get the goto value.
			final String gotoVal;
			gotoVal = set.attributeValue("goto");

			// Change to the panel that was returned from the action.
			handle = true;
			value = SGFunctions.valueFromExit(gotoVal, smartGuide
			    .variables(), smartGuide.objects());

			// Determine if the default result was a failure.
			if (SmartGuideWindow.debug) {
				System.out
				    .println(sClassName
				        + "performAction() : result = "
				        + value);
			}
			if (value.equals("sg-default-action")) {
				handle = false;
			} else if (value.equals("sg-finish")) {
				// sg-finish closes this dialog instead of changing panels.
				dispose();
			} else {

				// Set a marker indicating that we came here
				// using a goto or a cancel.
				if (set.attributeExists("cancel")) {
					smartGuide.variables()
					    .addOrReplaceVariable(
					        "sg-got-here-by",
					        "cancel");
				} else {
					smartGuide.variables()
					    .addOrReplaceVariable(
					        "sg-got-here-by",
					        "goto");
				}

				// Change to the panel with the name of
				// "value".
				smartGuide.changeCurrentPanel(value);

				// If the new panel is not a dialog and it
				// is the only
				// dialog existing then close the dialog
				// window and continue.
				XPanel newPanel;
				newPanel = (XPanel) smartGuide.panels
				    .get(value);
				// When this is the only dialog open and the target is neither a dialog panel nor
				// sg-nop (a special target such as sg-last-seen is no panel), this dialog closes so
				// the main window shows the new panel.
				if (instanceCount == 1 && !value.equals("sg-nop")
				    && (newPanel == null || !SGFunctions.isAttributeTrue(
				        smartGuide,
				        newPanel,
				        "dialog-panel",
				        false, true))) {
					dispose();
				}
			}
		}
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "performAction() : handle = "
			    + handle);
		}
		return handle;
	}

	// Save the current values in the panel that is displayed.
	private boolean saveValues() {
		if (currentPanel != null) {
			boolean nResult = currentPanel.saveCurrentValues();
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName
				    + "saveValues() : " + nResult);
			}
			if (nResult == false) {
				String message;
				message = SGFunctions.getTranslatedString(
				    "INVALIDDATA");
				message = SGFunctions.strChange(message, "{1}",
				    "?");
				smartGuide.showMessage(
				    SGFunctions
				        .getTranslatedString("INVALIDDATA_TITLE"),
				    message, OK_DIALOG, true, this);
				return false;
			}
		}
		return true;
	}

	// Takes an action from one of the nav buttons, and performs the
	// next action.
	public void actionPerformed(ActionEvent e) {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "actionPerformed() " + e);
		}
		Cursor hour = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

		// Change the cursor over the panel to an hour glass.
		setCursor(hour);
		localPanel.setCursor(hour);

		// The ok and yes checks are separate ifs, so one event can match more than one of them
		// when action commands repeat; the no/cancel/apply/help chain is exclusive only among its
		// own members.
		if (e.getActionCommand().equals(okButton.getActionCommand())) {
			// A button defined on the panel or guide takes over; the built-in handler runs only
			// when performButtonAction returns false, meaning no definition was found or its
			// action reported sg-default-action.
			if (!performButtonAction("ok-button")) {
				handleOk();
			}
		}

		// Handle yes button.
		if (e.getActionCommand().equals(yesButton.getActionCommand())) {
			if (!performButtonAction("yes-button")) {
				handleYes();
			}
		}

		if (e.getActionCommand().equals(noButton.getActionCommand())) {
			if (!performButtonAction("no-button")) {
				handleNo();
			}
		} else if (e.getActionCommand().equals(
		    cancelButton.getActionCommand())) {
			if (!performButtonAction("cancel-button")) {
				dispose();
			}
		} else if (e.getActionCommand().equals(
		    applyButton.getActionCommand())) {
			if (!performButtonAction("apply-button")) {
				handleApply();
			}
		} else if (e.getActionCommand().equals(
		    helpButton.getActionCommand())) {
			performButtonAction("help-button");
		}

		// Change the cursor to the default cursor.
		localPanel.setCursor(Cursor.getDefaultCursor());
		setCursor(Cursor.getDefaultCursor());
	}

	// Handles the key released event.
	public void keyReleased(KeyEvent e) {
		// Enter clicks the first visible choice: yes or no for yes/no dialogs, otherwise ok, then
		// an enabled apply, then an enabled cancel.
		if (e.getKeyCode() == e.VK_ENTER) {
			if (dialogStyle == YES_NO_DIALOG) {
				if (yesButton.isVisible()) {
					yesButton.doClick();
				} else if (noButton.isVisible()) {
					noButton.doClick();
				}
				return;
			}
			if (okButton.isVisible()) {
				okButton.doClick();
				return;
			}
			if (applyButton.isVisible() && applyButton.isEnabled()) {
				applyButton.doClick();
				return;
			}
			if (cancelButton.isVisible()
			    && cancelButton.isEnabled()) {
				cancelButton.doClick();
				return;
			}
			return;
		}
	}
	public void keyPressed(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}

	// Handles the windowClosing event.
	public void windowClosing(java.awt.event.WindowEvent WindowEvent) {

		// If this is a yes-no dialog then pressing the X will
		// mean "no".
		if (dialogStyle == YES_NO_DIALOG) {
			iResult = NO_RESULT;
		}

		// Get rid of this dialog.
		dispose();
	}
	public void windowActivated(java.awt.event.WindowEvent WindowEvent) {
	}
	public void windowClosed(java.awt.event.WindowEvent WindowEvent) {
	}
	public void windowDeactivated(java.awt.event.WindowEvent WindowEvent) {
	}
	public void windowDeiconified(java.awt.event.WindowEvent WindowEvent) {
	}
	public void windowIconified(java.awt.event.WindowEvent WindowEvent) {
	}
	public void windowOpened(java.awt.event.WindowEvent WindowEvent) {
	}

	// Called when the Smartguide changes panels; this dialog is
	// no longer needed.
	public void panelChanging(TaskGuideEvent event) {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "panelChanging() : ");
		}
		dispose();
	}

	// Called from the Smartguide - when it is closing.
	public void windowClosing(TaskGuideEvent event) {
		dispose();
	}

	// Called the Smartguide - when it is closing.
	public void windowClosed(TaskGuideEvent event) {
	}

	// Determines a bounding rectangle for the frame.
	public Rectangle frameSize(XPanel panel) {
		Dimension theScreen;
		theScreen = Toolkit.getDefaultToolkit().getScreenSize();
		String sDimensions = new String("(.5, .6)");

		// Limit the width and height we will use if the resolution is
		// larger than 1024 x 768.
		if (theScreen.width > 1024) {
			theScreen.width = 1024;
		}
		if (theScreen.height > 768) {
			theScreen.height = 768;
		}

		// Look for appropriate keywords.

		// Use the high resolution string if attribute exists.
		if (theScreen.width > 800 && theScreen.height > 600) {
			if (panel.attributeExists("high-res-size")) {
				sDimensions = panel
				    .attributeValue("high-res-size");
			}
		} else if (theScreen.width < 800 && theScreen.height < 600) {
			if (panel.attributeExists("low-res-size")) {
				sDimensions = panel.attributeValue("low-res-size");
			}
		} else {
			if (panel.attributeExists("med-res-size")) {
				sDimensions = panel.attributeValue("med-res-size");
			}
		}

		// Compute the actual x and y from a percentage or a
		// value (0 <= x,y <= 1.0).
		StringTokenizer token = new StringTokenizer(sDimensions, ",");
		Float fXsz, fYsz; // Size
		fXsz = new Float(.5f);
		fYsz = new Float(.6f);

		// The string is expected to hold two comma-separated values, optionally wrapped in
		// parentheses; a string with no comma makes the second nextToken throw
		// NoSuchElementException.
		String tmp = token.nextToken();
		if (tmp.startsWith("(")) {
			tmp = tmp.substring(1);
		}
		try {
			fXsz = Float.valueOf(tmp);
		} catch (NumberFormatException e) {
			// An unparseable X value falls back to 0.75 of the capped screen width, not to the 0.5
			// default.
			fXsz = new Float(.75f);
		}

		tmp = token.nextToken();
		if (tmp.endsWith(")")) {
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		try {
			fYsz = Float.valueOf(tmp);
		} catch (NumberFormatException e) {
			// A Y value that fails to parse becomes -1, which yields a non-positive height;
			// showPanel then sizes the height from the preferred size instead.
			fYsz = new Float(-1f);
		}
		int szX = 350;
		int szY = 225;

		// Calculate the resolution based on the size or percentage.
		if (dialogStyle == DEFAULT_DIALOG
		    || panel.attributeExists("image-file")) {
			// Values above 1.0 are pixel sizes and values up to 1.0 are fractions of the capped
			// screen; for example 0.5 on a 1280-wide screen gives 0.5 * 1024 = 512 pixels.
			if (fXsz.floatValue() > 1.0f) {
				szX = fXsz.intValue();
			} else {
				szX = (int) (fXsz.floatValue() * theScreen.width);
			}
			if (fYsz.floatValue() > 1.0f) {
				szY = fYsz.intValue();
			} else {
				szY = (int) (fYsz.floatValue() * theScreen.height);
			}
		}

		// Calculate the x and y location of this dialog on the screen.
		int addSize = (instanceCount + 1) * 20;
		// The position is centered on the real screen size, while the size was computed on the
		// screen capped at 1024 x 768.
		theScreen = Toolkit.getDefaultToolkit().getScreenSize();
		return new Rectangle((theScreen.width - szX) / 2 + addSize,
		    (theScreen.height - szY) / 2 + addSize, szX, szY);
	}

	// Shows the panel in the dialog.
	public void showPanel() {

		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "showPanel()");
		}

		// Reset the panel (make it invisible) - since we
		// are about to change it.
		if (localPanel != null) {
			localPanel.removeAll();
			localPanel.setVisible(false);
		}

		// Calculate the resolution based on the size or percentage.
		Rectangle rect = frameSize(currentPanel);
		int szX = rect.width;
		int szY = rect.height;

		// Store the image if any.
		Image img = null;
		if (currentPanel.attributeExists("image-file")) {
			img = SGFunctions.getImage(currentPanel
			    .attributeValue("image-file"), smartGuide);
		}
		imgCanvas.setImage(img);
		if (img == null) {
			imgWidth = 0;
			imgCanvas.setVisible(false);
		} else {
			imgWidth = imgCanvas.getPreferredSize().width;
			imgCanvas.setVisible(true);
		}

		// Create a new panel for the page.
		localPanel = new JPanel();
		localPanel.setFont(textFont);
		localPanel.setLayout(new GridBagLayout());
		localPanel.setBackground(smartGuide.getBackground());
		scroller.setViewportView(localPanel);

		// Add key listener for keyboard shortcuts.
		localPanel.addKeyListener(smartGuide);

		// Perform the initial actions.
		if (currentPanel.attributeExists("action")) {
			// Call the actions one at a time.
			SGFunctions.valueFromExit(currentPanel
			    .attributeValue("action"), smartGuide
			    .variables(), smartGuide.objects());
			int n = 1;
			final String act = "action-";
			while (currentPanel.attributeExists(act + n)) {
				final String action = currentPanel
				    .attributeValue(act + n);
				SGFunctions.valueFromExit(action,
				    smartGuide.variables(), smartGuide
				        .objects());
				// Numbered actions run in order from action-1 and stop at the first missing
				// number, so a gap skips all later ones.
				n++;
			}
		}

		// Set the button text for all navigation buttons.
		setNavButtonText();

		currentPanel.setFocus();

		// Add components to panel.
		currentPanel.draw(localPanel, szX
		    - 55 - (imgWidth));

		// Set the default values from the variables.
		currentPanel.restoreCurrentValues();

		// Set the button properties.
		setButtons();

		// Tell the panel to initialize itself after it has
		// been drawn.
		doAction(SGTags.ACTION_DO_LINK,
		    "link-name", "");

		// Set the panel title.
		setTitle(smartGuide.getFrameTitle(currentPanel));

		// Set the title of the panel.
		smartGuide.changePanelTitle(currentPanel, title);

		if (SmartGuideWindow.debug) {
			System.out.println(sClassName
			    + "showPanel() : frameHeight = " + szY
			    + "     recHeight = "
			    + localPanel.getPreferredSize().height);
		}
		if (SmartGuideWindow.debug) {
			System.out
			    .println(sClassName
			        + "showPanel() : minHeight = "
			        + localPanel.getMinimumSize().height
			        + "    scrollerHeight = "
			        + scroller.getSize().height);
		}
		checkRequiredFields();

		// If the frame's height is not positive, set the frame's
		// height and center the frame vertically on the screen.
		if (rect.height <= 0) {
			// This runs after draw, restoreCurrentValues and setButtons, so the preferred size
			// reflects the laid-out panel.
			rect.height = getPreferredSize().height + 30;
			int addSize = (instanceCount + 1) * 20;
			Dimension dScreen = Toolkit.getDefaultToolkit()
			    .getScreenSize();
			// Center it vertically on the screen.
			rect.y = (dScreen.height - rect.height) / 2 + addSize;

			// Just in case we want more than 90% of the screen.
			if (rect.height > dScreen.height * 0.9) {
				rect.height = (int) (dScreen.height * 0.9);
			}

			// If the frame no longer fits on screen then
			// adjust the top and the bottom edges.
			if (rect.y < 0) {
				rect.y = 0;
			}
			if (rect.y + rect.height > dScreen.height) {
				// When the height was capped to 90% this moves the top up so the bottom edge stays
				// on screen.
				rect.y = dScreen.height - rect.height;
			}
		}

		setBounds(rect);
		setVisible(true);
		currentPanel.setFocus();

		// If there is a goto then continue.
		if (currentPanel.attributeExists("goto")) {

			// Get the name of the panel we should go to.
			String gotoPanelName = currentPanel.attributeValue("goto");
			smartGuide.changeCurrentPanelPrivate(gotoPanelName);
		}
	}

	// Determines the status of the button and whether it should be enabled.
	public void checkRequiredFields() {
		boolean fieldsBlank = currentPanel.hasBlankRequiredFields();
		if (dialogStyle == YES_NO_DIALOG) {
			// For yes/no dialogs the status is read but not applied to the buttons.
			getStatus("yes", "disable", "enable");
			getStatus("no", "disable", "enable");
		} else if (dialogStyle == OK_DIALOG) {
			// The ok button follows the required fields only when no disable flag is set; a
			// flagged button keeps its state.
			boolean okDisabled = getStatus("ok", "disable", "enable");
			if (!okDisabled) {
				okButton.setEnabled(!fieldsBlank);
			}
		} else if (dialogStyle == DEFAULT_DIALOG) {
			boolean okDisabled = getStatus("ok", "disable", "enable");
			boolean applyDisabled = getStatus("apply", "disable", "enable");
			if (!okDisabled) {
				okButton.setEnabled(!fieldsBlank);
			}
			if (!applyDisabled) {
				applyButton.setEnabled(!fieldsBlank);
			}
		}
	}

	// Refresh the panel.  (No values are stored.)
	public void refreshCurrentPanel() {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "refreshCurrentPanel()");
		}
		// Erase the old panel.
		currentPanel.erase(localPanel);
		localPanel.setVisible(false);
		localPanel.removeAll();
		localPanel = new JPanel();
		localPanel.setLayout(new GridBagLayout());
		localPanel.setBackground(smartGuide.getBackground());

		// Draw the panel (showing page).
		currentPanel.draw(localPanel, getSize().width
		    - 40 - imgWidth);

		// Move the data from the variables to the page.
		currentPanel.restoreCurrentValues();
		scroller.setViewportView(localPanel);
		validate();

		// Determines whether the OK button is enabled.
		checkRequiredFields();
	}

	// Returns whether the dialog is currently applying its values.
	public boolean performActionOnParent() {
		// Other dialogs can check this to see whether an apply is in progress.
		return applying;
	}

	// Passes an action to the current panel.
	public void doAction(int action, String attr, String value) {
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "doAction() : actionID "
			    + action + " attr " + attr + " attr val" + value);
		}
		currentPanel.doAction(action, attr, value);
	}

	// Sets the dialog style from the panel's dialog-style attribute,
	// or from the given type if the attribute is not recognized.
	private void setDialogStyle(XPanel panel, int dialogType) {
		final String sValue = panel.attributeValue("dialog-style");
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "setDialogStyle() : "
			    + sValue);
		}
		// A recognized dialog-style attribute on the panel overrides the type passed to the
		// constructor.
		if (sValue.equalsIgnoreCase("yes-no-style")) {
			dialogStyle = YES_NO_DIALOG;
		} else if (sValue.equalsIgnoreCase("ok-style")) {
			dialogStyle = OK_DIALOG;
		} else if (sValue.equalsIgnoreCase("default-style")) {
			dialogStyle = DEFAULT_DIALOG;
		} else if (sValue.equalsIgnoreCase("waiting-style")) {
			dialogStyle = WAITING_DIALOG;
		} else {
			dialogStyle = dialogType;
		}
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "setDialogStyle() : "
			    + dialogStyle);
		}
	}

	// Gets the result of the message dialog - returns YES_RESULT, NO_RESULT, or
	// OK_RESULT.
	public int getResult() {
		return iResult;
	}
}
