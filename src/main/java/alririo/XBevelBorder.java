package alririo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * An etched line along the top of the button bar, separating it from the panel above. The line's
 * shades come from the background of the bar.
 */
public class XBevelBorder extends AbstractBorder
{
    public XBevelBorder()
    {
    }

    public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
    {
        // Both shades come from the component's own background, so the etched line follows
        // whatever colour the bar is given.
        Color bg = c.getBackground();
        g.setColor( bg.darker() );
        g.drawLine( x, y, x + width - 1, y );
        g.setColor( bg.brighter() );
        g.drawLine( x, y + 1, x + width - 1, y + 1 );
    }

    public Insets getBorderInsets( Component c, Insets insets )
    {
        // Only the top takes space: two pixels for the line and two more for a gap before the
        // bar's content.
        insets.set( 4, 0, 0, 0 );
        return insets;
    }
}
