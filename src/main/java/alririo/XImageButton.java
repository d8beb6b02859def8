package alririo;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;

/**
 * A button showing an image. With setNotifyWhilePressed(true) it notifies its ActionListeners as
 * soon as it is pressed and then repeatedly while it is held down (as XSpinner's arrows do):
 * first after INITIAL_DELAY, then every repeat delay, and after the zoom count of repeats four
 * times as fast. Releasing it then sends nothing more.
 */
public class XImageButton extends JButton
{
    private static final int INITIAL_DELAY = 400;   // ms before the first repeat

    private boolean notifyWhilePressed = false;
    private int repeatDelay = 100;
    private int zoomCount = 0;                      // 0 means never faster
    private int repeats;
    private Timer timer;

    public XImageButton( Image image )
    {
        // A null image gives a button with no icon.
        super( image == null ? null : new ImageIcon( image ));

        // The timer calls repeat on the event thread; its delay is set again at each press.
        timer = new Timer( repeatDelay, e -> repeat() );
        timer.setInitialDelay( INITIAL_DELAY );
        getModel().addChangeListener( e -> pressedChanged() );
    }

    public void setNotifyWhilePressed( boolean notify )
    {
        notifyWhilePressed = notify;
    }

    public void setRepeatDelay( int delayMillis )
    {
        repeatDelay = delayMillis;
    }

    public void setZoomCount( int count )
    {
        zoomCount = count;
    }

    // Start repeating when the button goes down, stop when it goes up, is dragged off or disabled.
    private void pressedChanged()
    {
        ButtonModel m = getModel();
        // isArmed turns false when the pointer is dragged off while pressed, which stops the
        // repeating.
        boolean held = notifyWhilePressed && m.isPressed() && m.isArmed();

        // The model changes often while held (rollover and the like), so the running timer is not
        // restarted.
        if( held && !timer.isRunning() )
        {
            repeats = 0;
            // The delay is reset because a previous hold may have shortened it.
            timer.setDelay( repeatDelay );
            notifyListeners();
            timer.start();
        }
        else if( !held )
        {
            timer.stop();
        }
    }

    private void repeat()
    {
        repeats++;
        // Checked with == so the speed-up happens once; repeats starts at 1, so a zoom count of 0
        // never matches. With delay 100 and count 10, the 11th repeat comes 25 ms later; delays
        // under 4 become 1.
        if( repeats == zoomCount )
            timer.setDelay( Math.max( 1, repeatDelay / 4 ));
        notifyListeners();
    }

    private void notifyListeners()
    {
        // Goes to super directly, past the override below that drops events while notifying as
        // pressed.
        super.fireActionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, getActionCommand() ));
    }

    /**
     * The click that the release makes is dropped while notifying as pressed: the press already
     * notified.
     */
    protected void fireActionPerformed( ActionEvent event )
    {
        if( !notifyWhilePressed )
            super.fireActionPerformed( event );
    }
}
