/*
 * Implements a spinner control: a text field showing the current entry next to a small panel
 * holding an up button above a down button. Items are strings in listItems and currentItem is the
 * selected index; redraw changes -1 to 0 whenever items exist and copies the selected item into
 * the field. Button presses arrive in actionPerformed, which steps the index, redraws and notifies
 * the ItemListeners; select and the add and remove methods only redraw. Minimum sizes set here
 * override the layout's values, and the preferred size is always the minimum size.
 */
package alririo;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class XSpinner extends JPanel
    implements ItemSelectable, ActionListener
{
    /**
     *  The copyright statement.
     */
    public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    private JTextField textField;
    private XImageButton up, down;
    /**
     * -1 means no selection, which after a redraw happens only while the list is empty.
     */
    private int currentItem = -1;
    /**
     * itemListeners stays null until the first addItemListener.
     */
    private Vector listItems, itemListeners;
    private boolean wrap = false;

    private int minWidth;
    private int minHeight;
    /**
     * These flags say whether minWidth and minHeight replace the layout's minimum in
     * getMinimumSize.
     */
    private boolean bWidthSet = false;
    private boolean bHeightSet = false;

    public XSpinner()
    {
        this( null, null );
    }

    public XSpinner( Image iup, Image idown )
    {
        // A missing image falls back to spinup.gif or spindown.gif, loaded through
        // getImageFromClass for this class, so either argument may be null.
        if( iup == null )
        {
            iup = SGFunctions.getImageFromClass( "spinup.gif", this.getClass() );
        }
        if( idown == null )
        {
            idown = SGFunctions.getImageFromClass( "spindown.gif", this.getClass() );
        }
        MediaTracker tracker = new MediaTracker( this );

        tracker.addImage( iup, 0 );
        tracker.addImage( idown, 1 );

        listItems = new Vector();

        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        this.setLayout( gridBagLayout );
        this.setOpaque( false );
        
        // maintain usual but non-editable text field
        textField = new JTextField();
        // Starts read-only; setEditable can open it for typed values.
        textField.setEditable( false );
        constraints.insets = new Insets( 0, 0, 0, 0 );
        // The field sits in column 0 and stretches horizontally.
        SGFunctions.buildConstraints( constraints, 0, 0, 1, 1, 1, 0,
                                      GridBagConstraints.HORIZONTAL,
                                      GridBagConstraints.WEST );
        gridBagLayout.setConstraints( textField, constraints );
        this.add( textField );
        
        // spin buttons in their own panel
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagConstraints constraints2 = new GridBagConstraints();
        Container p = new JPanel( gridBagLayout2 );
        
        up = new XImageButton( iup );
        up.addActionListener( this );
        up.setActionCommand( "up" );
        // Each action the buttons fire steps one item in actionPerformed, so their repeat settings
        // decide how fast a held button moves through the list.
        up.setNotifyWhilePressed( true );
        up.setRepeatDelay( 100 );
        up.setZoomCount( 20 );
        up.setMargin( new Insets( 0, 0, 0, 0 ) );
        SGFunctions.buildConstraints( constraints2, 0, 0, 1, 1, 1, 1,
                                      GridBagConstraints.BOTH,
                                      GridBagConstraints.WEST );
        gridBagLayout2.setConstraints( up, constraints2 );
        p.add( up );
        
        down = new XImageButton( idown );
        down.addActionListener( this );
        down.setActionCommand( "down" );
        down.setNotifyWhilePressed( true );
        down.setRepeatDelay( 100 );
        down.setZoomCount( 20 );
        down.setMargin( new Insets( 0, 0, 0, 0 ) );
        SGFunctions.buildConstraints( constraints2, 0, 1, 1, 1, 1, 1,
                                      GridBagConstraints.BOTH,
                                      GridBagConstraints.WEST );
        gridBagLayout2.setConstraints( down, constraints2 );
        p.add( down );
        
        // The button panel sits in column 1 and fills vertically to the height of the row.
        SGFunctions.buildConstraints( constraints, 1, 0, 1, 1, 0, 1,
                                      GridBagConstraints.VERTICAL,
                                      GridBagConstraints.WEST );
        gridBagLayout.setConstraints( p, constraints );
        this.add( p );
    }
    
    public void add( String item )
    {
        // Appending keeps the current index; redraw selects item 0 if the list was empty.
        listItems.addElement( item );
        redraw();
    }

    /**
     * Example: with currentItem 2, inserting at 1 makes it 3, so the same string stays selected.
     */
    public void add( String item, int index )
    {
        listItems.insertElementAt( item, index );
        // Inserting at or before the selection shifts the selected item, so the index follows it.
        if( index <= currentItem ) currentItem++;
        redraw();
    }
    
    public void addItem( String item )
    {
        this.add( item );
    }
    
    public void addItem( String item, int index )
    {
        this.add( item, index );
    }
    
    public void remove( int index )
    {
        // Removing the selected item keeps its index, so the next item becomes selected.
        listItems.removeElementAt( index );
        // Removing an item before the selection moves the selection down one with its item.
        if( index < currentItem ) currentItem--;
        // Clamping covers removal of the last item: with three items and index 2 selected,
        // removing 2 selects 1; emptying the list gives -1.
        if( currentItem >= listItems.size() ) {
            currentItem = listItems.size() - 1;
        }
        redraw();
    }

    public void remove( String item )
    {
        // Only the first equal string is removed.
        for( int i = 0; i < listItems.size(); i++ )
        {
            if( ((String)listItems.elementAt( i )).equals( item ) )
            {
                listItems.removeElementAt( i );
                if( i <= currentItem ) currentItem--;
                redraw();
                break;
            }
        }
    }
    
    public void removeAll()
    {
        listItems.removeAllElements();
        currentItem = -1;
        redraw();
    }
    
    public void select( int pos )
    {
        // The position is clamped into range; on an empty list it becomes -1. No listeners are
        // notified.
        if( pos < 0 ) pos = 0;
        if (pos > listItems.size() - 1) pos = listItems.size() - 1;
        currentItem = pos;
        redraw();
    }
    
    public String getItem( int index )
    {
        if( ( index >= 0 ) && ( index < listItems.size() ) )
        {
            return (String)listItems.elementAt( index );
        }
        else
        {
            return null;
        }
    }
    
    public String[] getItems()
    {
        // The array holds new String copies, so it is detached from listItems.
        String[] items = new String[listItems.size()];
        for( int i = 0; i < listItems.size(); i++ )
        {
            items[i] = new String( getItem( i ) );
        }
        return items;
    }
    
    public int getItemCount()
    {
        return listItems.size();
    }
    
    public int getSelectedIndex()
    {
        return currentItem;
    }
    
    public String getSelectedItem()
    {
        // The empty string stands for no selection.
        if( currentItem == -1 )
        {
            return "";
        }
        else
        {
            return (String)listItems.elementAt( currentItem );
        }
    }
    
    public boolean isIndexSelected( int index )
    {
        if( index != currentItem ) return false;
        return true;
    }
    
    public void setWrappable( boolean val )
    {
        wrap = val;
    }

    public boolean getWrappable()
    {
        return wrap;
    }

    public void setEditable( boolean val )
    {
        textField.setEditable( val );
    }

    public boolean getEditable()
    {
        return textField.isEditable();
    }

    public void setText( String val )
    {
        textField.setText( val );
    }

    public String getText()
    {
        return textField.getText();
    }

    protected void redraw()
    {
        // Setting the field text replaces anything typed into an editable field.
        if (currentItem == -1 && listItems.size() > 0 ) currentItem = 0;

        textField.setText( this.getSelectedItem() );
    }

    private void informItemListeners()
    {
        if( itemListeners == null ) return;
        
        // Each event carries the selected string and always uses the SELECTED state.
        ItemEvent ie = new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED,
                                      this.getSelectedItem(), ItemEvent.SELECTED );
        
        for( Enumeration e = itemListeners.elements(); e.hasMoreElements(); )
        {
            ItemListener il = (ItemListener)e.nextElement();
            il.itemStateChanged( ie );
        }
    }

    public void setEnabled( boolean val )
    {
        // Only the text field and both buttons are switched; super.setEnabled is not called.
        textField.setEnabled( val );
        up.setEnabled( val );
        down.setEnabled( val );
    }

    public void setFont( Font f )
    {
        // The JPanel constructor can call setFont while installing look-and-feel defaults, before
        // textField is assigned.
        if( textField != null )
        {
            textField.setFont( f );
        }
    }

    public void setMinimumSize( Dimension d )
    {
        minWidth = d.width;
        minHeight = d.height;
        bHeightSet = true;
        bWidthSet = true;
    }

    public void setMinimumWidth( int w )
    {
        minWidth = w;
        bWidthSet = true;
    }

    public void setMinimumHeight( int h )
    {
        minHeight = h;
        bHeightSet = true;
    }

    public void resetMinimumSize()
    {
        bHeightSet = bWidthSet = false;
    }

    public void resetMinimumWidth()
    {
        bWidthSet = false;
    }

    public void resetMinimumHeight()
    {
        bHeightSet = false;
    }

    /**
     * Example: after setMinimumWidth(200) the width is 200 whatever the layout computes, and the
     * height still comes from the layout.
     */
    public Dimension getMinimumSize()
    {
        Dimension sz = super.getMinimumSize();

        if( bWidthSet ) sz.width = minWidth;
        if( bHeightSet ) sz.height = minHeight;

        return( sz );
    }

    public Dimension getPreferredSize()
    {
        // Because preferred equals minimum, an override set here also decides the preferred size.
        return( this.getMinimumSize() );
    }

    // ActionListener
    // Wraps around the edges only when wrappable.
    public void actionPerformed( ActionEvent ae )
    {
        // Without wrap, pressing at an end keeps the index at that end and sends no notification.
        // With wrap, up from the last item goes to 0 and down from 0 goes to the last. Example:
        // three items with wrap off, pressing up at index 2 stays at 2 silently.
        boolean shouldnotify = true;
        int max = listItems.size();

        if( max == 0 )
        {
            return;
        }

        // The command is matched against the buttons' own commands, "up" and "down".
        if( ae.getActionCommand().equals( up.getActionCommand() ) )
        {
            currentItem++;
            if( currentItem >= max )
            {
                if( wrap )
                {
                    currentItem = 0;
                }
                else
                {
                    shouldnotify = false;
                    currentItem = max-1;
                }
            }
            this.select( currentItem );
            if( shouldnotify )
                this.informItemListeners();
        }
        else if( ae.getActionCommand().equals( down.getActionCommand() ) )
        {
            currentItem--;
            if( currentItem < 0 )
            {
                if( wrap )
                {
                    currentItem = max-1;
                }
                else
                {
                    shouldnotify = false;
                    currentItem = 0;
                }
            }
            this.select( currentItem );
            if( shouldnotify )
                this.informItemListeners();
        }
    }

    // ItemSelectable methods

    public void addItemListener( ItemListener il ) {
        if( itemListeners == null )
        {
            itemListeners = new Vector();
        }
        itemListeners.addElement( il );
    }
    
    public void removeItemListener( ItemListener il )
    {
        itemListeners.removeElement( il );
    }

    public Object[] getSelectedObjects()
    {
        // The array always has one element, "" when nothing is selected.
        Object[] sa = new String[1];
        sa[0] = this.getSelectedItem();
        return( sa );
    }

}
