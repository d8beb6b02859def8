package alririo;

import java.util.Hashtable;

/**
 * A user exit called from a script with `java ClassName arguments`. SGFunctions.runExit loads
 * the class by name through XClassLoader, creates it with its no-argument constructor and calls
 * go; the string it returns replaces the exit in the script text.
 */
public interface SmartGuideExit {

	/**
	 * @param variables the guide's variables, which the exit may read and change
	 * @param objects the guide's objects; the window itself is stored under "sg-smartguide"
	 * @param initString the arguments written after the class name, symbols already replaced
	 * @return the text that takes the place of the exit
	 */
	public String go(XVariableSet variables, Hashtable objects, String initString);
}
