package alririo;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the table of contents. It holds a panel (the root holds just its name), the panel's
 * own icon if it has one, and whether it is the selected (highlighted) entry.
 */
public class XTreeNode extends DefaultMutableTreeNode
{
    private Icon icon;
    /**
     * Independent of the JTree selection. The renderer draws the highlight from this flag alone.
     */
    private boolean selected = false;

    public XTreeNode( Object userObject )
    {
        super( userObject );
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }

    public void setIcon( Icon icon )
    {
        this.icon = icon;
    }

    /**
     * Null when the panel has no icon of its own.
     */
    Icon getIcon()
    {
        return icon;
    }
}
