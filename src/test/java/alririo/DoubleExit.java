package alririo;

import java.util.Hashtable;

/** A `java alririo.DoubleExit number` exit for the tests: it gives twice the number. */
public class DoubleExit implements SmartGuideExit {

	public String go(XVariableSet variables, Hashtable objects, String initString) {
		// Throws NumberFormatException when the trimmed string is not an integer; " 21 " gives
		// "42".
		return String.valueOf(2 * Integer.parseInt(initString.trim()));
	}
}
