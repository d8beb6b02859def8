package alririo;

import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

/**
 * A check-box choice: a &lt;checkbox&gt;, or an item of a &lt;select several&gt;.
 */
public class XCheckElement extends XChoiceElement
{
    public XCheckElement()
    {
    }


    public XCheckElement( XElement elementItem )
    {
	super( elementItem );
    }


    // Create a JCheckBox instance
    public JToggleButton createToggleButton()
    {
	// A check box, unlike a radio button, lets several items be selected together.
	return new JCheckBox();
    }
}
