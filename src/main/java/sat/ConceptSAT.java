/*
 * Holds one captured declaration value with its key, description and source component, and checks
 * it by type before storing it. setValue asks getRefusal, which subclasses override to tighten or
 * replace the rules, and stores only accepted values; on refusal it throws SATException with the
 * description, the reason and the component to correct. The length, character and date limits are
 * read only by getRefusal, so they must be set before setValue runs. getPrintValue and getXMLValue
 * read the stored value for display and export.
 */
package sat;

import java.awt.Component;

/**
 * Concepto de la declaracion: una clave, una descripcion, el componente donde se captura y un
 * valor que se valida antes de guardarse.
 */
public class ConceptSAT
{
  /**
   * Type codes compared in getRefusal; any other code gets only the required-value check.
   */
  public static final int TEXT_TYPE = 1;
  public static final int AMOUNT_TYPE = 2;
  public static final int DATE_TYPE = 6;

  private int type;
  private String key, description, value;
  private Component source;
  /**
   * Allowed characters for text values; left empty, every non-empty text is refused for invalid
   * characters, so text concepts must set it.
   */
  private String charValues = "";
  /**
   * The minimum of 1 applies only to text; the maximum applies to text and amounts.
   */
  private int minimumLength = 1, maximumLength = Integer.MAX_VALUE;
  /**
   * Dates use ToolkitSAT formats such as dd/mm/aaaa; with no date format every date is refused
   * because it cannot be parsed, and a null bound leaves that side open.
   */
  private String dateFormat, minimumDate, maximumDate;

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Crea el concepto del tipo dado (texto, cantidad o fecha)
   ***************************************************************************/
  public ConceptSAT(int type, String key, String description, Component source)
  {
    this.type = type;
    this.key = key;
    this.description = description;
    this.source = source;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Valida y guarda el valor
   * @exception SATException con la descripcion y el motivo si se rechaza
   ***************************************************************************/
  public void setValue(String value) throws SATException
  {
    // A refused value leaves the previously stored value unchanged.
    String reason = getRefusal(value);
    if (reason != null) throw new SATException(description + "\n" + reason, source);
    this.value = value;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el motivo por el que se rechaza el valor; null si se acepta
   ***************************************************************************/
  protected String getRefusal(String value)
  {
    // Null and empty are refused for every type before any type-specific rule runs.
    if (value == null || value.length() == 0) return "Es un dato obligatorio.";
    if (type == TEXT_TYPE)
    {
      // Example: with limits 12 to 13, an 11-character text is refused here before its characters
      // are checked.
      if (value.length() < minimumLength || value.length() > maximumLength)
        return "Debe tener de " + minimumLength + " a " + maximumLength + " caracteres.";
      for (int cont1 = 0; cont1 < value.length(); cont1++)
        if (charValues.indexOf(value.charAt(cont1)) < 0) return "Contiene caracteres no válidos.";
    }
    else if (type == AMOUNT_TYPE)
    {
      // Only plain digits pass: no sign, comma or decimal point, so "1,000" is refused while
      // "1000" is stored.
      if (value.length() > maximumLength) return "Debe tener a lo más " + maximumLength + " dígitos.";
      for (int cont1 = 0; cont1 < value.length(); cont1++)
        if (value.charAt(cont1) < '0' || value.charAt(cont1) > '9') return "Debe ser una cantidad entera.";
    }
    else if (type == DATE_TYPE)
    {
      if (!ToolkitSAT.isDateAccept(value, dateFormat)) return "Debe ser una fecha válida [" + dateFormat + "].";
      // Bounds are inclusive: a value equal to minimumDate or maximumDate is not before it, so it
      // is accepted.
      if ((minimumDate != null && ToolkitSAT.isDateBefore(value, dateFormat, minimumDate)) || (maximumDate != null && ToolkitSAT.isDateBefore(maximumDate, dateFormat, value)))
        return "Debe estar entre el " + minimumDate + " y el " + maximumDate + ".";
    }
    return null;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Borra el valor guardado
   ***************************************************************************/
  public void reset()
  {
    value = null;
  }

  public String getValue()
  {
    return value;
  }

  public String getKey()
  {
    return key;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setSource(Component source)
  {
    this.source = source;
  }

  public String getCharValues()
  {
    return charValues;
  }

  protected void setCharValues(String charValues)
  {
    this.charValues = charValues;
  }

  public int getMaximumLength()
  {
    return maximumLength;
  }

  protected void setMaximumLength(int maximumLength)
  {
    this.maximumLength = maximumLength;
  }

  public void setMinimumLength(int minimumLength)
  {
    this.minimumLength = minimumLength;
  }

  public void setDateFormat(String dateFormat)
  {
    this.dateFormat = dateFormat;
  }

  public void setMinimumDate(String minimumDate)
  {
    this.minimumDate = minimumDate;
  }

  public void setMaximumDate(String maximumDate)
  {
    this.maximumDate = maximumDate;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el valor como se imprime: las cantidades con separadores de miles
   ***************************************************************************/
  public String getPrintValue()
  {
    // Amounts are grouped, e.g. stored "1234567" prints as "1,234,567"; other types print
    // unchanged.
    if (type == AMOUNT_TYPE) return ToolkitSAT.getAmount(value);
    return value;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el concepto en XML; "" si no tiene valor
   ***************************************************************************/
  public String getXMLValue()
  {
    // Concepts without a value are left out of the XML; every field is escaped so characters like
    // & or < cannot break the markup.
    if (value == null) return "";
    return "<CONCEPTO><CLAVE>" + ToolkitSAT.getXMLFormat(key) + "</CLAVE>" +
           "<DESCRIPCION>" + ToolkitSAT.getXMLFormat(description) + "</DESCRIPCION>" +
           "<VALOR>" + ToolkitSAT.getXMLFormat(value) + "</VALOR>" +
           "<VALORIMPRESION>" + ToolkitSAT.getXMLFormat(getPrintValue()) + "</VALORIMPRESION></CONCEPTO>";
  }
}
