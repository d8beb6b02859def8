package alririo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One tag of a script with its text and attributes. The base class keeps the components an element
 * puts on a panel, moves its value between the panel and its variable, and reacts to links.
 */
public class XElement implements XAttributeSetInterface {

	/** The window that shows this element. */
	protected SmartGuideWindow parent;

	/** The variables of the guide. */
	protected XVariableSet variables;

	/** The objects of the guide (exits and the window itself). */
	protected Hashtable exitObjects;

	/** The components this element added to a panel; erase removes them. */
	protected Vector childComponents = new Vector();

	private String sName = "";
	private String sText = "";
	private boolean bEnding = false;
	private XAttributeSet attributes = new XAttributeSet();

	// The value shown by the last restore, put back by Undo
	private String originalValue;

	public XElement() {
	}

	public XElement(XVariableSet inVariables) {
		variables = inVariables;
	}

	/** Copies the data from the given element. */
	public XElement(XElement prototype) {
		copyElementInfo(prototype);
	}

	/** Copies the name, text, attributes and context of the given element into this one. */
	public void copyElementInfo(XElement source) {
		sName = source.name();
		sText = source.text();
		bEnding = source.isEndingElement();
		// This element gets an attribute set of its own, built from the source's attributes.
		attributes = new XAttributeSet(source.attributeSet());
		// The window, the variables and the objects are the same ones the source uses; they are
		// shared, not copied.
		parent = source.parentWindow();
		variables = source.variableSet();
		exitObjects = source.objectSet();
	}

	/** Returns the tag name. */
	public String name() {
		return sName;
	}

	public void setName(String name) {
		sName = name;
	}

	/** Returns the text that follows the tag. */
	public String text() {
		return sText;
	}

	public void setText(String text) {
		sText = text;
	}

	public boolean isEndingElement() {
		return bEnding;
	}

	public void setIsEndingElement(boolean ending) {
		bEnding = ending;
	}

	public SmartGuideWindow parentWindow() {
		return parent;
	}

	public void setParentWindow(SmartGuideWindow window) {
		parent = window;
	}

	public XVariableSet variableSet() {
		return variables;
	}

	public void setVariableSet(XVariableSet v) {
		variables = v;
	}

	public Hashtable objectSet() {
		return exitObjects;
	}

	public void setObjectSet(Hashtable objects) {
		exitObjects = objects;
	}

	/** Records a component that this element put on a panel. */
	public void addWindow(Component c) {
		childComponents.addElement(c);
	}

	/**
	 * Shows the element's text as a label. Elements with their own look override this.
	 */
	public void draw(JPanel panel, int x, int y, int width, boolean bSingleSpace) {
		if (!isEndingElement()) {
			JLabel label = addTextLabel(panel, x, y);
			if (label != null)
				addWindow(label);
		}
	}

	/**
	 * Adds a label of the element's text, in the guide's text font, at (x, y) of the panel's
	 * GridBagLayout. Returns it, or null when there is no text.
	 */
	protected JLabel addTextLabel(JPanel panel, int x, int y) {
		if (text().trim().length() == 0)
			return null;
		JLabel label = new JLabel(SGFunctions.processSymbols(text().trim(), variableSet(), objectSet(), true));
		label.setFont(new Font(parent.textFont(), Font.PLAIN, parent.textSize()));
		label.setForeground(parent.getForeground());
		GridBagConstraints gbc = new GridBagConstraints();
		SGFunctions.buildConstraints(gbc, x, y, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		((GridBagLayout) panel.getLayout()).setConstraints(label, gbc);
		panel.add(label);
		return label;
	}

	/** The left inset of a field: 25 pixels, or 0 with no-indent. */
	protected int indent() {
		// The 25 pixels here are also the left inset the fields use for their own controls.
		return SGFunctions.isAttributeTrue(parent, this, "no-indent", false, true) ? 0 : 25;
	}

	/** Removes the components of this element from the panel. */
	public void erase(JPanel panel) {
		Enumeration e = childComponents.elements();
		while (e.hasMoreElements()) {
			Component c = (Component) e.nextElement();
			// Each component is removed from whatever container holds it, not only the given
			// panel; one already removed is skipped.
			Container container = c.getParent();
			if (container != null)
				container.remove(c);
		}
		// The list is cleared so that the next draw records only its own components.
		childComponents.removeAllElements();
	}

	public void enable() {
		setComponentsEnabled(true);
	}

	public void disable() {
		setComponentsEnabled(false);
	}

	private void setComponentsEnabled(boolean enabled) {
		Enumeration e = childComponents.elements();
		while (e.hasMoreElements())
			((Component) e.nextElement()).setEnabled(enabled);
	}

	private void setComponentsVisible(boolean visible) {
		Enumeration e = childComponents.elements();
		while (e.hasMoreElements())
			((Component) e.nextElement()).setVisible(visible);
	}

	/** Returns the value shown by the element, or null when the element holds no value. */
	public String getCurrentValue() {
		return null;
	}

	public boolean setCurrentValue(String value) {
		return false;
	}

	/** Stores the shown value in the variable named by the name attribute. */
	public boolean saveCurrentValue() {
		String value = getCurrentValue();
		// An element without a value (plain text) stores nothing, and the result is always true.
		if (value != null && variables != null && attributeExists("name"))
			variables.addOrReplaceVariable(attributeValue("name"), value);
		return true;
	}

	/**
	 * Shows the init value (once), else the reinit value, else the variable's value, and
	 * remembers it for Undo.
	 */
	public boolean restoreCurrentValue() {
		if (!attributeExists("name"))
			return true;
		// An init or reinit value takes the place of the variable's value.
		String value = initialValue();
		if (value == null && variables != null && variables.variableExists(attributeValue("name")))
			value = variables.variableValue(attributeValue("name"));
		if (value != null)
			setCurrentValue(value);
		// What the element shows after setCurrentValue is kept, so Undo puts back the shown form
		// of the value.
		originalValue = getCurrentValue();
		return true;
	}

	/**
	 * Returns the init value (once: the attribute is removed), else the reinit value, through
	 * SGFunctions.valueFromExit; "[empty]" stands for "". Null when there is neither.
	 */
	protected String initialValue() {
		if (!attributeExists("init") && !attributeExists("reinit"))
			return null;
		String value = attributeExists("init") ? attributeValue("init") : attributeValue("reinit");
		value = SGFunctions.valueFromExit(value, variables, exitObjects);
		// Only init is removed, so later restores use reinit, if there is one, or the variable;
		// reinit applies on every restore.
		removeAttribute("init");
		// The marker is compared trimmed, so spaces around it still give "".
		return value.trim().equals(SGTags.UNDEFINED_VARIABLE) ? "" : value;
	}

	/** Puts back the value shown by the last restore. */
	public boolean resetCurrentValue() {
		if (originalValue != null)
			setCurrentValue(originalValue);
		return true;
	}

	public boolean hasBlankRequiredFields() {
		String value = getCurrentValue();
		// An element without a value is never a blank required field.
		return value != null && value.trim().length() == 0
			&& SGFunctions.isAttributeTrue(parent, this, "required", false, true);
	}

	public boolean setFocus() {
		return false;
	}

	public boolean setDefault() {
		return false;
	}

	public XElement elementWithName(String name) {
		if (attributeExists("name") && attributeValue("name").equals(name))
			return this;
		return null;
	}

	public void doAction(int action, String attribute, String value) {
		baseDoAction(action, attribute, value);
	}

	/**
	 * Enables, disables, shows, hides or refreshes this element when its attribute (link-to)
	 * names the link that was switched on or off.
	 */
	public void baseDoAction(int action, String attribute, String value) {
		// The match is exact and case-sensitive: the element acts only when its link attribute
		// holds this link's value.
		if (!attributeExists(attribute) || !attributeValue(attribute).equals(value))
			return;
		if (action == SGTags.ACTION_REFRESH) {
			restoreCurrentValue();
			return;
		}
		if (action != SGTags.ACTION_ENABLE && action != SGTags.ACTION_DISABLE)
			return;
		boolean on = (action == SGTags.ACTION_ENABLE);
		String linkAction = attributeValue("link-action");
		// link-action="disable" swaps the effect: switching the link on disables the element.
		if (linkAction.equalsIgnoreCase("disable"))
			on = !on;
		if (linkAction.equalsIgnoreCase("show") || linkAction.equalsIgnoreCase("hide"))
			setComponentsVisible(linkAction.equalsIgnoreCase("show") == on);
		else if (linkAction.equalsIgnoreCase("refresh")) {
			// A refresh goes through doAction so that subclasses that override it see it, and it
			// happens only when the link is switched on.
			if (action == SGTags.ACTION_ENABLE)
				doAction(SGTags.ACTION_REFRESH, attribute, value);
		} else if (on)
			enable();
		else
			disable();
	}

	//////////         XAttributeSetInterface           ////////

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

	/** Returns the element's markup: the tag with its attributes, then its text. */
	public String toString() {
		StringBuffer markup = new StringBuffer("<");
		if (isEndingElement())
			markup.append("/");
		markup.append(name());
		if (attributes.size() > 0)
			markup.append(attributes.toString());
		markup.append(">");
		markup.append(text());
		return markup.toString();
	}
}
