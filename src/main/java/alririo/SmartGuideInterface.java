package alririo;

import java.applet.AppletContext;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;

/**
 * The calls that a program can make on a guide, whatever hosts it: the guide window itself, or
 * SmartGuideInternalFrame, which forwards each of them to its window. The attribute methods give
 * the attributes of the script's root tag.
 */
public interface SmartGuideInterface extends XAttributeSetInterface {

  public void loadScript( String scriptName );
  public void loadScript( Reader in );
  public Rectangle frameSize();
  public String textFont();
  public int textSize();
  public String titleFont();
  public int titleSize();
  public boolean changeCurrentPanel( String panelId );
  public void setNextPanel( String panelId );
  public void setImage( String image );
  public void doAction( int tag, String action, String options );
  public String getAppletInfo();
  public String getScriptState();
  public String smartGuideTitle();
  public void addObject( String objectName, Object object );
  public Hashtable objects();
  public XVariableSet variables();
  public boolean isAnApplet();
  public void setFocus();
  public void setDebugFlag( boolean debugFlag );
  public void writeValues();
  public void readValues();
  public void setState( String state );
  public void resetScript();
  public String getScriptFileName();
  public void exit();
  public void showMessage( String title, String message );
  public void showHelp( String id );
  public XElement elementWithName( String name );
  public URL getDocumentBase();
  public URL getCodeBase();
  public String getParameter( String name );
  public AppletContext getAppletContext();
  public void addTaskGuideListener( TaskGuideListener tgListener );
  public void removeTaskGuideListener( TaskGuideListener tgListener );
  public void addPropertyChangeListener( String propertyName, PropertyChangeListener listener );
  public void removePropertyChangeListener( String propertyName, PropertyChangeListener listener );
}
