package sat.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

/**
 * Boton de opcion de los applets, sin marcar al inicio.
 */
public class RadioButtonSAT extends Checkbox
{
  public RadioButtonSAT(String label, CheckboxGroup group)
  {
    super(label, false, group);
  }
}
