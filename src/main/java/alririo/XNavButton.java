package alririo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JButton;

/**
 * A navigation button (Back, Next, OK, Cancel ...) of the guide window or of a dialog. Its action
 * command is the button's name (e.g. "next-button"); the owner sets its text and state.
 */
public class XNavButton extends JButton
{
    /**
     * 0 keeps the width the look and feel computes.
     */
    private int width = 0;

    public XNavButton( SmartGuideWindow guide, ActionListener actionListener,
                       KeyListener keyListener, String buttonName )
    {
        super();
        // One listener serves all the buttons and tells them apart by this command.
        setActionCommand( buttonName );
        // The owners size the buttons by measuring their text in the guide's text font.
        setFont( new Font( guide.textFont(), Font.PLAIN, guide.textSize() ));
        addActionListener( actionListener );
        addKeyListener( keyListener );
        // The owners set the width from the text: a narrow margin keeps the text of a narrowed
        // button whole.
        setMargin( new Insets( 2, 4, 2, 4 ));
    }

    /**
     * Set the preferred width, so that all the buttons of a bar can be the same width.
     */
    public void setWidth( int width )
    {
        this.width = width;
        // Revalidated so that the layout reads the new preferred size.
        revalidate();
    }

    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        // Only the width is replaced. The height stays what the look and feel computes.
        if( width > 0 )
            d.width = width;
        return d;
    }
}
