package alririo;

/**
 * This class represents a alphabetic field
 */
public class XAlphaVariable extends XVariable {

  public final static String COPYRIGHT =
    "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";

  private int         min;
  private int         max;
  
/**
 * Construct a new XAlphaVariable object
 */
public XAlphaVariable (String name, String value, String parameters) {
  setVarName( name );
  setType( "alpha" );
  reset( value, parameters );
  setParameters( parameters );
}

/**
 * Construct a new XAlphaVariable object
 */
public XAlphaVariable (String name, String value) {
  this( name, value, "" );
}

/**
 * Construct a new XAlphaVariable object
 */
public XAlphaVariable () {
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
  String errorMessage = SGFunctions.getTranslatedString("ALPHA_GENERAL");
  // Only the 26 unaccented letters A to Z are accepted; digits, spaces and accented letters fail.
  String str = new String("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
  String v = value.toUpperCase();
    // Empty input passes; required is ignored, so emptiness must be checked elsewhere.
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
      // Reports only the first invalid character, as it appears after upper-casing.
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
