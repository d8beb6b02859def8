package alririo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The title shown across the top of the guide window or of a dialog. It stays hidden while the
 * title is empty.
 */
public class XTitle extends JPanel
{
    private JLabel label = new JLabel();

    public XTitle( SmartGuideWindow guide )
    {
        super( new BorderLayout() );
        setBackground( guide.getBackground() );
        add( label, BorderLayout.CENTER );
        // Hidden until setTitle gets a non-empty text. GridBagLayout skips invisible components,
        // so an empty title takes no room.
        setVisible( false );
    }

    /**
     * Show the text in the font and color given; an empty text hides the title.
     */
    public void setTitle( String text, Font font, Color color )
    {
        label.setText( text );
        label.setFont( font );
        label.setForeground( color );
        // A null text hides the title too.
        setVisible( text != null && text.length() > 0 );
    }

    /**
     * Add the title to the top row of a container laid out by a GridBagLayout, across its whole
     * width.
     */
    public void addTitleToContainer( GridBagConstraints constraints, GridBagLayout layout, Container container )
    {
        SGFunctions.buildConstraints( constraints, 0, 0, GridBagConstraints.REMAINDER, 1, 1, 0,
                                      GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST );
        // 10 pixels above and at the sides and none below, so the next row sits right under the
        // title.
        constraints.insets = new Insets( 10, 10, 0, 10 );
        layout.setConstraints( this, constraints );
        container.add( this );
    }
}
