package alririo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Holds a page's markup text in contents. draw parses that text into elements, and erase rebuilds
 * the text from the elements. The attribute methods delegate to attributes.
 */
public class XPanel implements XAttributeSetInterface
{
    public static final String COPYRIGHT = 
	"\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    private   int          tabNumber;
    int                    focusIndex;
    String                 sName;
    Vector                 elements;
    XAttributeSet          attributes;
    SmartGuideWindow       parent;
    Vector                 buttonList;
    static final int       SG_BUTTONS = -99;
    boolean                bIsDrawn;
    StringBuffer           contents;
    private String sClassName = getClass().getName() + " : ";

    // Creates an empty panel

    public XPanel()
    {
        bIsDrawn = false;
	tabNumber   = -1;
	focusIndex  = 0;
	sName       = "";
	elements    = new Vector( 12, 12 );  // Init vectors to be 12 slots large
	buttonList  = new Vector();
	attributes  = new XAttributeSet();
	contents    = new StringBuffer();
    }


    /**
     * Takes the parent window and attributes from the given element, and takes the name from its
     * "name" attribute if present.
     */
    public XPanel( XElement attributePublisher )
    {
        bIsDrawn = false;
	tabNumber   = -1;
	focusIndex  = 0;
	sName       = "";
	elements    = new Vector( 12, 12 );  // Init vectors to be 12 slots large
	buttonList  = new Vector();
	attributes  = new XAttributeSet();
	contents    = new StringBuffer();
	setupPanel( attributePublisher );
    }


    // Returns the panel's name
    public String name()
    {
	return sName;
    }


    // Sets the panel's name
    public void setName( String nameValue )
    {
	sName = nameValue;
	return;
    }


    // Sets up the panel using the given attribute set
    private void setupPanel( XElement attributePublisher )
    {
	// Find the name attribute, if it exists
	parent = attributePublisher.parentWindow();
	copyAttributes( attributePublisher.attributeSet() );
	if( attributeExists( "name" ))
	    setName( attributeValue( "name" ));
    }


    public synchronized void setContents( String contentsValue )
    {
        contents = new StringBuffer( contentsValue );   
    }


    public synchronized void addToContents( String contentsValue )
    {
        contents.append( contentsValue );   
    }


    public synchronized String getContents()
    {
        return contents.toString();
    }


    // Adds an element to the list of elements associated with this panel
    public synchronized void addElement( XElement addElement )
    {
	elements.addElement( addElement );
    }


    public boolean hasElements()
    {
	if( elements.size() > 0)
	    return true;

	return false;
    }


    /**
     * A panel that has not been drawn never reports blank required fields. The scan stops at the
     * first element that reports one.
     */
    public boolean hasBlankRequiredFields()
    {
	int  listSize;
	int  i;
	boolean bStatus;
	XElement element;

	// Is this panel drawn?
	if( bIsDrawn == false)
	    return false;
    
	// Initialize
	bStatus      = false;
	listSize     = elements.size();
	i            = 0;
	
	// Check each element

	while( i < listSize && !bStatus )
	{
	    element = (XElement)elements.elementAt(i++);
            bStatus = element.hasBlankRequiredFields();
	}

	// Return
	return bStatus;
    }


    // Draw the panel into the given cell of the Container

    public synchronized void draw( JPanel panel, int recommendedWidth )
    {
	int row = 0, i, listSize;
	XElement element;
	XPlaceHolder holder;
	boolean bSingleSpace = true;
	int size = 5;
	GridBagLayout gbl;
	GridBagConstraints gbc;

	if( SmartGuideWindow.debug == true)
	{
	    System.out.println(sClassName + "draw() : recommendedWidth = " + recommendedWidth );
	    System.out.println(sClassName + "draw() : contents = " + contents );
	}

	// Parse the contents into the panel's elements
	XParser parser = new XParser( parent );
	parser.parseString( contents.toString(), null, this, null, null );

	// Determine the line spacing
	bSingleSpace = parent.singleSpace( this );
	// Double spacing uses 15-pixel spacer rows instead of 5-pixel ones.
	if( bSingleSpace == false )
	    size = 15;

	// The target panel must use a GridBagLayout, or this cast throws ClassCastException.
	gbl = (GridBagLayout)panel.getLayout();	
	// Add a blank line at the top
	gbc            = new GridBagConstraints();
	gbc.gridx      = 0;
	gbc.gridwidth  = 1;
	gbc.gridheight = 1;
	gbc.fill       = GridBagConstraints.NONE;
	gbc.anchor     = GridBagConstraints.WEST;
	gbc.weightx    = 0.0;
	gbc.weighty    = 0.0;
	gbc.insets     = new Insets( 0, 0, 0, 0 );
	gbc.gridy      = row++;

	// Set up and place a place-holder to ensure a minimum width

	holder = new XPlaceHolder( recommendedWidth, 0 );
	gbl.setConstraints( holder, gbc );
	panel.add( holder );

	// Draw each of the elements that comprises the panel
	listSize = elements.size();
	if( SmartGuideWindow.debug == true)
	    System.out.println(sClassName + "draw() : elements = " + listSize );

	for( i = 0; i < listSize; i++ )
	{
	    element = (XElement)elements.elementAt( i );

	    // Draw the element
	    element.draw( panel, 0, row++, recommendedWidth, bSingleSpace );

	    // If this isn't the last line of the panel, put in a placeholder for line spacing

	    if( i < listSize - 1 )
	    {
		holder = new XPlaceHolder( 0, size );
		element.addWindow( holder );
		gbc.gridy = row++;
		gbl.setConstraints( holder, gbc );
		panel.add( holder );
	    }
	}

	// Add a padding place-holder at the bottom
	gbc.fill      = GridBagConstraints.VERTICAL;
	gbc.weighty   = 1.0;
	holder        = new XPlaceHolder( 0, 0 );
	gbc.gridy     = row++;
	gbl.setConstraints( holder, gbc );
	panel.add( holder );

	bIsDrawn = true;
	if( SmartGuideWindow.debug == true)
	    System.out.println(sClassName + "draw() : done!" );
    }


    // Erases the panel.
    // Replaces the panel's contents
    // with the current window contents.

    public synchronized void erase( JPanel panel )
    {
        XElement element;
	int      listSize, i;

        // Each element's text is collected before that element is erased. Clearing elements
        // afterwards means the next draw starts again from the markup.
        bIsDrawn = false;
        setContents( "" );

        listSize = elements.size();
    
        for( i = 0; i < listSize; i++ )
        {
	    element = (XElement)elements.elementAt( i );

            // Get contents of the element
            addToContents( element.toString() );
      
            // Erase the element
            element.erase( panel );
        }

        // Remove the vector elements
	elements.removeAllElements();

        // Use current contents in logs
	if( SmartGuideWindow.debug == true)
	    System.out.println(sClassName + "erase() : contents : " + contents );
    }


    // Get the entire contents of the question/block
    public String toString()
    {
        // Produces "<panel " followed by the attribute text, ">", a newline, the contents, and the
        // closing "</panel>" line.
        String contentsValue = new String();

        contentsValue += "<panel ";
        contentsValue += attributes.toString();
        contentsValue += ">\n";
        contentsValue += contents;
        contentsValue += "\n</panel>\n";

        return contentsValue;
    }


    // Resets the current value of each element and sets the focus
    public void processUndoAction()
    {
        XElement element;
	int      listSize, i;

	// Reset the value of each element
	listSize = elements.size();
	for( i = 0; i < listSize; i++ )
	{
	    element = (XElement)elements.elementAt(i);
	    element.resetCurrentValue();
	}
	// After an undo, focus goes to the first element that accepts it.
	setFocus();
    }


    // Find the XElement that should get focus and request the focus
    public boolean setFocus()
    {
	int listSize, i;
	XElement element;
	int currentIndex = 0;
	boolean bFocus = false;

	// Search through each element until we get a focus response
	listSize = elements.size();
	for( i = 0; i < listSize && !bFocus; i++ )
	{
	    element = (XElement)elements.elementAt(i);
	    if( element.setFocus() )
	    {
	        bFocus     = true;
	        // Records the index of the element that took focus. focusIndex is left unchanged when
	        // no element accepts focus.
	        focusIndex = currentIndex;
	    }
	    currentIndex++;
	}

	if( SmartGuideWindow.debug == true)
	    System.out.println(sClassName + "setFocus() : focus : " + bFocus );

	return bFocus;
    }

    // Find the XElement that should be default

    public boolean setDefault()
    {
	int listSize, i;
	XElement element;
	boolean bDefault;


	// Search through each element until one accepts the default
	bDefault   = false;
	listSize   = elements.size();
	i          = 0;
	// Stops at the first element that accepts the default.
	while( i < (listSize) && bDefault == false )
	{
	    element   = (XElement)elements.elementAt(i);
	    bDefault  = element.setDefault();
            i++;
	}

	return bDefault;
    }


    public boolean saveCurrentValues()
    {
	int listSize, i;
	XElement element;
	boolean bSuccess = true;

	// Write out each element
	listSize = elements.size();
	// Every element is saved even after one fails. The result is false if any save failed.
	for( i = 0; i < listSize; i++ )
	{
	    element = (XElement)elements.elementAt(i);
	    if( element.saveCurrentValue() == false )
	        bSuccess = false;
	}
	return bSuccess;
    }


    public boolean restoreCurrentValues()
    {
	int listSize, i;
	XElement element;

	// Restore each element
	listSize = elements.size();
	for( i = 0; i < listSize; i++ )
	{
	    element = (XElement)elements.elementAt(i);
	    element.restoreCurrentValue();
	}
	// Always reports success, whatever the elements do.
	return true;
    }


    public XElement elementWithName( String searchName )
    {
	Enumeration eElements;
	XElement searchElement = null;
	XElement element;

	// Search each of the elements for an element with the given name
	eElements = elements.elements();
	// Returns the first match in element order, or null if none matches.
	while( eElements.hasMoreElements() && searchElement == null)
	{
		element = (XElement)eElements.nextElement();
		searchElement = element.elementWithName( searchName );
	}
	return searchElement;
    }


    public void setTabNumber( int number )
    {
	tabNumber = number;
    }

    public int tabNumber()
    {
	return tabNumber;
    }


    // Passes the action on to each element
    public void doAction( int actionID, String attribute, String value )
    {
	int      listSize, i;
	XElement element;

	if( SmartGuideWindow.debug == true)
	    System.out.println(sClassName + "doAction() : actionID " + actionID + " attr " + attribute + " attr val" + value );

	listSize = elements.size();
	for( i = 0; i < listSize; i++ )
	{
	    element = (XElement)elements.elementAt( i );
	    element.doAction( actionID, attribute, value );
	}
    }


    /**
     * Returns the live vector rather than a copy, so callers change this panel's list.
     */
    public Vector buttons()
    {
	return buttonList;
    }


    public Vector elements()
    {
        return elements;
    }


    //////////         XAttributeSetInterface           ////////
    ////////////////////////////////////////////////////////////

    public boolean attributeExists( String attributeName )
    {
	return attributes.attributeExists( attributeName );
    }

    public String attributeValue( String attributeName )
    {
	return attributes.attributeValue( attributeName );
    }

    public boolean addOrReplaceAttribute( String attributeName, String attributeValue )
    {
	return attributes.addOrReplaceAttribute( attributeName, attributeValue );
    }

    public boolean addOrReplaceAttribute( String newAttributeName )
    {
	return attributes.addOrReplaceAttribute( newAttributeName );
    }

    public boolean addOrReplaceAttribute( XAttribute attribute )
    {
	return attributes.addOrReplaceAttribute( attribute );
    }

    public boolean removeAttribute( String attributeName )
    {
	return attributes.removeAttribute( attributeName );
    }

    public Hashtable attributes()
    {
	return attributes.attributes();
    }

    public XAttributeSet attributeSet()
    {
	return attributes;
    }

    public void copyAttributes( XAttributeSet sourceAttributes )
    {
	attributes.copyAttributes( sourceAttributes );
	return;
    }


}
