package alririo;

import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

/**
 * A check-box choice: a <checkbox>, or an item of a <select several>.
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
	return new JCheckBox();
    }
}
