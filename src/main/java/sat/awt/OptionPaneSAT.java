package sat.awt;

import java.awt.Button;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**
 * Dialogos modales de AWT para mensajes y preguntas.
 */
public class OptionPaneSAT
{
  private static Frame sharedFrame;

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el Frame que contiene al componente; un Frame oculto compartido
   * cuando no hay ninguno
   ***************************************************************************/
  public static Frame getFrameForComponent(Component component)
  {
    for (Component parent = component; parent != null; parent = parent.getParent())
      if (parent instanceof Frame) return (Frame) parent;
    if (sharedFrame == null) sharedFrame = new Frame();
    return sharedFrame;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Muestra el mensaje, una etiqueta por renglon, con el boton Aceptar
   ***************************************************************************/
  public static void showMessageDialog(Frame owner, String message, String title)
  {
    showDialog(owner, message, title, new String[] {"Aceptar"});
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Muestra la pregunta con los botones Sí y No (optionType 1, el unico
   * tipo que se usa)
   * @return true solo si se contesta Sí
   ***************************************************************************/
  public static boolean showConfirmDialog(Frame owner, String message, String title, int optionType)
  {
    return showDialog(owner, message, title, new String[] {"Sí", "No"}) == 0;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Muestra el dialogo modal y espera a que se cierre
   * @return el indice del boton oprimido; -1 si se cerro la ventana
   ***************************************************************************/
  private static int showDialog(Frame owner, String message, String title, String[] options)
  {
    final Dialog dialog = new Dialog(owner, title, true);
    final int[] answer = {-1};

    StringTokenizer sTokenizer = new StringTokenizer(message, "\n", false);
    Panel panelMessage = new Panel(new GridLayout(sTokenizer.countTokens(), 1));
    while (sTokenizer.hasMoreTokens()) panelMessage.add(new Label(sTokenizer.nextToken()));

    Panel panelOptions = new Panel(new FlowLayout());
    for (int cont1 = 0; cont1 < options.length; cont1++)
    {
      final int option = cont1;
      Button button = new Button(options[cont1]);
      button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ev)
        {
          answer[0] = option;
          dialog.dispose();
        }
      });
      panelOptions.add(button);
    }

    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent ev)
      {
        dialog.dispose();
      }
    });
    dialog.add(panelMessage, BorderLayout.CENTER);
    dialog.add(panelOptions, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
    return answer[0];
  }
}
