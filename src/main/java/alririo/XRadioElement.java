package alririo;

import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * A radio-button choice. Selection changes are reported to the owning XSelectListElement through
 * parentList.
 */
public class XRadioElement extends XChoiceElement
{
    public static final String COPYRIGHT = 
	"\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    private XSelectListElement parentList;


    public XRadioElement()
    {
    }


    public XRadioElement( XElement elementItem )
    {
	super( elementItem );
    }


    // Create a JRadioButton instance
    public JToggleButton createToggleButton()
    {
	return new JRadioButton();
    }


    // Return the value of this element...
    public String getCurrentValue()
    {
	String value = "";

	// Returns null until the toggle is created.
	if( toggle == null )
	    value = null;
	else
	{        
	    // ... or "" if it has no fill-in field
	    if( SGFunctions.isAttributeTrue( parent, this, "fill-in", false, true ))
		   value = textField.getText();
	}
	return value;
    }


    // Set the value of this element
    public boolean setCurrentValue( String aText )
    {
        if( toggle == null )
           return true;

	if( SGFunctions.isAttributeTrue( parent, this, "fill-in", false, true ))
	{
	    textField.setText( aText );
	}
	return true;
    }


    // Adds the element to the given ButtonGroup
    public void setGroup( ButtonGroup group )
    {
	if( toggle != null )
	    group.add( toggle );
    }


    public void itemStateChanged( ItemEvent event )
    {
	// Requires setParentList to have been called first. The list is told about the selection
	// before this element's own state change is handled.
	parentList.handleSelection( this );
	handleStateChange( true );

	// Send focus inside fillin text field
	if( toggle.isSelected() &&
	    SGFunctions.isAttributeTrue( parent, this, "fill-in", false, true ) )
	{
	    textField.requestFocus();
	}
    }


    // Sets the parent list element
    public void setParentList( XSelectListElement parentListValue )
    {
	parentList = parentListValue;
    }


    // Sets the focus on the given element
    // returns true if the focus was successfully set
    public boolean setFocus()
    {
	// Only a selected and enabled button accepts focus, so within a group the focus lands on the
	// chosen option.
	if( toggle.isEnabled() && isSelected() )
	{
		toggle.requestFocus();
		return true;
	}
        else
	    return false;                                                                      
    }


    public JRadioButton getJRadioButton()
    {
        return (JRadioButton)toggle;
    }


    public void mouseReleased( MouseEvent event )
    {
	// A release that ends a hyperlink click only clears the flag and does not select the button.
	if( !hyperlinkActivated )
	{
	    parentList.handleSelection( this );
	    select( true );
	    toggle.requestFocus();
	}
	else
	{
	    hyperlinkActivated = false;
	}
    }


}
