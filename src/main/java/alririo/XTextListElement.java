package alririo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JPanel;

/**
 * Draws its child elements as a simple list (<tt>&lt;sl&gt;</tt>): every child is drawn in
 * column 2 of an inner panel, indented by the width of column 1, where the lists with item
 * prefixes put the prefix of each "li" child.
 */
public class XTextListElement extends XCompoundElement
{
    public XTextListElement()
    {
	super();
    }


    public XTextListElement( XElement elementItem )
    {
	super( elementItem );
    }


    /**
     * Returns the prefix drawn before each list item, or null for none.
     */
    protected String itemPrefix()
    {
	return null;
    }


    public void draw( JPanel panel, int x, int y, int width,
		      boolean bSingleSpace )
    {
	// Draw the list
	if( !isEndingElement() )
	{
	    // Row 0 holds the placeholder that sets the indent (the width of the prefix column).
	    int currentY = 1;
	    // The gap rows between items get 5 pixels above them unless the list is single spaced.
	    int spacing  = bSingleSpace ? 0 : 5;
	    Enumeration eChildElements;
	    XBullet   bullet;
	    XElement  element;
	    String    prefix    = itemPrefix();
	    XPlaceHolder holder   = new XPlaceHolder();
	    // A two-pixel gap between the prefix and the item text.
	    Insets    bulletInsets  = new Insets( 0, 0, 0, 2 );
	    Insets    spaceInsets   = new Insets( spacing, 0, 0, 0 );
	    JPanel    listPanel;
	    GridBagLayout      gbl  = new GridBagLayout();
	    GridBagConstraints gbc  = new GridBagConstraints();

	    // Create the internal panel
	    listPanel = new JPanel();
	    listPanel.setOpaque( false );
	    listPanel.setFont( panel.getFont() );

	    // Add the panel to the list of currently displayed windows
	    addWindow( listPanel );

	    // Set up the GridbagLayout for the panel
	    listPanel.setLayout( gbl );
	    gbc.gridx      = 1;
	    gbc.gridy      = 1;
	    gbc.gridwidth  = 1;
	    gbc.gridheight = 1;
	    gbc.fill       = GridBagConstraints.HORIZONTAL;
	    // NORTHEAST puts the prefix at the right of column 1, next to the text, and at the top of
	    // an item taller than one line.
	    gbc.anchor     = GridBagConstraints.NORTHEAST;
	    gbc.weightx    = 0.0;
	    gbc.weighty    = 0.0;
	    gbc.insets     = new Insets( 0, 0, 0, 0 );

	    // Add a placeholder to make sure column 1 is one indent wide
	    holder.setMinimumSize( new Dimension( SGTags.INDENT_SIZE, 0 ));
	    gbc.gridy = currentY - 1;
	    gbl.setConstraints( holder, gbc );
	    listPanel.add( holder );

	    // Add all of the list elements to panel and watch for <li>
	    eChildElements = childElements.elements();
	    while( eChildElements.hasMoreElements() )
	    {
		element = (XElement)eChildElements.nextElement();

		// A new list item gets the prefix, if this list has one
		if( prefix != null && element.name().equals( "li" ))
		{
		    bullet = new XBullet( prefix, parent );
		    addWindow( bullet );
		    gbc.insets = bulletInsets;
		    gbc.gridy = currentY;
		    gbl.setConstraints( bullet, gbc );
		    listPanel.add( bullet );
		}

		// Add the element to this list item cell
		element.draw( listPanel, 2, currentY++, width - SGTags.INDENT_SIZE, bSingleSpace );

		// If this isn't the last line of the list
		// put in a placeholder for line spacing
		if( eChildElements.hasMoreElements() )
		{
		    holder = new XPlaceHolder();
		    // Items and gaps each take their own row, so the items land on rows 1, 3, 5 and so on.
		    gbc.gridy  = currentY++;
		    gbc.insets = spaceInsets;
		    gbl.setConstraints( holder, gbc );
		    listPanel.add( holder );
		}
	    }

	    // Add the panel to the parent
	    gbc.gridx  = x;
	    gbc.gridy  = y;
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.insets = new Insets( 0, 0, 0, 0 );
	    // The parent must be laid out by a GridBagLayout, or the cast throws.
	    gbl = (GridBagLayout)panel.getLayout();
	    gbl.setConstraints( listPanel, gbc );
	    panel.add( listPanel );
	}
    }
}
