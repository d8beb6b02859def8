package alririo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JPanel;

/**
 * Draws its child elements as an ordered list. Each "li" child gets a prefix in column 1, and
 * every child is drawn in column 2 of an inner panel.
 */
public class XOrderedListElement extends XCompoundElement
{
    public static final String COPYRIGHT =
      "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    private int            itemNumber = 1;
    private String         numberStyle;       // Type of list numbering
    String                 alphabet;          // Translated alphabet string


    public XOrderedListElement()
    {
	alphabet    = SGFunctions.getTranslatedString( "ALPHABET" );
	numberStyle = new String( "arabic" );
    }


    public XOrderedListElement( XVariableSet variables )
    {
	super( variables );
	alphabet    = SGFunctions.getTranslatedString( "ALPHABET" );
	numberStyle = new String( "arabic" );
    }


    public XOrderedListElement( XElement elementItem )
    {
	super( elementItem );
	alphabet    = SGFunctions.getTranslatedString( "ALPHABET" );
	numberStyle = new String( "arabic" );

	// Determine if the list is supposed to be numbered with roman numerals or
	// alphabetically instead of the default arabic style

	if( attributeExists( "style" ))
	{
	    // Both the long name and the one-letter form are accepted. Any other value leaves the
	    // default arabic numbering.
	    String attr = attributeValue( "style" );
	    if( attr.equals( "roman" ) || attr.equals( "I" ))
		numberStyle = new String( "roman" );
	    else if( attr.equals( "romanLower" ) || attr.equals( "i" ))
		numberStyle = new String( "romanLower" );
	    else if( attr.equals( "alpha" ) || attr.equals( "A" ))
		numberStyle = new String( "alpha" );
	    else if( attr.equals( "alphaLower" ) || attr.equals( "a" ))
		numberStyle = new String( "alphaLower" );
	}
    }


    public void draw( JPanel panel, int x, int y, int width,
		      boolean bSingleSpace )
    {
	// Draw the list
	if( !isEndingElement() )
	{
	    // Starts at 1 because row 0 holds the placeholder that sets the minimum width of the
	    // numeral column.
	    int currentY = 1;
	    int itemNo   = 1;
	    // A value of 0 or 5 pixels, applied as the top inset of the spacer rows between children.
	    int spacing  = bSingleSpace ? 0 : 5;
	    Enumeration eChildElements;
	    XBullet   bullet;
	    XElement  element;
	    XPlaceHolder holder   = new XPlaceHolder();
	    Insets    bulletInsets  = new Insets( 0, 0, 0, 2 );
	    Insets    spaceInsets   = new Insets( spacing, 0, 0, 0 );
	    JPanel    listPanel;
	    GridBagLayout      gbl  = new GridBagLayout();
	    GridBagConstraints gbc  = new GridBagConstraints();

	    // Create the internal panel
	    listPanel = new JPanel();
	    listPanel.setOpaque( false );

	    // Add the panel to the list of currently displayed windows
	    addWindow( listPanel );

	    // Set up the GridbagLayout for the panel
	    listPanel.setLayout( gbl );
	    // Column 1 holds the prefixes, and the children are drawn in column 2.
	    gbc.gridx      = 1;
	    gbc.gridy      = 1;
	    gbc.gridwidth  = 1;
	    gbc.gridheight = 1;
	    gbc.fill       = GridBagConstraints.HORIZONTAL;
	    gbc.anchor     = GridBagConstraints.NORTHEAST;
	    gbc.weightx    = 0.0;
	    gbc.weighty    = 0.0;
	    gbc.insets     = new Insets( 0, 0, 0, 0 );

	    // Add a placeholder to make sure this column width
	    // is at least large enough for the numerals

	    holder.setMinimumSize( new Dimension( SGTags.INDENT_SIZE, 0 ));
	    // Puts the 25-pixel width holder in row 0. Children are drawn with width - 25 so that the
	    // two columns add up to the given width.
	    gbc.gridy = currentY - 1;
	    gbl.setConstraints( holder, gbc );
	    listPanel.add( holder );

	    // Add all of the list elements to panel and watch for <li>
	    eChildElements = childElements.elements();
	    while( eChildElements.hasMoreElements() )
	    {
		element = (XElement)eChildElements.nextElement();

		// Has this element marked the beginning of a new list item?
		if( element.name().equals( "li" ))
		{
		    // Yes!  Add a list item number to panel
		    bullet = new XBullet( getItemPrefix( itemNo++ ), parent );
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
	    gbl = (GridBagLayout)panel.getLayout();
	    gbl.setConstraints( listPanel, gbc );
	    panel.add( listPanel );
	}
    }


    /**
     * Builds "n. " for the current style. For item 4 this gives "4. ", "IV. " or "iv. ". For the
     * alpha styles it gives the letter at position 4 of the translated alphabet.
     */
    private String getItemPrefix( int itemNo )
    {
	String prefix = new String();

	if( numberStyle.equals( "arabic" ))
	    prefix = String.valueOf( itemNo );

	else if( numberStyle.equals( "roman" ))
	    prefix = arabicToRoman( itemNo );

	else if( numberStyle.equals( "romanLower" ))
	    prefix = arabicToRoman( itemNo ).toLowerCase();

	else if( numberStyle.equals( "alpha" ) ||
		 numberStyle.equals( "alphaLower" ))
	{
	    // The alphabet must be non-empty. If letters is zero, the modulo throws
	    // ArithmeticException.
	    int letters   = alphabet.length();
	    int part1     = itemNo % letters;
	    int part2     = itemNo / letters;

	    // An exact multiple maps to the last letter and borrows one from part2. With 26 letters,
	    // item 26 gives position 26 alone and item 52 gives positions 1 and 26.
	    if( part1 == 0 )
	    {
		part1 = letters;
		part2--;
	    }

	    // Caps the prefix at two letters. With 26 letters, items past 702 repeat the last letter
	    // as the first character.
	    if( part2 > letters )
		part2 = letters;

	    prefix  = alphabet.substring( part1 - 1, part1 );

	    if( part2 > 0 )
		prefix = alphabet.substring( part2 - 1, part2 ) + prefix;

	    if( numberStyle.equals( "alphaLower" ))
		prefix = prefix.toLowerCase();
	}

	// Every style gets the same ". " suffix.
	return prefix + ". ";
    }


    /**
     * Values of 9000 or more are capped at nine Ms. Zero and negative values produce an empty
     * string. For example, 1994 builds M, CM, XC, IV, giving MCMXCIV.
     */
    private String arabicToRoman( int numberOrig )
    {
	int  thousands, hundreds, tens, ones, i;
	int  number    = numberOrig;
	String convert = new String();

	if( number >= 9000 ) number = 9000;

	thousands = number / 1000;
	number    = number % 1000;

	if( thousands > 0 )
	{
	    for( i = 0; i < thousands; i++ )
		convert += "M";
	}

	// Each subtractive form is tested before the smaller plain one. This way 900-999 takes CM,
	// 500-899 takes D, and 400-499 takes CD before the remainder is counted in Cs.
	if( number >= 900 )
	{
	    convert += "CM";
	    number -= 900;
	}

	if( number >= 500 )
	{
	    convert += "D";
	    number -= 500;
	}

	if( number >= 400 )
	{
	    convert += "CD";
	    number -= 400;
	}

	hundreds = number / 100;
	number   = number % 100;

	if( hundreds > 0 )
	{
	    for( i = 0; i < hundreds; i++ )
		convert += "C";
	}

	if( number >= 90 )
	{
	    convert += "XC";
	    number -= 90;
	}

	if( number >= 50 )
	{
	    convert += "L";
	    number -= 50;
	}

	if( number >= 40 )
	{
	    convert += "XL";
	    number -= 40;
	}

	tens = number / 10;
	number = number % 10;

	if( tens > 0 )
	{
	    for( i = 0; i < tens; i++ )
		convert += "X";
	}

	if( number >= 9 )
	{
	    convert += "IX";
	    number -= 9;
	}

	if( number >= 5 )
	{
	    convert += "V";
	    number -= 5;
	}

	if( number >= 4 )
	{
	    convert += "IV";
	    number -= 4;
	}

	ones = number;

	if( ones > 0 )
	{
	    for( i = 0; i < ones; i++ )
		convert += "I";
	}

	return convert;
    }
}
