package alririo;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The container of one notebook tab. It remembers the name of its panel; XTabPanel moves the
 * shared guide panel into the selected tab's center.
 */
public class XTab extends JPanel
{
    private String panelName;

    public XTab( String panelName )
    {
        // A BorderLayout, because XTabPanel puts the shared guide panel in the center.
        super( new BorderLayout() );
        this.panelName = panelName;
    }

    public String getPanelName()
    {
        return panelName;
    }
}
