/*
 * Checks the entidades toolkit's table-driven helpers: which years, periods, taxes, charges and
 * applications are offered for a table row and a date, and how the total paid is summed. The tests
 * pass the table's own rows, and clones show that rows with equal contents do not match.
 */
package entidades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Vector;

import org.junit.Test;

public class ToolkitEntidadesTest
{
  private static final String[][] TABLE = ToolkitEntidades.INFORMATIC_TAXES_KEYS;
  /**
   * Index 0 yields month names, 1 two-month names and 2 three-month names in the period tests
   * below.
   */
  private static final String[] MONTHLY = ToolkitEntidades.PERIOD_TYPE_KEYS;

  private static Calendar date(String value)
  {
    return ToolkitEntidades.getCalendar(value, "dd/mm/aaaa");
  }

  /**
   * Builds the Vector of already chosen rows that the exclusion helpers receive.
   */
  private static Vector selected(String[]... rows)
  {
    Vector values = new Vector();
    for (String[] row : rows) values.addElement(row);
    return values;
  }

  @Test
  public void yearsRunFromTheConceptsFirstYearToTheDate()
  {
    // Row 4 yields years from 2004 up to the date's year, and none when the date comes first. Row
    // 3 under type 2 yields only 2002, and a clone of row 3 yields nothing.
    assertArrayEquals(new String[0], ToolkitEntidades.getYearItems(MONTHLY[0], date("01/06/2003"), TABLE[4]));
    assertArrayEquals(new String[] {"2004", "2005", "2006"}, ToolkitEntidades.getYearItems(MONTHLY[0], date("01/06/2006"), TABLE[4]));
    assertArrayEquals(new String[] {"2002"}, ToolkitEntidades.getYearItems(MONTHLY[2], date("01/06/2006"), TABLE[3]));
    assertArrayEquals(new String[0], ToolkitEntidades.getYearItems(MONTHLY[0], date("01/06/2001"), TABLE[3]));
    assertArrayEquals(new String[0], ToolkitEntidades.getYearItems(MONTHLY[0], date("01/06/2006"), TABLE[3].clone()));
  }

  @Test
  public void periodsRunFromTheYearsFirstPeriodToTheDate()
  {
    Calendar june2006 = date("01/06/2006");
    // Row 3 starts in March 2002, so that year has 10 months. The date's year stops at the period
    // it reaches, Mayo-Junio for June, and a year after the date yields nothing.
    String[] monthly2002 = ToolkitEntidades.getPeriodItems(MONTHLY[0], "2002", june2006, TABLE[3]);
    assertEquals(10, monthly2002.length);
    assertEquals("Marzo", monthly2002[0]);
    assertArrayEquals(new String[] {"Julio-Agosto", "Septiembre-Octubre", "Noviembre-Diciembre"}, ToolkitEntidades.getPeriodItems(MONTHLY[1], "2003", june2006, TABLE[1]));
    assertArrayEquals(new String[] {"Enero-Febrero", "Marzo-Abril", "Mayo-Junio"}, ToolkitEntidades.getPeriodItems(MONTHLY[1], "2006", june2006, TABLE[1]));
    assertArrayEquals(new String[] {"Enero-Marzo"}, ToolkitEntidades.getPeriodItems(MONTHLY[2], "2005", june2006, TABLE[3]));
    assertArrayEquals(new String[0], ToolkitEntidades.getPeriodItems(MONTHLY[0], "2007", june2006, TABLE[1]));
  }

  @Test
  public void selectedConceptsExcludeTheNumbersTheyList()
  {
    // Choosing row 2 excludes the others, while choosing row 5 leaves row 1 offered. PM with no
    // selection gets no taxes.
    assertArrayEquals(new String[] {TABLE[2][0]}, ToolkitEntidades.getTaxNames("900", "PF", selected(TABLE[2])));
    assertArrayEquals(new String[] {TABLE[1][0], TABLE[5][0]}, ToolkitEntidades.getTaxNames("900", "PF", selected(TABLE[5])));
    assertArrayEquals(new String[0], ToolkitEntidades.getTaxNames("900", "PM", null));
    assertTrue(ToolkitEntidades.isTaxExcluded(TABLE[4], selected(TABLE[1])));
    assertFalse(ToolkitEntidades.isTaxExcluded(TABLE[4], selected(TABLE[1].clone())));
    // assertEquals on arrays compares references, so the lookup must return the table's own row.
    assertEquals(TABLE[2], ToolkitEntidades.getInformaticTaxKeys(TABLE[2][0], "900", "PF"));
  }

  @Test
  public void totalPaymentAddsTheAmountsPaid()
  {
    // Each concept row has 36 fields, with its payment at index 29: 1200 + 300 = 1500. An empty
    // list gives 0; a 35-field row or a null list gives an empty string.
    String[] first = new String[36];
    String[] second = new String[36];
    first[29] = "1200";
    second[29] = "300";
    Vector values = new Vector();
    assertEquals("0", ToolkitEntidades.getTotalPayment(values));
    values.addElement(first);
    values.addElement(second);
    assertEquals("1500", ToolkitEntidades.getTotalPayment(values));
    values.addElement(new String[35]);
    assertEquals("", ToolkitEntidades.getTotalPayment(values));
    assertEquals("", ToolkitEntidades.getTotalPayment(null));
  }

  @Test
  public void chargesAndApplicationsOfferOnlyTheRowsColumns()
  {
    String[] declaration = ToolkitEntidades.DECLARATION_TYPE_KEYS;
    // Charges already used, here Parte Actualizada, are left out of the offer.
    assertArrayEquals(new String[] {"Recargos"}, ToolkitEntidades.getAdditionalChargesItems(declaration[0], new String[] {"Parte Actualizada"}, TABLE[2]));
    assertEquals(3, ToolkitEntidades.getAdditionalChargesItems(declaration[2], new String[0], TABLE[2]).length);
    assertArrayEquals(new String[] {"Compensaciones", "Otros Estímulos"}, ToolkitEntidades.getApplicationsItems(new String[0], TABLE[2], false));
    assertEquals(9, ToolkitEntidades.getApplicationsItems(new String[0], TABLE[1], true).length);
    assertTrue(ToolkitEntidades.isFirstPartialityExcluded("12", "año", TABLE[1]));
  }
}
