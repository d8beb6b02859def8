package alririo;

/**
 * This class represents an alphanumeric field
 */
public class XAlphaNumVariable extends XVariable {

  public final static String COPYRIGHT =
    "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";

  private int         min;
  private int         max;
  
/**
 * Construct a new XAlphaNumVariable object
 */
public XAlphaNumVariable (String name, String value, String parameters) {
  setVarName( name );
  setType( "alphanum" );
  reset( value, parameters );
  setParameters( parameters );
}

/**
 * Construct a new XAlphaNum object
 */
public XAlphaNumVariable (String name, String value) {
  this( name, value, "" );
}

/**
 * Construct a new XAlphaNum object
 */
public XAlphaNumVariable () {
  this( "", "", "" );
}

/**
 * @param value the value to check.
 * @param required true if the value must be specified
 * @param message the message that is used to display the value if an error occurs
 * @return true if the value is valid
 */
public boolean isValid( String value, boolean required, String message ) {
  boolean valid = true;
  String errorMessage = SGFunctions.getTranslatedString("ALPHANUM_GENERAL");
  // The digit 0 appears twice; that does not change the result.
  String str = new String("ABCDEFGHIJKLMNOPQRSTUVWXYZ01234567890");
  // Upper-casing first lets lower-case letters pass, and the offending character in the message is
  // shown upper-cased.
  String v = value.toUpperCase();
    
    // An empty value is valid here; the required and message parameters are not used.
    if (v.length() > 0) { // Only check if something is there
      int p = 0;
      // Check each character of string
      for (p=0; p < v.length(); p++) {
        if (str.indexOf( v.charAt(p) ) == -1) {
          valid = false;
          break;
        }
      }
      // If not valid then generate error message
      if (!valid) {
        // p is the index of the first invalid character, so only that one is named in the message.
        errorMessage = errorMessage +SGFunctions.strChange(
              SGFunctions.getTranslatedString("INVALIDCHAR"),"{1}",
              v.substring( p, p+1 ) );
      }
    }
    if (valid)
      setErrorMessage( "" );
    else
      setErrorMessage( errorMessage );
  return valid;
}

}
