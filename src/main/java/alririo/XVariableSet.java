package alririo;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The guide's variables by name. lookup makes a variable when there is none: a plain XVariable,
 * or for lookup(name, type) one of that type (alpha, alphanum, tcpip and sna-name have their own
 * classes).
 */
public class XVariableSet {

	private Hashtable variables = new Hashtable();

	public XVariableSet() {
	}

	/**
	 * Sets the value of the variable, keeping the variable when it exists (its type and case
	 * stay), else adds a plain variable.
	 */
	public void addOrReplaceVariable(String name, String value) {
		// An existing variable keeps its class and type; only its value changes, so an alpha
		// variable stays alpha.
		XVariableInterface variable = variableWithKey(name);

		if (variable == null) {
			XVariable newVariable = new XVariable();
			newVariable.setVarName(name);
			newVariable.setValue(value);
			variables.put(name, newVariable);
		} else {
			variable.setValue(value);
		}
	}

	/**
	 * Adds the variable, replacing one of the same name. An XVariable gives its name; an element
	 * that is a variable (an editlist) gives its name attribute.
	 */
	public void addOrReplaceVariable(XVariableInterface variable) {
		// A variable that is neither an XVariable nor an XElement is not added.
		if (variable instanceof XVariable)
			variables.put(((XVariable)variable).varName(), variable);
		else if (variable instanceof XElement)
			variables.put(((XElement)variable).attributeValue(SGTags.NAME), variable);
	}

	public boolean variableExists(String name) {
		// Hashtable keys cannot be null, so a null name throws NullPointerException here and in
		// variableWithKey.
		return variables.containsKey(name);
	}

	/** @return the variable of that name, null when there is none */
	public XVariableInterface variableWithKey(String name) {
		return (XVariableInterface)variables.get(name);
	}

	/** @return the value of the variable, "" when there is none */
	public String variableValue(String name) {
		XVariableInterface variable = variableWithKey(name);
		return variable == null ? "" : variable.value();
	}

	/** @return the names of the variables (the window saves and restores its state with them) */
	public Enumeration names() {
		return variables.keys();
	}

	/**
	 * @return the variable of that name, made as a plain variable when there is none
	 */
	public XVariableInterface lookup(String name) {
		return lookup(name, "");
	}

	/**
	 * @return the variable of that name and type. A new one is made when there is none; one of
	 * another type is replaced by a new one that keeps its value. An empty type takes the
	 * variable of any type.
	 */
	public XVariableInterface lookup(String name, String type) {
		XVariableInterface variable = variableWithKey(name);

		// An empty type takes any existing variable. A non-empty type matches only an XVariable of
		// that type, so an editlist is always replaced when a type is asked for.
		if (variable != null && (type.length() == 0
				|| (variable instanceof XVariable && ((XVariable)variable).type().equals(type))))
			return variable;

		XVariable newVariable;
		if (type.equals(SGTags.ALPHA))
			newVariable = new XAlphaVariable(name, "");
		else if (type.equals(SGTags.ALPHANUM))
			newVariable = new XAlphaNumVariable(name, "");
		else if (type.equals(SGTags.TCPIP))
			newVariable = new XTcpipVariable(name, "");
		else if (type.equals(SGTags.SNA_NAME))
			newVariable = new XSnaVariable(name, "");
		else {
			newVariable = new XVariable();
			newVariable.setVarName(name);
			newVariable.setType(type);
		}

		// Only the plain value is carried over; values kept under keys are not copied.
		if (variable != null)
			newVariable.setValue(variable.value());

		if (SmartGuideWindow.debug) System.out.println("XVariableSet: new " + (type.length() > 0 ? type : "plain") + " variable " + name);
		// The new variable replaces the old one, so a reference to the old one held elsewhere no
		// longer sees changes made through the set.
		variables.put(name, newVariable);
		return newVariable;
	}
}
