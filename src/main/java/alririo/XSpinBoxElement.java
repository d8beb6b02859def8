/*
 * Presents a list element as a spinner: draw builds a new XSpinner, fills it from the element's
 * child elements or from a generated numeric range, places it in a GridBagLayout panel and picks
 * an initial selection. The spinner index of each entry is also the position of its child element,
 * and each child supplies that entry's value, so the two must stay aligned. Selection changes go
 * through itemStateChanged, which reports the deselection of lastSelected and the selection of the
 * new child to the parent. Reads and writes of the current value go through the spinner, so before
 * draw they return "" or true and change nothing. doAction and setEnabled enable or disable linked
 * elements according to which child is selected.
 */
package alririo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.JPanel;

public class XSpinBoxElement extends XListElement implements ItemListener
{
    /**
     *  The copyright statement.
     */
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    private TextField             textField;
    /**
     * Child last reported to the parent as selected; setCurrentValue compares against it to skip
     * repeat notifications, and draw resets it to null.
     */
    private XElement              lastSelected;
    /**
     * Replaced by a fresh XSpinner on each draw and null until the first one.
     */
    private XSpinner              spinner;

    public XSpinBoxElement()
    {
        super();
    }

    public XSpinBoxElement( XVariableSet variableSet )
    {
        super( variableSet );
    }

    public XSpinBoxElement( XElement e )
    {
        super( e );
    }

    public String getCurrentValue()
    {
        // The result is the selected child's "value" attribute passed through
        // SGFunctions.processSymbols when it has one, else the field's text, which on an editable
        // spinner may be typed text that is not in the list.
        if( spinner == null )
        {
            return( "" );
        }
        else
        {
            int index = spinner.getSelectedIndex();
            if( index < 0 )
            {
                return( "" );
            }
            else
            {
                // Indexing childElements by the spinner index relies on draw adding one item per
                // child, in child order.
                XElement e = (XElement)childElements.elementAt( index );
                String s = spinner.getText();
                if( e.attributeExists( "value" ) )
                {
                    s = SGFunctions.processSymbols( e.attributeValue( "value" ),
                                                    variableSet(), objectSet(), true );
                }
                return( s );
            }
        }
    }

    // If value is not in the list, and the spinner is not editable,
    // then this function returns false. Otherwise it will return
    // true.
    public boolean setCurrentValue( String desired )
    {
        // With no spinner yet this reports success without storing the value anywhere.
        if( spinner == null )
        {
            return( true );
        }
        // Each child's processed "value" attribute, or else the item text, is compared with
        // desired; the loop stops at the first match.
        boolean found = false;
        for( int i=0; !found && i<spinner.getItemCount(); i++ )
        {
            XElement e = (XElement)childElements.elementAt( i );

            String s = spinner.getItem( i );

            if( e.attributeExists( "value" ) )
            {
                s = SGFunctions.processSymbols( e.attributeValue( "value" ),
                                                variableSet(), objectSet(), true );
            }
            if( desired.equals( s ) )
            {
                // Reselecting the child that is already selected sends no deselect and select pair
                // to the parent.
                if( e != lastSelected )
                {
                    spinner.select( i );
                    // XSpinner.select only redraws and tells no listeners, so the notification is
                    // made here by hand.
                    itemStateChanged( null );
                }
                found = true;
            }
        }
        // Only an editable spinner accepts an unmatched value, as typed text; an empty unmatched
        // value still returns false and leaves the text as it was.
        if( SGFunctions.isAttributeTrue( parent, this, "editable", false, true )
            && !found && !desired.equals( "" ) ) {
            spinner.setText( desired );
            found = true;
        }
        return( found );
    }

    public void draw( JPanel panel, int x, int y,
                      int clientWidth, boolean bSingleSpace )
    {
        // Ending elements draw nothing and leave spinner as it was.
        if( isEndingElement() )
        {
            return;
        }
        // The 25-pixel indent becomes the left inset and is taken off the available width unless
        // "no-indent" is true.
        int indentDefault = 25;
        int indentValue = indentDefault;

        if( SGFunctions.isAttributeTrue( parent, this, "no-indent", false, true ) )
        {
            indentValue = 0;
        }

        Image img = null;
        Image img2 = null;
        
        if( this.attributeExists( "up-image-file" ) )
        {
            img = SGFunctions.getImage( this.attributeValue( "up-image-file" ), this.parent );
        }
        if( this.attributeExists( "down-image-file" ) )
        {
            img2 = SGFunctions.getImage( this.attributeValue( "down-image-file" ), this.parent );
        }
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets( 0, indentValue, 0, 0 );

        if( img == null && img2 == null )
        {
            spinner = new XSpinner();
        }
        else
        {
            // this constructor is safe if either image is null
            // null really means use a default image.
            spinner = new XSpinner( img, img2 );
        }

        this.addWindow( spinner );
        // Registration is what routes button presses from the new spinner into itemStateChanged.
        spinner.addItemListener( this );

        spinner.setFont( parent.getFont() );

        // The width starts as the space right of the indent; a "width" attribute replaces it only
        // when positive and narrower. Example: clientWidth 400 with indent 25 gives 375, a width
        // of 120 gives 120, a width of 500 keeps 375.
        int widthAdjust = clientWidth - indentValue;
        if( attributeExists("width") )
        {
            int widthValue = SGFunctions.textWidth( SGFunctions.strToInt( SGFunctions.valueFromExit( attributeValue("width"), variables, exitObjects ) ), parent );
            if( widthValue > 0 && (widthValue < (clientWidth - indentValue)) )
            {
                widthAdjust = widthValue;
            }
        }
        spinner.setMinimumWidth( widthAdjust );

        if( SGFunctions.isAttributeTrue( parent, this, "wrappable", false, true ) )
        {
            spinner.setWrappable( true );
        }
        if( SGFunctions.isAttributeTrue( parent, this, "editable", false, true ) )
        {
            spinner.setEditable( true );
        }

        // A "range" of the form low,high generates the entries instead of fillList. Example: range
        // "1,10" and interval 3 give "1|4|7|10|" with the default separator. A value with no
        // comma, a comma as its last character, or high below low adds nothing.
        if( attributeExists( "range" ) )
        {
            String rangeValue = attributeValue( "range" );
            int sepIndex = rangeValue.indexOf( "," );
            if( sepIndex >= 0 && sepIndex < rangeValue.length()-1 )
            {
                int low = SGFunctions.strToInt( rangeValue.substring( 0, sepIndex ) );
                int high = SGFunctions.strToInt( rangeValue.substring( sepIndex+1 ) );

                if( high >= low )
                {
                    String separator = "|";
                    if( attributeExists("separator") )
                    {
                        separator = attributeValue("separator");
                    }
                    int iinterval = 0;
                    if( attributeExists( "interval" ) )
                    {
                        iinterval = SGFunctions.strToInt( attributeValue( "interval" ) );
                    }
                    // An interval of 0 or less would never reach high, so it is forced to 1.
                    if( iinterval <= 0 )
                    {
                        iinterval = 1;
                    }
                    
                    int i = low;
                    StringBuffer rv = new StringBuffer();

                    while( i <= high )
                    {
                        rv.append( i );
                        rv.append( separator );
                        i += iinterval;
                    }
                    this.fillListFromString( rv.toString() );
                }
            }
        }
        else
        {
            // Without a range, fillList supplies the child elements.
            this.fillList();
        }
            
        // The spinner is new, so the first notification after this reports no deselection.
        lastSelected = null;

        int selectedIdx = -1;
        int i = 0;

        // Each child adds its trimmed, processed text as one item, in order. If several children
        // have a true "selected" attribute the last one wins, and each has the attribute removed
        // so later draws don't force it again.
        for( Enumeration e = childElements.elements(); e.hasMoreElements(); i++ )
        {
            XElement el = (XElement)e.nextElement();
            
            String item = SGFunctions.processSymbols( el.text().trim(),
                                                      variableSet(), objectSet(), true );
            spinner.addItem( item );
            if( SGFunctions.isAttributeTrue( parent, el, "selected", false, true ) )
            {
                selectedIdx = i;
                el.removeAttribute( "selected" );
            }
        }
        constraints.gridx = x;
        constraints.gridy = y;
        ((GridBagLayout)panel.getLayout()).setConstraints( spinner, constraints );
        panel.add( spinner );

        // When both exist, "init" overrides "reinit". Only "init" is removed, so it applies on one
        // draw while "reinit" applies on every draw. "[empty]" becomes the empty string, which
        // setCurrentValue never types into an editable field.
        if( attributeExists( "init" ) || attributeExists( "reinit" ) )
        {
            String val = "";
            if( attributeExists( "reinit" ) )
            {
                val = attributeValue("reinit");
            }
            if( attributeExists( "init" ) )
            {
                val = attributeValue("init");
            }
            val = SGFunctions.valueFromExit( val, variables, exitObjects );
            if( val.trim().equals( "[empty]" ) )
            {
                val = "";
            }
            removeAttribute( "init" );
            setCurrentValue( val );
        }
        else
        {
            // Don't assume variable is from the list. It may be
            // typed in.
            String variableName = attributeValue("name");
            // A name that already has a variable, with no child marked selected, returns here: the
            // spinner shows its first item, since adding items selects index 0, but the parent is
            // not told and lastSelected stays null.
            if( variableName.length() != 0 && variableSet().variableExists( variableName ) && selectedIdx < 0 )
            {
                return;
            }
            if( selectedIdx < 0 )
            {
                // Otherwise the first child is the default; with no children nothing is selected
                // and the parent is not notified.
                selectedIdx = 0;
            }
            if( childElements.size() > 0 )
            {
                spinner.select( selectedIdx );
                itemStateChanged( null );
            }
        }
    }

    public void itemStateChanged( ItemEvent ie )
    {
        // This is called both by the spinner, with an event, and directly with null; the event is
        // never read.
        if( spinner.getItemCount() == 0 )
        {
            return;
        }
        XElement el = (XElement)childElements.elementAt( spinner.getSelectedIndex() );

        // The parent gets performDeselected with the old and new child before performSelected with
        // the new one.
        if( lastSelected != null )
        {
            parent.performDeselected( lastSelected, el );
        }
        if( el != null )
        {
            parent.performSelected( el );
        }
        lastSelected = el;
    }

    // actions 500 and 501 switch a linked element on and off
    public void doAction( int action, String var, String val )
    {
        String link;

        // For ACTION_DO_LINK, each child whose attribute var equals val has its link switched. An
        // empty val matches any child that has the attribute. The link is enabled if that child is
        // the selected one and disabled otherwise; children with an empty "link-name" are skipped.
        if( action == SGTags.ACTION_DO_LINK )
        {
            for( int i=0; i<childElements.size(); i++ )
            {
                XElement el = (XElement)childElements.elementAt( i );
                if( el.attributeExists( var )
                    && (el.attributeValue( var ).equals( val ) || val.length() == 0)
                    && el.attributeExists( "link-name" ) )
                {
                    link = el.attributeValue( "link-name" );
                    if( link.length() > 0 )
                    {
                        if( el == lastSelected )
                        {
                            parent.doAction( SGTags.ACTION_ENABLE, "link-to", link );
                        }
                        else
                        {
                            parent.doAction( SGTags.ACTION_DISABLE, "link-to", link );
                        }
                    }
                }
            }
            return;
        }
        // Any other action goes to baseDoAction.
        baseDoAction( action, var, val );
    }

    public void enable()
    {
        this.setEnabled( true );
    }

    public void disable()
    {
        this.setEnabled( false );
    }

    public void setEnabled( boolean enable )
    {
        // Before draw there is no spinner, so enabling does nothing, linked elements included.
        if( spinner == null ) return;

        spinner.setEnabled( enable );

        int index = spinner.getSelectedIndex();
        XElement el = null;
        if( index >= 0 )
        {
            el = (XElement)childElements.elementAt( index );
        }
        // Only the selected child's link follows the enabled state; links of other children are
        // left as they are.
        if( el != null && el.attributeExists( "link-name" ) )
        {
            String link = el.attributeValue( "link-name" );
            if( link.length() > 0 )
            {
                if( enable )
                {
                    parent.doAction( SGTags.ACTION_ENABLE, "link-to", link );
                }
                else
                {
                    parent.doAction( SGTags.ACTION_DISABLE, "link-to", link );
                }
            }
        }
    }

    public XSpinner getXSpinner()
    {
        // Null until draw has run.
        return( spinner );
    }
}
