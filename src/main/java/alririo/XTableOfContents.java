package alririo;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * XTableOfContents implements the Table of Contents view for the SmartGuide.
 */
public class XTableOfContents extends JScrollPane implements MouseListener, KeyListener, TreeSelectionListener
{
  public static final String COPYRIGHT = "\n\n" +
                                         "(C) Copyright Sample Software Ltd. 1996-2000.  All rights reserved.\n\n";

  private SmartGuideWindow alririo;

  private JTree tree;
  private DefaultTreeModel model;
  /**
   * Keyed by panel name; a later panel with the same name replaces the earlier node in this map.
   */
  private Hashtable nodes;           // panel names to tree nodes
  private XTreeNode root;
  private XTreeNode selectedNode;

  /**
   * -1 means no press is pending; a release only selects when it lands on the row where the press
   * happened.
   */
  private int mouseDownRow = -1;     // used to keep track of mouse down & up to prevent dragging from causing change
  private boolean enabled = true;
  private boolean readOnly = false;

  int lastIndex;
  int minWidth;
  int minHeight;
  int preferredWidth;
  boolean bWidthSet = false;
  boolean bHeightSet = false;

  /**
   * Constructor.
   * @param sg The main smartguide window.
   */
  public XTableOfContents(SmartGuideWindow sg)
  {
    super();
    alririo = sg;

    // The 5 point top border keeps the first entry away from the edge.
    setBorder(new EmptyBorder(5,0,0,0));
    setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    setBackground(alririo.getBackground());

    // set up the root node and the model
    root = new XTreeNode("root");
    model = new DefaultTreeModel(root);

    // set up the font and the renderer
    Font f = new Font(alririo.textFont(),Font.PLAIN,alririo.textSize());
    XTreeCellRenderer cr = new XTreeCellRenderer(alririo,this);

    // set up the tree
    tree = new XTree(model);
    tree.setCellRenderer(cr);
    // Handles show even though the root is hidden, so top-level panels can still be collapsed.
    tree.setShowsRootHandles(true);   // worry about how the handles render in the renderer
    tree.setRootVisible(false);       // basically, we're just using the root to hold our stuff...
    tree.addTreeSelectionListener(this);
    tree.addKeyListener(this);
    tree.addMouseListener(this);
    tree.setFont(f);
    tree.setBackground(alririo.getBackground());
    tree.setForeground(alririo.getForeground());
    tree.setCursor(Cursor.getDefaultCursor());

    setCursor(Cursor.getDefaultCursor());

    ToolTipManager.sharedInstance().registerComponent(tree);
    ((DefaultTreeSelectionModel) tree.getSelectionModel()).setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);

    setViewportView(tree);
    setViewportBorder(null);

    // expand all the rows.
    for (int i = 0; i < tree.getRowCount(); i++)
    {
      tree.expandRow(i);
    }

    tree.expandPath(new TreePath(root.getPath()));

    nodes = new Hashtable(20);

    if (alririo.attributeExists("toc-image-file"))
    {
      String sName = SGFunctions.valueFromExit(alririo.attributeValue("toc-image-file"),alririo.variables(),alririo.objects());
      if (SGFunctions.isAttributeTrue(alririo,alririo,"image-search",false,true))
        sName = "&locale;" + sName;

      Image im = SGFunctions.getImage(sName,sg);
      cr.setDefaultIcon(new ImageIcon(im));
    }
  }

  /**
   * Hashtable order is undefined, so each panel's parents among the panels are added before it,
   * the top one first.
   */
  public void addPanels(Hashtable panels)
  {
    XPanel panel;

    Enumeration e = panels.elements();
    while (e.hasMoreElements())
    {
      // The panel and its parents that have no node yet, the top one first
      Vector chain = new Vector();
      panel = (XPanel) e.nextElement();
      while (panel != null && !nodes.containsKey(panel.name()) && !chain.contains(panel))
      {
        chain.insertElementAt(panel, 0);
        panel = (XPanel) panels.get(panel.attributeValue("parent"));
      }
      for (int i = 0; i < chain.size(); i++)
        addPanel((XPanel) chain.elementAt(i));
    }
  }

  public synchronized void addPanel(XPanel panel)
  {
    XTreeNode newNode;
    XTreeNode parentNode = null;
    String id;

    // A panel gets a node only if it is in the toc, is not an error panel, and has a title or
    // toc-title.
    if (alririo.isPanelAttributeTrue("in-toc","not-in-toc",true,panel) &&
        !SGFunctions.isAttributeTrue(alririo,panel,"error-panel",false,true) &&
        (panel.attributeExists("title") || panel.attributeExists("toc-title")))
    {
      newNode = new XTreeNode(panel);

      id = panel.name();
      nodes.put(id,newNode);           // put it in the lookup table

      if (panel.attributeExists("parent"))
      {
        id = panel.attributeValue("parent");
        // The parent must already have been added; an unknown or later parent leaves the node
        // under the root.
        parentNode = (XTreeNode) nodes.get(id);
      }

      if (parentNode == null)
        parentNode = root;

      parentNode.add(newNode);
      int ii[] = new int[1];
      // The node was just appended, so its index is the last one; the model is told so the tree
      // shows it.
      ii[0] = parentNode.getChildCount() - 1;   // this will be the index of the newNode
      model.nodesWereInserted(parentNode,ii);

      tree.expandPath(new TreePath(parentNode.getPath()));
      tree.expandPath(new TreePath(newNode.getPath()));

      // The first visible entry gets selected so the tree never starts with nothing selected.
      if (tree.getRowCount() == 1)
      {
        tree.setSelectionRow(0);
      }
    }
    else
    {
      // Tab number -1 marks the panel as having no entry in the table of contents.
      panel.setTabNumber(-1);   // the panel has no entry in the table of contents
    }
  }

  // given a page ID or name, find the appropriate node and hilight it.
  public void hilightPage(String pageID)
  {
    // Only highlights; the current panel is left as is.
    XTreeNode node;

    node = (XTreeNode) nodes.get(pageID);
    if (node != null)
    {
      selectNode(node,false);
    }
  }

  /**
   * Enable or disable the Table of Contents if it's not read-only.
   * @param b True to enable the Table of Contents, false to
   * disable it.
   */
  public void setEnabled(boolean b)
  {
    // While read-only the enabled state is frozen and requests are ignored.
    if ((!readOnly) && (b != enabled))
    {
      enabled = b;
      tree.setEnabled(enabled);
      tree.repaint();
    }
  }

  /**
   * Determine if the Table of Contents is enabled.
   * @return True if the Table of Contents is enabled, false
   * if it is not enabled.
   */
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Make the Table of Contents read-only or not.
   * @param b True to make the Table of Contents read-only,
   * false to make it not read-only.
   */
  public void setReadOnly(boolean b)
  {
    if (readOnly != b)
    {
      readOnly = b;
      tree.repaint();
    }
  }

  /**
   * Determine if the Table of Contents is read-only.
   * @return True if the Table of Contents is read-only, false
   * if it is not read-only.
   */
  public boolean isReadOnly()
  {
    return readOnly;
  }

  /**
   * Set the icon shown for the named panel.
   */
  public void setPanelIcon(String panelName, Icon icon)
  {
    XTreeNode node = (XTreeNode) nodes.get(panelName);
    if (node != null)
    {
      node.setIcon(icon);
    }
    // Runs even when no node was found, so it is then passed null.
    model.nodeChanged(node);
  }

  /**
   * Set the icon used for panels that have no icon of their own.
   */
  public void setDefaultPanelIcon(Icon icon)
  {
    ((XTreeCellRenderer) tree.getCellRenderer()).setDefaultIcon(icon);
    tree.repaint();
  }

  /**
   * Set the minimum size of the Table of Contents.
   * @param theSize The minimum size of the Table of Contents.
   */
  public void setMinimumSize(Dimension theSize)
  {
    // Values of zero or less leave that dimension unchanged.
    if (theSize.width > 0)
    {
      minWidth = theSize.width;
      bWidthSet = true;
    }
       
    if (theSize.height > 0)
    {
      minHeight = theSize.height;
      bHeightSet = true;
    }
  }

  /**
   * Set the minimum width of the Table of Contents.
   * @param theWidth The minimum width of the Table of Contents.
   */
  public void setMinimumWidth(int theWidth)
  {
    if (theWidth > 0)
    {
      minWidth = theWidth;
      bWidthSet = true;
    }
  }

  /**
   * Set the minimum height of the Table of Contents.
   * @param theHeight The minimum height of the Table of Contents.
   */
  public void setMinimumHeight(int theHeight)
  {
    if (theHeight > 0)
    {
      minHeight = theHeight;
      bHeightSet = true;
    }
  }

  /**
   * Reset the minimum size of the Table of Contents.
   */
  public void resetMinimumSize()
  {
    bHeightSet = false;
    bWidthSet = false;
  }

  /**
   * Reset the minimum width of the Table of Contents.
   */
  public void resetMinimumWidth()
  {
    bWidthSet = false;
  }

  /**
   * Reset the minimum height of the Table of Contents.
   */
  public void resetMinimumHeight()
  {
    bHeightSet = false;
  }

  /**
   * Get the minimum size of the Table of Contents.
   * @return The minimum size of the Table of Contents.
   */
  public Dimension getMinimumSize()
  {
    // The result is the larger of the explicit minimum and preferredWidth. An unset height comes
    // back as 0.
    Dimension dimToReturn = new Dimension(0,0);

    if (bWidthSet)
    {
      dimToReturn.width = minWidth;
    }

    if (bHeightSet)
    {
      dimToReturn.height = minHeight;
    }

    if (preferredWidth > dimToReturn.width)
    {
      dimToReturn.width = preferredWidth;
    }

    return dimToReturn;
  }

  /**
   * Get the preferred size of the Table of Contents.
   * @return The preferred size of the Table of Contents.
   */
  public Dimension getPreferredSize()
  {
    // Preferred and minimum size are always the same.
    return getMinimumSize();
  }

  // ********* Listener methods **************************************************************************

  // user selected a tree node with the space bar, enter key, or mouse click
  protected void selectCurrentNode()
  {
    // Assumes a selection exists; valueChanged keeps one from being cleared.
    selectNode((XTreeNode) tree.getSelectionPath().getLastPathComponent(),true);
  }

  // select a tree node
  // - selected means to make selected, hilighted, and (if asked) display the panel
  // - other node that was previously selected should be deselected...
  //
  protected void selectNode(XTreeNode node, boolean bDisplay)
  {
    // Selecting a node that is already selected changes nothing, but it still becomes
    // selectedNode.
    String sPanelName;

    // The old node is cleared after the new one is set, so at most one node stays marked selected.
    if (!node.isSelected())
    {
      node.setSelected(true);
      model.nodeChanged(node);
      
      if (selectedNode != null)
      {
        selectedNode.setSelected(false);
        model.nodeChanged(selectedNode);
      }
      
      if (bDisplay)   // true=make it actually display; false=JUST make it hilight
      {
        sPanelName = ((XPanel) node.getUserObject()).name();
        // Recorded before the switch so the target panel can tell it was reached from the toc.
        alririo.variables().addOrReplaceVariable("sg-got-here-by","toc");
        alririo.changeCurrentPanel(sPanelName);
      }
    }

    selectedNode = node;
  }

  public static String getTitleForPanel(XPanel panel, SmartGuideWindow sg)
  {
    String sTitle = "";
    if (panel.attributeExists("toc-title"))
      sTitle = panel.attributeValue("toc-title");
    else if (panel.attributeExists("title"))
      sTitle = panel.attributeValue("title");

    sTitle = SGFunctions.valueFromExit(sTitle,sg.variables(),sg.objects());
    return sTitle;
  }

  public void mouseClicked(MouseEvent e)
  {
    // do nothing
  }
  
  public void mouseEntered(MouseEvent e)
  {
    // do nothing   
  }
  
  public void mouseExited(MouseEvent e)
  {
    // do nothing
  }
  
  public void mousePressed(MouseEvent e)
  {
    mouseDownRow = tree.getRowForLocation(e.getX(),e.getY());
  }
  
  public void mouseReleased(MouseEvent e)
  {
    int upRow;

    // Clicks while disabled or read-only still reset the pending press but select nothing.
    if (enabled && (!readOnly))
    {
      upRow = tree.getRowForLocation(e.getX(),e.getY());
      // A press and release on no row (-1) select nothing
      if (upRow == mouseDownRow && upRow != -1)
      {
        selectCurrentNode();
      }
    }

    mouseDownRow = -1;
  }
  
  public void keyPressed(KeyEvent e)
  {
    if (!readOnly)
    {
      // getKeyChar is compared with key codes; these match for space and enter (32 and 10).
      if ((e.getKeyChar() == KeyEvent.VK_SPACE) ||
          (e.getKeyChar() == KeyEvent.VK_ENTER))
      {
        selectCurrentNode();
        // Consumed so the tree does not act on the same key as well.
        e.consume();
      }
    }
  }
  
  public void keyReleased(KeyEvent e)
  {
    // do nothing
  }

  public void keyTyped(KeyEvent e)
  {
    // do nothing   
  }

  // dont let the tree deselect everything on its own...
  public void valueChanged(TreeSelectionEvent event)
  {
    // A null new lead means the tree cleared its selection, so the old path is put back.
    if (event.getNewLeadSelectionPath() == null)
    {
      tree.setSelectionPath(event.getOldLeadSelectionPath());
    }
  }
}
