package alririo;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Shows an image (a panel's image-file) at its natural size.
 */
public class XImageCanvas extends JComponent
{
    private ImageIcon icon;

    public XImageCanvas()
    {
    }

    /**
     * The image is loaded completely here, so the size is known at once. Null shows nothing.
     */
    public void setImage( Image image )
    {
        icon = ( image == null ) ? null : new ImageIcon( image );
        // The preferred size changes with the image, so the layout is redone.
        revalidate();
        repaint();
    }

    /**
     * The image's size; 0 by 0 without an image or when it could not be loaded.
     */
    public Dimension getPreferredSize()
    {
        if( icon == null )
            return new Dimension( 0, 0 );
        // A failed load reports a size of -1, shown as 0.
        return new Dimension( Math.max( 0, icon.getIconWidth() ), Math.max( 0, icon.getIconHeight() ));
    }

    public Dimension getMinimumSize()
    {
        // The same as the preferred size, so the layout never shrinks the image.
        return getPreferredSize();
    }

    protected void paintComponent( Graphics g )
    {
        if( icon != null )
            icon.paintIcon( this, g, 0, 0 );
    }
}
