/*
 * Exercises the applet end to end through the fixture. Each test starts it with host parameters,
 * sets fields, fires item and key events, and presses buttons. It then reads back the messages of
 * the dialogs that open, the enabled state of components and the strings the applet sends. Tests
 * share no state: each starts a fresh applet, and the fixture disposes its frame afterwards.
 * open() supplies the date 17/12/2026 and a 13-character RFC, so those tests skip the RFC step.
 */
package entidades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Label;
import java.awt.List;

import org.junit.Test;

/**
 * One test a job of the applet, each through its components as a user drives them.
 */
public class EntidadesAWTTest extends EntidadesFixture
{
  /**
   * Tax names come from the first column of rows 1, 2 and 5 of the tax table, so the assertions
   * follow the table rather than literal names.
   */
  private static final String ISR_PF = ToolkitEntidades.INFORMATIC_TAXES_KEYS[1][0];
  private static final String ISR_TERRENOS = ToolkitEntidades.INFORMATIC_TAXES_KEYS[2][0];
  private static final String IVA = ToolkitEntidades.INFORMATIC_TAXES_KEYS[5][0];

  @Test
  public void startOpensTheFormWithTheRFCParameterAndShowsTheModeVersion()
  {
    // With the RFC given as a parameter, the RFC and confirmation fields are locked and tax entry
    // is enabled at once.
    open();
    assertFalse(enabled("textfieldRFC"));
    assertFalse(enabled("textfieldConfirmarRFC"));
    assertTrue(enabled("comboboxTipoImpuesto"));
    assertEquals(EntidadesAWT.VERSION_INTERNET, ((Label) get("labelVersion")).getText());
    // start() overwrites the frame field, so the first frame is disposed here; otherwise the
    // @After call would dispose only the second one.
    closeFrame();

    // The lowercase value v also switches to the ventanilla version, and the RFC field stays
    // editable even though an RFC parameter is given.
    start("FECHA_ACTUAL=17/12/2026", "TARJETA_TRIBUTARIA=v", "RFC=GOMJ800101AB1");
    assertEquals(EntidadesAWT.VERSION_VENTANILLA, ((Label) get("labelVersion")).getText());
    assertTrue(enabled("textfieldRFC"));
  }

  @Test
  public void continuarChecksTheConfirmationAndThePersonType() throws Exception
  {
    start("FECHA_ACTUAL=17/12/2026");
    // A confirmation that differs in its last character is refused, and tax entry stays locked.
    assertEquals("Debe confirmar correctamente el RFC", continuar("GOMJ800101AB1", "GOMJ800101AB2"));
    assertFalse(enabled("comboboxTipoImpuesto"));

    // A 12-character RFC is refused for not being a persona fisica, and the RFC step stays open
    // for another try.
    assertEquals("RFC\nSolo aplica para Personas Físicas.", continuar("GOM800101AB1", "GOM800101AB1"));
    assertTrue(enabled("textfieldRFC"));

    // An empty result means no dialog appeared; the RFC step then locks and the name fields open.
    assertEquals("", continuar("GOMJ800101AB1", "GOMJ800101AB1"));
    assertFalse(enabled("textfieldRFC"));
    assertTrue(enabled("comboboxTipoImpuesto"));
    assertTrue(enabled("textfieldPaterno"));
    closeFrame();

    // No concept serves a persona moral, so tarjeta mode refuses 12 characters too.
    start("FECHA_ACTUAL=17/12/2026", "TARJETA_TRIBUTARIA=V");
    // The length message shows 13 as both the lower and the upper bound.
    assertEquals("RFC\nDebe tener de 13 a 13 caracteres.", continuar("GOM800101AB1", "GOM800101AB1"));
    assertFalse(enabled("comboboxTipoImpuesto"));
  }

  @Test
  public void tarjetaSwipeFillsRFCConfirmationAndName() throws Exception
  {
    start("FECHA_ACTUAL=17/12/2026", "TARJETA_TRIBUTARIA=V");
    // Each character arrives as a typed key followed by a release, as keyboard input does. Once
    // the closing ? arrives, the RFC field is expected to hold only the RFC.
    typeKeys(field("textfieldRFC"), "%GOMJ800101AB1^JUAN GOMEZ?");
    assertEquals("GOMJ800101AB1", field("textfieldRFC").getText());
    assertEquals("GOMJ800101AB1", field("textfieldConfirmarRFC").getText());
    assertEquals("JUAN GOMEZ", field("textfieldNombreTarjetaTributaria").getText());
    // No Continuar press is needed: the swipe alone fills the confirmation and the name, and it
    // opens tax entry.
    assertTrue(enabled("comboboxTipoImpuesto"));

    assertEquals("", addConcept("100"));
    press("buttonConfirmarDatos", "Sí");
    // The name read from the card is sent under 10005. A typed form instead sends paterno and
    // nombre under 10002 and 10004, as the outputs test shows.
    assertTrue(applet.appEnviaDatos().startsWith("10001=GOMJ800101AB1|10005=JUAN GOMEZ|10006=100|"));
  }

  @Test
  public void taxSelectionOffersTheTableAndItsPeriods()
  {
    start("FECHA_ACTUAL=15/05/2026", "RFC=GOMJ800101AB1");
    // Rows 1 to 5 of the table are offered, in table order.
    assertArrayEquals(new String[] {ISR_PF, ISR_TERRENOS, ToolkitEntidades.INFORMATIC_TAXES_KEYS[3][0], ToolkitEntidades.INFORMATIC_TAXES_KEYS[4][0], IVA},
        items((Choice) get("comboboxImpuesto")));

    // This tax allows only the monthly period type and asks for the state.
    select("comboboxImpuesto", ISR_TERRENOS);
    assertTrue(enabled("radiobuttonMensual"));
    assertFalse(enabled("radiobuttonBimestral"));
    assertFalse(enabled("radiobuttonTrimestral"));
    assertFalse(enabled("radiobuttonCuatrimestral"));
    assertFalse(enabled("radiobuttonSemestral"));
    assertTrue(enabled("comboboxEntidadFederativa"));

    Choice ejercicio = get("comboboxEjercicio");
    // Years start at 2003, and the year of FECHA_ACTUAL is preselected.
    assertEquals("2003", ejercicio.getItem(0));
    assertEquals("2026", ejercicio.getSelectedItem());
    // For the current year, only months up to the date's month appear, with the last one selected;
    // a past year such as 2025 gets all 12.
    assertArrayEquals(new String[] {"Enero", "Febrero", "Marzo", "Abril", "Mayo"}, items((Choice) get("comboboxPeriodo")));
    assertEquals("Mayo", ((Choice) get("comboboxPeriodo")).getSelectedItem());

    select("comboboxEjercicio", "2025");
    assertEquals(12, ((Choice) get("comboboxPeriodo")).getItemCount());
  }

  @Test
  public void chargesAndApplicationsAreAddedAndRemovedInPairs() throws Exception
  {
    open();
    List list = get("listCargosAplicaciones");
    // setText sends no key event, so the add button must read the field when it is pressed.
    select("comboboxCargosAdicionales", "Recargos");
    field("textfieldCargosAdicionales").setText("2000");
    press("buttonAgregarCargosAdicionales");
    // Each entry takes two list rows: its name, and its amount right-aligned with thousands
    // separators. The charge used leaves the combobox.
    assertArrayEquals(new String[] {"Recargos", "      2,000"}, list.getItems());
    assertArrayEquals(new String[] {"Parte Actualizada"}, items((Choice) get("comboboxCargosAdicionales")));

    // An application of zero is not added, so the list keeps its two rows.
    field("textfieldAplicaciones").setText("0");
    press("buttonAgregarAplicaciones");
    assertEquals(2, list.getItemCount());

    // Selecting the amount row and deleting changes nothing. Only selecting the name row removes
    // the pair, and it returns Recargos to the combobox after Parte Actualizada.
    list.select(1);
    press("buttonBorrarCargosAplicaciones");
    assertEquals(2, list.getItemCount());
    list.select(0);
    press("buttonBorrarCargosAplicaciones");
    assertEquals(0, list.getItemCount());
    assertArrayEquals(new String[] {"Parte Actualizada", "Recargos"}, items((Choice) get("comboboxCargosAdicionales")));
  }

  @Test
  public void amountsFollowChargesApplicationsAndEarlierPayments() throws Exception
  {
    open();
    // Traced: a cargo of 1,000 plus Recargos 200 minus Compensaciones 300 gives 900 as cantidad a
    // cargo.
    select("comboboxTipoPago", "Complementaria");
    type("textfieldACargo", "1,000");
    select("comboboxCargosAdicionales", "Recargos");
    field("textfieldCargosAdicionales").setText("200");
    press("buttonAgregarCargosAdicionales");
    select("comboboxAplicaciones", "Compensaciones");
    field("textfieldAplicaciones").setText("300");
    press("buttonAgregarAplicaciones");
    assertEquals("900", field("textfieldCantidadCargo").getText());

    // The earlier payment of 400 leaves 900 - 400 = 500 to pay.
    type("textfieldMontoAnterior", "400");
    assertEquals("500", field("textfieldCantidadPagar").getText());
    // A first partiality of 100 splits that 500 into 400 without it and 100 to pay now.
    type("textfield1raParcialidad", "100");
    assertEquals("400", field("textfieldSin1raParcialidad").getText());
    assertEquals("100", field("textfieldCantidadPagar").getText());
  }

  @Test
  public void addConceptChecksItsRulesAndKeepsConceptOrder() throws Exception
  {
    // NUMERO_CONCEPTOS caps the concepts at 2 for this test.
    open("NUMERO_CONCEPTOS=2");
    assertEquals("Debe especificar un impuesto a cargo.", press("buttonAgregarConcepto"));

    select("comboboxImpuesto", IVA);
    select("comboboxTipoPago", "Complementaria");
    // A complementary payment needs the date of the earlier payment, so the concept is refused.
    assertEquals("Fecha del pago realizado con anterioridad.\nEs un dato obligatorio.", addConcept("100"));

    select("comboboxTipoPago", "Normal");
    assertEquals("", addConcept("100"));
    // IVA is still offered after being added, but adding it again with the same period is refused.
    select("comboboxImpuesto", IVA);
    assertEquals(IVA + "\nDebe elegir un período distinto para este concepto.", addConcept("100"));

    select("comboboxImpuesto", ISR_PF);
    assertEquals("", addConcept("2,000"));
    List detalle = get("listDetalle");
    // ISR_PF was added after IVA yet heads the detail list, and the list ends with a dashed line.
    assertEquals(ISR_PF, detalle.getItem(0));
    assertTrue(detalle.getItemCount() > 2 && detalle.getItem(detalle.getItemCount() - 1).startsWith("-----"));
    // Total paid: 100 + 2,000 = 2,100.
    assertEquals("2,100", field("textfieldTotalEfectivamentePagado").getText());

    // A third concept exceeds the cap of 2.
    assertEquals("Solo se permite capturar 2 conceptos.", addConcept("300"));
  }

  @Test
  public void borrarConceptoRemovesTheBlockAndOffersTheTaxAgain() throws Exception
  {
    open();
    select("comboboxImpuesto", ISR_TERRENOS);
    assertEquals("", addConcept("1000"));
    // Once this tax is added, the tax combobox offers only this tax.
    assertArrayEquals(new String[] {ISR_TERRENOS}, items((Choice) get("comboboxImpuesto")));

    List detalle = get("listDetalle");
    // Selecting the block's first row and deleting removes the whole block, restores all five
    // taxes and brings the total back to 0.
    detalle.select(0);
    press("buttonBorrarConcepto");
    assertEquals(0, detalle.getItemCount());
    assertEquals(5, ((Choice) get("comboboxImpuesto")).getItemCount());
    assertEquals("0", field("textfieldTotalEfectivamentePagado").getText());
  }

  @Test
  public void confirmarNeedsAConceptAndTheNamesThenLocksTheForm() throws Exception
  {
    open();
    // Confirmation needs at least one concept, and after that the apellido paterno.
    assertEquals("Debe capturar al menos un concepto.", press("buttonConfirmarDatos"));
    addConcept("100");
    field("textfieldNombre").setText("JUAN");
    assertEquals("Apellido paterno\nEs un dato obligatorio.", press("buttonConfirmarDatos"));

    field("textfieldPaterno").setText("GOMEZ");
    // Answering No returns the question text and leaves the form editable; appEnviaDatos still
    // gives *.
    assertEquals("¿Los datos capturados son correctos?", press("buttonConfirmarDatos", "No"));
    assertTrue(enabled("buttonAgregarConcepto"));
    assertEquals("*", applet.appEnviaDatos());
    press("buttonConfirmarDatos", "Sí");
    assertFalse(enabled("buttonAgregarConcepto"));
    assertFalse(enabled("textfieldPaterno"));
    assertTrue(enabled("buttonBorrarTodo"));
  }

  @Test
  public void borrarTodoGoesBackToTheRFCStep() throws Exception
  {
    // Without an RFC parameter, the RFC step must be passed first.
    start("FECHA_ACTUAL=17/12/2026");
    continuar("GOMJ800101AB1", "GOMJ800101AB1");
    addConcept("100");
    // After Sí, the form returns to an empty, editable RFC step with no concepts.
    assertEquals("¿Está seguro de borrar todos los datos?", press("buttonBorrarTodo", "Sí"));
    assertTrue(enabled("textfieldRFC"));
    assertEquals("", field("textfieldRFC").getText());
    assertFalse(enabled("comboboxTipoImpuesto"));
    assertEquals(0, ((List) get("listDetalle")).getItemCount());
  }

  @Test
  public void outputsCarryTheConfirmedData() throws Exception
  {
    open();
    // Before confirmation, every output is *.
    assertEquals("*", applet.appEnviaCadOriginal());
    assertEquals("*", applet.appEnviaImpresion());
    assertEquals("*", applet.getXMLValue());

    field("textfieldPaterno").setText("GOMEZ");
    field("textfieldNombre").setText("JUAN");
    select("comboboxImpuesto", ISR_TERRENOS);
    ((Choice) get("comboboxEntidadFederativa")).select("Jalisco");
    select("comboboxCargosAdicionales", "Recargos");
    field("textfieldCargosAdicionales").setText("200");
    press("buttonAgregarCargosAdicionales");
    addConcept("1000");
    press("buttonConfirmarDatos", "Sí");

    // Values shared by the cadena original and the data string. Cargo 1000 plus recargos 200
    // appear as 1200 under several keys, and the state goes as 14.
    String values = "14602=12|14627=2026|14622=N|14604=1000|14606=200|14608=1200|14616=0|14617=1200|14620=1200|14632=14|";
    // The cadena original starts with || and lists empty keys for data not captured, while the
    // data string ends with EOF.
    assertEquals("||10001=GOMJ800101AB1|10006=1200|20001=|20002=|40002=|40003=|40008=|" + values + "30003=|30004=|", applet.appEnviaCadOriginal());
    assertEquals("10001=GOMJ800101AB1|10002=GOMEZ|10004=JUAN|10006=1200|" + values + "EOF|", applet.appEnviaDatos());
    // The print string pairs labels with formatted amounts, such as 1,200 for 1200, and names the
    // period and the state.
    assertEquals("RFC:GOMJ800101AB1|Apellido paterno:GOMEZ|Nombre:JUAN|Total efectivamente pagado:1,200|" + ISR_TERRENOS
        + "|Período:Diciembre|Ejercicio:2026|Tipo de Pago:Normal|Entidad Federativa de ubicación del terreno y/o construcción:Jalisco"
        + "|Impuesto a Cargo:1,000|Recargos:200|Cantidad a Cargo:1,200|Cantidad Pagada:1,200|EOF|", applet.appEnviaImpresion());

    String xml = applet.getXMLValue();
    assertTrue(xml.startsWith("<?xml version=\"1.0\" ?><ENTIDADES><IDENTIFICACION><CONCEPTO><CLAVE>10001</CLAVE><DESCRIPCION>RFC</DESCRIPCION>"
        + "<VALOR>GOMJ800101AB1</VALOR><VALORIMPRESION>GOMJ800101AB1</VALORIMPRESION></CONCEPTO><CONCEPTO><CLAVE>10002</CLAVE>"));
    // The XML has no 10003 entry, and neither does the data string. It prints amounts with a
    // dollar sign and decimals, and gives the state as 14 with Jalisco for printing.
    assertFalse(xml.contains("<CLAVE>10003</CLAVE>"));
    assertTrue(xml.contains("<CONCEPTO><CLAVE>14606</CLAVE><DESCRIPCION>Recargos</DESCRIPCION><VALOR>200</VALOR><VALORIMPRESION>$200.00</VALORIMPRESION></CONCEPTO>"));
    assertTrue(xml.endsWith("<VALOR>14</VALOR><VALORIMPRESION>Jalisco</VALORIMPRESION></CONCEPTO></CONCEPTOS></ENTIDADES>"));
  }
}
