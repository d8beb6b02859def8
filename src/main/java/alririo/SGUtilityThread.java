/*
 * Runs a background worker that takes task requests from a FIFO queue and carries them out against
 * a SmartGuideWindow: changing panels, parsing the rest of a script, running exit actions,
 * quitting, enabling a link and saving the current panel's values. Callers enqueue work with
 * doTask, which wraps the task id, its argument and a "got here by" string in an ActionEvent and
 * notifies the thread. run drains the queue and then waits on the thread's own monitor. setStop
 * ends the loop and calls the parser's abortParse.
 */
package alririo;

import java.awt.event.ActionEvent;
import java.util.Vector;

/** The <code>SGUtilityThread</code> class is a utility thread for the
 *  SmartGuide class. It handles all of the time-consuming tasks, such
 *  as parsing and changing a panel.
*/
public class SGUtilityThread extends Thread 
{
  public final static String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 1996-2000.  All rights reserved.\n\n";

  /**
   * Task ids are stored as the ActionEvent id. run sets currentTask to 0 to mean that no task is
   * running, so the ids must stay nonzero.
   */
  public final static int CHANGE_PANEL = 1;
  public final static int PARSE = 2;
  public final static int PERFORM_ACTION = 3;
  public final static int QUIT = 4;
  public final static int LINK_ON = 5;
  public final static int SAVE_VALUES = 6;

  private SmartGuideWindow window;
  private Vector queue;
  private int currentTask;
  private boolean stop = false;

  public SGUtilityThread (SmartGuideWindow window)
  {
    super("SGUtilityThread");
    this.window = window;
    queue = new Vector();
  }

  /**
   * Drains queued events in order, then checks the queue again inside the same monitor that doTask
   * locks before waiting, so a task added between the drain and the wait is not lost. After wait
   * returns, event is still null, so the next outer pass fetches the new task. byExit is true only
   * if a PERFORM_ACTION ran in the batch just drained, and only then is the window re-enabled.
   */
  public void run () 
  {
    boolean byExit = false;
    ActionEvent event = getNextElement();
    while ( true ) {
      byExit = false;
      while ( event != null ) {
        if ( stop == true ) {
          return;
        }
        currentTask = event.getID();
        String panelName = event.getActionCommand();
        String gotHereBy = (String) event.getSource();
        switch (currentTask) {
          case CHANGE_PANEL:
            // An empty gotHereBy leaves sg-got-here-by unchanged. "cancel" stores "cancel", and
            // any other text stores "goto"; for example, doTask(CHANGE_PANEL, "p2", "next")
            // records "goto".
            if (! gotHereBy.equals("")) {
              if (gotHereBy.equals("cancel")) {
                window.variables().addOrReplaceVariable( SGTags.SG_GOT_HERE_BY, "cancel" );
              } else {
                window.variables().addOrReplaceVariable( SGTags.SG_GOT_HERE_BY, "goto" );
              }
            }
            window.changeCurrentPanelPrivate( panelName );
            break;
          case PARSE:
          {
            // The window's parse lock stays held for the whole parse, so any other code that
            // synchronizes on it waits until the parse ends.
            synchronized( window.getParseLock() ) {
              if (window.debug) 
                System.out.println("  + beginning 2nd thread parse"+
                                   SGFunctions.timeIt());
              // parse the rest of the script at reduced priority
              setPriority(4);
              // Parse errors are reported and the thread keeps serving the queue; priority is then
              // restored.
              try {
                window.scriptParser.parseReader( window.scriptReader, null, null, 
                    window.panels, window.variables(),
                    XParser.PARSE_ALL );
              } catch (Exception e) { System.err.println(e); }
              setPriority(Thread.NORM_PRIORITY);
              if (window.debug) 
                System.out.println("  - done with 2nd thread parse "+
                                   SGFunctions.timeIt());
            }
          }
            break;
          case PERFORM_ACTION:
            SGFunctions.valueFromExit(panelName, window.variables(), window.objects());
            byExit = true;
            break;
          case QUIT:
            // Passes true, meaning ask for confirmation, unless the command is exactly
            // "quit-no-confirm".
            window.exit( !(panelName.equals(SGTags.QUIT_NO_CONFIRM)) );
            break;
          case LINK_ON:
            window.doAction(SGTags.ACTION_ENABLE, SGTags.LINK_TO, panelName);
            break;
          case SAVE_VALUES:
            window.currentPanel.saveCurrentValues( );
            break;
          }
          currentTask = 0;
          event = getNextElement();
      }
      if ( byExit ) {
        window.setEnabled(true);
      }
      if (stop) {
        if (window.debug) {
          System.out.println("... SGUtilityThread: stopped");
        }
        return; 
      }
      synchronized(this) {
        event = getNextElement();
        if (event == null) {
          try {
            if (window.debug) {
              System.out.println("... SGUtilityThread: suspended");
            }
            wait();
            if (window.debug) {
              System.out.println("... SGUtilityThread: resumed");
            }
          } catch (InterruptedException e) {
          }
        }
      }
    }
  }

  public synchronized ActionEvent getNextElement()
  {
    ActionEvent event = null;
    if (queue.size() > 0) {
      event = (ActionEvent) queue.elementAt(0);
      queue.removeElementAt(0);
    } 
    return event;
  }

  public synchronized void doTask (int id, String what, String gotHereBy) 
  {
    if (window.debug) {
      System.out.println("+ SGUtilityThread.doTask(): "+id);
    }
    // gotHereBy becomes the event source, which EventObject does not accept as null; run reads it
    // back through getSource.
    queue.addElement(new ActionEvent( gotHereBy, id, what));
    notify();
    if (window.debug) {
      System.out.println("- SGUtilityThread.doTask()");
    }
  }

  public synchronized void setStop (boolean b)
  {
    stop = b;
    window.scriptParser.abortParse();
    // notify wakes run if it is waiting, so it reaches the stop check and returns. stop is checked
    // only before each task and after the queue drains.
    notify();
  }
}
