package alririo;

import javax.swing.JButton;

/**
 * The push button that XPushElement puts on a panel; the element sets its text or image and
 * listens for its actions.
 */
public class XButton extends JButton
{
    /**
     * This is a plain button; its text or image is set later by the element.
     */
    public XButton()
    {
        super();
    }
}
