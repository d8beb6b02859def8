package alririo;

/**
 * Draws its child elements as an unordered list (<tt>&lt;ul&gt;</tt>): as a simple list, with
 * the translated BULLET string before each "li" child.
 */
public class XUnorderedListElement extends XTextListElement
{
    public XUnorderedListElement()
    {
	super();
    }


    public XUnorderedListElement( XElement elementItem )
    {
	super( elementItem );
    }


    /**
     * Returns the bullet, followed by a space as the numbers of an ordered list are.
     */
    protected String itemPrefix()
    {
	// A non-null prefix makes XTextListElement add a bullet before every "li" child.
	return SGFunctions.getTranslatedString( "BULLET" ) + " ";
    }
}
