package sat.awt;

import java.awt.Label;

/**
 * Etiqueta de los applets; la alineacion es la de java.awt.Label (0 izquierda).
 */
public class LabelSAT extends Label
{
  public LabelSAT(String text, int alignment)
  {
    super(text, alignment);
  }
}
