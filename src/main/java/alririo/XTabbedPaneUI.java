package alririo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Notebook tabs painted in the guide's colors: the selected tab and the page under it in the
 * selected background (the panel's color, so that the tab joins the page), the other tabs in the
 * button select color. A color not set leaves that part as the basic look paints it.
 */
public class XTabbedPaneUI extends BasicTabbedPaneUI
{
    private Color selectedBackground;
    private Color buttonSelect;

    public XTabbedPaneUI()
    {
    }

    public void setSelectedBackground( Color c )
    {
        selectedBackground = c;
    }

    public void setButtonSelect( Color c )
    {
        buttonSelect = c;
    }

    protected void paintTabBackground( Graphics g, int tabPlacement, int tabIndex,
                                       int x, int y, int w, int h, boolean isSelected )
    {
        // A null color falls back to the basic painting, only for the tabs it applies to.
        Color c = isSelected ? selectedBackground : buttonSelect;
        if( c == null )
        {
            super.paintTabBackground( g, tabPlacement, tabIndex, x, y, w, h, isSelected );
            return;
        }

        // The same area as the basic look fills, inside the tab's border.
        g.setColor( c );
        switch( tabPlacement )
        {
            case LEFT:   g.fillRect( x + 1, y + 1, w - 1, h - 3 ); break;
            case RIGHT:  g.fillRect( x, y + 1, w - 2, h - 3 );     break;
            case BOTTOM: g.fillRect( x + 1, y, w - 3, h - 1 );     break;
            // TOP and any other placement.
            default:     g.fillRect( x + 1, y + 1, w - 3, h - 1 ); break;
        }
    }

    /**
     * The area inside the content border is filled with the selected background instead of the
     * look and feel's content area color.
     */
    protected void paintContentBorder( Graphics g, int tabPlacement, int selectedIndex )
    {
        // Without a selected tab there is no component to measure, so the basic look paints the
        // border.
        if( selectedBackground == null || selectedIndex < 0 )
        {
            super.paintContentBorder( g, tabPlacement, selectedIndex );
            return;
        }

        // The selected tab's component lies inside the content border insets.
        Insets in = getContentBorderInsets( tabPlacement );
        // The fill is rebuilt from the component's bounds, widened by the insets on each side.
        // E.g. bounds (5, 30) 200x100 with insets of 2 give a fill of (3, 28) 204x104.
        Rectangle r = tabPane.getComponentAt( selectedIndex ).getBounds();
        int x = r.x - in.left;
        int y = r.y - in.top;
        int w = r.width + in.left + in.right;
        int h = r.height + in.top + in.bottom;

        g.setColor( selectedBackground );
        g.fillRect( x, y, w, h );
        // The edges are painted after the fill so that it does not cover them.
        paintContentBorderTopEdge( g, tabPlacement, selectedIndex, x, y, w, h );
        paintContentBorderLeftEdge( g, tabPlacement, selectedIndex, x, y, w, h );
        paintContentBorderBottomEdge( g, tabPlacement, selectedIndex, x, y, w, h );
        paintContentBorderRightEdge( g, tabPlacement, selectedIndex, x, y, w, h );
    }
}
