package sat;

/**
 * RFC del contribuyente: 3 letras (persona moral) o 4 (persona fisica), la fecha aammdd y la
 * homoclave de tres letras o digitos.
 */
public class RFC extends ConceptSAT
{
  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Crea el RFC; 0 es el RFC del contribuyente
   ***************************************************************************/
  public RFC(int index)
  {
    super(TEXT_TYPE, "10001", "RFC", null);
    setCharValues("ABCDEFGHIJKLMNÑOPQRSTUVWXYZ&0123456789");
    setMinimumLength(12);
    setMaximumLength(13);
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Agrega a la validacion del texto la estructura del RFC
   ***************************************************************************/
  protected String getRefusal(String value)
  {
    String reason = super.getRefusal(value);
    if (reason == null && (!value.matches("[A-ZÑ&]{3,4}[0-9]{6}[A-Z0-9]{3}") ||
        !ToolkitSAT.isDateAccept("20" + value.substring(value.length() - 9, value.length() - 3), "aaaammdd")))
      reason = "No tiene la estructura de un RFC válido.";
    return reason;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el tipo de contribuyente segun la longitud del RFC
   ***************************************************************************/
  public String getContributorTypeKey()
  {
    if (getValue() == null) return "";
    return getValue().length() == 13 ? ToolkitSAT.CONTRIBUTOR_TYPE_KEYS[0] : ToolkitSAT.CONTRIBUTOR_TYPE_KEYS[1];
  }
}
