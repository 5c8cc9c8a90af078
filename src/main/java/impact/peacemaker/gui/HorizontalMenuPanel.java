/*
 * Slides a menu panel in from the left and back out, moving it on background threads that post
 * each position to the Swing event thread. Three fixed Runnables apply fCurrXPos, fEndx or fStartx
 * through setXY, reading those shared fields when they run. setHidden(false) shows the panel and
 * opens it along a sine curve; setHidden(true) locks the panel, cancels a running open and closes
 * it along a cosine, after which postAction hides it and unlocks. A button action is forwarded to
 * the game frame and then closes the panel.
 */
package impact.peacemaker.gui;

import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class HorizontalMenuPanel extends TitlePanel implements ActionComponent {

  private static final long serialVersionUID = 8561746716751123222L;
  
  protected GameFrame fGameFrame = null;
  
  /**
   * These read the position fields at the moment the event thread runs them, so a field must be
   * set before the matching invokeAndWait.
   */
  private AnimationThread1 t1 = new AnimationThread1();
  private AnimationThreadEnd endt = new AnimationThreadEnd();
  private AnimationThreadStart startt = new AnimationThreadStart();
  
  /** Thread of the last animation; the next one waits for it to end. */
  private Thread fAnimationThread = null;
  
  private int fStartx;
  private int fStarty;
  private int fEndx;
  private int fEndy;
  private int fCurrXPos;
  private int fCurrYPos;
  /**
   * Set when a close starts; the open loop tests it each step, and it is cleared when an animation
   * thread or postAction ends.
   */
  private boolean fCanceled = false;
  /**
   * True from the start of a close until postAction finishes; setHidden ignores every call,
   * including show requests, in that time.
   */
  private boolean fLocked = false;
  private boolean fFirstTime = true;
  protected List<ActionButton> fActionButtonList = new ArrayList<ActionButton>();

  private class AnimationThread1 implements Runnable {
    public void run() {

      setXY(fCurrXPos, fCurrYPos);

    }
  }
  
  private class AnimationThreadEnd implements Runnable {
    public void run() {

      setXY(fEndx, fEndy);

    }
  }
  
  private class AnimationThreadStart implements Runnable {
    public void run() {

      setXY(fStartx, fStarty);
      
    }
  }
  
  public HorizontalMenuPanel(String aName, 
                             Image aBackgroundImage, 
                             int aLeft, int aTop, 
                             int aTitle1X, int aTitle1Y, 
                             int aTitle2X,
                             int aTitle2Y,
                             String aTitle1,
                             String aTitle2,
                             int aStartx,
                             int aStarty,
                             int aEndx,
                             int aEndy, 
                             int aYOffset,
                             GameFrame aGameFrame) {
    super(aName, aBackgroundImage, aLeft, aTop, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle1, aTitle2);
    fStartx = aStartx;
    fStarty = aStarty;
    // The open ends 90 pixels right of the given end x.
    fEndx = aEndx + 90;
    fEndy = aEndy;
    fCurrXPos = fStartx;
    fCurrYPos = fStarty;
    fGameFrame = aGameFrame;

  }

  public void setHidden(boolean aHidden){
    
    if(!fLocked){
      fCanceled = false;
      // Compared before super.setHidden changes the state; a show request plays the open even when
      // the panel is already visible.
      boolean doPlayAnim = isHidden() != aHidden;
      if(!aHidden){
        
        super.setHidden(aHidden);
        playAnim(true);
        
      } else {
        
        if(doPlayAnim){
          fFirstTime = false;
          fCanceled = true;
          fLocked   = true;
          playAnim(false);
        }

        // Only a first hide that plays no animation lands here, placing the panel 1000 pixels left
        // of its start without a slide.
        if(fFirstTime){
          this.setLocation(fStartx-1000, fStarty);
          this.repaint();
          fFirstTime = false;
        }
        
      }
    }
    
  }
  
  public void playAnim(final boolean aInOrOut) {
    
      
      if(aInOrOut){
        SoundManager.getInstance().playSound("gui_BranchOpen_ST.wav", false, 0.15f, false);
      }else{
        SoundManager.getInstance().playSound("gui_BranchClose_ST.wav", false, 0.15f, false);
      }

      try {
        Thread animationThread = new Thread() {
          
          private long firstTime = 0;
          // Width, start position and the thread to wait for are captured when the thread object
          // is created, on the caller's thread.
          private int fPanelWidth = getWidth();
          private int fPrevXPos = fCurrXPos;
          private Thread fPrevious = fAnimationThread;

          public void run() {
            
            // A close waits for the canceled open to end, so two threads never move the panel.
            try {
              if(fPrevious != null){
                fPrevious.join();
                fPrevious = null;
              }
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            
            if(aInOrOut){

              firstTime = 0;
              fCurrXPos = fStartx;
              fPrevXPos = fCurrXPos;
              
              // Steps while x does not fall and no close has canceled it; the sine reaches fEndx
              // near 785 ms (pi/2 over 0.002), after which x drops and the end position is
              // applied.
              while(fPrevXPos <= fCurrXPos && !fCanceled){
                fPrevXPos = fCurrXPos;
                fCurrXPos = getNextX(aInOrOut);
                
                if(fPrevXPos > fCurrXPos){
                  try {
                    long startTime = System.currentTimeMillis();
                    SwingUtilities.invokeAndWait(endt);
                    long deltaTime = (System.currentTimeMillis()-startTime);
                    if(deltaTime > 300) System.err.println("1. THE ANIMATION TOOK TOO LONG! "+deltaTime+"ms!");
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  } catch (InvocationTargetException e) {
                    e.printStackTrace();
                  }
                  break;
                }

                // invokeAndWait makes each step wait until the event thread has moved the panel,
                // then the thread sleeps 30 ms; a wait over 300 ms is logged.
                try {
                  long startTime = System.currentTimeMillis();
                  SwingUtilities.invokeAndWait(t1);
                  long deltaTime = (System.currentTimeMillis()-startTime);
                  if(deltaTime > 300) System.err.println("2. THE ANIMATION TOOK TOO LONG! "+deltaTime+"ms!");
                } catch (InterruptedException e) {
                  e.printStackTrace();
                } catch (InvocationTargetException e) {
                  e.printStackTrace();
                }
                
                try {
                  Thread.sleep(30);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
                
              }
              
              // Runs after a cancel as well, snapping the panel to fEndx, where the close
              // animation also starts.
              try {
                long startTime = System.currentTimeMillis();
                SwingUtilities.invokeAndWait(endt);
                long deltaTime = (System.currentTimeMillis()-startTime);
                if(deltaTime > 300) System.err.println("2. THE ANIMATION TOOK TOO LONG! "+deltaTime+"ms!");
              } catch (InterruptedException e) {
                e.printStackTrace();
              } catch (InvocationTargetException e) {
                e.printStackTrace();
              }
      
            } else {

              firstTime = 0;
              fCurrXPos = fEndx;
              fPrevXPos = fCurrXPos;
              
              // The cosine starts at fEndx, passes fStartx near 393 ms and is lowest, 2*fStartx -
              // fEndx, near 785 ms. The loop ends once x is at or below -fPanelWidth, or once x
              // rises again after that lowest value.
              while(fCurrXPos > -fPanelWidth && fPrevXPos >= fCurrXPos){
                fPrevXPos = fCurrXPos;
                fCurrXPos = getNextX(aInOrOut);

                try {
                  long startTime = System.currentTimeMillis();
                  SwingUtilities.invokeAndWait(t1);
                  long deltaTime = (System.currentTimeMillis()-startTime);
                  if(deltaTime > 300) System.err.println("3. THE ANIMATION TOOK TOO LONG! "+deltaTime+"ms!");
                } catch (InterruptedException e) {
                  e.printStackTrace();
                } catch (InvocationTargetException e) {
                  e.printStackTrace();
                }
                try {
                  Thread.sleep(30);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              // Snaps to the start position before postAction hides the panel.
              try {
                long startTime = System.currentTimeMillis();
                SwingUtilities.invokeAndWait(startt);
                long deltaTime = (System.currentTimeMillis()-startTime);
                if(deltaTime > 300) System.err.println("2. THE ANIMATION TOOK TOO LONG! "+deltaTime+"ms!");
              } catch (InterruptedException e) {
                e.printStackTrace();
              } catch (InvocationTargetException e) {
                e.printStackTrace();
              }
              
              postAction();
              
            }
            if(fCanceled){
              long startTime = System.currentTimeMillis();
              long deltaTime = (System.currentTimeMillis()-startTime);
              if(deltaTime > 300) System.err.println("4. THE ANIMATION TOOK TOO LONG! "+deltaTime+"ms!");
            }
            // Cleared so the next open is not stopped by this cancel.
            fCanceled = false;
          }

          // Elapsed time counts from this thread's first call, since firstTime is reset to 0
          // before each loop. Example with fStartx 0 and fEndx 390: at 500 ms the open gives
          // 390*sin(1.0)=328 and the close gives 390*cos(2.0)=-162.
          private int getNextX(boolean aIO) {
            if (firstTime == 0) {
              firstTime = System.currentTimeMillis();
            }

            long elapsed = System.currentTimeMillis() - firstTime;
            int x = -1;
            if (aIO) {
              x = (int)((fEndx - fStartx) * Math.sin(elapsed * 0.002)) + fStartx;
            } else {
              x = (int)((fEndx - fStartx) * Math.cos(elapsed * 0.004)) + fStartx;
            }
            return x;
          }

        };
        // Stored so the next animation thread joins this one before moving the panel.
        fAnimationThread = animationThread;
        animationThread.start();
      } catch (Exception e) {
        e.printStackTrace();
      }
  }
  
  /**
   * Called from the animation thread, so GuiThreader sends the work to the event thread through a
   * helper thread. It moves the panel 500 pixels left of its start, hides it through the
   * superclass setter, which skips this class's animation, and only then clears fLocked so later
   * setHidden calls work again.
   */
  private void postAction() {

    new GuiThreader(this){
      public void guiAction() {
        setXY(fStartx-500, fStarty);
        HorizontalMenuPanel.super.setHidden(true);
        HorizontalMenuPanel.this.repaint();
        fCanceled = false;
        fLocked   = false;
      };
    }.start();
    
  }
    
  @Override
  public void actionPerformed(String aActionCommand) {
    // The frame handles the command first, then the panel closes with its animation.
    fGameFrame.actionPerformed(aActionCommand);
    setHidden(true);
  }

  @Override
  public void actionEntered(ActionButton aActionButton) {
    
  }

}
