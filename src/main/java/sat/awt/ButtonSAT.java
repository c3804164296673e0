package sat.awt;

import java.awt.Button;

/**
 * Boton de los applets.
 */
public class ButtonSAT extends Button
{
  public ButtonSAT(String label)
  {
    super(label);
  }
}
