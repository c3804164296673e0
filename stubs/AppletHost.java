/*
 * Stand-in for the browser page and its Java plug-in, which no longer exist: it hands the
 * applet its <applet> parameters, starts it in a window, and when the window is closed reads the
 * captured data through the four public calls that the page's script used.
 *
 * java -cp target/classes stubs/AppletHost.java NAME=value ...
 */

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;

import entidades.EntidadesAWT;

public class AppletHost
{
  public static void main(String[] args)
  {
    final Properties parameters = new Properties();
    for (int cont1 = 0; cont1 < args.length; cont1++)
    {
      int index = args[cont1].indexOf('=');
      if (index > 0) parameters.setProperty(args[cont1].substring(0, index), args[cont1].substring(index + 1));
    }

    final EntidadesAWT applet = new EntidadesAWT();
    applet.setStub(new AppletStub()
    {
      public boolean isActive() { return true; }
      public String getParameter(String name) { return parameters.getProperty(name); }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });

    final Frame frame = new Frame("Entidades Federativas");
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent ev)
      {
        System.out.println("appEnviaCadOriginal: " + applet.appEnviaCadOriginal());
        System.out.println("appEnviaDatos: " + applet.appEnviaDatos());
        System.out.println("appEnviaImpresion: " + applet.appEnviaImpresion());
        System.out.println("getXMLValue: " + applet.getXMLValue());
        System.exit(0);
      }
    });
    frame.add(applet);
    applet.init();
    applet.start();
    frame.setSize(1100, 840);
    frame.setVisible(true);
  }
}
