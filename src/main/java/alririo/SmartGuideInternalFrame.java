package alririo;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * This is the definition for the SmartGuide JInternalFrame.  The
 * methods listed below can be called to allow users to customize and
 * create their own smartguides.  The Task Guide (or SmartGuide) is
 * designed to lead users through a series of tasks by utilizing panels
 * that contain text, input areas, and a list of buttons.
 */

public class SmartGuideInternalFrame extends JInternalFrame 
			  implements SmartGuideInterface, InternalFrameListener {
  public final static String COPYRIGHT =
    "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";

  /**
   * Every public method forwards to this window; it becomes null after dispose, so any call after
   * disposal throws.
   */
  private SmartGuideWindow sgWindow;
  /**
   * Script name used by start(); it stays empty until arguments, the string constructor or
   * loadScript set it, and is null while the script read from a reader is shown.
   */
  String fileName = "";
  /**
   * Constructs a new SmartGuide internal frame.
   * @param args the command line arguments
   */
  public SmartGuideInternalFrame( String[] args ) {
    // Arguments are parsed before init so the flags they set on the window are in place when it is
    // built.
    super();
    // Create the sg window
    sgWindow = new SmartGuideWindow ();
    sgWindow.setInAnInternalFrame( true );

    // Parse the arguments and set flags
    fileName = SGFunctions.parseTaskGuideArguments( sgWindow, args );

    // Initialize the sg window
    init( /* frame */ null );
  }

  /**
   * Constructs a new SmartGuide internal frame.
   */
  public SmartGuideInternalFrame() {
    super();
    // Create the sg window
    sgWindow = new SmartGuideWindow ();
    sgWindow.setInAnInternalFrame( true );


    // Initialize the sg window
    init( /* frame */ null );
  }

  /**
   * Only stores the script name; the script is not loaded until start() is called.
   */
  public SmartGuideInternalFrame (String arg) {
    super();
    // Create the sg window
    sgWindow = new SmartGuideWindow ();
    sgWindow.setInAnInternalFrame( true );


    // Initialize the sg window
    init( /* frame */ null );
    // Save the script name for when we start this thing
    fileName = arg;

    // Make sg window visible (title and size, etc.)
    makeVisible();

  }

  /**
   * Loads the script at once from the reader; a later start() keeps it.
   */
  public SmartGuideInternalFrame (Reader in) {
    super();
    // Create the sg window
    sgWindow = new SmartGuideWindow ();
    sgWindow.setInAnInternalFrame( true );


    // Initialize the sg window
    init( /* frame */ null );
    // Load the script from the reader
    sgWindow.loadScript ( in );
    fileName = null;

    // Make sg window visible (title and size, etc.)
    makeVisible();

  }

  /** 
  * Initialize the dialog box. 
  *
  * The SmartGuide dialog box is built here.
  * @param frame the frame to pass to the sg window, or null
  */ 
  protected void init( JFrame frame ) {
    // Only the constructors call this, always with null, so the window's frame is never set here.
    sgWindow.init ();
    if (frame != null) sgWindow.setFrame( frame );

    // Make sure the main window does not exit the application
    sgWindow.enableSystemExit( /* state */ false);
    
    // Listen for internal frame events
    addInternalFrameListener (this);

    // Set the background color
    Container cn = getContentPane();
    // Adding with the "Center" constraint assumes the content pane keeps its default border
    // layout.
    cn.setBackground(Color.lightGray);
    getContentPane().add("Center", sgWindow);
  }

  /**
  * Start the task guide.
  */ 
  public void start() {
    // Loads by the stored file name; a script read from a reader has none and stays.
    if (fileName != null)
      sgWindow.loadScript( fileName );
    // Make sg window visible (title and size, etc.)
    makeVisible();
  }


  /**
   * Requests focus and sets the title from the loaded script; it does not call setVisible.
   */
  private void makeVisible() {
    // Bring the window forward
    requestFocus();

    // Change the window title
    setTitle (sgWindow.smartGuideTitle());
  }

  public void setVisible (boolean bVisible){
    super.setVisible( bVisible );

    // Focus goes to the inner window only when shown, so the guide's own components get keyboard
    // input.
    if (bVisible) sgWindow.requestFocus();
  }

  /**
   * The argument is ignored: system exit is always disabled, because exiting from an internal
   * frame would close the host application.
   */
  public void enableSystemExit( boolean bYes ) {
    if (sgWindow != null) {
    sgWindow.enableSystemExit( false );
    }
  }

  public void enableSystemExit( ) {
    enableSystemExit( false );
  }

  public void setApplet( Applet applet ) {
    sgWindow.setApplet( applet );
  }

  /**
   * The inner window is resized only when it runs as an applet; otherwise the content pane layout
   * sizes it.
   */
  public void setSize (int width, int height) {
    super.setSize( width, height );
    if (sgWindow.isAnApplet())
      sgWindow.setSize( width, height );
  }

  public void setSize (Dimension dimension) {
    super.setSize( dimension );
    if (sgWindow.isAnApplet())
      sgWindow.setSize( dimension.width, dimension.height );
  }

  /**
   * Unlike setSize, both setBounds forms always resize the inner window.
   */
  public void setBounds( Rectangle r ) {
    super.setBounds( r );
    sgWindow.setSize( r.width, r.height );
  }
  /**
   * Calls made before the constructor assigns the window would find it null and throw.
   */
  public void setBounds( int x, int y, int width, int height ) {
    super.setBounds( x, y, width, height );
    sgWindow.setSize( width, height );
  }

  /**
   * The listener is removed and the window dropped, so closing events no longer reach the window
   * and later delegating calls throw.
   */
  public void dispose(){
    super.dispose();
    removeInternalFrameListener( this );
    sgWindow = null;

  }

  public void setDebug ( boolean debug) {
    sgWindow.setDebug( debug );
  }
/** ======== START WINDOW EVENTS ================= */

  public void internalFrameClosing (InternalFrameEvent e) {
    // Closing the frame is treated as pressing Cancel in the guide.
    sgWindow.processCancel ();
  }

  public void internalFrameActivated (InternalFrameEvent e) {
  }
  public void internalFrameClosed (InternalFrameEvent e) {
  }
  public void internalFrameDeactivated (InternalFrameEvent e) {
  }
  public void internalFrameDeiconified (InternalFrameEvent e) {
  }
  public void internalFrameIconified (InternalFrameEvent e) {
  }
  public void internalFrameOpened (InternalFrameEvent e) {
  }
/** ======== END WINDOW EVENTS ================= */
  /////// TASK GUIDE INTERFACE METHODS /////////
  public void loadScript( String script_name ) {
    // The name is stored first because start() reads it to load the script.
    fileName = script_name;
    start();
  }

  public void loadScript( Reader in ) {
    sgWindow.loadScript( in );
    fileName = null;
    makeVisible();
  }
  
  public Rectangle frameSize () {
    return sgWindow.frameSize ();
  }
  
  public String textFont () {
    return sgWindow.textFont ();
  }

  public int textSize () {
    return sgWindow.textSize ();
  }
 
  public String titleFont () {
    return sgWindow.titleFont ();
  }

  public int titleSize () {
    return sgWindow.titleSize ();
  }
 
  public boolean changeCurrentPanel( String panel_id ) {
    return sgWindow.changeCurrentPanel( panel_id );
  }
  
  public void setNextPanel( String panel_id ) {
    sgWindow.setNextPanel( panel_id );
  }
  
  public void setImage( String image ) {
    sgWindow.setImage( image );
  }
  
  public void doAction( int tag, String action, String options ) {
    sgWindow.doAction( tag, action, options );
  }
  
  public String getAppletInfo() {
    return sgWindow.getAppletInfo ();
  }

  public String getScriptState() {
    return sgWindow.getScriptState ();
  }

  public String smartGuideTitle() {
    return sgWindow.smartGuideTitle ();
  }

  public void addObject( String objectname, Object object) {
    sgWindow.addObject( objectname, object );
  }
  
  public Hashtable objects() {
    return sgWindow.objects ();
  }
  
  public XVariableSet variables() {
    return sgWindow.variables ();
  }

  public boolean isAnApplet() {
    return sgWindow.isAnApplet ();
  }

  public void setFocus() {
    sgWindow.setFocus ();
  }

  public void setDebugFlag( boolean debugFlag ) {
    sgWindow.setDebugFlag( debugFlag );
  }

  public String toString() {
    return sgWindow.toString();
  }

  public void writeValues() {
    sgWindow.writeValues ();
  }

  // Get the values from the variables and display them on the panels
  public void readValues() {
    sgWindow.readValues ();
  }

  public void setState( String state ){
    sgWindow.setState( state );
  }
  
  public void resetScript() {
      sgWindow.resetScript ();
  }
  
  public String getScriptFileName() {
      return sgWindow.getScriptFileName ();
  }

  public void exit() {
    sgWindow.exit ();
  }

  public void showMessage( String title, String message ) {
    sgWindow.showMessage( title, message );
  }
  
  public void showHelp( String id ) {
    sgWindow.showHelp( id );
  }
  
  public XElement elementWithName( String name ) {
    return sgWindow.elementWithName( name );
  }

  public URL getDocumentBase(){
    return sgWindow.getDocumentBase();
  }

  public URL getCodeBase() {
    return sgWindow.getCodeBase();
  }

  public String getParameter(java.lang.String name) {
    return sgWindow.getParameter( name );
  }

  public AppletContext getAppletContext() {
    return sgWindow.getAppletContext();
  }

  public void addTaskGuideListener( TaskGuideListener tgListener ) {
    sgWindow.addTaskGuideListener( tgListener );
  }

  public void removeTaskGuideListener( TaskGuideListener tgListener ) {
    sgWindow.removeTaskGuideListener( tgListener );
  }
  
  public void addPropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
    sgWindow.addPropertyChangeListener( propertyName, listener );
  }
  
  public void removePropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
    sgWindow.removePropertyChangeListener( propertyName, listener );
  }
  
   // Attribute Set methods
   public boolean attributeExists (String name) {
     return sgWindow.attributeExists( name );
   }
   
   public String attributeValue (String name) {
     return sgWindow.attributeValue( name );
   }

   public boolean addOrReplaceAttribute (String name, String value) {
     return sgWindow.addOrReplaceAttribute( name, value );
   }

   public boolean addOrReplaceAttribute (String name) {
     return sgWindow.addOrReplaceAttribute( name );
   }
   
   public boolean addOrReplaceAttribute (XAttribute attribute) {
     return sgWindow.addOrReplaceAttribute( attribute );
   }
   
   public boolean removeAttribute (String name) {
     return sgWindow.removeAttribute( name );
   }

   public Hashtable attributes() {
     return sgWindow.attributes();
   }
   
   public XAttributeSet attributeSet() {
     return sgWindow.attributeSet();
   }
   
   public void copyAttributes (XAttributeSet attributeSet) {
     sgWindow.copyAttributes( attributeSet );
   }
  
}
