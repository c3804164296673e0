/*
 * Checks the SAT toolkit's date parsing and formatting with dd/mm/aaaa-style patterns,
 * whole-number amount formatting and parsing, and period key lookups by type, date and year.
 */
package sat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class ToolkitSATTest
{
  @Test
  public void datesAreRealAndWrittenExactlyInTheirFormat()
  {
    // Dates must be real calendar days, written with the exact digits and separators of the
    // format; 29/02/2004 passes because 2004 is a leap year.
    assertTrue(ToolkitSAT.isDateAccept("29/02/2004", "dd/mm/aaaa"));
    assertFalse(ToolkitSAT.isDateAccept("31/02/2004", "dd/mm/aaaa"));
    assertFalse(ToolkitSAT.isDateAccept("1/2/2004", "dd/mm/aaaa"));
    assertFalse(ToolkitSAT.isDateAccept("01-02-2004", "dd/mm/aaaa"));
    assertFalse(ToolkitSAT.isDateAccept(null, "dd/mm/aaaa"));
    assertNull(ToolkitSAT.getCalendar("13/2004", "mm/aaaa"));

    // A month-only date parses to the first day of that month.
    Calendar date = ToolkitSAT.getCalendar("07/2004", "mm/aaaa");
    assertEquals("01/07/2004", ToolkitSAT.getStringDate(date, "dd/mm/aaaa"));
    assertEquals("20040701", ToolkitSAT.getStringDate(date, "aaaammdd"));
    assertEquals("", ToolkitSAT.getStringDate(null, "dd/mm/aaaa"));
  }

  @Test
  public void dateBeforeIsStrictAndTextualFormatIsSpanish()
  {
    // Only a strictly earlier date gives true; equal dates give false, and so does an invalid
    // first date.
    assertTrue(ToolkitSAT.isDateBefore("28/02/2002", "dd/mm/aaaa", "01/03/2002"));
    assertFalse(ToolkitSAT.isDateBefore("01/03/2002", "dd/mm/aaaa", "01/03/2002"));
    assertFalse(ToolkitSAT.isDateBefore("31/02/2002", "dd/mm/aaaa", "01/03/2002"));
    // The textual form drops the day's leading zero and names the month in lowercase Spanish.
    assertEquals("5 de marzo de 2004", ToolkitSAT.getDateTextualFormat("05/03/2004", "dd/mm/aaaa"));
    assertEquals("", ToolkitSAT.getDateTextualFormat("", "dd/mm/aaaa"));
  }

  @Test
  public void amountsAreWholeNumbersWithThousandsSeparators()
  {
    assertEquals("1,234,567", ToolkitSAT.getAmount("1234567"));
    // Commas are stripped wherever they sit and the digits regrouped by thousands. The minus sign
    // stays before the grouped digits, and decimals give an empty string.
    assertEquals("1,000", ToolkitSAT.getAmount("1,0,00"));
    assertEquals("-900", ToolkitSAT.getAmount("-900"));
    assertEquals("-1,900", ToolkitSAT.getAmount("-1900"));
    assertEquals("0", ToolkitSAT.getAmount("0"));
    assertEquals("", ToolkitSAT.getAmount("12.5"));
    assertEquals("", ToolkitSAT.getAmount(null));

    // Surrounding spaces are trimmed, but separators or null give 0.
    assertEquals(12, ToolkitSAT.getLongValue(" 12 "));
    assertEquals(0, ToolkitSAT.getLongValue("1,000"));
    assertEquals(0, ToolkitSAT.getLongValue(null));
  }

  @Test
  public void periodsFollowTheirTypeAndMonths()
  {
    Calendar may = ToolkitSAT.getCalendar("15/05/2026", "dd/mm/aaaa");
    // For 15/05/2026, monthly gives key index 4, May counting from 0, and quarterly gives index 1,
    // April to June. 01/07/2026 falls in the second semester, and type 5 or a null date gives an
    // empty key.
    assertEquals(ToolkitSAT.MONTHLY_PERIOD_KEYS[4], ToolkitSAT.getLastPeriodKey(ToolkitSAT.PERIOD_TYPE_KEYS[0], may));
    assertEquals(ToolkitSAT.QUARTERLY_PERIOD_KEYS[1], ToolkitSAT.getLastPeriodKey(ToolkitSAT.PERIOD_TYPE_KEYS[2], may));
    assertEquals(ToolkitSAT.SEMESTRAL_A_PERIOD_KEYS[1], ToolkitSAT.getLastPeriodKey(ToolkitSAT.PERIOD_TYPE_KEYS[4], ToolkitSAT.getCalendar("01/07/2026", "dd/mm/aaaa")));
    assertEquals("", ToolkitSAT.getLastPeriodKey(ToolkitSAT.PERIOD_TYPE_KEYS[5], may));
    assertEquals("", ToolkitSAT.getLastPeriodKey(ToolkitSAT.PERIOD_TYPE_KEYS[0], null));

    // The third quarter begins in July and the third four-month period in September. A non-numeric
    // year or an unknown key gives an empty string.
    assertEquals("07/2004", ToolkitSAT.getMinimumStringDate(ToolkitSAT.QUARTERLY_PERIOD_KEYS[2], "2004"));
    assertEquals("09/2004", ToolkitSAT.getMinimumStringDate(ToolkitSAT.CUATRIMESTRAL_PERIOD_KEYS[2], "2004"));
    assertEquals("", ToolkitSAT.getMinimumStringDate(ToolkitSAT.QUARTERLY_PERIOD_KEYS[2], "año"));
    assertEquals("", ToolkitSAT.getMinimumStringDate("XX", "2004"));

    // A bimonthly key maps back to its name and to period type 1.
    assertEquals("Noviembre-Diciembre", ToolkitSAT.getPeriodItem(ToolkitSAT.BIMONTHLY_PERIOD_KEYS[5]));
    assertEquals(ToolkitSAT.PERIOD_TYPE_KEYS[1], ToolkitSAT.getPeriodTypeKey(ToolkitSAT.BIMONTHLY_PERIOD_KEYS[5]));
  }
}
