/*
 * Checks that View.init shows a frame titled GroovedownUpdater with the given label text, a
 * progress bar, a text area, and the Abort and Finish buttons. All Swing lookups run on the event
 * dispatch thread, after the work queued by View.init has finished.
 */
package norratia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

// Needs a display: run under Xvfb (xvfb-run -a mvn -B verify).
public class ViewTest
{
  @Test
  public void initShowsTheUpdaterWindow () throws Exception
  {
    View.init ("Downloading update 1.2");
    // The frame is built on the event dispatch thread; wait for that job, then look on that thread.
    SwingUtilities.invokeAndWait (() -> {});
    SwingUtilities.invokeAndWait (() -> {
      JFrame frame = null;
      // If several frames share the title, the last one found wins.
      for (Frame f : Frame.getFrames ())
        if ("GroovedownUpdater".equals (f.getTitle ()))
          frame = (JFrame) f;
      assertNotNull (frame);
      assertTrue (frame.isShowing ());

      // Only direct children of the content pane are inspected, so the components must sit there
      // rather than in nested panels.
      List<Component> parts = Arrays.asList (frame.getContentPane ().getComponents ());
      List<String> buttons = new ArrayList<> ();
      JLabel label = null;
      JTextArea area = null;
      boolean bar = false;
      for (Component c : parts)
      {
        if (c instanceof JLabel) label = (JLabel) c;
        if (c instanceof JTextArea) area = (JTextArea) c;
        if (c instanceof JProgressBar) bar = c.isShowing ();
        // Hidden buttons are skipped, and visible ones are kept in content-pane order, which the
        // expected list Abort, Finish depends on.
        if (c instanceof AbstractButton && c.isShowing ()) buttons.add (((AbstractButton) c).getText ());
      }
      assertEquals ("Downloading update 1.2", label.getText ());
      assertTrue (label.isShowing ());
      assertTrue (bar);
      assertTrue (area.isShowing ());
      assertEquals (Arrays.asList ("Abort", "Finish"), buttons);
    });
  }
}
