/*
 * A plain AWT panel whose superPaint hook does nothing when called.
 */
package alririo;

import java.awt.Panel;

public class XPaintPanel extends Panel
{
    public static final String COPYRIGHT = 
	"\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    public void superPaint()
    {
    }
}
