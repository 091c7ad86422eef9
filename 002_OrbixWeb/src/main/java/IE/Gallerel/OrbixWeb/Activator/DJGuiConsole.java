package IE.Gallerel.OrbixWeb.Activator;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;

/**
 * The daemon's console window. The daemon's standard output and error, and so the output of the
 * servers it launches, are shown in it. Help/About shows the about box; File/Exit and closing
 * the window stop the daemon.
 */
public class DJGuiConsole extends Frame {

  Activator activator;
  TextArea output;
  MenuItem exitItem;
  MenuItem aboutItem;

  public DJGuiConsole(Activator activator, String title) {
    super(title);
    this.activator = activator;
    output = new TextArea(24, 80);
    output.setEditable(false);
    add("Center", output);
    MenuBar menuBar = new MenuBar();
    Menu fileMenu = new Menu("File");
    exitItem = new MenuItem("Exit");
    fileMenu.add(exitItem);
    menuBar.add(fileMenu);
    Menu helpMenu = new Menu("Help");
    aboutItem = new MenuItem("About");
    helpMenu.add(aboutItem);
    menuBar.add(helpMenu);
    menuBar.setHelpMenu(helpMenu);
    setMenuBar(menuBar);
    // The icon is shown only when it is found on the class path.
    URL icon = ClassLauncher.searchClassPath(Constants.ICONNAME);
    if (icon != null)
      setIconImage(getToolkit().getImage(icon));
    pack();
    PrintStream console = new PrintStream(new ConsoleStream(), true);
    System.setOut(console);
    System.setErr(console);
  }

  void exit() {
    activator.stop();
    System.exit(0);
  }

  public boolean handleEvent(Event event) {
    if (event.id == Event.WINDOW_DESTROY) {
      exit();
      return true;
    }
    if (event.id == Event.ACTION_EVENT && event.target == exitItem) {
      exit();
      return true;
    }
    if (event.id == Event.ACTION_EVENT && event.target == aboutItem) {
      new AboutDialog(this, true).show();
      return true;
    }
    return super.handleEvent(event);
  }

  /**
   * Appends what is written to the window, a line at a time.
   */
  class ConsoleStream extends OutputStream {
    ByteArrayOutputStream line = new ByteArrayOutputStream();

    public synchronized void write(int b) {
      line.write(b);
      if (b == '\n')
        flush();
    }

    public synchronized void flush() {
      if (line.size() > 0) {
        output.append(line.toString());
        line.reset();
      }
    }
  }
}
