package sat.awt;

import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Campo de texto de los applets que filtra lo que se teclea segun su modo: 1 texto en
 * mayusculas con los caracteres permitidos, 2 cantidades, 3 fechas, 4 lectura de la tarjeta
 * tributaria; 0 acepta todo. setText no se filtra.
 *
 * El lector de la tarjeta tributaria es un teclado: teclea "%" + RFC + "^" + nombre + "?" en el
 * campo. Al llegar el "?" el campo muestra solo el RFC, y getRFC y getNombre dan lo leido
 * mientras el campo siga mostrando ese RFC.
 */
public class TextFieldSAT extends TextField
{
  private int mode;
  private String charValues = "";
  private int maximumLength = Integer.MAX_VALUE;
  private String rfcRead = "", nombreRead = "";

  public TextFieldSAT(int mode)
  {
    super();
    this.mode = mode;
    addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent ev)
      {
        typeCharacter(ev);
      }
    });
  }

  public void setMode(int mode)
  {
    this.mode = mode;
  }

  public void setCharValues(String charValues)
  {
    this.charValues = charValues;
  }

  public void setMaximumLength(int maximumLength)
  {
    this.maximumLength = maximumLength;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * En modo fecha, la longitud maxima es la del formato
   ***************************************************************************/
  public void setDateFormat(String dateFormat)
  {
    this.maximumLength = dateFormat.length();
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el RFC leido de la tarjeta; "" si el campo no lo muestra
   ***************************************************************************/
  public String getRFC()
  {
    return rfcRead.length() > 0 && getText().equals(rfcRead) ? rfcRead : "";
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el nombre leido de la tarjeta; "" si el campo no muestra su RFC
   ***************************************************************************/
  public String getNombre()
  {
    return getRFC().length() > 0 ? nombreRead : "";
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Escribe el caracter tecleado si el modo lo acepta; los caracteres de
   * control siguen su curso
   ***************************************************************************/
  private void typeCharacter(KeyEvent ev)
  {
    char character = ev.getKeyChar();
    if (character == KeyEvent.CHAR_UNDEFINED || character < ' ' || character == 127 || mode == 0) return;
    ev.consume();
    if (mode == 1) character = Character.toUpperCase(character);

    String text = getText();
    int start = Math.min(getSelectionStart(), text.length());
    int end = Math.max(start, Math.min(getSelectionEnd(), text.length()));
    String newText = text.substring(0, start) + character + text.substring(end);
    boolean digit = character >= '0' && character <= '9';

    if ((mode == 1 && charValues.indexOf(character) < 0) ||
        (mode == 2 && !(digit || character == ',')) ||
        (mode == 3 && !(digit || character == '/')) ||
        (mode != 4 && newText.length() > maximumLength)) return;

    setText(newText);
    setCaretPosition(start + 1);

    // Lectura de la tarjeta tributaria: %RFC^NOMBRE?
    if (mode == 4 && newText.startsWith("%") && newText.endsWith("?") && newText.indexOf('^') > 0)
    {
      rfcRead = newText.substring(1, newText.indexOf('^'));
      nombreRead = newText.substring(newText.indexOf('^') + 1, newText.length() - 1);
      setText(rfcRead);
      setCaretPosition(rfcRead.length());
    }
  }
}
