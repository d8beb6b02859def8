package alririo;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/**
* This class is the base type of other elements that are expected
* to contain other elements.
*/
public class XCompoundElement extends XElement {
	public static final String COPYRIGHT =
		"\n\n(C) Copyright Acme Software 1996-2000.  All rights reserved.\n\n";

	public XCompoundElement() {
		super();
		// Initial capacity 12, growing by 12.
		childElements = new Vector(12, 12);
	}
	public XCompoundElement(XVariableSet inVariables) {
		super(inVariables);
		childElements = new Vector(12, 12);
	}
	public XCompoundElement(XElement theParent) {
		super(theParent);
		childElements = new Vector(12, 12);
	}

	/** Return a reference to the childElements member */
	public Vector childElements() {
		return childElements;
	}

	/** Add the specified element to the collection of child elements */
	public void addElement(XElement xElement) {
		childElements.addElement(xElement);
	}
	/**
	 * This method erases every thing in the panel.
	 */
	public void erase(JPanel parentPanel) {
		// Children are erased before this element.
		Enumeration childes = childElements.elements();
		while (childes.hasMoreElements()) {
			XElement child = (XElement) childes.nextElement();
			child.erase(parentPanel);
		}
		super.erase(parentPanel);
	}

	/**
	 * This method enables all the elements
	 */
	public void enable() {
		super.enable();
		Enumeration childes = childElements.elements();
		while (childes.hasMoreElements()) {
			XElement child = (XElement) childes.nextElement();
			child.enable();
		}
	}
	/**
	 * This method disables all the elements
	 */
	public void disable() {
		super.disable();
		Enumeration childes = childElements.elements();
		while (childes.hasMoreElements()) {
			XElement child = (XElement) childes.nextElement();
			child.disable();
		}
	}
	/**
	 * This method resets every thing in the panel.
	 */
	public boolean resetCurrentValue() {
		Enumeration childes = childElements.elements();
		while (childes.hasMoreElements()) {
			XElement child = (XElement) childes.nextElement();
			child.resetCurrentValue();
		}
		// Only a named compound resets its own value; children are always reset.
		if (attributeExists("name"))
			super.resetCurrentValue();
		return true;
	}
	/**
	 * This method saves every thing in the panel which is
	 * required to reset as the original value.
	 */

	public boolean saveCurrentValue() {
		boolean isAllSaved = super.saveCurrentValue();
		// An XRichTextElement saves only its own value and not its children.
		if (this instanceof XRichTextElement)
			return isAllSaved;
		Enumeration childes = childElements.elements();
		while (childes.hasMoreElements()) {
			XElement child = (XElement) childes.nextElement();
			// Every child is saved even after one fails; the result is false if any failed.
			if (!child.saveCurrentValue())
				isAllSaved = false;
		}
		return isAllSaved;
	}
	/**
	 * This method resets everything in the panel which is
	 * saved earlier as the original value.
	 */
	public boolean restoreCurrentValue() {
		super.restoreCurrentValue();
		// An XRichTextElement restores only itself, matching saveCurrentValue.
		if (this instanceof XRichTextElement)
			return true;
		Enumeration childes = childElements.elements();
		while (childes.hasMoreElements()) {
			XElement child = (XElement) childes.nextElement();
			child.restoreCurrentValue();
		}
		return true;
	}

	private String sClassName = this.getClass().getName() + " : ";
	public void doAction(int action, String attribute, String value) {
		if (SmartGuideWindow.debug)
			System.out.println(
				sClassName
					+ "doAction : "
					+ action
					+ " attr : "
					+ attribute
					+ " value : "
					+ value);
		// The action reaches this element first, then every child in order.
		super.doAction(action, attribute, value);
		Enumeration childes = childElements.elements();
		while (childes.hasMoreElements()) {
			XElement child = (XElement) childes.nextElement();
			child.doAction(action, attribute, value);
		}
	}
	public boolean hasBlankRequiredFields() {
		boolean fieldBlank = super.hasBlankRequiredFields();
		if (!fieldBlank) {
			Enumeration childes = childElements.elements();
			// Stops at the first child reporting a blank required field.
			for (int i = 0;
				childes.hasMoreElements() && !fieldBlank;
				++i) {
				XElement child = (XElement) childes.nextElement();
				fieldBlank = child.hasBlankRequiredFields();
			}
		}
		return fieldBlank;
	}
	public boolean setFocus() {
		boolean retValue = false;
		Enumeration childes = childElements.elements();
		// Focus goes to the first child that accepts it; focusIndex records that child's position.
		for (int i = 0; childes.hasMoreElements() && !retValue; ++i) {
			if (((XElement) childes.nextElement()).setFocus()) {
				retValue = true;
				focusIndex = i;
			}
		}
		return retValue;
	}
	public boolean setDefault() {
		boolean retValue = false;
		Enumeration childes = childElements.elements();
		// Stops at the first child that accepts the default.
		while (childes.hasMoreElements() && !retValue) {
			retValue = ((XElement) childes.nextElement()).setDefault();
		}
		return retValue;
	}

	public XElement elementWithName(String theNameToCheck) {
		XElement retValue = super.elementWithName(theNameToCheck);
		Enumeration childes = childElements.elements();
		// Returns this element if it matches, else the first match found depth-first among the
		// children.
		while (childes.hasMoreElements() && (retValue == null))
			retValue =
				((XElement) childes.nextElement()).elementWithName(
					theNameToCheck);
		return retValue;
	}

	public String toString() {
		StringBuffer componentString =
			new StringBuffer(super.toString());
		Enumeration childes = childElements.elements();
		while (childes.hasMoreElements()) {
			componentString.append(
				((XElement) childes.nextElement()).toString());
		}
		// Appends the closing tag after the children's markup.
		componentString.append("</");
		componentString.append(name());
		componentString.append(">");
		return componentString.toString();
	}

	/** This holds XElements contained in the element */
	protected Vector childElements;
	/** This holds the index of the sub elements having focus.  -1 means no focus */
	protected int focusIndex = -1;
}
