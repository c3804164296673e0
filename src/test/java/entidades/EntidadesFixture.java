package entidades;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;

/**
 * Starts the applet as its host does (parameters through an AppletStub, a shown Frame, init) and
 * drives it through its own components and listeners, answering its modal dialogs.
 */
public abstract class EntidadesFixture
{
  protected EntidadesAWT applet;
  private Frame frame;

  protected EntidadesAWT start(String... parameters)
  {
    final Properties values = new Properties();
    for (String parameter : parameters)
      values.setProperty(parameter.substring(0, parameter.indexOf('=')), parameter.substring(parameter.indexOf('=') + 1));
    applet = new EntidadesAWT();
    applet.setStub(new AppletStub()
    {
      public boolean isActive() { return true; }
      public String getParameter(String name) { return values.getProperty(name); }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    frame = new Frame();
    frame.add(applet);
    applet.init();
    frame.setSize(1100, 840);
    frame.setVisible(true);
    return applet;
  }

  /** Opens the form with a valid RFC given as a parameter. */
  protected EntidadesAWT open(String... parameters)
  {
    String[] all = new String[parameters.length + 2];
    all[0] = "FECHA_ACTUAL=17/12/2026";
    all[1] = "RFC=GOMJ800101AB1";
    System.arraycopy(parameters, 0, all, 2, parameters.length);
    return start(all);
  }

  @After
  public void closeFrame()
  {
    if (frame != null) frame.dispose();
  }

  @SuppressWarnings("unchecked")
  protected <T> T get(String name)
  {
    try
    {
      java.lang.reflect.Field field = EntidadesAWT.class.getDeclaredField(name);
      field.setAccessible(true);
      return (T) field.get(applet);
    }
    catch (ReflectiveOperationException ex)
    {
      throw new AssertionError(ex);
    }
  }

  protected TextField field(String name)
  {
    return get(name);
  }

  /** Sets the text and sends the key release that the applet listens for. */
  protected void type(String fieldName, String text)
  {
    TextField textField = field(fieldName);
    textField.setText(text);
    textField.dispatchEvent(new KeyEvent(textField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
  }

  /** Sends each character as a typed key, as a keyboard does. */
  protected static void typeKeys(TextField textField, String keys)
  {
    for (char key : keys.toCharArray())
    {
      textField.dispatchEvent(new KeyEvent(textField, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key));
      textField.dispatchEvent(new KeyEvent(textField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, key));
    }
  }

  protected void select(String choiceName, String item)
  {
    Choice choice = get(choiceName);
    choice.select(item);
    choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
  }

  protected static String[] items(Choice choice)
  {
    String[] values = new String[choice.getItemCount()];
    for (int cont1 = 0; cont1 < values.length; cont1++) values[cont1] = choice.getItem(cont1);
    return values;
  }

  /**
   * Presses the button on the event thread, as a click does; returns the message of the dialog it
   * opened ("" for none), answered with answer (or Aceptar where the dialog has no such button).
   */
  protected String press(String buttonName, final String answer) throws Exception
  {
    final Button button = get(buttonName);
    final String[] shown = {""};
    final AtomicBoolean done = new AtomicBoolean();
    Thread watcher = new Thread()
    {
      public void run()
      {
        while (!done.get())
        {
          for (Window window : Window.getWindows())
            if (window instanceof Dialog && window.isShowing())
            {
              shown[0] = texts((Container) window, "");
              Button option = find((Container) window, answer);
              final Button pressed = option != null ? option : find((Container) window, "Aceptar");
              EventQueue.invokeLater(() -> pressed.dispatchEvent(new ActionEvent(pressed, ActionEvent.ACTION_PERFORMED, answer)));
              while (window.isShowing()) pause();
            }
          pause();
        }
      }
    };
    watcher.start();
    EventQueue.invokeAndWait(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel())));
    done.set(true);
    watcher.join();
    return shown[0];
  }

  private static void pause()
  {
    try
    {
      Thread.sleep(20);
    }
    catch (InterruptedException ex)
    {
      throw new AssertionError(ex);
    }
  }

  protected String press(String buttonName) throws Exception
  {
    return press(buttonName, "Aceptar");
  }

  private static String texts(Container container, String lines)
  {
    for (Component component : container.getComponents())
    {
      if (component instanceof Label) lines += (lines.length() > 0 ? "\n" : "") + ((Label) component).getText();
      else if (component instanceof Container) lines = texts((Container) component, lines);
    }
    return lines;
  }

  private static Button find(Container container, String label)
  {
    for (Component component : container.getComponents())
    {
      if (component instanceof Button && ((Button) component).getLabel().equals(label)) return (Button) component;
      Button found = component instanceof Container ? find((Container) component, label) : null;
      if (found != null) return found;
    }
    return null;
  }

  /** Types the RFC and its confirmation and presses Continuar; returns the message shown, "" for none. */
  protected String continuar(String rfc, String confirmation) throws Exception
  {
    field("textfieldRFC").setText(rfc);
    field("textfieldConfirmarRFC").setText(confirmation);
    return press("buttonContinuar");
  }

  /** Adds a concept of the selected tax with that impuesto a cargo; returns the refusal shown, "" for none. */
  protected String addConcept(String cargo) throws Exception
  {
    type("textfieldACargo", cargo);
    return press("buttonAgregarConcepto");
  }

  protected boolean enabled(String name)
  {
    return ((Component) get(name)).isEnabled();
  }
}
