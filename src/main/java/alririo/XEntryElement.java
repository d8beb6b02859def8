package alririo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Data entry element (&lt;dataentry&gt;): its text as a label, then a text field (a password field
 * with "password", a text area with "multiple"). The value is checked by the variable of its type
 * when it is saved; an invalid value shows an error button beside the field that tells why.
 */
public class XEntryElement extends XElement implements ActionListener, DocumentListener {

	/** The field the user types in: a JTextField, JPasswordField or JTextArea. */
	protected JTextComponent field;

	/** The line holding the field and the buttons beside it. */
	protected JPanel fieldRow;

	private JLabel label;
	private JButton errorButton;

	public XEntryElement() {
		super();
	}

	public XEntryElement(XElement prototype) {
		super(prototype);
	}

	public String getCurrentValue() {
		if (field == null)
			return "";
		return field.getText();
	}

	public boolean setCurrentValue(String value) {
		if (field != null)
			field.setText(value);
		return true;
	}

	/**
	 * Draws the label on one line and the indented field with its (hidden) error button on the
	 * next, both in one panel placed in the given cell.
	 */
	public void draw(JPanel panel, int x, int y, int maxWidth, boolean bSingleSpace) {
		if (isEndingElement())
			return;
		int indent = indent();
		JPanel entryPanel = new JPanel(new GridBagLayout());
		entryPanel.setOpaque(false);
		GridBagConstraints gbc = new GridBagConstraints();
		label = addTextLabel(entryPanel, 0, 0);
		int row = (label == null) ? 0 : 1;

		// The error button shows only after an invalid value, but its room is kept
		String symbol = "?";
		if (attributeExists(SGTags.ERROR_BUTTON_SYMBOL))
			symbol = attributeValue(SGTags.ERROR_BUTTON_SYMBOL);
		else if (parent.attributeExists(SGTags.ERROR_BUTTON_SYMBOL))
			symbol = parent.attributeValue(SGTags.ERROR_BUTTON_SYMBOL);
		errorButton = new JButton(symbol);
		errorButton.setMargin(new Insets(0, 4, 0, 4));
		errorButton.addActionListener(this);

		// The width is the "width" attribute in characters, else "size" (the longest value),
		// else the whole line after the indent and the error button.
		int width = maxWidth - indent - errorButton.getPreferredSize().width - 5;
		int chars = 0;
		// Only the width attribute may come from an exit; size is taken as written.
		if (attributeExists("width"))
			chars = SGFunctions.strToInt(SGFunctions.valueFromExit(attributeValue("width"), variables, exitObjects));
		else if (attributeExists("size"))
			chars = SGFunctions.strToInt(attributeValue("size"));
		if (chars > 0) {
			int textWidth = SGFunctions.textWidth(chars, parent);
			// Neither attribute ever widens the field beyond its room; the 10 pixels are a margin.
			if (textWidth < width)
				width = textWidth + 10;
		}

		Component shown;
		if (SGFunctions.isAttributeTrue(parent, this, "multiple", false, true)) {
			// Four lines high; with no columns the width comes from the preferred size set below.
			JTextArea area = new JTextArea(4, 0);
			if (SGFunctions.isAttributeTrue(parent, this, "word-wrap", false, true)) {
				area.setLineWrap(true);
				area.setWrapStyleWord(true);
			}
			field = area;
			shown = new JScrollPane(area);
		} else {
			if (SGFunctions.isAttributeTrue(parent, this, "password", false, true))
				field = new JPasswordField();
			else
				field = new JTextField();
			shown = field;
		}
		// "size" limits the number of characters the field takes
		int size = SGFunctions.strToInt(attributeValue("size"));
		// The limit holds for typed, pasted and set text alike, since all of it goes through
		// insertString.
		if (size > 0)
			field.setDocument(new LimitedDocument(size));
		field.setFont(parent.getFont());
		if (SGFunctions.isAttributeTrue(parent, this, "read-only", false, true))
			field.setEditable(false);
		// The listener goes on after setDocument, so it watches the limiting document and not the
		// one it replaced.
		field.getDocument().addDocumentListener(this);
		// Setting the minimum as well as the preferred size keeps GridBagLayout from shrinking the
		// field to nothing when space is short.
		Dimension fieldSize = shown.getPreferredSize();
		fieldSize.width = width;
		shown.setPreferredSize(fieldSize);
		shown.setMinimumSize(fieldSize);

		fieldRow = new JPanel(new GridBagLayout());
		fieldRow.setOpaque(false);
		SGFunctions.buildConstraints(gbc, GridBagConstraints.RELATIVE, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		fieldRow.add(shown, gbc);

		gbc.insets = new Insets(0, 5, 0, 0);
		fieldRow.add(errorButton, gbc);

		SGFunctions.buildConstraints(gbc, 0, row, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		gbc.insets = new Insets(0, indent, 0, 0);
		entryPanel.add(fieldRow, gbc);

		SGFunctions.buildConstraints(gbc, x, y, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) panel.getLayout()).setConstraints(entryPanel, gbc);
		panel.add(entryPanel);
		addWindow(entryPanel);
		// A value the variable refused at an earlier save shows the error button at once when the
		// panel is drawn again.
		errorButton.setVisible(errorMessage().length() > 0);
	}

	/**
	 * Checks the value with the variable of the element's type and stores it. An invalid value
	 * returns false and shows the error button. It is stored all the same, with the variable's
	 * error message: the window redraws the panel from the variables after the INVALIDDATA
	 * message, and the redrawn field shows the value again with its error button.
	 */
	public boolean saveCurrentValue() {
		if (field == null || variables == null || !attributeExists("name"))
			return true;
		String name = attributeValue("name");
		// Without a type the variable keeps the type it has (a new one takes any value)
		String type = attributeValue("type");
		String value = getCurrentValue();
		XVariableInterface variable = variables.lookup(name, type);
		boolean valid = true;
		// The field's range, upper and lower are its variable's; a value saved is complete
		if (variable instanceof XVariable) {
			((XVariable) variable).processAttributes(attributeSet(), variables, exitObjects);
			valid = ((XVariable) variable).isValid(value, true, name);
		}
		// An invalid value is stored as well, so the redrawn field shows it with its error.
		variable.setValue(value);
		if (SmartGuideWindow.debug)
			System.out.println("XEntryElement : saveCurrentValue() : " + name + " = " + value + " valid " + valid);
		errorButton.setVisible(!valid);
		// Showing or hiding the button changes the layout of the row.
		fieldRow.revalidate();
		fieldRow.repaint();
		return valid;
	}

	public boolean setFocus() {
		if (field == null || !field.isEditable() || !field.isEnabled())
			return false;
		field.requestFocus();
		return true;
	}

	public void enable() {
		setEnabled(true);
	}

	public void disable() {
		setEnabled(false);
	}

	private void setEnabled(boolean enabled) {
		if (fieldRow == null)
			return;
		// This takes in the error button and the scroll pane around a text area.
		Component[] components = fieldRow.getComponents();
		for (int i = 0; i < components.length; i++)
			components[i].setEnabled(enabled);
		field.setEnabled(enabled);
		if (label != null)
			label.setEnabled(enabled);
	}

	/** The error button shows why the variable refused the value. */
	public void actionPerformed(ActionEvent e) {
		parent.showMessage(SGFunctions.getTranslatedString("INVALIDDATA_TITLE"), errorMessage());
	}

	// Why the variable refused the value it was last given, "" when it took it
	private String errorMessage() {
		XVariableInterface variable = null;
		if (variables != null && attributeExists("name"))
			variable = variables.variableWithKey(attributeValue("name"));
		return variable instanceof XVariable ? ((XVariable) variable).errorMessage() : "";
	}

	// A change of the text may fill or empty a required field
	public void insertUpdate(DocumentEvent e) {
		parent.checkRequiredFields();
	}

	public void removeUpdate(DocumentEvent e) {
		parent.checkRequiredFields();
	}

	/**
	 * A plain document's attribute changes leave the text, and so the required check, as they
	 * were.
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	/** A document that takes no more than the given number of characters. */
	private static class LimitedDocument extends PlainDocument {
		private int limit;

		LimitedDocument(int limit) {
			this.limit = limit;
		}

		public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
			// Text beyond the limit is cut off: with a limit of 5 and 3 characters typed, pasting
			// "abcd" adds "ab"; a full field takes "".
			if (s != null && getLength() + s.length() > limit)
				s = s.substring(0, Math.max(0, limit - getLength()));
			super.insertString(offset, s, a);
		}
	}
}
