package sat.awt;

import java.awt.List;

/**
 * Lista de seleccion sencilla de los applets.
 */
public class ListSAT extends List
{
  public ListSAT()
  {
    super(4, false);
  }
}
