package alririo;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Edit list element (&lt;editlist&gt;): a table of rows the user adds, edits and deletes. The
 * element is also the variable named by its name attribute. Its value is the rows, one per line,
 * each row's fields joined by the separator attribute (default "|"); %list.field% gives that
 * field of the selected row (the first row when none is selected).
 */
public class XEditListElement extends XElement
	implements XVariableInterface, ActionListener, ListSelectionListener {

	private String varName = "";
	private String type = "";
	private Vector rows = new Vector();
	// The row last selected in the table; kept while the list is not shown
	private int selectedRow = -1;

	private JLabel label;
	private JTable table;
	private XEditListTableModel model;
	private JButton addButton, editButton, deleteButton;

	public XEditListElement() {
		super();
	}

	public XEditListElement(XElement prototype) {
		super(prototype);
	}

	//////////         XVariableInterface           ////////

	/** The rows, one per line, their fields joined by the separator. */
	public String value() {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			if (i > 0)
				result.append("\n");
			Vector row = (Vector) rows.elementAt(i);
			for (int j = 0; j < row.size(); j++) {
				if (j > 0)
					result.append(separator());
				result.append(row.elementAt(j));
			}
		}
		return result.toString();
	}

	/**
	 * The whole value for an empty key, else the field named key of the selected row (the first
	 * row when none is selected, "" when there are no rows); an unknown field gives
	 * ERROR_EDITLIST_FIELD.
	 */
	public String value(String key) {
		if (key.length() == 0)
			return value();
		int column = columnOf(key);
		if (column < 0)
			return SGFunctions.strChange(SGFunctions.strChange(
				SGFunctions.getTranslatedString("ERROR_EDITLIST_FIELD"), "{1}", key), "{2}", varName);
		Vector row = currentRow();
		return row == null ? "" : (String) row.elementAt(column);
	}

	/** Replaces the rows with those of the given value (lines of separated fields). */
	public void setValue(String value) {
		rows = new Vector();
		int columns = getFieldHeaders().size();
		int start = 0;
		// The "<=" reads the text after the last newline too; blank lines are skipped, so "" gives
		// no rows and "a\n" gives one.
		while (start <= value.length()) {
			int end = value.indexOf("\n", start);
			if (end < 0)
				end = value.length();
			String line = value.substring(start, end);
			if (line.trim().length() > 0) {
				Vector row = split(line, separator());
				// Each row gets exactly one field per header: with headers "Name|Age", the line
				// "Bob" becomes [Bob, ""] and "a|b|c" becomes [a, b].
				row.setSize(columns);
				for (int i = 0; i < columns; i++)
					if (row.elementAt(i) == null)
						row.setElementAt("", i);
				rows.addElement(row);
			}
			start = end + 1;
		}
		// A selection beyond the new rows is dropped, and currentRow then falls back to the first
		// row.
		if (selectedRow >= rows.size())
			selectedRow = -1;
		refresh();
	}

	/** Sets the field named key of the selected (or first) row; an empty key sets the value. */
	public void setValue(String value, String key) {
		if (key.length() == 0) {
			setValue(value);
			return;
		}
		int column = columnOf(key);
		Vector row = currentRow();
		if (column >= 0 && row != null) {
			row.setElementAt(value, column);
			refresh();
		}
	}

	public void setVarName(String name) {
		varName = name;
	}

	/** An edit list has no type of value to check: its value is its rows. */
	public void setType(String type) {
	}

	/** The field names of the headers attribute (the list's name when it has none). */
	public Vector getFieldHeaders() {
		// Without a headers attribute the list has a single field, named like the list itself.
		if (!attributeExists(SGTags.HEADERS)) {
			Vector headers = new Vector();
			headers.addElement(varName);
			return headers;
		}
		return split(attributeValue(SGTags.HEADERS), separator());
	}

	/** The rows, each a Vector of field strings. */
	public Vector getRows() {
		return rows;
	}

	//////////         XElement           ////////

	public String getCurrentValue() {
		return value();
	}

	public boolean setCurrentValue(String value) {
		setValue(value);
		return true;
	}

	/** The rows are the variable's value already, so there is nothing to store. */
	public boolean saveCurrentValue() {
		return true;
	}

	/** Draws the label, the table and the Add, Edit and Delete buttons under it. */
	public void draw(JPanel panel, int x, int y, int maxWidth, boolean bSingleSpace) {
		if (isEndingElement())
			return;
		int indent = indent();
		JPanel listPanel = new JPanel(new GridBagLayout());
		listPanel.setOpaque(false);
		GridBagConstraints gbc = new GridBagConstraints();
		label = addTextLabel(listPanel, 0, 0);
		int row = (label == null) ? 0 : 1;

		model = new XEditListTableModel(this);
		table = new JTable(model);
		table.setFont(parent.getFont());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Vector headers = getFieldHeaders();
		for (int i = 0; i < headers.size(); i++)
			table.getColumnModel().getColumn(i).setHeaderValue(headers.elementAt(i));
		table.getSelectionModel().addListSelectionListener(this);

		int width = maxWidth - indent;
		if (attributeExists("width")) {
			int textWidth = SGFunctions.textWidth(SGFunctions.strToInt(
				SGFunctions.valueFromExit(attributeValue("width"), variables, exitObjects)), parent);
			// The width attribute only narrows the table; the 10 pixels are a margin beyond the
			// text width.
			if (textWidth > 0 && textWidth < width)
				width = textWidth + 10;
		}
		// minimum-rows rows are visible (4 by default); more rows scroll
		int visibleRows = SGFunctions.strToInt(attributeValue(SGTags.MINIMUM_ROWS));
		if (visibleRows <= 0)
			visibleRows = 4;
		// The visible height is rows times row height: with the default 4 rows of 16 pixels, 64
		// pixels.
		table.setPreferredScrollableViewportSize(new Dimension(width, visibleRows * table.getRowHeight()));
		JScrollPane scroller = new JScrollPane(table);
		SGFunctions.buildConstraints(gbc, 0, row++, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		gbc.insets = new Insets(0, indent, 0, 0);
		listPanel.add(scroller, gbc);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		buttons.setOpaque(false);
		addButton = newButton("ADD", SGTags.NO_ADD, buttons);
		editButton = newButton("EDIT", SGTags.NO_EDIT, buttons);
		deleteButton = newButton("DELETE", SGTags.NO_DELETE, buttons);
		SGFunctions.buildConstraints(gbc, 0, row, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		// Five pixels less than the indent makes up for the FlowLayout gap before the first
		// button, so the buttons line up with the table's left edge.
		gbc.insets = new Insets(0, indent - 5, 0, 0);
		listPanel.add(buttons, gbc);

		SGFunctions.buildConstraints(gbc, x, y, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) panel.getLayout()).setConstraints(listPanel, gbc);
		panel.add(listPanel);
		addWindow(listPanel);

		refresh();
	}

	public boolean setFocus() {
		if (table == null || !table.isEnabled())
			return false;
		table.requestFocus();
		return true;
	}

	public void enable() {
		setEnabled(true);
	}

	public void disable() {
		setEnabled(false);
	}

	private void setEnabled(boolean enabled) {
		if (table == null)
			return;
		table.setEnabled(enabled);
		if (label != null)
			label.setEnabled(enabled);
		// Add needs only the list to be enabled; Edit and Delete also need a chosen row, which
		// updateButtons decides.
		addButton.setEnabled(enabled);
		updateButtons();
	}

	/** Add, Edit and Delete. */
	public void actionPerformed(ActionEvent e) {
		int selected = table.getSelectedRow();
		// Add ignores the selection and selects the new row, which is always the last one.
		if (e.getSource() == addButton) {
			Vector row = editRow(null, -1);
			if (row != null) {
				rows.addElement(row);
				selected = rows.size() - 1;
			}
		} else if (selected < 0) {
			return;
		} else if (e.getSource() == editButton) {
			Vector row = editRow((Vector) rows.elementAt(selected), selected);
			if (row != null)
				rows.setElementAt(row, selected);
		} else if (e.getSource() == deleteButton) {
			rows.removeElementAt(selected);
			// After a delete the same index stays selected, or the new last row; deleting the only
			// row gives -1. Deleting index 2 of three rows selects index 1.
			selected = Math.min(selected, rows.size() - 1);
		}
		// selectedRow is set before refresh so that refresh selects that row in the table again.
		selectedRow = selected;
		refresh();
		// Adding or deleting a row may empty or fill a required list.
		parent.checkRequiredFields();
	}

	public void valueChanged(ListSelectionEvent e) {
		// A cleared selection leaves selectedRow as it was, so %list.field% keeps reading the last
		// chosen row.
		if (table.getSelectedRow() >= 0)
			selectedRow = table.getSelectedRow();
		updateButtons();
	}

	//////////         private           ////////

	private String separator() {
		return attributeExists(SGTags.SEPARATOR) ? attributeValue(SGTags.SEPARATOR) : "|";
	}

	private int columnOf(String field) {
		Vector headers = getFieldHeaders();
		for (int i = 0; i < headers.size(); i++)
			if (((String) headers.elementAt(i)).trim().equalsIgnoreCase(field.trim()))
				return i;
		return -1;
	}

	private Vector currentRow() {
		if (rows.size() == 0)
			return null;
		return (Vector) rows.elementAt(selectedRow >= 0 && selectedRow < rows.size() ? selectedRow : 0);
	}

	// Splits text at each separator, keeping empty fields
	private static Vector split(String text, String separator) {
		Vector fields = new Vector();
		int start = 0, end;
		// The length check stops an empty separator, which indexOf would find at start forever, so
		// the whole text then becomes one field.
		while ((end = text.indexOf(separator, start)) >= 0 && separator.length() > 0) {
			fields.addElement(text.substring(start, end));
			start = end + separator.length();
		}
		// The text after the last separator is always added: "a|" gives [a, ""] and "" gives [""].
		fields.addElement(text.substring(start));
		return fields;
	}

	// Adds a button unless the hiding attribute (no-add, no-edit, no-delete) is set
	private JButton newButton(String resource, String hidingAttribute, JPanel buttons) {
		String text = SGFunctions.getTranslatedString(resource);
		JButton button = new JButton(SGFunctions.stripMnemonic(text));
		button.setMnemonic(SGFunctions.getMnemonic(text));
		button.setFont(parent.getFont());
		button.addActionListener(this);
		// A hidden button is still made and listened to, so setEnabled and updateButtons can use
		// it without checking for null.
		if (!SGFunctions.isAttributeTrue(parent, this, hidingAttribute, false, true))
			buttons.add(button);
		return button;
	}

	// Shows the rows again in the table, with the selected row still selected
	private void refresh() {
		if (table == null)
			return;
		// A full data change clears the table's selection, hence the reselect below.
		model.fireTableDataChanged();
		if (selectedRow >= 0 && selectedRow < rows.size())
			table.setRowSelectionInterval(selectedRow, selectedRow);
		updateButtons();
	}

	private void updateButtons() {
		boolean rowChosen = table.isEnabled() && table.getSelectedRow() >= 0;
		editButton.setEnabled(rowChosen);
		deleteButton.setEnabled(rowChosen);
	}

	/**
	 * Asks for the fields of a row in a dialog, one labelled field per header, until the user
	 * cancels (null) or gives a row whose key is not in another row.
	 */
	private Vector editRow(Vector row, int index) {
		Vector headers = getFieldHeaders();
		JPanel form = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		JTextField[] fields = new JTextField[headers.size()];
		for (int i = 0; i < fields.length; i++) {
			SGFunctions.buildConstraints(gbc, 0, i, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
			form.add(new JLabel((String) headers.elementAt(i)), gbc);
			fields[i] = new JTextField(row == null ? "" : (String) row.elementAt(i), 20);
			SGFunctions.buildConstraints(gbc, 1, i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
			form.add(fields[i], gbc);
		}
		String title = SGFunctions.stripMnemonic(SGFunctions.getTranslatedString(row == null ? "ADD" : "EDIT"));
		// The same form is shown again after a duplicate key, with the text the user typed still
		// in its fields.
		while (true) {
			if (JOptionPane.showConfirmDialog(parent, form, title, JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				return null;
			Vector newRow = new Vector();
			for (int i = 0; i < fields.length; i++)
				newRow.addElement(fields[i].getText());
			// index is the row being edited, so saving it with its own key is no duplicate; -1
			// (Add) checks every row.
			String duplicate = duplicateKeyMessage(newRow, index);
			if (duplicate == null)
				return newRow;
			parent.showMessage(SGFunctions.getTranslatedString("INVALIDDATA_TITLE"), duplicate);
		}
	}

	/**
	 * The message for a row whose key fields (the key attribute, else the first header) equal
	 * those of another row than the one at index, else null.
	 */
	private String duplicateKeyMessage(Vector newRow, int index) {
		Vector keyNames = split(attributeValue(SGTags.KEY), separator());
		Vector keyColumns = new Vector();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < keyNames.size(); i++) {
			// Key names that match no header are left out of the key.
			int column = columnOf((String) keyNames.elementAt(i));
			if (column >= 0) {
				keyColumns.addElement(Integer.valueOf(column));
				names.append(names.length() > 0 ? ", " : "").append(getFieldHeaders().elementAt(column));
			}
		}
		// With no usable key names, the first field is the key.
		if (keyColumns.size() == 0) {
			keyColumns.addElement(Integer.valueOf(0));
			names.append(getFieldHeaders().elementAt(0));
		}
		String newKey = keyOf(newRow, keyColumns);
		for (int i = 0; i < rows.size(); i++) {
			if (i != index && keyOf((Vector) rows.elementAt(i), keyColumns).equals(newKey)) {
				String message = SGFunctions.getTranslatedString("DUPLICATEKEY");
				// A non-empty duplicate-key variable replaces the translated message; {1} is the
				// key and {2} the names of its fields.
				if (variables != null && variables.variableExists(SGTags.SG_DUPKEY_MSG)
						&& variables.variableValue(SGTags.SG_DUPKEY_MSG).length() > 0)
					message = variables.variableValue(SGTags.SG_DUPKEY_MSG);
				return SGFunctions.strChange(SGFunctions.strChange(message, "{1}", newKey), "{2}", names.toString());
			}
		}
		return null;
	}

	private String keyOf(Vector row, Vector keyColumns) {
		StringBuffer key = new StringBuffer();
		for (int i = 0; i < keyColumns.size(); i++) {
			// The key is the key fields joined by the separator: key "Name|City" on the row [Bob,
			// Paris, 42] gives "Bob|Paris".
			if (i > 0)
				key.append(separator());
			key.append(row.elementAt(((Integer) keyColumns.elementAt(i)).intValue()));
		}
		return key.toString();
	}
}
