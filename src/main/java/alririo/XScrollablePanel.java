package alririo;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

//------------------------------------------------------------------------------
//XScrollablePanel class
//------------------------------------------------------------------------------
public class XScrollablePanel extends JPanel implements Scrollable {

	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Software 1996-2000.  All rights reserved.\n\n";

    /**
	 * Returns the preferred size of the viewport.
	 * 
	 * @return the preferred size of the viewport.
	 */
	public Dimension getPreferredScrollableViewportSize() {
        // The viewport asks to be as large as the panel's preferred size.
        return getPreferredSize();
    }

    
	/**
	 * Determines the block scrolling increment.
	 * 
	 * @param visibleRect the viewport's width and height.
	 * @param orientation an integer value specifying horizontal or vertical.
	 * @param direction a negative or positive rotation.
	 * @return the width of the viewport when horizontal, otherwise its height.
	 */
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        if (orientation == SwingConstants.HORIZONTAL) {
            // A block scroll moves one full visible width or height.
            return visibleRect.width;
        } else {
            return visibleRect.height;
        }
    }

 
    /**
	 * Returns an indication of viewport height tracking.
	 * 
	 * @return false always. 
	 */
   public boolean getScrollableTracksViewportHeight() {
        // Neither dimension tracks the viewport, so the panel keeps its preferred size and the
        // scroll pane shows scroll bars instead of stretching or squeezing it.
        return false;
    }

 
    /**
	 * Returns an indication of viewport width tracking.
	 * 
	 * @return false always. 
	 */
   public boolean getScrollableTracksViewportWidth() {
        return false;
    }

   
   /**
	 * Get the scrolling unit (line).
	 *
	 * @param visibleRect the viewport's width and height.
	 * @param orientation an integer value specifying horizontal or vertical.
	 * @param direction a negative or positive rotation.
	 * @return the scrolling unit (line).
	 */
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A fixed 20 pixels per unit scroll, whatever the orientation or direction.
        return 20;
    }

}
