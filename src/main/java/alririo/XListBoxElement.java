package alririo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * List box element (&lt;select list-box&gt;) whose rows are the child elements, so row i always maps to
 * childElements index i. With "several" many rows can be selected; the value follows the rules of
 * XListElement.
 */
public class XListBoxElement extends XListElement implements ListSelectionListener {

	private JList localList;
	/** Child elements last reported to the parent as selected. */
	private Vector lastSelected = new Vector();

	public XListBoxElement() {
	}
	public XListBoxElement(XElement prototype) {
		super(prototype);
	}

	public void draw(
		JPanel parentPanel,
		int gridCol,
		int gridRow,
		int maxWidth,
		boolean bSingleSpace) {
		if (isEndingElement())
			return;
		int indent = indent();

		// Filled items must be children before the model is built, or they get no row.
		fillList();

		DefaultListModel model = new DefaultListModel();
		Vector marked = new Vector();
		for (int i = 0; i < childElements.size(); i++) {
			XElement listItem = (XElement) childElements.elementAt(i);
			model.addElement(
				SGFunctions.processSymbols(listItem.text().trim(), variableSet(), objectSet(), true));
			if (SGFunctions.isAttributeTrue(parent, listItem, "selected", false, true)) {
				marked.addElement(Integer.valueOf(i));
				// Removed so a later redraw does not force this entry again.
				listItem.removeAttribute("selected");
			}
		}

		localList = new JList(model);
		localList.setFont(parent.getFont());
		if (SGFunctions.isAttributeTrue(parent, this, "several", false, true))
			localList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		else
			localList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The listener is added before the first selection, so it is reported too.
		localList.addListSelectionListener(this);
		JScrollPane scroller = new JScrollPane(localList);
		addWindow(localList);
		addWindow(scroller);

		// The requested width (in characters), never wider than the space after the indent.
		Dimension listSize = scroller.getPreferredSize();
		if (attributeExists("width")) {
			// The width attribute counts characters; textWidth turns it into pixels, and 10 more
			// pixels are added.
			int expEntryWidth =
				SGFunctions.textWidth(
					SGFunctions.strToInt(
						SGFunctions.valueFromExit(attributeValue("width"), variables, exitObjects)),
					parent);
			if (expEntryWidth > 0)
				listSize.width = expEntryWidth + 10;
		}
		// Never wider than what is left of maxWidth after the indent.
		if (listSize.width + indent > maxWidth)
			listSize.width = maxWidth - indent;
		scroller.setPreferredSize(listSize);
		// The minimum matches the preferred size, since GridBagLayout falls back to minimum sizes
		// when space is short.
		scroller.setMinimumSize(listSize);

		GridBagConstraints localConstraints = new GridBagConstraints();
		SGFunctions.buildConstraints(localConstraints, gridCol, gridRow, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		localConstraints.insets = new Insets(0, indent, 0, 0);
		((GridBagLayout) parentPanel.getLayout()).setConstraints(scroller, localConstraints);
		parentPanel.add(scroller);

		// restoreCurrentValue, which follows the draw, applies init or reinit
		if (attributeExists("init") || attributeExists("reinit"))
			return;
		for (int i = 0; i < marked.size(); i++)
			selectItem(((Integer) marked.elementAt(i)).intValue(), true);
		// Keep the value of an existing variable unless an entry is marked selected; a single
		// selection list otherwise starts on its first entry.
		String variableName = attributeValue("name");
		if (marked.size() == 0
			&& localList.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION
			&& model.size() > 0
			&& (variableName.length() == 0 || !variableSet().variableExists(variableName)))
			localList.setSelectedIndex(0);
	}

	public boolean setFocus() {
		localList.requestFocus();
		return true;
	}

	/**
	 * Reports the change of the selection to the parent: a deselect for each entry no longer
	 * selected, then a select for each new one; then the required fields are checked again.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events while the user drags the selection are skipped; only the final one
		// is reported.
		if (e.getValueIsAdjusting())
			return;
		Vector selected = new Vector();
		int[] indices = localList.getSelectedIndices();
		// Row indices map straight to childElements because the rows were built in the same order.
		for (int i = 0; i < indices.length; i++)
			selected.addElement(childElements.elementAt(indices[i]));
		// Each deselect is told the first newly selected entry, or null when none is selected.
		XElement newListItem = selected.size() > 0 ? (XElement) selected.firstElement() : null;

		for (int i = 0; i < lastSelected.size(); i++)
			if (!selected.contains(lastSelected.elementAt(i)))
				parent.performDeselected((XElement) lastSelected.elementAt(i), newListItem);
		for (int i = 0; i < selected.size(); i++)
			if (!lastSelected.contains(selected.elementAt(i)))
				parent.performSelected((XElement) selected.elementAt(i));
		// Replaced only after reporting, so the next event is compared with this selection.
		lastSelected = selected;
		parent.checkRequiredFields();
	}

	/*
	 For SGTags.ACTION_DO_LINK, each entry whose attribute matches value (any value when value is
	 empty) and has a "link-name" enables its linked elements when selected, else disables them.
	*/
	public void doAction(int action, String attribute, String value) {
		if (action == SGTags.ACTION_DO_LINK) {
			for (int i = 0; i < childElements.size(); i++) {
				XElement listElement = (XElement) childElements.elementAt(i);
				// An empty value matches every entry that has the attribute.
				if (listElement.attributeExists(attribute)
					&& (listElement.attributeValue(attribute).equals(value) || value.length() == 0)
					&& listElement.attributeValue("link-name").length() > 0) {
					parent.doAction(
						isItemSelected(i) ? SGTags.ACTION_ENABLE : SGTags.ACTION_DISABLE,
						"link-to",
						listElement.attributeValue("link-name"));
				}
			}
		} else
			baseDoAction(action, attribute, value);
	}

	protected boolean isItemSelected(int index) {
		// False before the list is drawn.
		return localList != null && localList.isSelectedIndex(index);
	}

	protected void selectItem(int index, boolean selected) {
		// Does nothing before the list is drawn.
		if (localList == null)
			return;
		if (selected)
			localList.addSelectionInterval(index, index);
		else
			localList.removeSelectionInterval(index, index);
	}
}
