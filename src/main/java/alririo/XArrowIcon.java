/*
 * Paints a small filled triangle pointing left or right, in the component's foreground color, or
 * in the look-and-feel's disabled label color when the component is disabled.
 */
package alririo;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

public class XArrowIcon implements Icon {

  public final static String COPYRIGHT =
    "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";

  private boolean left = true;

  public XArrowIcon( boolean left ) {
    this.left = left;
  }
  
  public int getIconHeight() {
    return 7;
  }

  public int getIconWidth() {
    return 4;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (c.isEnabled()){
      g.setColor(c.getForeground() );
    } else {
      g.setColor( UIManager.getColor("Label.disabledForeground") );

    }

    int xPoints[] = new int[3];
    int yPoints[] = new int[3];

    // With x=0, y=0 the left arrow's points are (0,4), (4,0), (4,8): the tip sits at mid-height on
    // the left and the base runs down the right edge.
    if (left) {
      xPoints[0] = x; yPoints[0] = y+4; // Left point
      xPoints[1] = x+4; yPoints[1] = y; // Top point
      xPoints[2] = x+4; yPoints[2] = y+8; // Bottom point
    }
    else {
      xPoints[0] = x; yPoints[0] = y; // Top point
      xPoints[1] = x+4; yPoints[1] = y+4; // Right point
      xPoints[2] = x; yPoints[2] = y+8; // Bottom point
    }

    g.fillPolygon( xPoints, yPoints, 3 );

  }

}
