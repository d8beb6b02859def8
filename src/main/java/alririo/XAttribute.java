package alririo;

public class XAttribute {

  public final static String COPYRIGHT =
      "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";

  private String sAttributeName;
  private String sAttributeValue;
/**
 * Construct a new XAttribute object
 */
public XAttribute() {
  sAttributeName = new String();
  sAttributeValue = new String();
}
/**
 * Construct a new XAttribute object with a name
 */
public XAttribute(String sName) {
  // Passing null to this constructor throws, because new String(null) fails.
  sAttributeName = new String( sName );
  sAttributeValue = new String();
}
/**
 * Construct a new XAttribute object with a name and a value
 */
public XAttribute(String sName, String sValue) {
sAttributeName = new String( sName );
sAttributeValue = new String( sValue );
}

/**
 * Stores the name of the attribute
 */
public void setName( String sValue ) {
 sAttributeName = sValue;
}
/**
 * Returns the name of the attribute
 */
public String name() {
 return sAttributeName;
}
/**
 * Stores the value of the attribute
 */
public void setValue( String sValue ) {
  sAttributeValue = sValue;
}
/**
 * Appends words separated by one space; the first addition to an empty value gets no leading
 * space.
 */
public void addToValue( String sValue ) {
  if (sAttributeValue.length() > 0) sAttributeValue += " ";
  sAttributeValue += sValue;
}
/**
 * Returns the value of the attribute
 */
public String value() {
  return sAttributeValue;
}

public void clearValues() {
  sAttributeName = "";
  sAttributeValue = "";
}
/**
 * Return the attribute in string form.
 */
public String toString() {
  String s = new String();
  // Add the name
  s = s + name();
  // An empty value prints the bare name: name and "a" give "name", name "n" and value "v" give
  // n="v". Quotes inside the value are not escaped.
  if (value().length() > 0)
    s = s + "=" +"\"" + value() + "\"";
  return s;

}

}
