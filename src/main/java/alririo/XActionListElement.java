package alririo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JPanel;

/**
 * This class represents a list of pushbuttons.
 */
public class XActionListElement extends XCompoundElement {

  public final static String COPYRIGHT =
    "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";

  private JPanel localPanel;
/**
 * Construct a new XActionList object
 */
public XActionListElement() {
  super ();
}

/**
 * Construct a new XActionListElement
 */
public XActionListElement (XVariableSet variables) {
  super( variables );
}

/**
 * Construct a new XActionListElement based on an XElement (for transfer)
 */
public XActionListElement (XElement e) {
  super (e);
}


/**
 * Overides the default implementation so that each list item ("li")
 * gets added as a push button.
*/
public void addElement( XElement p ) {
  // Wrap list items in a push element before adding them
  if (p.name().equals( "li" )) {
    // Each "li" child is wrapped in a push button and given this list's parent window before it is
    // stored.
    XElement pp = new XPushElement ( p );
    pp.setParentWindow (parentWindow());
    super.addElement( pp );
  }
  else
    super.addElement( p );
}
/**
 * Draw the button panel.
 */
public void draw (JPanel panel, int x, int y, int width, boolean bSingleSpace) {
  // An ending tag draws nothing.
  if (isEndingElement()) return;

  int spacing = 10;
  int margin = 0;

  // Single spacing uses 5 pixels between buttons instead of 10.
  if (bSingleSpace) spacing = 5;
  JPanel pp = new JPanel();
  addWindow(pp);
  pp.setLayout( new GridBagLayout() );
  pp.setOpaque( false );

  localPanel = new JPanel();
  addWindow(localPanel);
  localPanel.setLayout( new GridBagLayout() );
  localPanel.setOpaque( false );

  GridBagConstraints c = new GridBagConstraints ();

  // A filler on the opposite side takes the spare width: gridx 0 for "right" pushes the buttons
  // right, gridx 2 otherwise leaves them at the left.
  if (SGFunctions.isAttributeTrue( parent, this, "left", false, true ) ||
      SGFunctions.isAttributeTrue( parent, this, "right", false, true )||
      SGFunctions.isAttributeTrue( parent, this, "indent", false, true )) {
    XPlaceHolder filler = new XPlaceHolder ();
    if (SGFunctions.isAttributeTrue( parent, this, "right", false, true ))
      c.gridx = 0;
    else
      c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    c.weighty = 0.0;
    ((GridBagLayout)localPanel.getLayout()).setConstraints(filler, c);
    localPanel.add (filler);

    // Indent moves the whole list right by 25 pixels through the outer inset.
    if (SGFunctions.isAttributeTrue( parent, this, "indent", false, true ))
      margin = 25;
  }


  c.gridx = 1;
  c.fill = GridBagConstraints.HORIZONTAL;
  c.anchor = GridBagConstraints.WEST;
  // With "justify" the button column takes the spare width and buttons stretch.
  if (attributeExists( "justify" ))
    c.weightx = 1.0;
  else
    c.weightx = 0.0;
  c.weighty = 0.0;
  c.insets = new Insets (0, 0, 0, 0);
  ((GridBagLayout)localPanel.getLayout()).setConstraints(pp, c);
  localPanel.add (pp);
 


  //Add the rest of the elements
  int cnt = 1;
  c.gridx = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  c.fill = GridBagConstraints.NONE;
  c.anchor = GridBagConstraints.WEST;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.insets = new Insets( spacing, 0, 0, 0 );
  // Children occupy odd rows and fillers even rows, so a spacing gap of "spacing" pixels sits only
  // between buttons: three buttons use rows 1, 3 and 5 with fillers in 2 and 4.
  Enumeration e = childElements.elements();
  while (e.hasMoreElements()) {
    ((XElement)e.nextElement()).draw( pp, 1, cnt++, width, bSingleSpace);

    if (e.hasMoreElements()) {
      c.gridy = cnt++;
      XPlaceHolder filler = new XPlaceHolder ();
      ((GridBagLayout)pp.getLayout()).setConstraints(filler, c);
      pp.add (filler);
    }
  }

  c.gridx = x;
  c.gridy = y;
  c.gridwidth = 1;
  c.gridheight = 1;
  c.fill = GridBagConstraints.HORIZONTAL;
  c.anchor = GridBagConstraints.WEST;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.insets = new Insets (0, margin, 0, 0);

  ((GridBagLayout)panel.getLayout()).setConstraints(localPanel, c);
  panel.add (localPanel);

}



}
