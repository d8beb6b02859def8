package alririo;

import java.util.Vector;

/**
 * Base of the lists of a &lt;select&gt;: the items are the child elements. The value of the list is
 * made of the selected items' values (an item's value attribute, else its label), joined by the
 * separator ("|" unless a separator attribute is given). Items can come from the script, from the
 * fill attribute (once) and from the refill attribute (each time the list is drawn).
 */
public class XListElement extends XCompoundElement {

	/**
	 * The items that fillListFromString added and that are made again at each draw (refill, the
	 * range of a spin box); they stay out of the markup (see toString).
	 */
	private Vector filledItems = new Vector();

	public XListElement() {
	}

	public XListElement(XVariableSet variables) {
		super(variables);
	}

	public XListElement(XElement prototype) {
		super(prototype);
	}

	/**
	 * Get the values of the selected items, joined by the separator.
	 *
	 * @return the values, "" when no item is selected
	 */
	public String getCurrentValue() {
		StringBuffer value = new StringBuffer();
		boolean first = true;
		for (int i = 0; i < childElements.size(); i++) {
			if (isItemSelected(i)) {
				if (!first) {
					// Selected items "a" and "b" give "a|b" with the default separator.
					value.append(separator());
				}
				value.append(itemValue((XElement) childElements.elementAt(i)));
				first = false;
			}
		}
		return value.toString();
	}

	/**
	 * Select the items whose values the string names (separated by the separator) and deselect
	 * the others. A value that no item has goes to the first fill-in item without a value
	 * attribute.
	 *
	 * @param value the values to select
	 * @return true if every value was found
	 */
	public boolean setCurrentValue(String value) {
		// Each matched value is removed from this vector; whatever is left over was not found
		// among the items.
		Vector values = SGFunctions.strToVector(value, separator());
		XChoiceElement fillIn = null;
		for (int i = 0; i < childElements.size(); i++) {
			XElement item = (XElement) childElements.elementAt(i);
			// Only the first fill-in without a value attribute is treated this way; later ones are
			// matched like ordinary items.
			if (fillIn == null && item instanceof XChoiceElement && !item.attributeExists("value")
				&& SGFunctions.isAttributeTrue(parent, item, "fill-in", false, true)) {
				fillIn = (XChoiceElement) item;
			} else {
				selectItem(i, values.removeElement(itemValue(item)));
			}
		}
		if (fillIn != null) {
			// The fill-in takes only the first value left over; any others make the result false.
			// It is set to "" when every value was found.
			fillIn.setCurrentValue(values.isEmpty() ? "" : (String) values.remove(0));
		}
		return values.isEmpty();
	}

	/**
	 * Add the items that the fill attribute (once) and the refill attribute (at each draw) give,
	 * through SGFunctions.valueFromExit.
	 */
	public void fillList() {
		if (attributeExists("fill")) {
			fillListFromString(SGFunctions.valueFromExit(attributeValue("fill"), variables, exitObjects));
			// These items stay in the markup, so fill is not applied again
			filledItems.removeAllElements();
			removeAttribute("fill");
		}
		if (attributeExists("refill")) {
			fillListFromString(SGFunctions.valueFromExit(attributeValue("refill"), variables, exitObjects));
		}
	}

	/**
	 * Add an &lt;li&gt; item for each piece of the string, split by the separator (empty pieces are
	 * skipped).
	 *
	 * @param list the items, separated by the separator
	 */
	public void fillListFromString(String list) {
		Vector labels = SGFunctions.strToVector(list, separator());
		for (int i = 0; i < labels.size(); i++) {
			String label = (String) labels.elementAt(i);
			// Empty pieces are skipped: "a||b" gives two items.
			if (label.length() > 0) {
				XElement item = new XElement(variables);
				item.setName("li");
				item.setText(label);
				item.setParentWindow(parent);
				item.setObjectSet(exitObjects);
				// Subclasses turn an <li> into the item they need (XSelectListElement.addElement)
				addElement(item);
				// The last child is recorded rather than item, since addElement in a subclass may
				// add another element in its place.
				filledItems.addElement(childElements.lastElement());
			}
		}
	}

	/** Shows the init value (once) or else the reinit value. */
	public void initialize() {
		String value = initialValue();
		if (value != null)
			setCurrentValue(value);
	}

	/**
	 * Return the markup of the list without the items that are made again at each draw, since the
	 * next draw parses the markup again.
	 */
	public String toString() {
		Vector items = childElements;
		// A copy is trimmed, so the real children stay untouched and are put back after the markup
		// is made.
		childElements = new Vector(items);
		childElements.removeAll(filledItems);
		String markup = super.toString();
		childElements = items;
		return markup;
	}

	/** Whether the item at the index is selected; lists with their own widget override this. */
	protected boolean isItemSelected(int index) {
		Object item = childElements.elementAt(index);
		// Items that are not XChoiceElements never count as selected here.
		return item instanceof XChoiceElement && ((XChoiceElement) item).isSelected();
	}

	/** Select or deselect the item at the index; lists with their own widget override this. */
	protected void selectItem(int index, boolean selected) {
		Object item = childElements.elementAt(index);
		if (item instanceof XChoiceElement) {
			((XChoiceElement) item).select(selected);
		}
	}

	// The value of an item: its value attribute, the text of a fill-in, else its label
	private String itemValue(XElement item) {
		String value;
		if (item.attributeExists("value")) {
			value = SGFunctions.processSymbols(item.attributeValue("value"), variableSet(), objectSet(), true);
		} else if (SGFunctions.isAttributeTrue(parent, item, "fill-in", false, true)) {
			value = item.getCurrentValue();
		} else {
			value = SGFunctions.processSymbols(item.text().trim(), variableSet(), objectSet(), true);
		}
		// convert-spaces applies to every kind of value: "New York" becomes "New_York".
		if (SGFunctions.isAttributeTrue(parent, this, "convert-spaces", false, true)) {
			value = value.replace(' ', '_');
		}
		return value;
	}

	// The separator of the values and of the fill strings
	private String separator() {
		String separator = attributeValue("separator");
		// An empty separator attribute also means "|".
		return separator.length() > 0 ? separator : "|";
	}
}
