/*
 * Concept for choosing a state: its value must be one of the 32 two-digit keys, while the names
 * give the display text at the same index.
 */
package sat;

/**
 * Entidad federativa: las 32 entidades con sus claves de dos digitos.
 */
public class EntidadFederativa extends ConceptSAT
{
  /**
   * STATE_KEYS[i] and STATE_ITEMS[i] describe the same entity, e.g. "14" at index 13 is Jalisco,
   * so both arrays must keep the same order and length.
   */
  public static String[] STATE_KEYS =
    {
      "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
      "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"
    };
  public static String[] STATE_ITEMS =
    {
      "Aguascalientes", "Baja California", "Baja California Sur", "Campeche", "Coahuila", "Colima",
      "Chiapas", "Chihuahua", "Distrito Federal", "Durango", "Guanajuato", "Guerrero", "Hidalgo",
      "Jalisco", "México", "Michoacán", "Morelos", "Nayarit", "Nuevo León",
      "Oaxaca", "Puebla", "Querétaro", "Quintana Roo", "San Luis Potosí", "Sinaloa",
      "Sonora", "Tabasco", "Tamaulipas", "Tlaxcala", "Veracruz", "Yucatán", "Zacatecas"
    };

  public EntidadFederativa()
  {
    super(TEXT_TYPE, "", "Entidad federativa", null);
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Solo se acepta una clave de STATE_KEYS
   ***************************************************************************/
  protected String getRefusal(String value)
  {
    // Replaces all base checks: null, "" or any key outside the list, such as "33", is refused,
    // and length and character limits do not apply.
    if (!ToolkitSAT.isStringAccept(value, STATE_KEYS)) return "Debe elegir una entidad federativa.";
    return null;
  }
}
