/*
 * Declares attribute-set operations: lookup, add-or-replace by name, by name and value or by
 * object, removal, bulk copy and access to the backing table, as implemented by XAttributeSet.
 */
package alririo;

import java.util.Hashtable;

/**
 * Every add and remove returns true.
 */
public interface XAttributeSetInterface {
  public final static String COPYRIGHT =
    "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";
  
  public boolean attributeExists (String name);
  
  public String attributeValue (String name);
  
  public boolean addOrReplaceAttribute (String name, String value);
  
  public boolean addOrReplaceAttribute (String name);
  
  public boolean addOrReplaceAttribute (XAttribute attribute);
  
  public boolean removeAttribute (String name);
  
  /**
   * XAttributeSet hands back its backing table itself here.
   */
  public Hashtable attributes();
  
  public XAttributeSet attributeSet();
  
  public void copyAttributes (XAttributeSet attributeSet);
  
}
