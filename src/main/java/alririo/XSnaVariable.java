/*
 * Holds an "sna-name" variable whose isValid accepts an empty string, or up to eight characters
 * from letters, digits and @#$ that do not start with a digit. Checks run in order (characters,
 * then length, then first character), so only the first failure adds its translated reason to the
 * general message, which setErrorMessage stores; success clears it.
 */
package alririo;

//
//  SNA-NAME program variable
//
public class XSnaVariable extends XVariable {

	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Software 1996-2000.  All rights reserved.\n\n";

	public XSnaVariable(String name, String sVal, String theParms) {
		this.setVarName(name);
		this.setType("sna-name");
		this.reset(sVal, theParms);
		this.setParameters(theParms);
	}

	public XSnaVariable(String name, String sVal) {
		this(name, sVal, "");
	}

	
	public XSnaVariable() {
		this("", "", "");
	}
	
		
	public boolean isValid(String inStr, boolean blanksAllowed, String theParms) {
	boolean retVal = true;
	String pivString;
	int i, iPos;

		String sErrorMessage = SGFunctions.getTranslatedString("SNA_GENERAL");
		String validCommandChars = new String("ABCDEFGHIJLKMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@#$");

		  // Check for an empty string
		  if (inStr.length() > 0) {	
			// Loop through the new input and look for invalid characters 		  	  
			i = 0; iPos = 0; retVal = true;
			// Stops at the first character not in the allowed set and records its index for the
			// message.
			while (i < inStr.length() && retVal == true) {							
				if (validCommandChars.indexOf(inStr.charAt(i)) == -1) {
					retVal = false;
					iPos = i;
				}
				i++;
			}
			
			if (retVal) {
				
				// Check string length
				retVal = (inStr.length() <= 8);
				// Reached only when every character passed, so "ABCDEFGHI" (nine characters) fails
				// here as too long.
				if (retVal) {
					
					// First character can't be a number
					pivString = new String("0123456789");
					// For example, "1ABC" passes the character and length checks but fails here.
					retVal = (pivString.indexOf(inStr.charAt(0)) <= -1);
					if (!retVal) {
						sErrorMessage += SGFunctions.getTranslatedString("SNA_NUMBERASFIRST");
					}

				} else {
					sErrorMessage += SGFunctions.getTranslatedString("SNA_TOOLONG");
				}				
										
			} else {
				pivString = SGFunctions.getTranslatedString("INVALIDCHAR");
				// Puts the offending character into the {1} placeholder.
				pivString = SGFunctions.strChange(pivString, "{1}", inStr.substring(iPos, iPos+1));
				sErrorMessage += pivString;
			}
		}
					
		// Empty input skips every check, so retVal stays true and the error message is cleared.
		if (retVal) {
			setErrorMessage("");
		} else {
			setErrorMessage(sErrorMessage);
		}
		
		return retVal;
	}	
}
