package alririo;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The frame that the program (SmartGuide.main) opens: it holds a SmartGuideWindow, built from
 * the command line arguments as SmartGuideInternalFrame builds its own.
 */
public class SmartGuideFrame extends JFrame {

  private SmartGuideWindow sgWindow;

  /** Script name used by start(), taken from the arguments. */
  private String fileName;

  /**
   * Constructs a new SmartGuide frame.
   * @param args the command line arguments
   */
  public SmartGuideFrame( String[] args ) {
    super();
    // Create the sg window
    sgWindow = new SmartGuideWindow();

    // Parse the arguments and set flags, before the window is built
    fileName = SGFunctions.parseTaskGuideArguments( sgWindow, args );

    // Initialize the sg window
    init();
  }

  /**
   * The window is built here; it owns its dialogs through this frame and sets its title.
   */
  private void init() {
    sgWindow.init();
    sgWindow.setFrame( this );

    // Closing the frame is treated as pressing Cancel in the guide, which closes it or not.
    setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
    addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e ) {
        sgWindow.processCancel();
      }
    });

    getContentPane().setBackground( Color.lightGray );
    getContentPane().add( "Center", sgWindow );
  }

  /**
   * The end of the guide ends the program.
   */
  public void enableSystemExit() {
    sgWindow.enableSystemExit( true );
  }

  /**
   * Loads the script named by the arguments and gives the frame its title and bounds.
   */
  public void start() {
    sgWindow.loadScript( fileName );
    setTitle( sgWindow.smartGuideTitle() );
    setBounds( sgWindow.frameSize() );
  }
}
