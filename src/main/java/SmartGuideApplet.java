import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JApplet;

import alririo.SmartGuideWindow;

/**
 * The applet lifecycle runs init before start and stop, so sgWindow exists when they use it.
 */
public class SmartGuideApplet
extends JApplet
{
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";
    // Description:
    //   Applet that hosts a SmartGuideWindow in its content pane.

    private SmartGuideWindow sgWindow;


    // ===== Methods =========================================

	// Called once when the applet is created
	public void init()
	{
        // Debug traces mark entry with + and exit with -.
        if(SmartGuideWindow.debug)
            System.out.println("+ SmartGuideApplet.init()");

		// Create the SGWindow
        sgWindow = new SmartGuideWindow();
        // The applet reference is set before the window's own init runs.
        sgWindow.setApplet(this);
        sgWindow.init();

	    // Layout the applet window.
        getContentPane().setLayout(new BorderLayout());

		// Add the SGWindow to the center of the applet
		this.getContentPane().add("Center",sgWindow);
		this.getContentPane().setBackground(Color.lightGray);

        if(SmartGuideWindow.debug)
            System.out.println("- SmartGuideApplet.init()");

	}

	public void start()
	{
        if(SmartGuideWindow.debug)
            System.out.println("+ SmartGuideApplet.start()");

		// Have the SGWindow start itself
        sgWindow.start();

        if(SmartGuideWindow.debug)
            System.out.println("- SmartGuideApplet.start()");

	}

	public void stop()
	{
        if(SmartGuideWindow.debug)
            System.out.println("+ SmartGuideApplet.stop()");

		// Have the SGWindow stop itself
        sgWindow.stop();

        if(SmartGuideWindow.debug)
            System.out.println("- SmartGuideApplet.stop()");

	}

} // end class
