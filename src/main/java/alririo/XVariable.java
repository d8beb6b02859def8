package alririo;

import java.math.BigInteger;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A script variable: a name, a type, parameters, a value and values kept by key
 * (%name.key%). isValid checks a value for the types integer, float, hex and binary, and
 * against a range; any other type (string) accepts anything. The subclasses check the types
 * alpha, alphanum, tcpip and sna-name.
 *
 * The parameters are the range: two numbers apart by a comma or blanks, such as "1,10" or
 * "1 10", written in the type's base (hex "0 FF", binary "0 111"). The variable tag gives them
 * with its range attribute, and its upper and lower attributes make the value upper or lower
 * case whenever it is set.
 */
public class XVariable implements XVariableInterface {

	private String		name			= "";
	private String		type			= "";
	/**
	 * Starts as "", so value() and value(key) return "" before any setValue.
	 */
	private String		value			= "";
	/**
	 * Filled only by setValue with a non-empty key, and emptied by reset.
	 */
	private Hashtable	keyedValues		= new Hashtable();
	private String		errorMessage	= "";

	// range read from the parameters; low is null when there is none
	private String		low				= null;
	/**
	 * Set only together with low, so high is non-null whenever low is.
	 */
	private String		high			= null;

	private boolean		upper			= false;
	private boolean		lower			= false;

	public XVariable() {
	}

	public String value() {
		return value;
	}

	/**
	 * @return the value kept under key, "" when there is none; an empty key gives the value
	 */
	public String value(String key) {
		if (key == null || key.length() == 0)
			return value;

		String keyedValue = (String)keyedValues.get(key);
		return keyedValue == null ? "" : keyedValue;
	}

	public void setValue(String value) {
		// The case is applied on the way in, so the stored value is already converted.
		this.value = changeCase(value);
	}

	public void setValue(String value, String key) {
		if (key == null || key.length() == 0)
			setValue(value);
		else
			keyedValues.put(key, changeCase(value));
	}

	public void setVarName(String name) {
		this.name = name;
	}

	String varName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	String type() {
		return type;
	}

	/**
	 * Reads the range from the parameters: the first two numbers, apart by a comma or blanks, in
	 * the base of the type. Without two numbers there is no range.
	 */
	public void setParameters(String parameters) {
		low = null;
		high = null;

		// Commas, spaces and tabs all separate, and a run of them counts once: "1, 10" gives two
		// tokens.
		StringTokenizer t = new StringTokenizer(parameters, ", \t");
		// Tokens after the second are ignored.
		if (t.countTokens() >= 2) {
			String first = t.nextToken();
			String second = t.nextToken();
			try {
				// number reads in the type's base, so the type must be set first. Both bounds are
				// parsed before either is kept, so a bad second bound leaves no range. E.g. hex "0
				// FF" parses, while integer "0 FF" leaves none.
				number(first);
				number(second);
				low = first;
				high = second;
			} catch (NumberFormatException e) {
				if (SmartGuideWindow.debug) System.out.println("XVariable " + name + ": no range in \"" + parameters + "\"");
			}
		}
	}

	/**
	 * Starts the variable again with a value, without keyed values or error message. The
	 * parameters are read by setParameters, which the constructors call after reset.
	 */
	public void reset(String value, String parameters) {
		keyedValues.clear();
		// The parameters argument is not read here. The range stays as setParameters last left it.
		errorMessage = "";
		setValue(value);
	}

	public void setErrorMessage(String message) {
		errorMessage = message;
	}

	/**
	 * @return why the last value checked by isValid was refused, "" when it was valid
	 */
	public String errorMessage() {
		return errorMessage;
	}

	/**
	 * Checks a value for the type: integer takes the digits 0-9, float the digits and ".", "+"
	 * and "-" making a number, hex 0-9 and A-F (either case), binary 0 and 1; with a range the
	 * number must lie between its bounds. Other types take any value, and so does every type for
	 * an empty value (required fields are checked by the elements). As in the subclasses, the
	 * error message is the type's general text followed by what was wrong.
	 *
	 * @param value the value to check
	 * @param required true if the value must be specified (not used, as in the subclasses)
	 * @param message not used, as in the subclasses
	 * @return true if the value is valid
	 */
	public boolean isValid(String value, boolean required, String message) {
		String general = null;
		String validChars = null;

		if (type.equals(SGTags.INTEGER)) {
			general = "INT_GENERAL";
			validChars = "0123456789";
		} else if (type.equals(SGTags.FLOAT)) {
			general = "FLOAT_GENERAL";
			validChars = "0123456789.+-";
		} else if (type.equals(SGTags.HEX)) {
			general = "HEX_GENERAL";
			validChars = "0123456789ABCDEF";
		} else if (type.equals(SGTags.BINARY)) {
			general = "BINARY_GENERAL";
			validChars = "01";
		}

		boolean valid = true;
		String detail = "";

		if (general != null && value.length() > 0) {
			// Upper case lets hex a-f pass the A-F list. The check and the parse both use v.
			String v = value.toUpperCase();
			int p = SGFunctions.strIndexOfAnyBut(v, validChars);

			if (p >= 0) {
				valid = false;
				detail = SGFunctions.strChange(SGFunctions.getTranslatedString("INVALIDCHAR"), "{1}", v.substring(p, p+1));
			} else {
				try {
					// Every type is compared as a double. E.g. binary "101" is 5.0, within a range
					// "0 111" of 0 to 7.
					double d = number(v);
					// The bounds are inclusive, so a value equal to low or high passes.
					if (low != null && (d < number(low) || d > number(high))) {
						valid = false;
						// The bounds are shown as they were written in the parameters, in the
						// type's base.
						detail = SGFunctions.strChange(SGFunctions.getTranslatedString("OUT_OF_RANGE"), "{1}", low);
						detail = SGFunctions.strChange(detail, "{2}", high);
					}
				} catch (NumberFormatException e) {
					// valid characters that make no number, such as "1-2": the general text alone
					valid = false;
				}
			}
		}

		// Set on every call, so the message always describes the last value checked.
		if (valid)
			setErrorMessage("");
		else
			setErrorMessage(SGFunctions.getTranslatedString(general) + detail);

		return valid;
	}

	/**
	 * Takes the variable tag's other attributes: range (the parameters), upper and lower (the
	 * case of the value; an attribute whose value is "false" turns it off). Attribute values may
	 * hold symbols and exits.
	 */
	public void processAttributes(XAttributeSet attributes, XVariableSet variables, Hashtable objects) {
		if (attributes.attributeExists(SGTags.RANGE))
			setParameters(SGFunctions.valueFromExit(attributes.attributeValue(SGTags.RANGE), variables, objects));

		if (attributes.attributeExists(SGTags.UPPER))
			upper = !SGFunctions.valueFromExit(attributes.attributeValue(SGTags.UPPER), variables, objects).equalsIgnoreCase(SGTags.FALSE);

		if (attributes.attributeExists(SGTags.LOWER))
			lower = !SGFunctions.valueFromExit(attributes.attributeValue(SGTags.LOWER), variables, objects).equalsIgnoreCase(SGTags.FALSE);

		// the value set before the attributes were read takes the case too
		setValue(value);
	}

	/** Gives the value in upper or lower case when the variable asks for it. */
	private String changeCase(String s) {
		// Upper wins when both upper and lower are set.
		if (upper)
			return s.toUpperCase();
		if (lower)
			return s.toLowerCase();
		return s;
	}

	/** Reads a number written in the base of the type (16 for hex, 2 for binary, else 10). */
	private double number(String s) throws NumberFormatException {
		if (type.equals(SGTags.HEX))
			return new BigInteger(s, 16).doubleValue();
		if (type.equals(SGTags.BINARY))
			return new BigInteger(s, 2).doubleValue();
		// Decimal for every other type, so float takes "1.5" and "+2".
		return Double.parseDouble(s);
	}
}
