package sat.awt;

import java.awt.Choice;

/**
 * Lista desplegable de los applets.
 */
public class ComboBoxSAT extends Choice
{
  public ComboBoxSAT()
  {
    super();
  }

  public ComboBoxSAT(String[] items)
  {
    super();
    addItems(items);
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Agrega cada uno de los elementos al final
   ***************************************************************************/
  public void addItems(String[] items)
  {
    for (int cont1 = 0; cont1 < items.length; cont1++) add(items[cont1]);
  }
}
