/*
 * Runs guiAction on the Swing event thread between the preGuiAction and postGuiAction hooks.
 * Called on the event thread, start runs both inline; otherwise it returns at once and a new
 * thread waits for guiAction via invokeAndWait, then runs postGuiAction on that new thread, not
 * the event thread.
 */
package impact.peacemaker.gui;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public abstract class GuiThreader {

  private Object invoker = null;

  private GuiThreader() {

  }

  public GuiThreader(Object anInvoker) {
    invoker = anInvoker;
  }

  public void preGuiAction() {
    System.err.println("Invoking gui thread from object " + invoker);
  }

  public abstract void guiAction();

  public void postGuiAction() {

  }

  public void start() {

    preGuiAction();
    final Runnable r = new Runnable() {
      public void run() {
        guiAction();
      }
    };
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
      postGuiAction();
    } else {
      Thread waiter = new Thread() {
        public void run() {
          try {
            SwingUtilities.invokeAndWait(r);
          } catch (InterruptedException e) {
            e.printStackTrace();
          } catch (InvocationTargetException e) {
            e.printStackTrace();
          }
          postGuiAction();
        }
      };
      waiter.start();
    }
  }

}
