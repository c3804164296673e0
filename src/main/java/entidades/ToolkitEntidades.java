/*
 * Drives the choices on a payment form for taxes coordinated with the federative entities. A fixed
 * table describes each tax concept, and static helpers combine it with the user's current
 * selections to list concept names, additional charges, applications, years and periods, and to
 * total the amounts paid. A concept row is first fetched with getInformaticTaxKeys, and that same
 * array object is then passed to the other helpers, because isInformaticTaxKeysAccept accepts a
 * row only by identity with a table row. The period helpers build on each other: getYearItems
 * spans getMinimumYear to getMaximumYear, and getPeriodItems spans the keys from
 * getMinimumPeriodKey to getMaximumPeriodKey.
 */
package entidades;

import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import sat.ToolkitSAT;

/**
 * Holds static helpers over INFORMATIC_TAXES_KEYS, where each row has 36 entries indexed as the
 * column list describes. Row 0 holds the column display names and each later row holds one
 * concept, with a null entry meaning the concept lacks that field. Lists offered to the user are
 * built from the row 0 names, so index positions in the header and in the concept rows must stay
 * aligned. Column 33 lists, comma separated, the concept numbers (column 31) that a selected
 * concept excludes.
 */
public class ToolkitEntidades extends ToolkitSAT
{
  public static final String VERSION_HARVEST = "drversion = @(#) DISN05262EF_ : 3 : ToolkitEntidades.java";
  /**
   * Tax type keys accepted by getTaxNames and getInformaticTaxKeys. Column 32 of every concept row
   * holds "900", the only key here, so all five concepts fall under it.
   */
  public static String[] TAX_TYPE_KEYS =
    {
      "900"
    };
  /**
   * Display labels parallel to TAX_TYPE_KEYS: the label at index i belongs to the key at index i.
   */
  public static String[] TAX_TYPE_ITEMS =
    {
      "Impuestos coordinados con Entidades Federativas"
    };

   // Conceptos -------------------------------------------------------------------------------------------
   // La fila 0 contiene los nombres de las columnas; las demas filas, las claves de cada concepto.
   // 0- Nombre del Concepto
   // 1- Clave del Concepto
   // 2- Periodo
   // 3- Ejercicio
   // 4- Tipo de Pago
   // 5- Impuesto a Favor
   // 6- Impuesto a Cargo
   // 7- Parte Actualizada
   // 8- Recargos
   // 9- Multa por Correccion
   // 10- Total de Contribuciones
   // 11- Credito al Salario
   // 12- Compensaciones
   // 13- Credito IEPS Diesel sector primario y minero
   // 14- Diesel automotriz para transporte
   // 15- Uso de infraestructura carretera de cuota
   // 16- Produccion de agave
   // 17- Otros Estimulos
   // 18- Certificados TESOFE
   // 19- Diesel marino
   // 20- Subsidio para el empleo
   // 21- Subsidio para la nivelacion del ingreso
   // 22- Total de aplicaciones
   // 23- Fecha del pago realizado con anterioridad
   // 24- Monto pagado con anterioridad
   // 25- Cantidad a Cargo
   // 26- Importe de la 1ra. Parcialidad
   // 27- Importe sin la 1ra. Parcialidad
   // 28- Cantidad a Favor
   // 29- Cantidad Pagada
   // 30- Tipo de Contribuyente
   // 31- Numero de Concepto
   // 32- Tipo de Impuesto
   // 33- Exclusiones
   // 34- Tipos de periodo
   // 35- Entidad Federativa de ubicacion del terreno y/o construccion
   public static String[][] INFORMATIC_TAXES_KEYS = {
     { // Nombres de las columnas
    "Nombre del Concepto",   //0
    "Clave del Concepto",    //1
    "Per"+"\u00ED"+"odo",          //2
    "Ejercicio",             //3
    "Tipo de Pago",          //4
    "Impuesto a Favor",      //5
    "Impuesto a Cargo",      //6
    "Parte Actualizada",     //7
    "Recargos",              //8
    "Multa por Correcci"+"\u00F3"+"n", //9
    "Total de Contribuciones",//10
    "Cr"+"\u00E9"+"dito al Salario", //11
    "Compensaciones",        //12
    "Cr"+"\u00E9"+"dito IEPS Diesel sector primario y minero", //13
    "Diesel automotriz para transporte", //14
    "Uso de infraestructura carretera de cuota",  //15
    "Producci"+"\u00f3"+"n de agave",//16
    "Otros Est"+"\u00ED"+"mulos",  //17
    "Certificados TESOFE",    //18
    "Diesel marino",           //19
    "Subsidio para el empleo", //20
    "Subsidio para la nivelaci"+"\u00F3"+"n del ingreso", //21
    "Total de aplicaciones",  //22
    "Fecha del pago realizado con anterioridad",   //23
    "Monto pagado con anterioridad", //24
    "Cantidad a Cargo",        //25
    "Importe de la 1ra. Parcialidad", //26
    "Importe sin la 1ra. Parcialidad",    //27
    "Cantidad a Favor",        //28
    "Cantidad Pagada",         //29
    "Tipo de Contribuyente",   //30
    "N"+"\u00FA"+"mero de Concepto",   //31
    "Tipo de Impuesto",        //32
    "Exclusiones",             //33
    "Tipos de per"+"\u00ED"+"odo", //34
    "Entidad Federativa de ubicaci"+"\u00F3"+"n del terreno y/o construcci"+"\u00F3"+"n" // 35
    },
    { // ISR personas físicas. Actividad empresarial. Pequeños contribuyentes
      "ISR personas f"+"\u00ED"+"sicas. Actividad empresarial. Peque"+"\u00F1"+"os contribuyentes",  //0
      "10701",                                 //1
      "10702",                                 //2
      "10727",                                 //3
      "10722",                                   //4
      null,                                 //5
      "10704",                                          //6
      "10705",                                //7
      "10706",                                //8
      "10707",                               //9
      "10708",                         //10
      "10709",                       //11
      "10714",                  //12
      "10710",                   //13
      "10724",        //14
      "10725",                              //15
      null,                                  //16
      "10712",                       //17
      "10713",                                       //18
      "10735",                            //19
      "10736",                            //20
      "10737",                   //21
      "10716",                                 //22
      "10723",                      //23
      "10715",                   //24
      "10717",                       //25
      "10718",              //26
      "10719",         //27
      "10721",                    //28
      "10720",                         //29
      "PF",                         //30
      "9",                          //31
      "900",                          //32
      "46,48,50",                      //33
      "11111000",                       //34
      null //35
    },
    { // ISR enajenación de terrenos y/o construcciones
      "ISR enajenaci"+"\u00F3"+"n de terrenos y/o construcciones",   //0
      "14601",                                 //1
      "14602",                                 //2
      "14627",                                 //3
      "14622",                                   //4
      null,                                 //5
      "14604",                                          //6
      "14605",                                //7
      "14606",                                //8
      "14607",                               //9
      "14608",                         //10
      null,                       //11
      "14614",                  //12
      null,                   //13
      null,        //14
      null,                              //15
      null,                                  //16
      "14612",                                  //17
      null,                       //18
      null,                                       //19
      null,                            //20
      null,                            //21
      "14616",                   //22
      "14623",                                 //23
      "14615",                      //24
      "14617",                   //25
      "14618",                       //26
      "14619",              //27
      "14621",         //28
      "14620",                    //29
      "PF",                         //30
      "46",                         //31
      "900",                          //32
      "9,48,49,50",                      //33
      "10000000",                       //34
      "14632" //35
    },
    { // ISR personas físicas. Actividad empresarial. Régimen Intermedio para Entidades Federativas
      "ISR personas f"+"\u00ED"+"sicas. Actividad empresarial. R"+"\u00E9"+"gimen Intermedio para Entidades Federativas",         //0
      "14801",                                 //1
      "14802",                                 //2
      "14827",                                 //3
      "14822",                                   //4
      null,                                 //5
      "14804",                                          //6
      "14805",                                //7
      "14806",                                //8
      "14807",                               //9
      "14808",                         //10
      "14809",                       //11
      "14814",                  //12
      "14810",                   //13
      "14824",        //14
      "14825",                              //15
      null,                                  //16
      "14812",                       //17
      "14813",                                       //18
      "14835",                            //19
      "14836",                            //20
      "14837",                   //21
      "14816",                                 //22
      "14823",                      //23
      "14815",                   //24
      "14817",                       //25
      "14818",              //26
      "14819",         //27
      "14821",                    //28
      "14820",                         //29
      "PF",                         //30
      "48",                          //31
      "900",                          //32
      "9,46,49,50",                      //33
      "10101000",                      //34
      null                       //35
    },
    { // ISR-IVA. Pequeños contribuyentes. Cuota Única
      "ISR-IVA. Peque"+"\u00F1"+"os contribuyentes. Cuota "+"\u00FA"+"nica",      //0
      "15001",                                 //1
      "15002",                                 //2
      "15027",                                 //3
      "15022",                                   //4
      null,                                 //5
      "15004",                                          //6
      "15005",                                //7
      "15006",                                //8
      "15007",                               //9
      "15008",                         //10
      "15009",                       //11
      "15014",                  //12
      "15010",                   //13
      "15024",        //14
      "15025",                              //15
      null,                                  //16
      "15012",                       //17
      "15013",                                       //18
      "15035",                            //19
      "15036",                            //20
      "15037",                   //21
      "15016",                                 //22
      "15023",                      //23
      "15015",                   //24
      "15017",                       //25
      "15018",              //26
      "15019",         //27
      "15021",                    //28
      "15020",                         //29
      "PF",                         //30
      "50",                          //31
      "900",                          //32
      "9,46,48,49",                      //33
      "11111000",                      //34
      null                       //35
    },
    { // IVA. Pequeños contribuyentes
      "IVA. Peque"+"\u00F1"+"os contribuyentes",      //0
      "14901",                                 //1
      "14902",                                 //2
      "14927",                                 //3
      "14922",                                   //4
      null,                                 //5
      "14904",                                          //6
      "14905",                                //7
      "14906",                                //8
      "14907",                               //9
      "14908",                         //10
      "14909",                       //11
      "14914",                  //12
      "14910",                   //13
      "14924",        //14
      "14925",                              //15
      null,                                  //16
      "14912",                       //17
      "14913",                                       //18
      "14935",                            //19
      null,                            //20
      null,                   //21
      "14916",                                 //22
      "14923",                      //23
      "14915",                   //24
      "14917",                       //25
      "14918",              //26
      "14919",         //27
      "14921",                    //28
      "14920",                         //29
      "PF",                         //30
      "49",                          //31
      "900",                          //32
      "46,48,50",                      //33
      "11111000",                      //34
      null                       //35
    }
  };


  //---------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene los cargos adicionales disponibles que aun no han sido
   * seleccionados, dependiendo del tipo de declaracion
   ***************************************************************************/
  public static String[] getAdditionalChargesItems(String declarationTypeKey, String[] additionalChargesApplicationsSelectedItems, String[] informaticTaxSelectedKeys)
  {
    // Both the declaration type and the concept row must pass, and the row must be the table's own
    // array. The items offered are header names, not keys. They are matched by name against
    // additionalChargesApplicationsSelectedItems, so a charge already chosen is not offered again.
    if (isStringAccept(declarationTypeKey, DECLARATION_TYPE_KEYS) && isInformaticTaxKeysAccept(informaticTaxSelectedKeys))
    {
      Vector vectorValues = new Vector();

      // Columns 7 and 8 (updated part and surcharges) are offered for any declaration type
      // whenever the concept defines a key for them.
      for (int cont1 = 7; cont1 <= 8; cont1++)
      {
        if (informaticTaxSelectedKeys[cont1] != null &&
          !isStringAccept(INFORMATIC_TAXES_KEYS[0][cont1], additionalChargesApplicationsSelectedItems))
          vectorValues.addElement(INFORMATIC_TAXES_KEYS[0][cont1]);
      }

      // The correction fine in column 9 is offered only when the declaration type is
      // DECLARATION_TYPE_KEYS[2]. With any other declaration type it never appears, even though a
      // row such as concept 9 defines "10707" for it.
      if (informaticTaxSelectedKeys[9] != null &&
          declarationTypeKey.equals(DECLARATION_TYPE_KEYS[2]) &&
          !isStringAccept(INFORMATIC_TAXES_KEYS[0][9], additionalChargesApplicationsSelectedItems))
        vectorValues.addElement(INFORMATIC_TAXES_KEYS[0][9]);

      // Copies the Vector into a String array in insertion order; nothing available gives a
      // zero-length array, not null.
      String[] arrayValues = new String[vectorValues.size()];
      for (int cont1 = 0; cont1 < vectorValues.size(); cont1++) arrayValues[cont1] = (String) vectorValues.elementAt(cont1);
      return arrayValues;
    }
    return new String[0];
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene las aplicaciones disponibles (columnas 11 a 21) que aun no han
   * sido seleccionadas; en modo tarjeta tributaria se omite Certificados TESOFE
   ***************************************************************************/
  public static String[] getApplicationsItems(String[] additionalChargesApplicationsSelectedItems, String[] informaticTaxSelectedKeys, boolean tarjetaTributariaMode)
  {
    // Only the row check applies here; unlike the additional charges, no declaration type is
    // involved.
    if (isInformaticTaxKeysAccept(informaticTaxSelectedKeys))
    {
      Vector vectorValues = new Vector();

      // Scans the application columns 11 through 21 in order, so the result keeps column order.
      // For example, in the land sale row (concept 46) only columns 12 and 17 hold keys, giving
      // "Compensaciones" and "Otros Estímulos" when neither is selected yet.
      for (int cont1 = 11; cont1 <= 21; cont1++)
      {
        // Column 18, Certificados TESOFE, is left out in tarjeta tributaria mode even when the
        // concept defines a key for it.
        if (informaticTaxSelectedKeys[cont1] != null &&
          !isStringAccept(INFORMATIC_TAXES_KEYS[0][cont1], additionalChargesApplicationsSelectedItems) &&
          !(cont1 == 18 && tarjetaTributariaMode))
          vectorValues.addElement(INFORMATIC_TAXES_KEYS[0][cont1]);
      }

      String[] arrayValues = new String[vectorValues.size()];
      for (int cont1 = 0; cont1 < vectorValues.size(); cont1++) arrayValues[cont1] = (String) vectorValues.elementAt(cont1);
      return arrayValues;
    }
    return new String[0];
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtienen los datos informativos seleccionados por el contribuyente
   ***************************************************************************/
  public static String[] getInformaticTaxKeys(String taxName, String taxTypeKey, String contributorTypeKey)
  {
    // A match needs the name in column 0, the tax type in column 32, and either the given
    // contributor type in column 30 or a row whose column 30 equals CONTRIBUTOR_TYPE_KEYS[2]. For
    // tax type "900" the header row does not match, because its column 32 holds a column name.
    if (taxName != null &&
        isStringAccept(taxTypeKey, TAX_TYPE_KEYS) &&
        isStringAccept(contributorTypeKey, CONTRIBUTOR_TYPE_KEYS))
      for (int cont1 = 0; cont1 < INFORMATIC_TAXES_KEYS.length; cont1++)
      {
        // Returns the table's own row rather than a copy, and the first matching row wins. Callers
        // keep this exact array to pass to the other helpers, and writing into it changes the
        // shared table.
        if (taxName.equals(INFORMATIC_TAXES_KEYS[cont1][0]) &&
            taxTypeKey.equals(INFORMATIC_TAXES_KEYS[cont1][32]) &&
            (contributorTypeKey.equals(INFORMATIC_TAXES_KEYS[cont1][30]) ||
             INFORMATIC_TAXES_KEYS[cont1][30].equals(CONTRIBUTOR_TYPE_KEYS[2]))) return INFORMATIC_TAXES_KEYS[cont1];
      }
    // A null name, a rejected tax or contributor type, or no matching row gives a zero-length
    // array. isInformaticTaxKeysAccept rejects that array, so the later helpers return their own
    // empty results for it.
    return new String[0];
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la llave del maximo periodo
   * @param    informaticTaxSelectedKeys[31]
   * @return   llave del periodo
   ***************************************************************************/
  public static String getMaximumPeriodKey(String periodTypeKey, String year, Calendar dateValue, String[] informaticTaxSelectedKeys)
  {
    // This guard is shared by the period and year helpers: a known period type, a non-null date, a
    // table row, and a date year of 2002 or later. Anything else returns "".
    if (isStringAccept(periodTypeKey, PERIOD_TYPE_KEYS)
      && dateValue != null
      && isInformaticTaxKeysAccept(informaticTaxSelectedKeys)
      && dateValue.get(Calendar.YEAR) >= 2002)
    {
      int yearValue = 0;
      int yearUpdateValue = 0;

      // A year string that is null or not a whole number ends the call with "".
      try
      {
        yearValue = Integer.parseInt(year);
        yearUpdateValue = dateValue.get(Calendar.YEAR);
      }
      catch (Exception ex)
      {
        return "";
      }

      // For each period type, a chosen year equal to the date's year takes its last key from
      // getLastPeriodKey for that date. An earlier year takes the last key of that type's array. A
      // later year reaches no return inside the branch and gets "". For example, monthly with the
      // date in 2005 and year "2004" gives the last monthly key.
      if (periodTypeKey.equals(PERIOD_TYPE_KEYS[0]))
      {
        if (yearValue == yearUpdateValue) return getLastPeriodKey(periodTypeKey, dateValue);
        else if (yearValue < yearUpdateValue) return MONTHLY_PERIOD_KEYS[MONTHLY_PERIOD_KEYS.length - 1];
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[1]))
      {
        if (yearValue == yearUpdateValue) return getLastPeriodKey(periodTypeKey, dateValue);
        else if (yearValue < yearUpdateValue) return BIMONTHLY_PERIOD_KEYS[BIMONTHLY_PERIOD_KEYS.length - 1];
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[2]))
      {
        // For concept 48, the quarterly maximum is the first quarterly key. This test comes before
        // the year comparison, so it holds for any year. It agrees with getMaximumYear, which
        // fixes that concept's quarterly year at 2002.
        if (informaticTaxSelectedKeys[31].equals("48")) return QUARTERLY_PERIOD_KEYS[0];
        if (yearValue == yearUpdateValue) return getLastPeriodKey(periodTypeKey, dateValue);
        else if (yearValue < yearUpdateValue) return QUARTERLY_PERIOD_KEYS[QUARTERLY_PERIOD_KEYS.length - 1];
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[3]))
      {
        if (yearValue == yearUpdateValue) return getLastPeriodKey(periodTypeKey, dateValue);
        else if (yearValue < yearUpdateValue) return CUATRIMESTRAL_PERIOD_KEYS[CUATRIMESTRAL_PERIOD_KEYS.length - 1];
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[4]))
      {
        if (yearValue == yearUpdateValue) return getLastPeriodKey(periodTypeKey, dateValue);
        else if (yearValue < yearUpdateValue) return SEMESTRAL_A_PERIOD_KEYS[SEMESTRAL_A_PERIOD_KEYS.length - 1];
      }
    }
    return "";
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la llave del maximo año
   * @param    informaticTaxSelectedKeys[31]
   * @return   year
   ***************************************************************************/
  public static String getMaximumYear(String periodTypeKey, Calendar dateValue, String[] informaticTaxSelectedKeys)
  {
    if (isStringAccept(periodTypeKey, PERIOD_TYPE_KEYS)
      && dateValue != null
      && isInformaticTaxKeysAccept(informaticTaxSelectedKeys)
      && dateValue.get(Calendar.YEAR) >= 2002)
    {
      // Every period type tops out at the date's year, except quarterly for concept 48.
      if (periodTypeKey.equals(PERIOD_TYPE_KEYS[0])) //Mensual
        return dateValue.get(Calendar.YEAR) + "";
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[1])) //Bimestral
        return dateValue.get(Calendar.YEAR) + "";
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[2])) //Trimestral
      {
        // Concept 48 quarterly is fixed at 2002. Because getMinimumYear also gives "2002" for it,
        // getYearItems offers only "2002".
        if (informaticTaxSelectedKeys[31].equals("48")) return "2002";
        return dateValue.get(Calendar.YEAR) + "";
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[3])) //Cuatrimestral
        return dateValue.get(Calendar.YEAR) + "";
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[4])) //Semestral A
        return dateValue.get(Calendar.YEAR) + "";
    }
    return "";
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la llave del minimo periodo
   * @param    informaticTaxSelectedKeys[31]
   * @return   llave del periodo
   ***************************************************************************/
  public static String getMinimumPeriodKey(String periodTypeKey, String year, Calendar dateValue, String[] informaticTaxSelectedKeys)
  {
    if (isStringAccept(periodTypeKey, PERIOD_TYPE_KEYS)
      && dateValue != null
      && isInformaticTaxKeysAccept(informaticTaxSelectedKeys)
      && dateValue.get(Calendar.YEAR) >= 2002)
    {
      int yearValue = 0;

      try
      {
        // Only the chosen year matters for the minimum; the date serves only the shared guard.
        yearValue = Integer.parseInt(year);
      }
      catch (Exception ex)
      {
        return "";
      }

      // Monthly periods start at the third monthly key when the year is 2002 and at the first key
      // in any later year. An earlier year matches neither test and ends with "".
      if (periodTypeKey.equals(PERIOD_TYPE_KEYS[0]))
      {
        if (yearValue == 2002) return MONTHLY_PERIOD_KEYS[2];
        else if (yearValue > 2002) return MONTHLY_PERIOD_KEYS[0];
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[1]))
      {
        // Bimonthly periods start at the fourth key (index 3) in 2003 and at the first key after
        // that. Years before 2003 give "".
        if (yearValue == 2003) return BIMONTHLY_PERIOD_KEYS[3];
        else if (yearValue > 2003) return BIMONTHLY_PERIOD_KEYS[0];
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[2]))
      {
        // Quarterly periods start at the first quarterly key for every concept and every year,
        // concept 48 included.
        if (informaticTaxSelectedKeys[31].equals("48")) return QUARTERLY_PERIOD_KEYS[0];
        return QUARTERLY_PERIOD_KEYS[0];
      }
      // Four-month and Semestral A periods start at their first key for any parsed year. A monthly
      // or bimonthly call whose year missed its branches also reaches this test, does not match,
      // and returns "".
      if (periodTypeKey.equals(PERIOD_TYPE_KEYS[3])) return CUATRIMESTRAL_PERIOD_KEYS[0];
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[4])) return SEMESTRAL_A_PERIOD_KEYS[0];
    }
    return "";
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene la llave del minimo año
   * @param    informaticTaxSelectedKeys[31]
   * @return   year
   ***************************************************************************/
  public static String getMinimumYear(String periodTypeKey, Calendar dateValue, String[] informaticTaxSelectedKeys)
  {
    // The minimum year depends on the period type and on the concept number in column 31.
    if (isStringAccept(periodTypeKey, PERIOD_TYPE_KEYS)
      && dateValue != null
      && isInformaticTaxKeysAccept(informaticTaxSelectedKeys)
      && dateValue.get(Calendar.YEAR) >= 2002)
    {
      if (periodTypeKey.equals(PERIOD_TYPE_KEYS[0])) //Mensual
      {
        // Monthly: concepts 9 and 46 start in 2003, 49 and 50 in 2004, and any other number (48 in
        // the table) in 2002. For example, concept 46 monthly with the date in 2005 offers 2003 to
        // 2005.
        if (informaticTaxSelectedKeys[31].equals("9") || informaticTaxSelectedKeys[31].equals("46")) return "2003";
        else if (informaticTaxSelectedKeys[31].equals("49") || informaticTaxSelectedKeys[31].equals("50")) return "2004";
        return "2002";
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[1])) //Bimestral
      {
        // Bimonthly: concepts 49 and 50 start in 2004 and the rest in 2003, in step with
        // getMinimumPeriodKey, whose bimonthly range opens in 2003.
        if (informaticTaxSelectedKeys[31].equals("49") || informaticTaxSelectedKeys[31].equals("50")) return "2004";
        return "2003";
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[2])) //Trimestral
      {
        // Quarterly: concepts 9, 49 and 50 start in 2004, while 46 and 48 start in 2002.
        if (informaticTaxSelectedKeys[31].equals("9") || informaticTaxSelectedKeys[31].equals("49") || informaticTaxSelectedKeys[31].equals("50")) return "2004";
        return "2002";
      }
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[3])) return "2004";
      else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[4]))
      {
        // Semestral A: concepts 49 and 50 start in 2004 and the others in 2002. Four-month
        // periods, in the branch above, start in 2004 for every concept.
        if (informaticTaxSelectedKeys[31].equals("49") || informaticTaxSelectedKeys[31].equals("50")) return "2004";
        return "2002";
      }
    }
    return "";
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene los periodos en un rango dado
   * @param    informaticTaxSelectedKeys[31]
   * @return   items[]
   ***************************************************************************/
  public static String[] getPeriodItems(String periodTypeKey, String year, Calendar dateValue, String[] informaticTaxSelectedKeys)
  {
    // Keys and labels come from parallel arrays. The index of a key in, say, MONTHLY_PERIOD_KEYS
    // picks the label at the same index in MONTHLY_PERIOD_ITEMS, so each key array must stay
    // aligned with its items array.
    if (isStringAccept(periodTypeKey, PERIOD_TYPE_KEYS)
      && dateValue != null
      && isInformaticTaxKeysAccept(informaticTaxSelectedKeys)
      && dateValue.get(Calendar.YEAR) >= 2002)
    {
      Vector vectorValues = new Vector();

      try
      {
        // The range includes both bounds. When the minimum index lies past the maximum, no label
        // is added and the result is empty. For example, monthly, year "2002" for concept 48, with
        // the date in a later year, runs from the third monthly key through the last one.
        if (periodTypeKey.equals(PERIOD_TYPE_KEYS[0]))
        {
          for (int cont1 = getStringIndex(getMinimumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), MONTHLY_PERIOD_KEYS);
            cont1 <= getStringIndex(getMaximumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), MONTHLY_PERIOD_KEYS); cont1++)
            vectorValues.addElement(MONTHLY_PERIOD_ITEMS[cont1]);
        }
        else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[1]))
        {
          for (int cont1 = getStringIndex(getMinimumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), BIMONTHLY_PERIOD_KEYS);
            cont1 <= getStringIndex(getMaximumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), BIMONTHLY_PERIOD_KEYS); cont1++)
            vectorValues.addElement(BIMONTHLY_PERIOD_ITEMS[cont1]);
        }
        else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[2]))
        {
          for (int cont1 = getStringIndex(getMinimumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), QUARTERLY_PERIOD_KEYS);
            cont1 <= getStringIndex(getMaximumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), QUARTERLY_PERIOD_KEYS); cont1++)
            vectorValues.addElement(QUARTERLY_PERIOD_ITEMS[cont1]);
        }
        else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[3]))
        {
          for (int cont1 = getStringIndex(getMinimumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), CUATRIMESTRAL_PERIOD_KEYS);
            cont1 <= getStringIndex(getMaximumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), CUATRIMESTRAL_PERIOD_KEYS); cont1++)
            vectorValues.addElement(CUATRIMESTRAL_PERIOD_ITEMS[cont1]);
        }
        else if (periodTypeKey.equals(PERIOD_TYPE_KEYS[4]))
        {
          for (int cont1 = getStringIndex(getMinimumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), SEMESTRAL_A_PERIOD_KEYS);
            cont1 <= getStringIndex(getMaximumPeriodKey(periodTypeKey, year, dateValue, informaticTaxSelectedKeys), SEMESTRAL_A_PERIOD_KEYS); cont1++)
            vectorValues.addElement(SEMESTRAL_A_PERIOD_ITEMS[cont1]);
        }
      }
      catch (Exception ex)
      {
        // Any exception raised while finding indices or reading labels discards the labels
        // gathered so far.
        return new String[0];
      }

      // Copies the labels in period order into the returned array.
      String[] arrayValues = new String[vectorValues.size()];
      for (int cont1 = 0; cont1 < vectorValues.size(); cont1++) arrayValues[cont1] = (String) vectorValues.elementAt(cont1);
      return arrayValues;
    }
    return new String[0];
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene los nombres de los conceptos
   ***************************************************************************/
  public static String[] getTaxNames(String taxTypeKey, String contributorTypeKey, Vector informaticTaxesSelectedKeys)
  {
    // Unknown tax or contributor types give an empty array. A null vector of selected keys
    // leaves every matching concept listed.
    if (isStringAccept(taxTypeKey, TAX_TYPE_KEYS)
        && isStringAccept(contributorTypeKey, CONTRIBUTOR_TYPE_KEYS))
    {
      Vector vectorValues = new Vector();
      for (int cont1 = 0; cont1 < INFORMATIC_TAXES_KEYS.length; cont1++)
      {
        // A concept is listed when its column 32 equals the tax type, its column 30 is "AP" or the
        // contributor type, and no already selected concept excludes it. For example, with "PF"
        // and concept 9 already selected, whose column 33 is "46,48,50", only the names for
        // concepts 9 and 49 remain.
        if (INFORMATIC_TAXES_KEYS[cont1][32].equals(taxTypeKey) &&
            ((INFORMATIC_TAXES_KEYS[cont1][30].equals("AP"))
            || INFORMATIC_TAXES_KEYS[cont1][30].equals(contributorTypeKey)) &&
            !isTaxExcluded(INFORMATIC_TAXES_KEYS[cont1], informaticTaxesSelectedKeys)) vectorValues.addElement(INFORMATIC_TAXES_KEYS[cont1][0]);
      }

      // The names come back in table row order.
      String[] arrayValues = new String[vectorValues.size()];
      for (int cont1 = 0; cont1 < vectorValues.size(); cont1++) arrayValues[cont1] = (String) vectorValues.elementAt(cont1);
      return arrayValues;
    }
    return new String[0];
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene el pago total segun los conceptos agregados
   ***************************************************************************/
  public static String getTotalPayment(Vector informaticTaxesSelectedValues)
  {
    // A null vector gives "", and an empty vector gives "0".
    if (informaticTaxesSelectedValues != null)
    {
      long totalPayment = 0;
      for (int cont1 = 0; cont1 < informaticTaxesSelectedValues.size(); cont1++)
      {
        // Each element must be a String[] of entered values laid out like a table row. It is cast,
        // so any other element type throws ClassCastException. Unlike the key rows, these arrays
        // are not checked by identity.
        String[] arrayValues = (String[]) informaticTaxesSelectedValues.elementAt(cont1);
        // A value array whose length differs from the 36 header columns makes the whole result "",
        // dropping the sum built so far.
        if (arrayValues.length != INFORMATIC_TAXES_KEYS[0].length) return "";
        // Adds column 29, the amount paid, through getLongValue into a long. For example, two
        // value arrays whose column 29 gives 1500 and 250 produce "1750".
        totalPayment += getLongValue(arrayValues[29]);
      }
      return totalPayment + "";
    }
    return "";
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene los años en un rango dado
   * @param    informaticTaxSelectedKeys[31]
   * @return   items[]
   ***************************************************************************/
  public static String[] getYearItems(String periodTypeKey, Calendar dateValue, String[] informaticTaxSelectedKeys)
  {
    // Same guard as the bound helpers, so the two bound calls below run only on accepted input.
    if (isStringAccept(periodTypeKey, PERIOD_TYPE_KEYS)
      && dateValue != null
      && isInformaticTaxKeysAccept(informaticTaxSelectedKeys)
      && dateValue.get(Calendar.YEAR) >= 2002)
    {
      Vector vectorValues = new Vector();
      // Both bounds are parsed from the strings returned by getMinimumYear and getMaximumYear, and
      // the range includes both. Monthly for concept 49 with the date in 2006 gives "2004", "2005"
      // and "2006". With the date in 2003, the minimum 2004 exceeds the maximum and the array is
      // empty.
      for (int cont1 = Integer.parseInt(getMinimumYear(periodTypeKey, dateValue, informaticTaxSelectedKeys));
        cont1 <= Integer.parseInt(getMaximumYear(periodTypeKey, dateValue, informaticTaxSelectedKeys)); cont1++)
        vectorValues.addElement(cont1 + "");

      String[] arrayValues = new String[vectorValues.size()];
      for (int cont1 = 0; cont1 < vectorValues.size(); cont1++) arrayValues[cont1] = (String) vectorValues.elementAt(cont1);
      return arrayValues;
    }
    return new String[0];
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Obtiene si el importe de la 1ra parcialidad esta excluido
   * @param    informaticTaxSelectedKeys[26]
   * @return   exclude
   ***************************************************************************/
  public static boolean isFirstPartialityExcluded(String periodKey, String year, String[] informaticTaxSelectedKeys)
  {
    // Anything other than a table row counts as excluded.
    if (isInformaticTaxKeysAccept(informaticTaxSelectedKeys))
    {
      try
      {
        // The year is parsed only to check that it is numeric. A null or non-numeric year makes
        // the first partiality count as excluded.
        Integer.parseInt(year);
        // The answer then rests on column 26 alone: false only when the concept defines a key for
        // the first-partiality amount, which every concept row in the table does.
        if (informaticTaxSelectedKeys[26] == null) return true;
        else return false;
      }
      catch (Exception ex)
      {
        return true;
      }
    }

    return true;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Determina si el arreglo de llaves es valido
   ***************************************************************************/
  public static boolean isInformaticTaxKeysAccept(String[] informaticTaxSelectedKeys)
  {
    // Compares references with ==, not contents. Only an array that is itself one of the table's
    // rows passes, the header row included, so a copy with equal entries is rejected. A null array
    // returns false.
    if (informaticTaxSelectedKeys != null)
      for (int cont1 = 0; cont1 < INFORMATIC_TAXES_KEYS.length; cont1++)
        if (informaticTaxSelectedKeys == INFORMATIC_TAXES_KEYS[cont1]) return true;
    return false;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Determina si todos los arreglos de llaves del vector son validos
   ***************************************************************************/
  public static boolean isInformaticTaxKeysAccept(Vector informaticTaxesSelectedKeys)
  {
    // Null gives false and an empty vector gives true. Otherwise every element must pass the row
    // check, and the first failure ends the scan with false. Elements are cast to String[], so any
    // other type throws ClassCastException.
    if (informaticTaxesSelectedKeys != null )
    {
      for (int cont1 = 0; cont1 < informaticTaxesSelectedKeys.size(); cont1++)
        if (!isInformaticTaxKeysAccept((String[])(informaticTaxesSelectedKeys.elementAt(cont1)))) return false;
      return true;
    }
    return false;
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Determina si el concepto esta excluido por alguno de los conceptos ya seleccionados
   * @param informaticTaxSelectedKeys [31] numero de concepto
   * @param informaticTaxesSelectedKeys [33] exclusiones de cada concepto seleccionado
   * @return true si el concepto esta excluido
   ***************************************************************************/
  public static boolean isTaxExcluded(String[] informaticTaxSelectedKeys, Vector informaticTaxesSelectedKeys)
  {
    // The candidate and every selected row must be table rows. Otherwise, including a null vector,
    // the concept counts as not excluded.
    if (isInformaticTaxKeysAccept(informaticTaxSelectedKeys) && isInformaticTaxKeysAccept(informaticTaxesSelectedKeys))
      for (int cont1 = 0; cont1 < informaticTaxesSelectedKeys.size(); cont1++)
      {
        String[] arrayValues = (String[]) informaticTaxesSelectedKeys.elementAt(cont1);
        // A selected row with no exclusion list excludes nothing and the scan moves on.
        if (arrayValues[33] != null)
        {
          // Splits column 33 on commas, without returning the delimiters, and compares each token
          // with the candidate's concept number through getLongValue. For example, candidate
          // concept 46 against selected concept 48, whose list is "9,46,49,50", matches on the
          // second token and returns true.
          StringTokenizer sTokenizer = new StringTokenizer(arrayValues[33], ",", false);
          while (sTokenizer.hasMoreTokens())
            if (getLongValue(informaticTaxSelectedKeys[31]) == getLongValue(sTokenizer.nextToken())) return true;
        }
      }
    return false;
  }
}
