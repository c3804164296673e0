/*
 * Checks SAT concept validation by setting values and reading the SATException message, a label
 * line and a reason line, or null when the value is accepted. It also checks the contributor type
 * an RFC yields, date bounds and XML output.
 */
package sat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Label;

import org.junit.Test;

public class ConceptSATTest
{
  private static String refusal(ConceptSAT concept, String value)
  {
    try
    {
      concept.setValue(value);
      return null;
    }
    catch (SATException ex)
    {
      return ex.getMessage();
    }
  }

  @Test
  public void rfcTakesItsShapeAndGivesTheContributorType()
  {
    RFC rfc = new RFC(0);
    // A 12-character RFC gives contributor type 1 and a 13-character one gives type 0; Ñ is
    // accepted among the letters.
    assertEquals(null, refusal(rfc, "ABC800229A1B"));
    assertEquals(ToolkitSAT.CONTRIBUTOR_TYPE_KEYS[1], rfc.getContributorTypeKey());
    assertEquals(null, refusal(rfc, "GOMÑ800101AB1"));
    assertEquals(ToolkitSAT.CONTRIBUTOR_TYPE_KEYS[0], rfc.getContributorTypeKey());

    String shape = "RFC\nNo tiene la estructura de un RFC válido.";
    // Shape errors: month 13 in the date digits, a digit among the leading letters, and only two
    // letters before the digits. A hyphen instead gets the invalid-characters message.
    assertEquals(shape, refusal(rfc, "GOMJ801301AB1"));
    assertEquals(shape, refusal(rfc, "GOM1800101AB1"));
    assertEquals(shape, refusal(rfc, "GO800101AB1X2"));
    assertEquals("RFC\nContiene caracteres no válidos.", refusal(rfc, "GOMJ800101-B1"));
    assertEquals("RFC\nEs un dato obligatorio.", refusal(rfc, null));

    // Raising the minimum length to 13 makes the 12-character form fail on length, naming both
    // bounds.
    rfc.setMinimumLength(13);
    assertEquals("RFC\nDebe tener de 13 a 13 caracteres.", refusal(rfc, "ABC800101A1B"));
    rfc.reset();
    assertEquals("", rfc.getContributorTypeKey());
    assertEquals("", rfc.getXMLValue());
  }

  @Test
  public void dateConceptKeepsItsRangeAndNamesItsSource()
  {
    Component source = new Label();
    ConceptSAT date = new ConceptSAT(6, "", "Fecha", source);
    date.setDateFormat("dd/mm/aaaa");
    date.setMinimumDate("01/12/2026");
    date.setMaximumDate("17/12/2026");
    // Both bounds are inclusive, and 31/11 is refused as not a real date rather than as out of
    // range.
    assertEquals(null, refusal(date, "01/12/2026"));
    assertEquals(null, refusal(date, "17/12/2026"));
    assertEquals("Fecha\nDebe estar entre el 01/12/2026 y el 17/12/2026.", refusal(date, "30/11/2026"));
    assertEquals("Fecha\nDebe estar entre el 01/12/2026 y el 17/12/2026.", refusal(date, "18/12/2026"));
    assertEquals("Fecha\nDebe ser una fecha válida [dd/mm/aaaa].", refusal(date, "31/11/2026"));
    try
    {
      // An empty value is refused, and the exception carries the component given to the
      // constructor as its source.
      date.setValue("");
      fail();
    }
    catch (SATException ex)
    {
      assertEquals(source, ex.getSource());
    }
  }

  @Test
  public void amountsAndStatesTakeOnlyTheirValues()
  {
    TotalEfectivamentePagado total = new TotalEfectivamentePagado();
    assertEquals(null, refusal(total, "0"));
    // Thousands separators are refused in the value itself; the XML carries the raw value plus the
    // separated form for printing.
    assertEquals("Total efectivamente pagado\nDebe ser una cantidad entera.", refusal(total, "1,200"));
    assertEquals(null, refusal(total, "1234567"));
    assertEquals("<CONCEPTO><CLAVE>10006</CLAVE><DESCRIPCION>Total efectivamente pagado</DESCRIPCION><VALOR>1234567</VALOR>"
        + "<VALORIMPRESION>1,234,567</VALORIMPRESION></CONCEPTO>", total.getXMLValue());

    EntidadFederativa state = new EntidadFederativa();
    // 32 is accepted and 33 is refused.
    assertEquals(null, refusal(state, "32"));
    assertEquals("Entidad federativa\nDebe elegir una entidad federativa.", refusal(state, "33"));
  }
}
