/*
 * Opens the updater window through View.init, then prints a line once the window is up.
 */
package norratia.view.example;

import javax.swing.SwingUtilities;

import norratia.view.View;

/**
 * Example: opens the GroovedownUpdater window with the text given on the command line. Closing
 * the window ends the program.
 */
public class ShowView
{
  public static void main (String[] args)
  {
    // All arguments are joined by single spaces, so "Checking" and "now" give "Checking now"; with
    // no arguments the default text is used.
    View.init (args.length > 0 ? String.join (" ", args) : "Looking for updates");
    // Runs after the window has been shown, since the event queue keeps its order.
    SwingUtilities.invokeLater (() -> System.out.println ("GroovedownUpdater window shown"));
  }
}
