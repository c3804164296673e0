package sat;

import java.awt.Component;

/**
 * Error de captura: el mensaje para el usuario y el componente donde debe corregir.
 */
public class SATException extends Exception
{
  private Component source;

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Crea la excepcion con el mensaje y el componente origen
   ***************************************************************************/
  public SATException(String message, Component source)
  {
    super(message);
    this.source = source;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el componente donde se debe corregir el dato
   ***************************************************************************/
  public Component getSource()
  {
    return source;
  }
}
