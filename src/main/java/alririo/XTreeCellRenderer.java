package alririo;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

/**
 * Draws an entry of the table of contents: the panel's toc title with its icon (else the default
 * icon). The selected entry is highlighted, the entry with the keyboard focus framed, and all of
 * them are greyed while the table of contents is disabled.
 */
public class XTreeCellRenderer extends JLabel implements TreeCellRenderer
{
    private SmartGuideWindow guide;
    private XTableOfContents toc;
    private Icon defaultIcon;

    /**
     * The color is read once, when the renderer is made.
     */
    private Border focusBorder = BorderFactory.createLineBorder( UIManager.getColor( "Tree.selectionBorderColor" ));
    /**
     * One pixel on each side, as wide as the line border, so a change of focus does not move the
     * text.
     */
    private Border noFocusBorder = BorderFactory.createEmptyBorder( 1, 1, 1, 1 );

    public XTreeCellRenderer( SmartGuideWindow guide, XTableOfContents toc )
    {
        this.guide = guide;
        this.toc = toc;
    }

    public void setDefaultIcon( Icon icon )
    {
        defaultIcon = icon;
    }

    public Component getTreeCellRendererComponent( JTree tree, Object value, boolean selected,
                                                   boolean expanded, boolean leaf, int row, boolean hasFocus )
    {
        // Every node must be an XTreeNode, or the cast throws.
        XTreeNode node = (XTreeNode) value;
        Object o = node.getUserObject();
        String title = ( o instanceof XPanel ) ? XTableOfContents.getTitleForPanel( (XPanel) o, guide )
                                               : String.valueOf( o );

        setText( title );
        // The toc has no horizontal scroll bar, so the tip shows a title that does not fit.
        setToolTipText( title );
        setIcon( node.getIcon() != null ? node.getIcon() : defaultIcon );
        setFont( tree.getFont() );
        setEnabled( toc.isEnabled() );

        // The highlight follows the node's own flag, not the tree's selected argument. The entry
        // is opaque only then, so the others show the tree's background.
        setOpaque( node.isSelected() );
        if( node.isSelected() )
        {
            setBackground( UIManager.getColor( "Tree.selectionBackground" ));
            setForeground( UIManager.getColor( "Tree.selectionForeground" ));
        }
        else
        {
            // The background is not reset, since an unselected entry is not opaque.
            setForeground( tree.getForeground() );
        }
        setBorder( hasFocus ? focusBorder : noFocusBorder );
        return this;
    }
}
