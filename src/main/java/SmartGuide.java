import javax.swing.UIManager;

import alririo.SmartGuideFrame;

public class SmartGuide
{
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\nIBM TaskGuide Viewer\n"+
        "(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n"+
        "US Government Users Restricted Rights - Use, duplication, or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."+
        "\n\n";
    // Description:
    //   Create a SmartGuideFrame from the command line arguments and
    //   display it.

    // ====== Methods =======================

	public static void main(String args[])
	{
		// Set the Metal (cross-platform) look and feel.

		try
		{
            // If Metal cannot be set, a message is printed and startup goes on with the current
            // look and feel.
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		}
		catch (Exception e)
		{
			System.out.println("Look and feel class: javax.swing.plaf.metal.MetalLookAndFeel could not be used.");
		}

        // Pass the command line to the frame and start it
        SmartGuideFrame sgDriver = new SmartGuideFrame(args);
        // The command line goes to the frame unchanged. Only this standalone path calls
        // enableSystemExit; the applet does not.
        sgDriver.enableSystemExit();
        sgDriver.start();
        sgDriver.setVisible(true);

    } // end of main


} // end of class
