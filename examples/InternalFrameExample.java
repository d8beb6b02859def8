import javax.swing.JDesktopPane;
import javax.swing.JFrame;

import alririo.SmartGuideInternalFrame;

/**
 * Uses the guide as a library part: a SmartGuideInternalFrame showing the script named on the
 * command line, inside a JDesktopPane in a JFrame.
 * Example: java -cp target/classes:target/examples InternalFrameExample samples/demo.sgs
 */
public class InternalFrameExample
{
    public static void main(String args[])
    {
        JFrame frame = new JFrame("InternalFrameExample");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JDesktopPane desktop = new JDesktopPane();
        frame.setContentPane(desktop);
        frame.setSize(800, 600);

        SmartGuideInternalFrame guide = new SmartGuideInternalFrame(args);
        guide.start();
        guide.setBounds(20, 20, 700, 480);
        desktop.add(guide);
        guide.setVisible(true);
        frame.setVisible(true);
    }
}
