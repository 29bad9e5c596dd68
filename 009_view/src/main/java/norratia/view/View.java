/*
 * Builds and shows one fixed-size Swing window holding a status label, a progress bar, a read-only
 * text area and Abort and Finish buttons, all kept in static fields so a single frame is shared.
 * init hands the build to the event dispatch thread, where createAndShowGUI sets the label text,
 * fixes component sizes through initComponents, arranges everything with GroupLayout, then packs
 * and shows the frame.
 */
package norratia.view;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class View
{
  private static UIDefaults def = UIManager.getLookAndFeelDefaults();
  private static JLabel info = new JLabel();
  private static JProgressBar bar = new JProgressBar();
  private static JTextArea area = new JTextArea();
  private static JButton abort = new JButton("Abort");
  private static JButton finish = new JButton("Finish");

  private static JFrame frame = new JFrame("GroovedownUpdater");

  /**
   * Always throws, so the class is never instantiated and is used only through its static members.
   */
  protected View ()
  {
    throw new AssertionError();
  }

  private static void createAndShowGUI (String text)
  {
    // Closing the window ends the whole JVM, not just this frame.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    View.info.setText (text);

    initComponents();
    // The layout is bound to the content pane and must also be set as that pane's layout for
    // GroupLayout to accept its children.
    GroupLayout layout = new GroupLayout (frame.getContentPane());
    frame.getContentPane().setLayout (layout);

    layout.setAutoCreateGaps (true);
    layout.setAutoCreateContainerGaps (true);
    // Horizontally, the label, bar and area form one left-aligned column, with the two buttons
    // side by side beneath them.
    layout.
      setHorizontalGroup (
        layout.createSequentialGroup().
          addGroup (
            layout.
              createParallelGroup (GroupLayout.Alignment.LEADING)
              .addComponent (info)
              .addComponent (bar)
              .addComponent (area)
              .addGroup (
                layout.createSequentialGroup().
                  addComponent (abort).
                  addComponent (finish)
              )
          )
      );

    // Vertically, each component gets its own row, and the buttons share the last row aligned on
    // their text baseline.
    layout.
      setVerticalGroup (
        layout.createSequentialGroup().
          addComponent (info).
          addComponent (bar).
          addComponent (area).
          addGroup (
            layout.createParallelGroup (GroupLayout.Alignment.BASELINE).
              addComponent (abort).
              addComponent (finish)
          )
      );

    //Display the window.
    frame.pack();
    frame.setVisible (true);
  }

  /**
   * The parameter is final so the anonymous Runnable can capture it.
   */
  public static void init (final String info)
  {
    //Schedule a job for the event dispatch thread:
    //creating and showing this application's GUI.
    SwingUtilities.invokeLater (
      new Runnable ()
      {
        @Override
        public void run ()
        {
          createAndShowGUI (info);
        }
      }
    );
  }

  /**
   * Equal minimum, preferred and maximum sizes keep GroupLayout from stretching or shrinking the
   * bar (300 by 30) and area (300 by 150).
   */
  private static void initComponents ()
  {
    Dimension internal = new Dimension  (500, 600);
    frame.setResizable (false);
    Dimension bar_size = new Dimension (300, 30);
    bar.setPreferredSize (bar_size);
    bar.setMinimumSize (bar_size);
    bar.setMaximumSize (bar_size);
    
    Dimension area_size = new Dimension (300, 150);
    area.setPreferredSize (area_size);
    area.setMinimumSize (area_size);
    area.setMaximumSize (area_size);
    area.setEditable(false);
    area.setText ("blablub");
  }

  /**
   * Has a single no-argument method, so a lambda can implement it.
   */
  public interface updateComponent {

    public void update ();
  }

}
