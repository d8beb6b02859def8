/*
 * An empty AWT container that holds space in a layout: it reports the default AWT minimum size,
 * raised to any minimum width or height set on it. Each setter stores its value and marks it as
 * set, and the reset methods clear only those marks, so the default size applies again. Minimum
 * and preferred size give the same result.
 */
package alririo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

public class XPlaceHolder extends Container
{
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    private int      minWidth;
    private int      minHeight;
    private boolean  bWidthSet  = false;
    private boolean  bHeightSet = false;

    public XPlaceHolder()
    {
    }

    public XPlaceHolder( Component component )
    {
	setMinimumSize( new Dimension( component.getMinimumSize().width, 1 ));
    }

    public XPlaceHolder( int width, int height )
    {
	setMinimumSize( new Dimension( width, height ));
    }

    public void setMinimumSize( Dimension minimum )
    {
	minWidth   = minimum.width;
	minHeight  = minimum.height;
	bHeightSet = true;
	bWidthSet  = true;
    }

    public void setMinimumWidth( int width )
    {
	minWidth  = width;
	bWidthSet = true;
    }

    public void setMinimumHeight( int height )
    {
	minHeight  = height;
	bHeightSet = true;
    }

    public void resetMinimumSize()
    {
	bHeightSet = false;
	bWidthSet  = false;
    }

    public void resetMinimumWidth()
    {
	bWidthSet = false;
    }

    public void resetMinimumHeight()
    {
	bHeightSet = false;
    }

    public Dimension getMinimumSize()
    {
	return getPreferredSize();
    }

    public Dimension getPreferredSize()
    {
	Dimension minimum = super.getMinimumSize();

	// A stored size can only raise the result: for example, minWidth 40 against a default width of
	// 60 still gives 60.
	if( bWidthSet && minWidth > minimum.width )
	    minimum.width = minWidth;

	if( bHeightSet && minHeight > minimum.height )
	    minimum.height = minHeight;

	return minimum;
    }
}
