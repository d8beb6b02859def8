package alririo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A choice: a toggle button (from createToggleButton) with the item's rich text as its label, and
 * a text field after it for a fill-in item. It is a &lt;checkbox&gt; or an item of a &lt;select&gt;. On its
 * own (&lt;checkbox name= value= unselected-value=&gt;) its value is the value attribute ("true" if
 * none, or the fill-in text) when selected, else the unselected-value attribute ("" if none).
 */
public abstract class XChoiceElement extends XRichTextElement implements ItemListener, MouseListener {

	/** The check box or radio button. */
	protected JToggleButton toggle;

	/** The text field of a fill-in item. */
	protected JTextField textField;

	/** Set when a link in the label was clicked, so that the click does not toggle the item. */
	protected boolean hyperlinkActivated;

	public XChoiceElement() {
	}

	/**
	 * Class constructor.
	 * Copies the data from the given element.
	 *
	 * @param prototype a reference to the object to copy data from
	 */
	public XChoiceElement(XElement prototype) {
		super(prototype);
	}

	/** Create the toggle button of the choice. */
	public abstract JToggleButton createToggleButton();

	/**
	 * Add an element to the label. The first child carries the element's own text: the parser adds
	 * it for an &lt;li&gt;; a &lt;checkbox&gt; gets a copy of itself here, before its first inline tag.
	 */
	public void addElement(XElement el) {
		// This runs only before any child exists. If the first child has a different name, a copy
		// of this element goes first so that its own text leads the label.
		if (childElements.size() == 0 && !el.name().equals(name())) {
			childElements.addElement(new XElement(this));
		}
		super.addElement(el);
	}

	/**
	 * Place the toggle, the label and the fill-in field on the panel.
	 *
	 * @param thePanel panel to use as the container
	 * @param cXloc column number
	 * @param cYloc row number
	 * @param owidth maximum width of the element
	 * @param bFirstItem true if this is the first item on the panel
	 */
	public void draw(JPanel thePanel, int cXloc, int cYloc, int owidth, boolean bFirstItem) {
		if (isEndingElement()) {
			return;
		}
		// A <checkbox> without inline tags, or an item made by XListElement.fillListFromString
		if (childElements.size() == 0) {
			// This gives the label a child carrying the element's own text, so that super.draw has
			// something to show.
			childElements.addElement(new XElement(this));
		}

		// The toggle, the label and the fill-in field share a panel of their own
		JPanel itemPanel = new JPanel(new GridBagLayout());
		itemPanel.setOpaque(false);
		GridBagConstraints constraints = new GridBagConstraints();
		// Column 0, north-west, with no fill keeps the toggle beside the first line of a label
		// that wraps.
		SGFunctions.buildConstraints(constraints, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);

		toggle = createToggleButton();
		toggle.setOpaque(false);
		// An item marked selected starts selected; the mark is removed so that a later redraw
		// does not force it again.
		if (SGFunctions.isAttributeTrue(parent, this, "selected", false, true)) {
			toggle.setSelected(true);
			removeAttribute("selected");
		}
		toggle.addItemListener(this);
		itemPanel.add(toggle, constraints);
		// For example, owidth 300 with a 20-wide toggle leaves 280; a 200-wide fill-in field plus
		// its 5-pixel gap leaves 75.
		int labelWidth = owidth - toggle.getPreferredSize().width;

		boolean fillIn = SGFunctions.isAttributeTrue(parent, this, "fill-in", false, true);
		if (fillIn) {
			textField = new JTextField(20);
			textField.setFont(parent.getFont());
			textField.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					// The fill-in text can be the item's value, so each typed or deleted character
					// checks the required fields again.
					parent.checkRequiredFields();
				}
				public void removeUpdate(DocumentEvent e) {
					parent.checkRequiredFields();
				}
				public void changedUpdate(DocumentEvent e) {
				}
			});
			labelWidth -= textField.getPreferredSize().width + 5;
		}

		// The rich text of the item is the label; a click on it toggles the item
		super.draw(itemPanel, 1, 0, labelWidth, bFirstItem);
		// This listener lets mouseReleased toggle the item from a click on its label.
		getComponent().addMouseListener(this);

		if (fillIn) {
			// The field goes in column 2, after the label in column 1. Its 5-pixel inset is the 5
			// taken from labelWidth.
			constraints.gridx = 2;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 5, 0, 0);
			itemPanel.add(textField, constraints);
			addWindow(textField);
		}
		// Added after the label, whose draw may clear the list of components
		addWindow(toggle);
		addWindow(itemPanel);

		constraints = new GridBagConstraints();
		// Weight 1 gives this item the spare width of its column.
		SGFunctions.buildConstraints(constraints, cXloc, cYloc, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		((GridBagLayout) thePanel.getLayout()).setConstraints(itemPanel, constraints);
		thePanel.add(itemPanel);
	}

	/** Whether the toggle is selected (false until it is drawn). */
	public boolean isSelected() {
		return toggle != null && toggle.isSelected();
	}

	/** Select the toggle. */
	public void select() {
		select(true);
	}

	/** Select or deselect the toggle; itemStateChanged follows when its state changes. */
	public void select(boolean selected) {
		if (toggle != null) {
			// itemStateChanged fires only when the state really changes, so selecting an
			// already-selected item notifies no one.
			toggle.setSelected(selected);
		}
	}

	/**
	 * Handle a change of the selection: tell the window (when notify is true) that this item was
	 * selected or deselected, and check the required fields again.
	 *
	 * @param notify true to tell the window
	 */
	public void handleStateChange(boolean notify) {
		if (notify) {
			if (isSelected()) {
				parent.performSelected(this);
			} else {
				parent.performDeselected(this, null);
			}
		}
		parent.checkRequiredFields();
	}

	public void itemStateChanged(ItemEvent e) {
		handleStateChange(true);
	}

	/**
	 * Return the value of the check box: null until it is drawn.
	 */
	public String getCurrentValue() {
		if (toggle == null) {
			return null;
		}
		// The unselected value wins even for a fill-in. A value attribute wins over the fill-in
		// text.
		if (!isSelected()) {
			return SGFunctions.processSymbols(attributeValue("unselected-value"), variableSet(), objectSet(), true);
		}
		if (attributeExists("value")) {
			return SGFunctions.processSymbols(attributeValue("value"), variableSet(), objectSet(), true);
		}
		if (textField != null) {
			return textField.getText();
		}
		return "true";
	}

	/**
	 * Select the check box when the value is its selected value (see getCurrentValue), else
	 * deselect it. A fill-in without a value attribute shows the value and is selected when the
	 * value is not empty.
	 */
	public boolean setCurrentValue(String value) {
		if (toggle == null) {
			// Before draw there is no toggle, so the value is dropped.
			return true;
		}
		if (attributeExists("value")) {
			// Symbols are processed as in getCurrentValue, so a value read from there selects
			// again here. The value must not be null.
			select(value.equals(SGFunctions.processSymbols(attributeValue("value"), variableSet(), objectSet(), true)));
		} else if (textField != null) {
			textField.setText(value);
			select(value.length() > 0);
		} else {
			select(value.equals("true"));
		}
		return true;
	}

	/**
	 * For SGTags.ACTION_DO_LINK, enable the elements linked to this item (link-to equal to its
	 * link-name) while it is selected and disable them otherwise.
	 */
	public void doAction(int action, String attribute, String value) {
		if (action == SGTags.ACTION_DO_LINK) {
			// An empty value matches any value of the attribute. Nothing happens without a
			// link-name.
			if (attributeExists(attribute)
				&& (attributeValue(attribute).equals(value) || value.length() == 0)
				&& attributeValue("link-name").length() > 0) {
				parent.doAction(isSelected() ? SGTags.ACTION_ENABLE : SGTags.ACTION_DISABLE,
					"link-to", attributeValue("link-name"));
			}
		} else {
			super.doAction(action, attribute, value);
		}
	}

	/**
	 * Handles clicks on the links of the label; the click does not toggle the item.
	 */
	public void actionPerformed(ActionEvent ae) {
		hyperlinkActivated = true;
		super.actionPerformed(ae);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	/**
	 * A click on the label toggles the item, unless it was a click on a link.
	 */
	public void mouseReleased(MouseEvent e) {
		// The flag is cleared after one release, so the next plain click toggles again.
		if (hyperlinkActivated) {
			hyperlinkActivated = false;
		} else if (toggle.isEnabled()) {
			select(!isSelected());
			// Focus moves to the toggle so the keyboard can work on it after a click on the label.
			toggle.requestFocus();
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
