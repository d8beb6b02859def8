/*
 * Callbacks that receive TaskGuideEvents, one method for each kind: window closing, window closed
 * and panel changing.
 */
package alririo;

import java.util.EventListener;

public interface TaskGuideListener extends EventListener {
  public final static String COPYRIGHT =
    "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";
  public void windowClosing( TaskGuideEvent event );
  public void windowClosed( TaskGuideEvent event );
  public void panelChanging( TaskGuideEvent event );
}
