package sat;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Catalogos y utilerias comunes a los applets de pago: tipos de pago, de contribuyente y de
 * periodo, los periodos de cada tipo, y el manejo de cadenas, cantidades y fechas. Los formatos
 * de fecha se escriben con dd, mm y aaaa; un formato sin dd ("mm/aaaa") significa el dia 1.
 */
public class ToolkitSAT
{
  /**
   * Tipos de pago: Normal, Complementaria y Correccion fiscal, alineados por indice.
   */
  public static String[] DECLARATION_TYPE_KEYS =
    {
      "N", "C", "F"
    };
  public static String[] DECLARATION_TYPE_ITEMS =
    {
      "Normal", "Complementaria", "Corrección fiscal"
    };

  /**
   * Tipos de contribuyente: persona fisica, persona moral y ambas.
   */
  public static String[] CONTRIBUTOR_TYPE_KEYS =
    {
      "PF", "PM", "AP"
    };

  /**
   * Tipos de periodo: mensual, bimestral, trimestral, cuatrimestral, semestral A y liquidacion.
   */
  public static String[] PERIOD_TYPE_KEYS =
    {
      "M", "B", "T", "C", "S", "L"
    };

  // Periodos de cada tipo. Las claves no se repiten entre los tipos.
  public static String[] MONTHLY_PERIOD_KEYS =
    {
      "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
    };
  public static String[] MONTHLY_PERIOD_ITEMS =
    {
      "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"
    };
  public static String[] BIMONTHLY_PERIOD_KEYS =
    {
      "13", "14", "15", "16", "17", "18"
    };
  public static String[] BIMONTHLY_PERIOD_ITEMS =
    {
      "Enero-Febrero", "Marzo-Abril", "Mayo-Junio", "Julio-Agosto", "Septiembre-Octubre", "Noviembre-Diciembre"
    };
  public static String[] QUARTERLY_PERIOD_KEYS =
    {
      "19", "20", "21", "22"
    };
  public static String[] QUARTERLY_PERIOD_ITEMS =
    {
      "Enero-Marzo", "Abril-Junio", "Julio-Septiembre", "Octubre-Diciembre"
    };
  public static String[] CUATRIMESTRAL_PERIOD_KEYS =
    {
      "23", "24", "25"
    };
  public static String[] CUATRIMESTRAL_PERIOD_ITEMS =
    {
      "Enero-Abril", "Mayo-Agosto", "Septiembre-Diciembre"
    };
  public static String[] SEMESTRAL_A_PERIOD_KEYS =
    {
      "26", "27"
    };
  public static String[] SEMESTRAL_A_PERIOD_ITEMS =
    {
      "Enero-Junio", "Julio-Diciembre"
    };

  // Los arreglos de periodos en el orden de PERIOD_TYPE_KEYS, con los meses de cada periodo.
  private static final String[][] PERIOD_KEYS =
    {
      MONTHLY_PERIOD_KEYS, BIMONTHLY_PERIOD_KEYS, QUARTERLY_PERIOD_KEYS, CUATRIMESTRAL_PERIOD_KEYS, SEMESTRAL_A_PERIOD_KEYS
    };
  private static final String[][] PERIOD_ITEMS =
    {
      MONTHLY_PERIOD_ITEMS, BIMONTHLY_PERIOD_ITEMS, QUARTERLY_PERIOD_ITEMS, CUATRIMESTRAL_PERIOD_ITEMS, SEMESTRAL_A_PERIOD_ITEMS
    };
  private static final int[] PERIOD_MONTHS =
    {
      1, 2, 3, 4, 6
    };

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el indice del primer elemento igual al valor; -1 si no existe
   ***************************************************************************/
  public static int getStringIndex(String value, String[] values)
  {
    if (value != null && values != null)
      for (int cont1 = 0; cont1 < values.length; cont1++)
        if (value.equals(values[cont1])) return cont1;
    return -1;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Determina si el valor es uno de los valores
   ***************************************************************************/
  public static boolean isStringAccept(String value, String[] values)
  {
    return getStringIndex(value, values) >= 0;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el numero entero escrito; 0 si no es un numero
   ***************************************************************************/
  public static long getLongValue(String value)
  {
    try
    {
      return Long.parseLong(value.trim());
    }
    catch (Exception ex)
    {
      return 0;
    }
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la cantidad entera con separadores de miles; "" si no es un numero
   ***************************************************************************/
  public static String getAmount(String value)
  {
    long amount;
    try
    {
      amount = Long.parseLong(getTrimString(removeSpecifiedCharacters(value, ',')));
    }
    catch (Exception ex)
    {
      return "";
    }

    String digits = "" + Math.abs(amount);
    String amountValue = "";
    for (int cont1 = digits.length(); cont1 > 0; cont1 -= 3)
      amountValue = digits.substring(Math.max(0, cont1 - 3), cont1) + (amountValue.length() > 0 ? "," + amountValue : "");
    return (amount < 0 ? "-" : "") + amountValue;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Elimina del valor todas las apariciones del caracter
   ***************************************************************************/
  public static String removeSpecifiedCharacters(String value, char character)
  {
    StringBuffer stringValue = new StringBuffer();
    for (int cont1 = 0; cont1 < value.length(); cont1++)
      if (value.charAt(cont1) != character) stringValue.append(value.charAt(cont1));
    return stringValue.toString();
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Elimina los espacios al inicio y al final del valor
   ***************************************************************************/
  public static String getTrimString(String value)
  {
    return value.trim();
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Hace seguro el texto dentro de un elemento XML
   ***************************************************************************/
  public static String getXMLFormat(String value)
  {
    if (value == null) return "";
    StringBuffer stringValue = new StringBuffer();
    for (int cont1 = 0; cont1 < value.length(); cont1++)
    {
      char character = value.charAt(cont1);
      if (character == '&') stringValue.append("&amp;");
      else if (character == '<') stringValue.append("&lt;");
      else if (character == '>') stringValue.append("&gt;");
      else if (character == '"') stringValue.append("&quot;");
      else if (character == '\'') stringValue.append("&apos;");
      else stringValue.append(character);
    }
    return stringValue.toString();
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la fecha escrita en el formato; null si no es una fecha real
   * escrita exactamente en ese formato
   ***************************************************************************/
  public static Calendar getCalendar(String date, String format)
  {
    if (date == null || format == null || date.length() != format.length()) return null;
    for (int cont1 = 0; cont1 < format.length(); cont1++)
    {
      boolean digitExpected = "dma".indexOf(format.charAt(cont1)) >= 0;
      boolean digitFound = date.charAt(cont1) >= '0' && date.charAt(cont1) <= '9';
      if (digitExpected != digitFound || (!digitExpected && date.charAt(cont1) != format.charAt(cont1))) return null;
    }

    Calendar calendar = new GregorianCalendar(getDateField(date, format, "aaaa"), getDateField(date, format, "mm") - 1, getDateField(date, format, "dd"));
    calendar.setLenient(false);
    try
    {
      calendar.getTime();
    }
    catch (IllegalArgumentException ex)
    {
      return null;
    }
    return calendar;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el numero del campo (dd, mm o aaaa) de la fecha; el dia es 1
   * cuando el formato no lo tiene
   ***************************************************************************/
  private static int getDateField(String date, String format, String field)
  {
    int index = format.indexOf(field);
    if (index < 0) return field.equals("dd") ? 1 : 0;
    return Integer.parseInt(date.substring(index, index + field.length()));
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Determina si la fecha es real y esta escrita exactamente en el formato
   ***************************************************************************/
  public static boolean isDateAccept(String date, String format)
  {
    return getCalendar(date, format) != null;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Determina si la fecha es anterior a la otra fecha, ambas en el formato
   ***************************************************************************/
  public static boolean isDateBefore(String date, String format, String otherDate)
  {
    Calendar calendar = getCalendar(date, format);
    Calendar otherCalendar = getCalendar(otherDate, format);
    return calendar != null && otherCalendar != null && calendar.before(otherCalendar);
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la fecha de hoy en el formato
   ***************************************************************************/
  public static String getStringDate(String format)
  {
    return getStringDate(Calendar.getInstance(), format);
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la fecha en el formato; "" sin fecha
   ***************************************************************************/
  public static String getStringDate(Calendar date, String format)
  {
    if (date == null) return "";
    int day = date.get(Calendar.DAY_OF_MONTH);
    int month = date.get(Calendar.MONTH) + 1;
    return format.replace("aaaa", "" + date.get(Calendar.YEAR)).replace("mm", (month < 10 ? "0" : "") + month).replace("dd", (day < 10 ? "0" : "") + day);
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la fecha en palabras: "5 de marzo de 2004"; "" si no es una fecha
   ***************************************************************************/
  public static String getDateTextualFormat(String date, String format)
  {
    Calendar calendar = getCalendar(date, format);
    if (calendar == null) return "";
    return calendar.get(Calendar.DAY_OF_MONTH) + " de " + MONTHLY_PERIOD_ITEMS[calendar.get(Calendar.MONTH)].toLowerCase() + " de " + calendar.get(Calendar.YEAR);
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el indice en PERIOD_TYPE_KEYS del arreglo que tiene la llave del
   * periodo; -1 si ninguno la tiene
   ***************************************************************************/
  private static int getPeriodTypeIndex(String periodKey)
  {
    for (int cont1 = 0; cont1 < PERIOD_KEYS.length; cont1++)
      if (isStringAccept(periodKey, PERIOD_KEYS[cont1])) return cont1;
    return -1;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el nombre del periodo; "" si la llave no existe
   ***************************************************************************/
  public static String getPeriodItem(String periodKey)
  {
    int typeIndex = getPeriodTypeIndex(periodKey);
    if (typeIndex < 0) return "";
    return PERIOD_ITEMS[typeIndex][getStringIndex(periodKey, PERIOD_KEYS[typeIndex])];
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el tipo de periodo de la llave; "" si la llave no existe
   ***************************************************************************/
  public static String getPeriodTypeKey(String periodKey)
  {
    int typeIndex = getPeriodTypeIndex(periodKey);
    if (typeIndex < 0) return "";
    return PERIOD_TYPE_KEYS[typeIndex];
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el primer mes del periodo en el año como "mm/aaaa"; "" si la
   * llave no existe o el año no es un numero
   ***************************************************************************/
  public static String getMinimumStringDate(String periodKey, String year)
  {
    int typeIndex = getPeriodTypeIndex(periodKey);
    try
    {
      Integer.parseInt(year);
    }
    catch (Exception ex)
    {
      return "";
    }
    if (typeIndex < 0) return "";
    int month = getStringIndex(periodKey, PERIOD_KEYS[typeIndex]) * PERIOD_MONTHS[typeIndex] + 1;
    return (month < 10 ? "0" : "") + month + "/" + year;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la llave del periodo del tipo que contiene el mes de la fecha;
   * "" si el tipo no existe o no hay fecha
   ***************************************************************************/
  public static String getLastPeriodKey(String periodTypeKey, Calendar date)
  {
    int typeIndex = getStringIndex(periodTypeKey, PERIOD_TYPE_KEYS);
    if (typeIndex < 0 || typeIndex >= PERIOD_KEYS.length || date == null) return "";
    return PERIOD_KEYS[typeIndex][date.get(Calendar.MONTH) / PERIOD_MONTHS[typeIndex]];
  }
}
