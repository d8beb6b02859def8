/*
 * Shows guide panels as tabs of a JTabbedPane, one XTab per qualifying panel, named by that panel.
 * addPanel decides whether a panel gets a tab, sets its title and optional icon, and puts tgPanel
 * into the first tab created. showPage selects a tab by panel name; stateChanged moves tgPanel
 * into the selected tab, records "notebook" as how the panel was reached, and asks the window to
 * switch to that panel.
 */
package alririo;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Notebook of one tab per guide panel; the single shared panel alririo.tgPanel is moved into
 * whichever tab is selected.
 */
public class XTabPanel extends JTabbedPane implements ChangeListener {

    public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    private SmartGuideWindow alririo;

    /**
     * Becomes true once tgPanel is placed in the first tab; later tabs start empty.
     */
    boolean bAlririoAdded = false;
    boolean bEnabled = true;
    String lastPage = "";

    public XTabPanel( SmartGuideWindow p )
    {
        alririo = p;

	this.setFont( new Font( alririo.textFont(), java.awt.Font.PLAIN, alririo.textSize() ) );
	this.setBackground( new Color(175, 175, 175) );
	this.setOpaque(true);

	// custom tab look
	XTabbedPaneUI newUI = new XTabbedPaneUI();
	newUI.setSelectedBackground(alririo.getBackground());
	newUI.setButtonSelect(Color.gray);
	setUI(newUI);
    }

    public void addPanels( Hashtable guidePanels )
    {
        // Hashtable enumeration order is unspecified, so tab order need not match the order the
        // panels were added.
        for( Enumeration e = guidePanels.elements(); e.hasMoreElements(); )
        {
            XPanel p = (XPanel)e.nextElement();
            this.addPanel( p );
        }
    }

    public void addPanel( XPanel p )
    {
        // Is this tab to be added?
        if( !alririo.isPanelAttributeTrue( "in-toc", "not-in-toc", true, p ) ||
            SGFunctions.isAttributeTrue( alririo, p, "error-panel", false, true ) ||
            !(p.attributeExists("title") || p.attributeExists("toc-title")) )
        {
            // Panels not in the table of contents, error panels and panels with no title get tab
            // number -1 and no tab.
            p.setTabNumber( -1 );
            return;
        }

        // get the tab title
        String ttl = "";
        // "toc-title" takes precedence over "title".
        if( p.attributeExists( "toc-title" ) )
        {
            ttl = p.attributeValue( "toc-title" );
        }
        else if( p.attributeExists( "title" ) )
        {
            ttl = p.attributeValue( "title" );
        }
        String title = SGFunctions.valueFromExit( ttl, alririo.variables(), alririo.objects() );
        
        // get the tab external image if exists
        Image img = null;
        String imgPath = "";
        if( p.attributeExists( "toc-image-file" ) )
        {
            imgPath = SGFunctions.valueFromExit( p.attributeValue( "toc-image-file" ), alririo.variables(), alririo.objects() );
            // With image search on, "&locale;" is prefixed to the path before the image is looked
            // up.
            if( alririo.isPanelAttributeTrue( "image-search", "no-image-search", false, p ) )
                imgPath = "&locale;" + imgPath;
            img = SGFunctions.getImage( imgPath, alririo );
        }
        
        // create the tab container/component
        Container newTab = new XTab( p.name() );

        ImageIcon iimg = null;
        if( img != null ) iimg = new ImageIcon( img );
        
        // add the new tab
        addTab( title, iimg, newTab );
        // the first panel is explicitly added to the panel here
        if( !bAlririoAdded ) {
            newTab.add( alririo.tgPanel, "Center" );
            bAlririoAdded = true;
        }
    }

    public void showPage( String tabName )
    {
        // If no tab has that panel name, the selection stays as it was.
        int noEntries = getTabCount();
        XTab tab;

        for( int i=0; i<noEntries; i++ )
        {
            tab = (XTab)getComponentAt( i );
            if( tab.getPanelName().equals( tabName ) )
            {
                setSelectedComponent( tab );
                return;
            }
        }
    }

    public void stateChanged( ChangeEvent e ) {
        XTab tab = (XTab)getSelectedComponent();

        // Adding a component that already has a parent first removes it from that parent, so
        // tgPanel leaves the previous tab.
        tab.add( alririo.tgPanel, "Center" );

        String newPanel = tab.getPanelName();
        // The variable is set first so that it is in place when changeCurrentPanel runs.
        alririo.variables().addOrReplaceVariable( "sg-got-here-by", "notebook" );
        alririo.changeCurrentPanel( newPanel );
    }
}
