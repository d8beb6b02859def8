package alririo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Combo box element whose entries are the child elements, one per list row, so list index i always
 * maps to childElements index i.
 */
public class XComboBoxElement extends XListElement implements ItemListener {
	public static final String COPYRIGHT =
		"\n\n(C) Copyright Acme Software 1996-2000.  All rights reserved.\n\n";

	private JComboBox localList;
	private Vector listItems = new Vector(3, 3);
	/**
	 * Child element last reported to the parent as selected; used to send a deselect before the
	 * next select and to skip re-selecting the same entry.
	 */
	private XElement lastSelected;

	public XComboBoxElement() {
		super();
	}
	public XComboBoxElement(XVariableSet variables) {
		super(variables);
	}
	public XComboBoxElement(XElement parent) {
		super(parent);
	}
	public String getCurrentValue() {
		if (localList == null) {
			return "";
		}
		// A negative index means typed-in text in an editable box rather than a list entry.
		int selectedIndex = localList.getSelectedIndex();

		//if it is editable and something is selected in it; an empty box has no item at all.
		if (selectedIndex < 0) {
			return localList.getSelectedItem() == null ? "" : localList.getSelectedItem().toString();
		}
		// List rows are added in child order by draw, so the selected index also indexes
		// childElements.
		XElement selectedElement =
			(XElement) childElements.elementAt(selectedIndex);
		String returnValue = localList.getSelectedItem().toString();
		// A "value" attribute overrides the displayed label as the element's value, after symbol
		// processing.
		if (selectedElement.attributeExists("value")) {
			returnValue =
				SGFunctions.processSymbols(
					selectedElement.attributeValue("value"),
					variableSet(),
					objectSet(),
					true);
		}
		return returnValue;
	}
	public boolean setCurrentValue(String newValue) {
		if (localList == null)
			return true;
		boolean matchFound = false;
		// Stops at the first entry whose value (or label, when no "value" attribute) equals
		// newValue.
		for (int index = 0;
			!matchFound && index < localList.getItemCount();
			++index) {
			XElement childElement =
				(XElement) childElements.elementAt(index);
			String value = localList.getItemAt(index).toString();
			if (childElement.attributeExists("value"))
				value =
					SGFunctions.processSymbols(
						childElement.attributeValue("value"),
						variableSet(),
						objectSet(),
						true);
			if (newValue.equals(value)) {
				// Only select the entry if it is not already the selected one.
				if (childElement != lastSelected) {
					localList.setSelectedIndex(index);
					// Called with null because no ItemEvent exists here; it reports the new
					// selection to the parent.
					itemStateChanged(null);
				}
				matchFound = true;
			}
		}

		/* if no match then if its not editable then return false
		   else if editable then set the new value in editable
		*/
		if (!matchFound
			&& SGFunctions.isAttributeTrue(
				parent,
				this,
				"editable",
				false,
				true)
			&& !newValue.equals("")) {
			// Unmatched non-empty text is accepted only by an editable box; an empty string never
			// matches and returns false.
			localList.setSelectedItem(newValue);
			matchFound = true;
		}
		return matchFound;
	}

	public void draw(
		JPanel parentPanel,
		int gridCol,
		int gridRow,
		int maxWidth,
		boolean bSingleSpace) {
		if (!isEndingElement()) {
			// Default left inset of 25 pixels, or 0 with "no-indent".
			int indent = 25;
			if (SGFunctions.isAttributeTrue(
				parent,
				this,
				"no-indent",
				false,
				true))
				indent = 0;
			localList = new JComboBox();
			addWindow(localList);
			// The listener is added before entries are filled, so adding items can call
			// itemStateChanged.
			localList.addItemListener(this);
			localList.setFont(parent.getFont());
			if (SGFunctions.isAttributeTrue(
				parent,
				this,
				"editable",
				false,
				true)) {
				localList.setEditable(true);
			}
			int width = maxWidth - indent;
			if (attributeExists("width")) {
				int expEntryWidth =
					SGFunctions.textWidth(
						SGFunctions.strToInt(
							SGFunctions.valueFromExit(
								attributeValue("width"),
								variables,
								exitObjects)),
						parent);
				// The requested width is used only when positive and narrower than the space
				// available; for example maxWidth 300, indent 25 and a text width of 120 give 130.
				if ((expEntryWidth > 0)
					&& (expEntryWidth < (maxWidth - indent)))
					width = expEntryWidth + 10;
			}

			// Calculate the default size based upon contents
			Dimension listSize = localList.getPreferredSize();
			// Then set it so it doesn't go too wide!
			listSize.width = width;
			localList.setMinimumSize(listSize);

			fillList();

			// Cleared so the first selection after a redraw is reported without a deselect.
			lastSelected = null;

			int selectedIndex = -1;
			int i = 0;

			Enumeration listItems = childElements.elements();
			while (listItems.hasMoreElements()) {
				XElement listItem = (XElement) listItems.nextElement();
				String textLabel =
					SGFunctions.processSymbols(
						listItem.text().trim(),
						variableSet(),
						objectSet(),
						true);
				localList.addItem(textLabel);
				if (SGFunctions.isAttributeTrue(
					parent,
					listItem,
					"selected",
					false,
					true)) {
					// Keep track of localSelected entry
					selectedIndex = i;
					// The "selected" flag is removed so a later redraw does not force this entry
					// again.
					listItem.removeAttribute("selected");
				}
				i++;
			}
			listSize = localList.getPreferredSize();
			// Caps the preferred width to the space left after the indent.
			if (listSize.width + indent > maxWidth) {
				listSize.width = maxWidth - indent;
				localList.setPreferredSize(listSize);
			}

			GridBagConstraints localConstraints = new GridBagConstraints();
			SGFunctions.buildConstraints(
				localConstraints,
				gridCol,
				gridRow,
				1,
				1,
				1,
				0,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST);
			localConstraints.insets = new Insets(0, indent, 0, 0);

			GridBagLayout gbl =
				(GridBagLayout) parentPanel.getLayout();
			gbl.setConstraints(localList, localConstraints);
			parentPanel.add(localList);

			// Without "init" or "reinit" the box selects the marked entry, or the first entry if
			// none is marked.
			if (!attributeExists("init")
				&& !attributeExists("reinit")) {
				String variableName = attributeValue("name");
				// Keep the value of an existing variable unless an entry is marked selected
				if ((variableName.length() != 0)
					&& variableSet().variableExists(variableName)
					&& (selectedIndex < 0))
					return;
				if (selectedIndex < 0)
					selectedIndex = 0;

				// Select the listItem to be selected by default
				if (childElements.size() > 0) {
					localList.setSelectedIndex(selectedIndex);
					itemStateChanged(null);
				}
				return;
			}
			String valueToSet;
			if (attributeExists("reinit"))
				valueToSet = attributeValue("reinit");
			else
				valueToSet = "";
			// "init" takes precedence over "reinit" when both exist.
			if (attributeExists("init"))
				valueToSet = attributeValue("init");
			valueToSet =
				SGFunctions.valueFromExit(
					valueToSet,
					variables,
					exitObjects);
			// The literal "[empty]" stands for an empty value.
			if (valueToSet.trim().equals("[empty]"))
				valueToSet = "";
			// do not refresh init value on entry
			removeAttribute("init");
			setCurrentValue(valueToSet);
			return;
		}
	}

	public boolean setFocus() {
		localList.requestFocus();
		return true;
	}

	/**
	 * Reads the selected index rather than the selected item, because a blank typed item may equal
	 * an existing entry.
	 */
	public void itemStateChanged(ItemEvent e) {
		// for handling editiable listbox problem, we can't use selectedItem because
		// in case of blank item because that item may already exist in the list.
		int selIndex = localList.getSelectedIndex();

		//if itemCount is 0 or selected Item index is -1 just return
		if (localList.getItemCount() == 0 || selIndex == -1)
			return;

		// Select the listItem to be selected
		XElement newListItem =
			(XElement) childElements.elementAt(
				localList.getSelectedIndex());

		// The parent gets a deselect for the old entry before the select for the new one.
		if (lastSelected != null)
			parent.performDeselected(lastSelected, newListItem);

		// Send the selected action to the parent
		if (newListItem != null)
			parent.performSelected(newListItem);

		lastSelected = newListItem;
	}

	/*
	 Check all the fields of the sublist whether it is equal to the attributes field
	 and send the value action.
	*/
	public void doAction(int action, String attribute, String value) {
		String attrValue = "";

		// For action 502, each child whose attribute matches value (any value when value is empty)
		// and has a non-empty "link-name" sends 501 to the parent, except the current selection,
		// which sends 500.
		if (action == SGTags.ACTION_DO_LINK) {
			for (int i = 0; i < childElements.size(); i++) {
				XElement listElement =
					(XElement) childElements.elementAt(i);
				if (listElement.attributeExists(attribute)
					&& (listElement.attributeValue(attribute).equals(
						value)
						|| value.length() == 0)
					&& listElement.attributeExists("link-name")) {
					attrValue = listElement.attributeValue("link-name");
					if (attrValue.length() > 0) {
						if (listElement != lastSelected) {
							parent.doAction(
								SGTags.ACTION_DISABLE,
								"link-to",
								attrValue);
						} else {
							parent.doAction(
								SGTags.ACTION_ENABLE,
								"link-to",
								attrValue);
						}
					}
				}
			}
		} else
			baseDoAction(action, attribute, value);
	}

	public void enable() {
		setEnabled(true);
	}
	public void disable() {
		setEnabled(false);
	}
	/**
	 * Besides enabling the box, sends 500 (enable) or 501 (disable) to the parent for the selected
	 * entry's "link-name".
	 */
	public void setEnabled(boolean enabled) {
		if (localList != null) {
			localList.setEnabled(enabled);
			int selIndex = localList.getSelectedIndex();
			// No list entry is selected for an empty list or typed-in text
			XElement newListElement =
				selIndex >= 0
					? (XElement) childElements.elementAt(selIndex)
					: null;
			if (newListElement != null
				&& newListElement.attributeExists("link-name")) {
				String attrValue =
					newListElement.attributeValue("link-name");
				if (attrValue.length() > 0) {
					if (enabled) {
						parent.doAction(
							SGTags.ACTION_ENABLE,
							"link-to",
							attrValue);
					} else {
						parent.doAction(
							SGTags.ACTION_DISABLE,
							"link-to",
							attrValue);
					}
				}
			}
		}
	}
	public JComboBox getJComboBox() {
		return localList;
	}
}
