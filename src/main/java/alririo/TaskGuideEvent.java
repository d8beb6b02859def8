/*
 * An AWT event carrying a task guide notification id and an argument, plus a consumed flag that a
 * listener can set and the sender can read back afterwards.
 */
package alririo;

import java.awt.AWTEvent;

public class TaskGuideEvent extends AWTEvent {
  public final static String COPYRIGHT = 
     "\n\n(C) Copyright Sample Works 1996-2000.  All rights reserved.\n\n";
  public final static int WINDOW_CLOSING = 1001;
  public final static int WINDOW_CLOSED = 1002;
  public final static int PANEL_CHANGING = 1003;
  Object arg;
/**
 * Kept apart from the consumed state AWTEvent holds; only consume() sets it.
 */
boolean bIsConsumed = false;
  
  public TaskGuideEvent( Object target, int id, Object arg ) {
    super( target, id );
    this.arg = arg;
  }

  public TaskGuideEvent( Object target, int id ) {

    // Events built this way carry an empty string, so getArg returns that rather than null.
    this( target, id, "" );
  }

  public Object getArg() {
    return arg;
  }

  public void consume() {
    bIsConsumed = true;
  }

  public boolean isConsumed() {
    return bIsConsumed;
  }
}
