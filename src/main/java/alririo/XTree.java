package alririo;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * The tree of the table of contents; its nodes are XTreeNodes drawn by an XTreeCellRenderer.
 */
public class XTree extends JTree
{
    public XTree( TreeModel model )
    {
        // The renderer casts every node to XTreeNode.
        super( model );
    }
}
