/*
 * Keeps named XAttribute objects in a Hashtable keyed by name, so adding under an existing name
 * replaces the earlier entry. Looking up a missing name gives an empty string. The copy
 * constructor and copyAttributes store the source's own XAttribute objects rather than new ones.
 */
package alririo;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents a set of named attributes.
 */
public class XAttributeSet implements XAttributeSetInterface {
  public final static String COPYRIGHT =
    "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";
  /**
   * Capacity 12 with load factor 0.5 gives a threshold of 6, so the table grows when a seventh
   * entry is added.
   */
  private Hashtable attributes = new Hashtable (12,0.5f);
  
/**
 * Construct a new XAttributeSet
 */
public XAttributeSet () {
}
/**
 * Construct a new XAttributeSet with values copied from another attribute set
 */
public XAttributeSet (XAttributeSet attributeSet) {
copyAttributes( attributeSet );
}
  public boolean attributeExists (String name) {
    return attributes.containsKey( name );
  }
  
  public String attributeValue (String name) {
    String s = new String();
    
    // A null name, or a stored value that is not an XAttribute, throws here; the error is printed
    // and the empty string is returned.
    try {
      if (attributes.containsKey( name ))
        s = ((XAttribute)(attributes.get( name ))).value();
    }
    catch (RuntimeException e) {
  		System.err.println( e );
    }
    return s;
  }

  public boolean addOrReplaceAttribute (String name, String value) {
    XAttribute a = new XAttribute( name, value );
    attributes.put (name, a);
    return true;
  }

   public boolean addOrReplaceAttribute (String name) {
     XAttribute a = new XAttribute( name, "" );
     attributes.put (name, a);
     return true;
   }
   
  public boolean addOrReplaceAttribute (XAttribute attribute) {
    attributes.put (attribute.name(), attribute);
    return true;
  }

  /**
   * Returns true whether or not the name was present.
   */
  public boolean removeAttribute (String name) {
    if (attributes.containsKey( name ))
      attributes.remove( name );
    return true;
  }

  /**
   * Returns the live table, so changes made through it alter this set.
   */
  public Hashtable attributes() {
    return attributes;
  }
  
  public XAttributeSet attributeSet() {
    return this;
  }

  public int size() {
    return attributes.size();
  }
  
  public void copyAttributes (XAttributeSet attributeSet) {
    XAttribute a;
    // Source entries overwrite ones with the same name; names found only here are kept.
    for (Enumeration e= attributeSet.attributes().elements(); e.hasMoreElements(); ) {
      a = (XAttribute)e.nextElement();
      attributes.put (a.name(), a);
    }

  }

public String toString() {
  String s = new String();
  XAttribute a = null;

  // Each attribute is preceded by a space, so a non-empty result starts with one, and the order
  // follows Hashtable enumeration rather than insertion.
  for (Enumeration e= attributes.elements(); e.hasMoreElements(); ) {
      s = s + " ";
      a = (XAttribute)e.nextElement();
      s = s + a.toString();
    }
  return s;
}

}
