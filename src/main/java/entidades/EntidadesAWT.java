/*
 * Builds an applet form that captures an RFC and the taxpayer's name, then one or more tax
 * concepts, and turns them into export strings. Each concept has a tax, a period, a payment type,
 * charges, applications, an earlier payment and a partial payment. The flow is: init builds every
 * component locked; setRFC unlocks the form; item events re-run a fixed cascade of combo refills
 * and amount recalculation; "Agregar concepto" runs setValue; "Confirmar datos" sets valuesOK.
 * Concepts live as parallel key and value String arrays in two Vectors that are kept sorted. The
 * three appEnvia methods and getXMLValue return "*" until valuesOK is true.
 */
package entidades;

import java.applet.Applet;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Vector;

import sat.Apellido;
import sat.ConceptSAT;
import sat.EntidadFederativa;
import sat.Nombre;
import sat.RFC;
import sat.SATException;
import sat.TotalEfectivamentePagado;
import sat.awt.ButtonSAT;
import sat.awt.ComboBoxSAT;
import sat.awt.LabelSAT;
import sat.awt.ListSAT;
import sat.awt.OptionPaneSAT;
import sat.awt.PanelSAT;
import sat.awt.RadioButtonSAT;
import sat.awt.TextFieldSAT;

/**
 * EntidadesAWT
 *
 * Applet que construye la componente: Entidades Federativas.
 *
 */

public class EntidadesAWT extends Applet implements ActionListener, ItemListener, KeyListener {

   // Variables compiladas con el SCCSID.
   public final static String VERSION_HARVEST = "drversion = @(#) DISN12291EF_ : 4 : EntidadesAWT.java";
   /**
    * Label text shown when tarjetaTributariaOK is false; init picks between this and
    * VERSION_VENTANILLA.
    */
   public final static String VERSION_INTERNET = "Ver. 5.0   20120801   [Entidades-I ABM]";
   /**
    * Label text shown when tarjetaTributariaOK is true, that is, when the TARJETA_TRIBUTARIA
    * parameter is "V" in any letter case.
    */
   public final static String VERSION_VENTANILLA = "Ver. 5.0   20120801   [Entidades-V ABM]";
   
   // Variables.
   private boolean valuesOK, tarjetaTributariaOK;
   /**
    * Upper bound on stored concepts that setValue enforces. It is read from NUMERO_CONCEPTOS and
    * falls back to 3 when that parameter is missing or is not an integer.
    */
   private int numeroConceptos;
   /**
    * Reference date in dd/mm/aaaa form. It is the latest date allowed for the earlier payment, and
    * it is the calendar from which the year and period lists are built.
    */
   private String fechaActual;
   /**
    * tipoPeriodoSeleccionado holds one of PERIOD_TYPE_KEYS[0..4], chosen from the radio buttons.
    * periodoSeleccionado holds the key of the period shown in comboboxPeriodo. Both start null,
    * and setPeriodoSeleccionado reads the first, so a period type must be set before any period
    * lookup.
    */
   private String tipoPeriodoSeleccionado, periodoSeleccionado;
   /**
    * keysImpuestoSeleccionado is the key table of the tax being edited. Index 0 is its display
    * name, 1 its key, 6 enables the charge field, 31 is the sort key, 34 holds the period flags
    * and 35 enables the state selector. valuesImpuestoSeleccionado is built by setValue with the
    * same length, and each index holds the value for that key.
    */
   private String[] keysImpuestoSeleccionado, valuesImpuestoSeleccionado;
   /**
    * Parallel Vectors: element i of keysImpuestos and element i of valuesImpuestos describe the
    * same stored concept. Every add, swap or removal must touch both at the same index.
    */
   private Vector keysImpuestos, valuesImpuestos;
   /**
    * Whole-number amounts that setCantidadesCalculadas recomputes from scratch each time. They
    * carry no cents; the XML output appends ".00" when printing them.
    */
   private long totalContribuciones, totalAplicaciones, montoAnterior, primeraParcialidad, sin1raParcialidad, cantidadCargo, cantidadFavor, cantidadPagar;

   // Conceptos.
   private RFC rfc;
   /**
    * Name concepts bound to the text fields through setSource in init. Their values are only set
    * in setIdentifyValues, when the user confirms.
    */
   private Apellido paterno, materno;
   private Nombre nombre, nombre_tarjeta_tributaria;
   /**
    * Its source is textfieldACargo; its value is set at confirmation from the computed total field
    * with commas removed.
    */
   private TotalEfectivamentePagado total_efectivamente_pagado;
   /**
    * Holds the state key of the current concept. setValue resets it and sets it only when the
    * tax's key index 35 is non-null.
    */
   private EntidadFederativa entidad_federativa;

   // Componentes.
   private LabelSAT labelVersion;
   /**
    * RFC entry and its confirmation. setRFC requires both texts to match before anything else in
    * the form is enabled.
    */
   private TextFieldSAT textfieldRFC, textfieldConfirmarRFC;
   private ButtonSAT buttonContinuar;
   private TextFieldSAT textfieldPaterno, textfieldMaterno, textfieldNombre, textfieldNombreTarjetaTributaria;
   /**
    * comboboxTipoImpuesto drives the whole cascade. comboboxImpuesto is refilled from the tax type
    * and the stored concepts, and comboboxEntidadFederativa is enabled only for taxes whose key
    * index 35 is set.
    */
   private ComboBoxSAT comboboxEntidadFederativa, comboboxTipoImpuesto, comboboxImpuesto;
   private CheckboxGroup checkboxgroupPeriodos;
   /**
    * All five radios share checkboxgroupPeriodos. Which ones are enabled depends on the
    * five-character flag string at key index 34 of the selected tax.
    */
   private RadioButtonSAT radiobuttonMensual, radiobuttonBimestral, radiobuttonTrimestral, radiobuttonCuatrimestral, radiobuttonSemestral;
   /**
    * Payment type, period and year selectors. The period list depends on the selected year, and
    * the year list depends on the period type.
    */
   private ComboBoxSAT comboboxTipoPago, comboboxPeriodo, comboboxEjercicio;
   /**
    * Main charge amount of up to 14 characters. It starts totalContribuciones, and its key
    * releases trigger recalculation.
    */
   private TextFieldSAT textfieldACargo;
   private ComboBoxSAT comboboxCargosAdicionales;
   private TextFieldSAT textfieldCargosAdicionales;
   private ButtonSAT buttonAgregarCargosAdicionales;
   private ComboBoxSAT comboboxAplicaciones;
   private TextFieldSAT textfieldAplicaciones;
   private ButtonSAT buttonAgregarAplicaciones;
   /**
    * Holds pairs of lines: a label line taken from INFORMATIC_TAXES_KEYS[0], then a line with six
    * spaces and the amount. Totals, removal and setValue all read the amount at label index plus
    * one.
    */
   private ListSAT listCargosAplicaciones;
   private ButtonSAT buttonBorrarCargosAplicaciones;
   private TextFieldSAT textfieldMontoAnterior, textfieldFechaAnterior;
   private TextFieldSAT textfield1raParcialidad, textfieldSin1raParcialidad, textfieldCantidadCargo, textfieldCantidadFavor, textfieldCantidadPagar;
   /**
    * Read-only summary rebuilt from the concept Vectors. Each concept's block ends with a line of
    * dashes, and removeListDetalleValues finds block boundaries by that line.
    */
   private ListSAT listDetalle;
   private TextFieldSAT textfieldTotalEfectivamentePagado;
   private ButtonSAT buttonAgregarConcepto, buttonBorrarConcepto, buttonConfirmarDatos, buttonBorrarTodo;

   // Paneles.
   private PanelSAT[] panelComponentes;
   /**
    * Single top-level panel. init removes the applet's previous contents before adding it, so
    * reset can rebuild the whole UI.
    */
   private PanelSAT panelPrincipal;

   /**
    * Inicializa las variables, los conceptos y los componentes del applet.
    */

   public void init() {
      
      // Inicializar variables.
      valuesOK = false;
      
      // Verificar la tarjeta tributaria.
      String tarjetaOK = getParameter("TARJETA_TRIBUTARIA");
      // A null parameter or anything other than "v" or "V" leaves the form in the mode that asks
      // for surnames and a given name.
      if (tarjetaOK != null && tarjetaOK.toUpperCase().equals("V")) {
         tarjetaTributariaOK = true;
      }
      else {
         tarjetaTributariaOK = false;
      }
      
      // Numero maximo de conceptos que se podran agregar.
      try {
         // Integer.parseInt throws on a null or non-numeric parameter, so both cases fall into the
         // default of 3.
         numeroConceptos = Integer.parseInt(getParameter("NUMERO_CONCEPTOS"));
      }
      catch (Exception e) {
         numeroConceptos = 3;
      }
      
      // Fecha actual.
      fechaActual = getParameter("FECHA_ACTUAL");
      // An unparseable or missing FECHA_ACTUAL is replaced by the toolkit's current date in the
      // same format, so later getCalendar calls always get this pattern.
      if (ToolkitEntidades.isDateAccept(fechaActual, "dd/mm/aaaa") == false) {
         fechaActual = ToolkitEntidades.getStringDate("dd/mm/aaaa");
      }
      
      // Inicializar otras variables.
      periodoSeleccionado = null;
      tipoPeriodoSeleccionado = null;
      valuesImpuestoSeleccionado = null;
      keysImpuestoSeleccionado = null;
      keysImpuestos = new Vector();
      valuesImpuestos = new Vector();
      // Chained assignment: all eight running amounts start at zero before any entry exists.
      cantidadPagar = sin1raParcialidad = primeraParcialidad = montoAnterior = totalAplicaciones = totalContribuciones = cantidadCargo = cantidadFavor = 0;
      
      // Definir conceptos.
      rfc = new RFC(0);
      // Sets the RFC concept's minimum length to 13. setRFC also rejects 12-character RFCs outside
      // tax-card mode.
      rfc.setMinimumLength(13);
      
      paterno = new Apellido(0);
      materno = new Apellido(1);
      nombre = new Nombre(0);
      nombre_tarjeta_tributaria = new Nombre(2);
      total_efectivamente_pagado = new TotalEfectivamentePagado();
      
      entidad_federativa = new EntidadFederativa();
      // This description is the text the concept uses when it reports validation messages and
      // print values.
      entidad_federativa.setDescription("Entidad Federativa de ubicación del terreno y/o construcción");
      
      // Establecer los componentes.
      if (tarjetaTributariaOK == true) {
         // The version label doubles as a visual indicator of which mode the applet started in.
         labelVersion = new LabelSAT(VERSION_VENTANILLA, Label.LEFT);
      }
      else {
         labelVersion = new LabelSAT(VERSION_INTERNET, Label.LEFT);
      }
      
      textfieldRFC = new TextFieldSAT(0);
      textfieldRFC.addKeyListener(this);
      textfieldRFC.setEnabled(true);
      
      if (tarjetaTributariaOK == true) {
         // In tax-card mode the RFC field runs in mode 4, and keyReleased reads RFC and name back
         // through getRFC and getNombre. The other branch instead limits typed characters and
         // length to the RFC concept's rules.
         textfieldRFC.setMode(4);
      }
      else {
         textfieldRFC.setMode(1);
         textfieldRFC.setCharValues(rfc.getCharValues());
         textfieldRFC.setMaximumLength(rfc.getMaximumLength());
      }
      
      // The confirmation field always gets the RFC character set and length, even in tax-card mode
      // where keyReleased fills it programmatically.
      textfieldConfirmarRFC = new TextFieldSAT(1);
      textfieldConfirmarRFC.setCharValues(rfc.getCharValues());
      textfieldConfirmarRFC.setMaximumLength(rfc.getMaximumLength());
      textfieldConfirmarRFC.setEnabled(true);
      
      // Only the RFC fields and this button are enabled at start; setRFC turns on the rest.
      buttonContinuar = new ButtonSAT("Continuar");
      buttonContinuar.addActionListener(this);
      
      // Name fields stay disabled until setRFC succeeds. Their allowed characters and lengths come
      // from the matching Apellido and Nombre concepts.
      textfieldPaterno = new TextFieldSAT(1);
      textfieldPaterno.setCharValues(paterno.getCharValues());
      textfieldPaterno.setMaximumLength(paterno.getMaximumLength());
      textfieldPaterno.setEnabled(false);
      
      textfieldMaterno = new TextFieldSAT(1);
      textfieldMaterno.setCharValues(materno.getCharValues());
      textfieldMaterno.setMaximumLength(materno.getMaximumLength());
      textfieldMaterno.setEnabled(false);
      
      textfieldNombre = new TextFieldSAT(1);
      textfieldNombre.setCharValues(nombre.getCharValues());
      textfieldNombre.setMaximumLength(nombre.getMaximumLength());
      textfieldNombre.setEnabled(false);
      
      // Used instead of the three name fields when panel 1 is swapped to show it. Other methods
      // detect that swap with isShowing.
      textfieldNombreTarjetaTributaria = new TextFieldSAT(1);
      textfieldNombreTarjetaTributaria.setCharValues(nombre_tarjeta_tributaria.getCharValues());
      textfieldNombreTarjetaTributaria.setMaximumLength(nombre_tarjeta_tributaria.getMaximumLength());
      textfieldNombreTarjetaTributaria.setEnabled(false);
      
      // Filled with the state labels from EntidadFederativa. setValue maps the chosen label back
      // to a key through the parallel STATE_ITEMS and STATE_KEYS arrays.
      comboboxEntidadFederativa = new ComboBoxSAT(EntidadFederativa.STATE_ITEMS);
      comboboxEntidadFederativa.setEnabled(false);
      
      // Its index also selects the entry of TAX_TYPE_KEYS, so that item and key table must stay
      // aligned.
      comboboxTipoImpuesto = new ComboBoxSAT(ToolkitEntidades.TAX_TYPE_ITEMS);
      comboboxTipoImpuesto.addItemListener(this);
      comboboxTipoImpuesto.setEnabled(false);
      
      // Starts empty; addComboBoxImpuestoValues fills it once an RFC is accepted.
      comboboxImpuesto = new ComboBoxSAT();
      comboboxImpuesto.addItemListener(this);
      comboboxImpuesto.setEnabled(false);
      
      // One CheckboxGroup makes the radios exclusive. Every radio registers this applet, so each
      // selection change reaches itemStateChanged.
      checkboxgroupPeriodos = new CheckboxGroup();
      radiobuttonMensual = new RadioButtonSAT("Mensual", checkboxgroupPeriodos);
      radiobuttonMensual.addItemListener(this);
      radiobuttonMensual.setEnabled(false);
      radiobuttonBimestral = new RadioButtonSAT("Bimestral", checkboxgroupPeriodos);
      radiobuttonBimestral.addItemListener(this);
      radiobuttonBimestral.setEnabled(false);
      radiobuttonTrimestral = new RadioButtonSAT("Trimestral", checkboxgroupPeriodos);
      radiobuttonTrimestral.addItemListener(this);
      radiobuttonTrimestral.setEnabled(false);
      radiobuttonCuatrimestral = new RadioButtonSAT("Cuatrimestral", checkboxgroupPeriodos);
      radiobuttonCuatrimestral.addItemListener(this);
      radiobuttonCuatrimestral.setEnabled(false);
      radiobuttonSemestral = new RadioButtonSAT("Semestral", checkboxgroupPeriodos);
      radiobuttonSemestral.addItemListener(this);
      radiobuttonSemestral.setEnabled(false);
      
      // Payment-type labels. Items 1 and 2 enable the earlier-payment fields, and the label's
      // index picks the key from DECLARATION_TYPE_KEYS.
      comboboxTipoPago = new ComboBoxSAT(ToolkitEntidades.DECLARATION_TYPE_ITEMS);
      comboboxTipoPago.addItemListener(this);
      comboboxTipoPago.setEnabled(false);
      comboboxPeriodo = new ComboBoxSAT();
      comboboxPeriodo.addItemListener(this);
      comboboxPeriodo.setEnabled(false);
      comboboxEjercicio = new ComboBoxSAT();
      comboboxEjercicio.addItemListener(this);
      comboboxEjercicio.setEnabled(false);
      
      // Amount field type 2 with a 14-character cap. The key listener lets keyReleased recalculate
      // totals on every keystroke.
      textfieldACargo = new TextFieldSAT(2);
      textfieldACargo.addKeyListener(this);
      textfieldACargo.setMaximumLength(14);
      textfieldACargo.setEnabled(false);
      
      // Charges and applications each use a combo, an amount field and an add button. Picked
      // entries are moved into listCargosAplicaciones and removed from the combo.
      comboboxCargosAdicionales = new ComboBoxSAT();
      comboboxCargosAdicionales.addItemListener(this);
      comboboxCargosAdicionales.setEnabled(false);
      textfieldCargosAdicionales = new TextFieldSAT(2);
      textfieldCargosAdicionales.setMaximumLength(14);
      textfieldCargosAdicionales.setEnabled(false);
      buttonAgregarCargosAdicionales = new ButtonSAT("Agregar");
      buttonAgregarCargosAdicionales.addActionListener(this);
      buttonAgregarCargosAdicionales.setEnabled(false);
      
      comboboxAplicaciones = new ComboBoxSAT();
      comboboxAplicaciones.addItemListener(this);
      comboboxAplicaciones.setEnabled(false);
      textfieldAplicaciones = new TextFieldSAT(2);
      textfieldAplicaciones.setMaximumLength(14);
      textfieldAplicaciones.setEnabled(false);
      buttonAgregarAplicaciones = new ButtonSAT("Agregar");
      buttonAgregarAplicaciones.addActionListener(this);
      buttonAgregarAplicaciones.setEnabled(false);
      
      // Disabled until it holds at least one pair; its delete button follows the same rule.
      listCargosAplicaciones = new ListSAT();
      listCargosAplicaciones.setEnabled(false);
      buttonBorrarCargosAplicaciones = new ButtonSAT("Borrar");
      buttonBorrarCargosAplicaciones.addActionListener(this);
      buttonBorrarCargosAplicaciones.setEnabled(false);
      
      // Amount paid earlier; it is subtracted from the charge when computing the amount to pay or
      // the amount in favor.
      textfieldMontoAnterior = new TextFieldSAT(2);
      textfieldMontoAnterior.addKeyListener(this);
      textfieldMontoAnterior.setMaximumLength(14);
      textfieldMontoAnterior.setEnabled(false);
      
      // Date field type 3 in dd/mm/aaaa; setValue later converts its text to aaaammdd for storage.
      textfieldFechaAnterior = new TextFieldSAT(3);
      textfieldFechaAnterior.setDateFormat("dd/mm/aaaa");
      textfieldFechaAnterior.setEnabled(false);
      // First installment amount. It is enabled only by setCargosAplicacionesValues, and only when
      // a charge exists and the toolkit does not exclude partial payment for the period.
      textfield1raParcialidad = new TextFieldSAT(2);
      textfield1raParcialidad.addKeyListener(this);
      textfield1raParcialidad.setMaximumLength(14);
      textfield1raParcialidad.setEnabled(false);
      // These four computed fields are never enabled. setCantidadesCalculadas writes into them,
      // and their longer 20-character cap allows for sums and negative results.
      textfieldSin1raParcialidad = new TextFieldSAT(2);
      textfieldSin1raParcialidad.setMaximumLength(20);
      textfieldSin1raParcialidad.setEnabled(false);
      textfieldCantidadCargo = new TextFieldSAT(2);
      textfieldCantidadCargo.setMaximumLength(20);
      textfieldCantidadCargo.setEnabled(false);
      textfieldCantidadFavor = new TextFieldSAT(2);
      textfieldCantidadFavor.setMaximumLength(20);
      textfieldCantidadFavor.setEnabled(false);
      textfieldCantidadPagar = new TextFieldSAT(2);
      textfieldCantidadPagar.setMaximumLength(20);
      textfieldCantidadPagar.setEnabled(false);
      
      listDetalle = new ListSAT();
      listDetalle.setEnabled(false);
      
      // Shows the toolkit's total over stored concepts only; the concept still being edited is not
      // included.
      textfieldTotalEfectivamentePagado = new TextFieldSAT(2);
      textfieldTotalEfectivamentePagado.setMaximumLength(total_efectivamente_pagado.getMaximumLength());
      textfieldTotalEfectivamentePagado.setEnabled(false);
      
      // Concept add and remove, final confirmation and full reset. Confirmation and reset are
      // unlocked by setRFC.
      buttonAgregarConcepto = new ButtonSAT("Agregar concepto");
      buttonAgregarConcepto.addActionListener(this);
      buttonAgregarConcepto.setEnabled(false);
      buttonBorrarConcepto = new ButtonSAT("Borrar concepto");
      buttonBorrarConcepto.addActionListener(this);
      buttonBorrarConcepto.setEnabled(false);
      buttonConfirmarDatos = new ButtonSAT("Confirmar datos");
      buttonConfirmarDatos.addActionListener(this);
      buttonConfirmarDatos.setEnabled(false);
      buttonBorrarTodo = new ButtonSAT("Borrar todo");
      buttonBorrarTodo.addActionListener(this);
      buttonBorrarTodo.setEnabled(false);
      
      // Definir los componentes asociados a los conceptos.
      rfc.setSource(textfieldRFC);
      paterno.setSource(textfieldPaterno);
      materno.setSource(textfieldMaterno);
      nombre.setSource(textfieldNombre);
      nombre_tarjeta_tributaria.setSource(textfieldNombreTarjetaTributaria);
      total_efectivamente_pagado.setSource(textfieldACargo);
      entidad_federativa.setSource(comboboxEntidadFederativa);
      
      // Definir los paneles.
      panelComponentes = new PanelSAT[10];
      
      panelComponentes[0] = new PanelSAT();
      panelComponentes[0].addComponent(new LabelSAT("RFC:", Label.LEFT), 0, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[0].addComponent(textfieldRFC, 1, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[0].addComponent(new LabelSAT("Confirmar RFC:", Label.LEFT), 2, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[0].addComponent(textfieldConfirmarRFC, 3, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[0].addComponent(buttonContinuar, 4, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      
      panelComponentes[1] = new PanelSAT();
      panelComponentes[1].addComponent(new LabelSAT("Apellido paterno:", Label.LEFT), 0, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[1].addComponent(textfieldPaterno, 1, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[1].addComponent(new LabelSAT("Apellido materno:", Label.LEFT), 0, 1, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[1].addComponent(textfieldMaterno, 1, 1, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[1].addComponent(new LabelSAT("Nombre:", Label.LEFT), 0, 2, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[1].addComponent(textfieldNombre, 1, 2, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      
      panelComponentes[2] = new PanelSAT();
      
      panelComponentes[2].addComponent(new LabelSAT("Impuesto:", Label.LEFT), 0, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
      panelComponentes[2].addComponent(comboboxTipoImpuesto, 0, 1, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[2].addComponent(comboboxImpuesto, 0, 2, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[2].addComponent(new LabelSAT("Entidad federativa de ubicación del terreno y/o construcción:", Label.LEFT), 0, 3, 1, 1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
      panelComponentes[2].addComponent(comboboxEntidadFederativa, 0, 4, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      
      panelComponentes[3] = new PanelSAT();
      
      panelComponentes[3].addComponent(radiobuttonMensual, 0, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[3].addComponent(radiobuttonBimestral, 1, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[3].addComponent(radiobuttonTrimestral, 2, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[3].addComponent(radiobuttonCuatrimestral, 3, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[3].addComponent(radiobuttonSemestral, 4, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      
      panelComponentes[4] = new PanelSAT();
      panelComponentes[4].addComponent(new LabelSAT("Tipo de pago:", Label.LEFT), 0, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(comboboxTipoPago, 1, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(new LabelSAT("Ejercicio:", Label.LEFT), 0, 1, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(comboboxEjercicio, 1, 1, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(new LabelSAT("Período:", Label.LEFT), 0, 2, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(comboboxPeriodo, 1, 2, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(new LabelSAT("Impuesto a cargo:", Label.LEFT), 2, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(textfieldACargo, 3, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(new LabelSAT("Cargos adicionales:", Label.LEFT), 0, 3, 4, 1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
      panelComponentes[4].addComponent(comboboxCargosAdicionales, 0, 4, 3, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(textfieldCargosAdicionales, 3, 4, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(buttonAgregarCargosAdicionales, 3, 5, 1, 1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      panelComponentes[4].addComponent(new LabelSAT("Aplicaciones:", Label.LEFT), 0, 6, 4, 1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
      panelComponentes[4].addComponent(comboboxAplicaciones, 0, 7, 3, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(textfieldAplicaciones, 3, 7, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[4].addComponent(buttonAgregarAplicaciones, 3, 8, 1, 1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      
      panelComponentes[5] = new PanelSAT();
      panelComponentes[5].addComponent(listCargosAplicaciones, 0, 0, 1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
      panelComponentes[5].addComponent(buttonBorrarCargosAplicaciones, 0, 1, 1, 1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      
      panelComponentes[6] = new PanelSAT();
      panelComponentes[6].addComponent(new LabelSAT("Monto pagado con anterioridad:", Label.LEFT), 0, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(textfieldMontoAnterior, 1, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(new LabelSAT("Fecha de pago anterior [dd/mm/aaaa]:", Label.LEFT), 0, 1, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(textfieldFechaAnterior, 1, 1, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(new LabelSAT("Importe de la 1ra. parcialidad:", Label.LEFT), 0, 2, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(textfield1raParcialidad, 1, 2, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(new LabelSAT("Importe sin la 1ra. parcialidad:", Label.LEFT), 0, 3, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(textfieldSin1raParcialidad, 1, 3, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(new LabelSAT("Cantidad a cargo:", Label.LEFT), 2, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(textfieldCantidadCargo, 3, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(new LabelSAT("Cantidad a favor:", Label.LEFT), 2, 1, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(textfieldCantidadFavor, 3, 1, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(new LabelSAT("Cantidad a pagar:", Label.LEFT), 2, 2, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelComponentes[6].addComponent(textfieldCantidadPagar, 3, 2, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      
      panelComponentes[7] = new PanelSAT();
      panelComponentes[7].addComponent(buttonAgregarConcepto, 0, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      panelComponentes[7].addComponent(buttonBorrarConcepto, 1, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      
      panelComponentes[8] = new PanelSAT();
      panelComponentes[8].addComponent(new LabelSAT("Detalle:", Label.LEFT), 0, 0, 2, 1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
      panelComponentes[8].addComponent(listDetalle, 0, 1, 2, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
      panelComponentes[8].addComponent(new LabelSAT("Total efectivamente pagado:", Label.LEFT), 0, 2, 2, 1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
      panelComponentes[8].addComponent(textfieldTotalEfectivamentePagado, 0, 3, 2, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      // Nesting panel 7 puts the add and remove concept buttons under the detail list,
      // right-aligned.
      panelComponentes[8].addComponent(panelComponentes[7], 0, 4, 2, 1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      
      panelComponentes[9] = new PanelSAT();
      panelComponentes[9].addComponent(buttonConfirmarDatos, 0, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      panelComponentes[9].addComponent(buttonBorrarTodo, 1, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      
      // Definir panel principal.
      panelPrincipal = new PanelSAT();
      panelPrincipal.addComponent(labelVersion, 0, 0, 2, 1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      panelPrincipal.addComponent(panelComponentes[0], 0, 1, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelPrincipal.addComponent(panelComponentes[1], 0, 2, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelPrincipal.addComponent(panelComponentes[2], 0, 3, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelPrincipal.addComponent(panelComponentes[3], 0, 4, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelPrincipal.addComponent(panelComponentes[4], 0, 5, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelPrincipal.addComponent(panelComponentes[5], 0, 6, 1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
      panelPrincipal.addComponent(panelComponentes[6], 0, 7, 2, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      panelPrincipal.addComponent(panelComponentes[8], 1, 2, 1, 5, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
      panelPrincipal.addComponent(panelComponentes[9], 1, 8, 1, 1, 1, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
      
      // Adicionar panel a la aplicacion.
      removeAll();
      setLayout(new GridLayout(1, 1));
      add(panelPrincipal);

      // Activar foco.
      textfieldRFC.requestFocus();

      // Verificar si se recibe un RFC en parametros.
      if (tarjetaTributariaOK == false) {
         try {
            String unRFC = getParameter("RFC");
            if (unRFC != null) {
               unRFC = unRFC.toUpperCase();
            }
            rfc.setValue(unRFC);
            textfieldRFC.setText(unRFC);
            textfieldConfirmarRFC.setText(unRFC);
            setRFC();
         }
         catch (SATException ex) {
         }
      }
   }

   /**
    * Método que define el comportamiento de las acciones.
    *
    * @param ev Evento
    */

   public void actionPerformed(ActionEvent ev) {
      // Dispatches on the event source. Only two branches catch validation errors, showing the
      // message and moving focus to the component the exception names.
      if (ev.getSource().equals(buttonContinuar)) {
         setRFC();
      }
      else if (ev.getSource().equals(buttonAgregarCargosAdicionales)) {
         addListCargosAplicacionesValues(textfieldCargosAdicionales);
      }
      else if (ev.getSource().equals(buttonAgregarAplicaciones)) {
         addListCargosAplicacionesValues(textfieldAplicaciones);
      }
      else if (ev.getSource().equals(buttonBorrarCargosAplicaciones)) {
         removeListCargosAplicacionesValues();
      }
      else if (ev.getSource().equals(buttonAgregarConcepto)) {
         // setValue throws before changing the Vectors when any check fails, so a failed add
         // leaves the stored concepts as they were.
         try {
            setValue();
         }
         catch (SATException ex) {
            OptionPaneSAT.showMessageDialog(OptionPaneSAT.getFrameForComponent(getParent()), ex.getMessage(), "Validación de datos");
            ex.getSource().requestFocus();
         }
      }
      else if (ev.getSource().equals(buttonBorrarConcepto)) {
         removeListDetalleValues();
      }
      else if (ev.getSource().equals(buttonConfirmarDatos)) {
         try {
            // Identification values are validated first. Only a yes in the dialog then locks the
            // form and sets valuesOK, which unlocks the export methods.
            setIdentifyValues();
            if (OptionPaneSAT.showConfirmDialog(OptionPaneSAT.getFrameForComponent(getParent()), "¿Los datos capturados son correctos?", "Validación de datos", 1)) {
               disabled();
               valuesOK = true;
            }
         }
         catch (SATException ex) {
            OptionPaneSAT.showMessageDialog(OptionPaneSAT.getFrameForComponent(getParent()), ex.getMessage(), "Validación de datos");
            ex.getSource().requestFocus();
         }
      }
      else if (ev.getSource().equals(buttonBorrarTodo)) {
         // Confirming re-runs init, which discards every stored concept and rebuilds the UI.
         if (OptionPaneSAT.showConfirmDialog(OptionPaneSAT.getFrameForComponent(getParent()), "¿Está seguro de borrar todos los datos?", "Borrar datos capturados", 1)) {
            reset();
         }
      }
   }

   /**
    * Activa/desactiva los componentes referentes al total de aplicaciones y contribuciones.
    */

   private void addCargosAplicacionesValues() {
      // Resets the charges and applications section for the selected tax. It clears the charge,
      // the list and every earlier-payment and computed field, then refills both combos. It needs
      // keysImpuestoSeleccionado to be current, and the cascades run it after any change of tax,
      // period type, year, period or payment type.
      textfieldACargo.setText("");
      
      // A non-null key index 6 means the tax accepts a charge amount; otherwise the charge field
      // stays empty and disabled.
      if (keysImpuestoSeleccionado[6] != null) {
         textfieldACargo.setEnabled(true);
         textfieldACargo.requestFocus();
      }
      else {
         textfieldACargo.setEnabled(false);
      }
      
      // The list is emptied before the combos are rebuilt, because both combo builders receive the
      // list's current items.
      listCargosAplicaciones.removeAll();
      listCargosAplicaciones.setEnabled(false);
      buttonBorrarCargosAplicaciones.setEnabled(false);
      
      addComboBoxCargosAdicionalesValues();
      addComboBoxAplicacionesValues();
      
      textfieldMontoAnterior.setText("");
      textfieldFechaAnterior.setText("");
      textfield1raParcialidad.setText("");
      textfield1raParcialidad.setEnabled(false);
      textfieldSin1raParcialidad.setText("");
      textfieldCantidadCargo.setText("");
      textfieldCantidadFavor.setText("");
      textfieldCantidadPagar.setText("");
      
      // Only payment types at DECLARATION_TYPE_ITEMS[1] or [2] take an earlier amount and date.
      // Other types leave those fields empty and locked.
      if (comboboxTipoPago.getSelectedItem().equals(ToolkitEntidades.DECLARATION_TYPE_ITEMS[1]) || comboboxTipoPago.getSelectedItem().equals(ToolkitEntidades.DECLARATION_TYPE_ITEMS[2])) {
         textfieldMontoAnterior.setEnabled(true);
         textfieldFechaAnterior.setEnabled(true);
      }
      else {
         textfieldMontoAnterior.setEnabled(false);
         textfieldFechaAnterior.setEnabled(false);
      }
   }

   /**
    * Agrega los valores del comboBox <B>Aplicaciones</B>.
    */

   private void addComboBoxAplicacionesValues() {
      // Refills the applications combo for the selected tax from the toolkit, passing the current
      // list lines and the tax-card flag. The listener is detached during removeAll and addItems
      // so the refill does not re-enter itemStateChanged. It is re-attached only when the combo
      // has items; an empty combo stays disabled and unlistened until the next refill.
      textfieldAplicaciones.setText("");
      
      comboboxAplicaciones.removeItemListener(this);
      comboboxAplicaciones.removeAll();
      comboboxAplicaciones.addItems(ToolkitEntidades.getApplicationsItems(listCargosAplicaciones.getItems(), keysImpuestoSeleccionado, tarjetaTributariaOK));
      
      if (comboboxAplicaciones.getItemCount() > 0) {
         comboboxAplicaciones.setEnabled(true);
         textfieldAplicaciones.setEnabled(true);
         buttonAgregarAplicaciones.setEnabled(true);
         comboboxAplicaciones.addItemListener(this);
      }
      else {
         comboboxAplicaciones.setEnabled(false);
         textfieldAplicaciones.setEnabled(false);
         buttonAgregarAplicaciones.setEnabled(false);
      }
   }

   /**
    * Agrega los valores del comboBox <B>Cargos adicionales</B>.
    */

   private void addComboBoxCargosAdicionalesValues() {
      textfieldCargosAdicionales.setText("");
      
      comboboxCargosAdicionales.removeItemListener(this);
      comboboxCargosAdicionales.removeAll();
      // Payment-type label to index to key: getStringIndex finds the label's position in
      // DECLARATION_TYPE_ITEMS, and that position selects the key from DECLARATION_TYPE_KEYS for
      // the toolkit.
      comboboxCargosAdicionales.addItems(ToolkitEntidades.getAdditionalChargesItems(ToolkitEntidades.DECLARATION_TYPE_KEYS[ToolkitEntidades.getStringIndex(comboboxTipoPago.getSelectedItem(), ToolkitEntidades.DECLARATION_TYPE_ITEMS)], listCargosAplicaciones.getItems(), keysImpuestoSeleccionado));
      
      if (comboboxCargosAdicionales.getItemCount() > 0) {
         comboboxCargosAdicionales.setEnabled(true);
         textfieldCargosAdicionales.setEnabled(true);
         buttonAgregarCargosAdicionales.setEnabled(true);
         comboboxCargosAdicionales.addItemListener(this);
      }
      else {
         comboboxCargosAdicionales.setEnabled(false);
         textfieldCargosAdicionales.setEnabled(false);
         buttonAgregarCargosAdicionales.setEnabled(false);
      }
   }

   /**
    * Agrega los valores del comboBox <B>Ejercicio</B>.
    */

   private void addComboBoxEjercicioValues() {
      // Rebuilds the year list from the period type, the reference date and the tax keys. When the
      // list has entries, the last one is preselected, and the listener comes back only in that
      // case.
      comboboxEjercicio.removeItemListener(this);
      comboboxEjercicio.removeAll();
      comboboxEjercicio.addItems(ToolkitEntidades.getYearItems(tipoPeriodoSeleccionado, ToolkitEntidades.getCalendar(fechaActual, "dd/mm/aaaa"), keysImpuestoSeleccionado));
      
      if (comboboxEjercicio.getItemCount() > 0) {
         comboboxEjercicio.setEnabled(true);
         comboboxEjercicio.select(comboboxEjercicio.getItemCount() - 1);
         comboboxEjercicio.addItemListener(this);
      }
      else {
         comboboxEjercicio.setEnabled(false);
      }
   }

   /**
    * Agrega los valores del comboBox <B>Impuesto</B>.
    */

   private void addComboBoxImpuestoValues() {
      // Returns the payment type to its first entry whenever the tax list is refilled, so a new
      // tax never inherits the previous payment type.
      comboboxTipoPago.select(0);
      
      comboboxImpuesto.removeItemListener(this);
      comboboxImpuesto.removeAll();
      // Tax names depend on the tax-type key at the combo's index, the RFC's contributor type key
      // and the already stored concepts in keysImpuestos.
      comboboxImpuesto.addItems(ToolkitEntidades.getTaxNames(ToolkitEntidades.TAX_TYPE_KEYS[comboboxTipoImpuesto.getSelectedIndex()], rfc.getContributorTypeKey(), keysImpuestos));
      
      if (comboboxImpuesto.getItemCount() > 0) {
         comboboxImpuesto.setEnabled(true);
         comboboxImpuesto.addItemListener(this);
      }
      else {
         comboboxImpuesto.setEnabled(false);
      }
   }

   /**
    * Agrega los valores del comboBox <B>Período</B>.
    */

   private void addComboBoxPeriodoValues() {
      comboboxPeriodo.removeItemListener(this);
      comboboxPeriodo.removeAll();
      // The period list depends on the selected year, which is why addComboBoxEjercicioValues must
      // run first in every cascade.
      comboboxPeriodo.addItems(ToolkitEntidades.getPeriodItems(tipoPeriodoSeleccionado, comboboxEjercicio.getSelectedItem(), ToolkitEntidades.getCalendar(fechaActual, "dd/mm/aaaa"), keysImpuestoSeleccionado));
      
      if (comboboxPeriodo.getItemCount() > 0) {
         comboboxPeriodo.setEnabled(true);
         // The last period is preselected only when the chosen year is the reference date's year
         // or later. For an earlier year the combo keeps the selection it got when it was filled.
         if (comboboxEjercicio.getItemCount() > 0 && (ToolkitEntidades.getLongValue(comboboxEjercicio.getSelectedItem()) >= ToolkitEntidades.getCalendar(fechaActual, "dd/mm/aaaa").get(Calendar.YEAR))) {
            comboboxPeriodo.select(comboboxPeriodo.getItemCount() - 1);
         }
         comboboxPeriodo.addItemListener(this);
      }
      else {
         comboboxPeriodo.setEnabled(false);
      }
   }

   /**
    * Agrega un valor al listCargosAplicaciones.
    *
    * @param sourceComponent componente origen
    */

   private void addListCargosAplicacionesValues(TextFieldSAT sourceComponent) {
      // Adds one label line and one amount line to the list, but only when the combo still has
      // items and the typed amount is above zero once commas are removed. For example, "1,500"
      // becomes 1500 and is accepted, while "0" or an empty field is ignored.
      if (sourceComponent.equals(textfieldAplicaciones)) {
         if (comboboxAplicaciones.getItemCount() > 0 && (ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(textfieldAplicaciones.getText(), ',')) > 0)) {
            listCargosAplicaciones.add(comboboxAplicaciones.getSelectedItem());
            listCargosAplicaciones.add("      " + ToolkitEntidades.getAmount(textfieldAplicaciones.getText()));
            // Removing the chosen entry from the combo keeps the same charge or application from
            // being added twice.
            comboboxAplicaciones.remove(comboboxAplicaciones.getSelectedIndex());
            textfieldAplicaciones.setText("");
            textfieldAplicaciones.requestFocus();
            
            // When the last application is used, the group is locked and focus moves to the
            // charges field; the charges branch below mirrors this.
            if (comboboxAplicaciones.getItemCount() == 0) {
               comboboxAplicaciones.setEnabled(false);
               textfieldAplicaciones.setEnabled(false);
               buttonAgregarAplicaciones.setEnabled(false);
               textfieldCargosAdicionales.requestFocus();
            }
         }
      }
      else if (sourceComponent.equals(textfieldCargosAdicionales)) {
         if (comboboxCargosAdicionales.getItemCount() > 0 && (ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(textfieldCargosAdicionales.getText(), ',')) > 0)) {
            listCargosAplicaciones.add(comboboxCargosAdicionales.getSelectedItem());
            listCargosAplicaciones.add("      " + ToolkitEntidades.getAmount(textfieldCargosAdicionales.getText()));
            comboboxCargosAdicionales.remove(comboboxCargosAdicionales.getSelectedIndex());
            textfieldCargosAdicionales.setText("");
            textfieldCargosAdicionales.requestFocus();
            
            if (comboboxCargosAdicionales.getItemCount() == 0) {
               comboboxCargosAdicionales.setEnabled(false);
               textfieldCargosAdicionales.setEnabled(false);
               buttonAgregarCargosAdicionales.setEnabled(false);
               textfieldAplicaciones.requestFocus();
            }
         }
      }
      
      // The list and its delete button are enabled once any pair exists;
      // removeListCargosAplicacionesValues disables them again when the list empties.
      if (listCargosAplicaciones.getItemCount() > 0) {
         listCargosAplicaciones.setEnabled(true);
         buttonBorrarCargosAplicaciones.setEnabled(true);
      }
      
      // With both combos exhausted there is nothing left to add, so focus returns to the charge
      // field.
      if (comboboxAplicaciones.isEnabled() == false && comboboxCargosAdicionales.isEnabled() == false) {
         textfieldACargo.requestFocus();
      }
      
      // Recalculates so the new amount shows at once in the computed fields.
      setCargosAplicacionesValues();
   }

   /**
    * Agrega los conceptos al listDetalle.
    */

   private void addListDetalleValues() {
      // Rebuilds the detail list from the two concept Vectors, in their sorted order. Each concept
      // becomes a block that always starts with the tax name and always ends with the dashed
      // separator; blank filler lines separate sections. Block order and separator text are what
      // removeListDetalleValues relies on.
      listDetalle.removeAll();
      
      for (int cont2 = 0; cont2 < valuesImpuestos.size(); cont2++) {
         String[] keysTemp = (String[])keysImpuestos.elementAt(cont2);
         String[] valuesTemp = (String[])valuesImpuestos.elementAt(cont2);
         
         // Impuesto.
         listDetalle.add(keysTemp[0]);
         
         // Entidad federativa de ubicación del terreno y/o construcción.
         if (valuesTemp[35] != null) {
            // State key to label: the key's position in STATE_KEYS selects the label in
            // STATE_ITEMS.
            listDetalle.add(EntidadFederativa.STATE_ITEMS[ToolkitEntidades.getStringIndex(valuesTemp[35], EntidadFederativa.STATE_KEYS)]);
         }
         listDetalle.add("                              ");
         
         // Tipo de pago.
         listDetalle.add("   Tipo de pago: " + ToolkitEntidades.DECLARATION_TYPE_ITEMS[ToolkitEntidades.getStringIndex(valuesTemp[4], ToolkitEntidades.DECLARATION_TYPE_KEYS)]);
         
         // Período.
         String periodo = "   Período: " + ToolkitEntidades.getPeriodItem(valuesTemp[2]) + " del " + valuesTemp[3];
         // A period whose type key equals PERIOD_TYPE_KEYS[5] gets a "[Liquidación]" suffix in the
         // summary.
         if (ToolkitEntidades.getPeriodTypeKey(valuesTemp[2]).equals(ToolkitEntidades.PERIOD_TYPE_KEYS[5])) {
            periodo += " [Liquidación]";
         }
         listDetalle.add(periodo);
         listDetalle.add("                              ");
         
         // Monto pagado con anterioridad.
         if (valuesTemp[24] != null) {
            // The earlier-payment date is stored as aaaammdd. It is parsed with that pattern,
            // re-rendered as dd/mm/aaaa and then turned into textual form for display.
            listDetalle.add("   Monto pagado con anterioridad: " + ToolkitEntidades.getAmount(valuesTemp[24]) + " [" + ToolkitEntidades.getDateTextualFormat(ToolkitEntidades.getStringDate(ToolkitEntidades.getCalendar(valuesTemp[23], "aaaammdd"), "dd/mm/aaaa"), "dd/mm/aaaa") + "]");
            listDetalle.add("                              ");
         }
         
         // Impuesto a cargo.
         if (valuesTemp[6] != null) {
            listDetalle.add("   Impuesto a cargo: " + ToolkitEntidades.getAmount(valuesTemp[6]));
         }
         
         // Impuesto a favor.
         if (valuesTemp[5] != null) {
            listDetalle.add("   Impuesto a favor: " + ToolkitEntidades.getAmount(valuesTemp[5]));
         }
         listDetalle.add("                              ");
         
         // Impuesto de carácter informativo: Contribuciones.
         for (int cont1 = 7; cont1 <= 9; cont1++) {
            if (valuesTemp[cont1] != null) {
               listDetalle.add("   " + ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont1] + ": " + ToolkitEntidades.getAmount(valuesTemp[cont1]));
            }
         }
         listDetalle.add("                              ");
         
         // Impuesto de carácter informativo: Aplicaciones.
         for (int cont1 = 11; cont1 <= 21; cont1++) {
            if (valuesTemp[cont1] != null) {
               listDetalle.add("   " + ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont1] + ": " + ToolkitEntidades.getAmount(valuesTemp[cont1]));
            }
         }
         listDetalle.add("                              ");
         
         // Importe de la 1ra. parcialidad y sin la 1ra. parcialidad.
         if (valuesTemp[26] != null) {
            listDetalle.add("   Importe de la 1ra. parcialidad: " + ToolkitEntidades.getAmount(valuesTemp[26]));
            listDetalle.add("   Importe sin la 1ra. parcialidad: " + ToolkitEntidades.getAmount(valuesTemp[27]));
            listDetalle.add("                              ");
         }
         
         // Cantidad a favor.
         if (valuesTemp[28] != null) {
            listDetalle.add("   Cantidad a favor: " + ToolkitEntidades.getAmount(valuesTemp[28]));
         }
         
         // Cantidad a pagar.
         if (valuesTemp[29] != null) {
            listDetalle.add("   Cantidad a pagar: " + ToolkitEntidades.getAmount(valuesTemp[29]));
         }
         listDetalle.add("--------------------------------------------------");
      }
      
      if (listDetalle.getItemCount() > 0) {
         listDetalle.setEnabled(true);
         buttonBorrarConcepto.setEnabled(true);
      }
      
      // After a concept is stored, the entry area goes back to the first tax type. It runs the
      // same cascade as a tax-type change, so stale selections from the saved concept do not
      // remain.
      comboboxTipoImpuesto.select(0);
      addComboBoxImpuestoValues();
      setClavesImpuestoSeleccionado();
      addRadioButtonValues();
      addComboBoxEjercicioValues();
      addComboBoxPeriodoValues();
      addCargosAplicacionesValues();
      addOtherValues();
      setCantidadesCalculadas();
   }

   /**
    * Activa/desactiva los radioButtons.
    */

   private void addRadioButtonValues() {
      // Listeners come off first so that setState and setEnabled here do not trigger
      // itemStateChanged in the middle of the cascade.
      radiobuttonMensual.removeItemListener(this);
      radiobuttonBimestral.removeItemListener(this);
      radiobuttonTrimestral.removeItemListener(this);
      radiobuttonCuatrimestral.removeItemListener(this);
      radiobuttonSemestral.removeItemListener(this);
      
      // Character i of key index 34 enables radio i, from monthly through semi-annual. For example
      // "01100" enables bimonthly and quarterly, and the chain below then selects bimonthly. The
      // string must hold at least five characters.
      if (keysImpuestoSeleccionado[34].charAt(0) == '1') {
         radiobuttonMensual.setEnabled(true);
      }
      else {
         radiobuttonMensual.setEnabled(false);
      }
      
      if (keysImpuestoSeleccionado[34].charAt(1) == '1') {
         radiobuttonBimestral.setEnabled(true);
      }
      else {
         radiobuttonBimestral.setEnabled(false);
      }
      
      if (keysImpuestoSeleccionado[34].charAt(2) == '1') {
         radiobuttonTrimestral.setEnabled(true);
      }
      else {
         radiobuttonTrimestral.setEnabled(false);
      }
      
      if (keysImpuestoSeleccionado[34].charAt(3) == '1') {
         radiobuttonCuatrimestral.setEnabled(true);
      }
      else {
         radiobuttonCuatrimestral.setEnabled(false);
      }
      
      if (keysImpuestoSeleccionado[34].charAt(4) == '1') {
         radiobuttonSemestral.setEnabled(true);
      }
      else {
         radiobuttonSemestral.setEnabled(false);
      }
      
      // The first enabled radio is selected. If none is enabled, the group keeps its previous
      // state, and setTipoPeriodoSeleccionado leaves the period type unchanged because it also
      // requires the radio to be enabled.
      if (radiobuttonMensual.isEnabled()) {
         radiobuttonMensual.setState(true);
      }
      else if (radiobuttonBimestral.isEnabled()) {
         radiobuttonBimestral.setState(true);
      }
      else if (radiobuttonTrimestral.isEnabled()) {
         radiobuttonTrimestral.setState(true);
      }
      else if (radiobuttonCuatrimestral.isEnabled()) {
         radiobuttonCuatrimestral.setState(true);
      }
      else if (radiobuttonSemestral.isEnabled()) {
         radiobuttonSemestral.setState(true);
      }
      
      // The period type is recorded before the listeners return, so the year and period refills
      // that follow in the cascade see it.
      setTipoPeriodoSeleccionado();
      
      radiobuttonMensual.addItemListener(this);
      radiobuttonBimestral.addItemListener(this);
      radiobuttonTrimestral.addItemListener(this);
      radiobuttonCuatrimestral.addItemListener(this);
      radiobuttonSemestral.addItemListener(this);
   }

   /**
    * Identifica el resto de los datos seleccionados.
    */

   private void addOtherValues() {
      // Always goes back to the first state entry; the selector is usable only for taxes with key
      // index 35.
      comboboxEntidadFederativa.select(0);
      if (keysImpuestoSeleccionado[35] != null) {
         comboboxEntidadFederativa.setEnabled(true);
      }
      else {
         comboboxEntidadFederativa.setEnabled(false);
      }
   }

   /**
    * Genera un string con la cadena original.
    *
    * @return String con la cadena original
    */

   public String appEnviaCadOriginal() {
      // Builds the pipe-delimited string only after confirmation; before that it returns "*". It
      // starts with "||", then the RFC and total pairs, a fixed run of keys with empty values, and
      // each concept's key=value pairs in a fixed index order. It ends with two more empty keys
      // and a trailing "|".
      if (valuesOK) {
         String stringValue = "||";
         
         stringValue += rfc.getKey() + "=" + rfc.getValue() + "|";
         stringValue += total_efectivamente_pagado.getKey() + "=" + total_efectivamente_pagado.getValue() + "|";
         stringValue += "20001=|20002=|40002=|40003=|40008=|";
         
         for (int cont2 = 0; cont2 < valuesImpuestos.size(); cont2++) {
            String[] keysTemp = (String[])keysImpuestos.elementAt(cont2);
            String[] valuesTemp = (String[])valuesImpuestos.elementAt(cont2);
            
            // Período, ejercicio, tipo de pago y fecha del pago anterior.
            for (int cont1 = 2; cont1 <= 4; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += keysTemp[cont1] + "=" + valuesTemp[cont1] + "|";
               }
            }
            if (valuesTemp[23] != null) {
               stringValue += keysTemp[23] + "=" + valuesTemp[23] + "|";
            }
            
            // Impuesto de carácter informativo: Contribuciones y Aplicaciones.
            for (int cont1 = 5; cont1 <= 18; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += keysTemp[cont1] + "=" + valuesTemp[cont1] + "|";
               }
            }
            
            // Monto pagado con anterioridad.
            if (valuesTemp[24] != null) {
               stringValue += keysTemp[24] + "=" + valuesTemp[24] + "|";
            }
            
            // Total de aplicaciones.
            if (valuesTemp[22] != null) {
               stringValue += keysTemp[22] + "=" + valuesTemp[22] + "|";
            }

            // Cantidades calculadas.
            for (int cont1 = 25; cont1 <= 29; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += keysTemp[cont1] + "=" + valuesTemp[cont1] + "|";
               }
            }

            // Aplicaciones restantes y entidad federativa.
            for (int cont1 = 19; cont1 <= 21; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += keysTemp[cont1] + "=" + valuesTemp[cont1]+"|";
               }
            }
            if (valuesTemp[35] != null) {
               stringValue += keysTemp[35] + "=" + valuesTemp[35] + "|";
            }
         }
         stringValue += "30003=|30004=";
         stringValue += "|";
         
         return stringValue;
      }
      else {
         return "*";
      }
   }

   /**
    * Genera un string con la lista de conceptos.
    *
    * @return String con la lista de conceptos
    */

   public String appEnviaDatos() {
      // Same per-concept layout as appEnviaCadOriginal, but without the leading "||" and the fixed
      // empty keys. It adds the name concepts after the RFC and ends with "EOF|".
      if (valuesOK) {
         String stringValue = "";
         
         stringValue += rfc.getKey() + "=" + rfc.getValue() + "|";
         
         // isShowing tells which name layout panel 1 currently holds. The three name concepts are
         // used unless keyReleased swapped in the tax-card name field, and the second surname is
         // written only when typed.
         if (textfieldNombreTarjetaTributaria.isShowing() == false) {
            stringValue += paterno.getKey() + "=" + paterno.getValue() + "|";
            if (textfieldMaterno.getText().length() > 0) {
               stringValue += materno.getKey() + "=" + materno.getValue() + "|";
            }
            stringValue += nombre.getKey() + "=" + nombre.getValue() + "|";
         }
         else if (tarjetaTributariaOK == true && textfieldNombreTarjetaTributaria.isShowing()) {
            stringValue += nombre_tarjeta_tributaria.getKey() + "=" + nombre_tarjeta_tributaria.getValue() + "|";
         }
         stringValue += total_efectivamente_pagado.getKey() + "=" + total_efectivamente_pagado.getValue() + "|";
         
         for (int cont2 = 0; cont2 < valuesImpuestos.size(); cont2++) {
            String[] keysTemp = (String[])keysImpuestos.elementAt(cont2);
            String[] valuesTemp = (String[])valuesImpuestos.elementAt(cont2);
            
            // Período, ejercicio, tipo de pago y fecha del pago anterior.
            for (int cont1 = 2; cont1 <= 4; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += keysTemp[cont1] + "=" + valuesTemp[cont1] + "|";
               }
            }
            if (valuesTemp[23] != null) {
               stringValue += keysTemp[23] + "=" + valuesTemp[23] + "|";
            }
            
            // Impuesto de carácter informativo: Contribuciones y Aplicaciones.
            for (int cont1 = 5; cont1 <= 18; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += keysTemp[cont1] + "=" + valuesTemp[cont1] + "|";
               }
            }
            
            // Monto pagado con anterioridad.
            if (valuesTemp[24] != null) {
               stringValue += keysTemp[24] + "=" + valuesTemp[24] + "|";
            }

            // Total de aplicaciones.
            if (valuesTemp[22] != null) {
               stringValue += keysTemp[22] + "=" + valuesTemp[22] + "|";
            }

            // Cantidades calculadas.
            for (int cont1 = 25; cont1 <= 29; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += keysTemp[cont1] + "=" + valuesTemp[cont1] + "|";
               }
            }
            // Aplicaciones restantes y entidad federativa.
            for (int cont1 = 19; cont1 <= 21; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += keysTemp[cont1] + "=" + valuesTemp[cont1] + "|";
               }
            }
            if (valuesTemp[35] != null) {
               stringValue += keysTemp[35] + "=" + valuesTemp[35] + "|";
            }
         }
         stringValue += "EOF|";
         
         return stringValue;
      }
      else {
         return "*";
      }
   }

   /**
    * Genera un string con los datos para la impresión de los conceptos.
    *
    * @return String con los datos para la impresión de los conceptos
    * @see ToolkitEntidades#INFORMATIC_TAXES_KEYS
    */

   public String appEnviaImpresion() {
      // Produces "description:value|" lines for printing. Each concept starts with its tax name,
      // labels come from INFORMATIC_TAXES_KEYS[0], and amounts are formatted through getAmount. It
      // returns "*" before confirmation.
      if (valuesOK) {
         String stringValue = "";
         
         stringValue += rfc.getDescription() + ":" + rfc.getPrintValue() + "|";
         
         if (textfieldNombreTarjetaTributaria.isShowing() == false) {
            stringValue += paterno.getDescription() + ":" + paterno.getPrintValue() + "|";
            if (textfieldMaterno.getText().length() > 0) {
               stringValue += materno.getDescription() + ":" + materno.getPrintValue() + "|";
            }
            stringValue += nombre.getDescription() + ":" + nombre.getPrintValue() + "|";
         }
         else if (tarjetaTributariaOK == true && textfieldNombreTarjetaTributaria.isShowing()) {
            stringValue += nombre_tarjeta_tributaria.getDescription() + ":" + nombre_tarjeta_tributaria.getPrintValue() + "|";
         }
         stringValue += total_efectivamente_pagado.getDescription() + ":" + ToolkitEntidades.getAmount(total_efectivamente_pagado.getValue()) + "|";
         
         for (int cont2 = 0; cont2 < valuesImpuestos.size(); cont2++) {
            String[] keysTemp = (String[])keysImpuestos.elementAt(cont2);
            String[] valuesTemp = (String[])valuesImpuestos.elementAt(cont2);
            stringValue += keysTemp[0] + "|";

            // Período, ejercicio, tipo de pago y entidad federativa.
            if (valuesTemp[2] != null) {
               stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][2] + ":" + ToolkitEntidades.getPeriodItem(valuesTemp[2]) + "|";
            }
            if (valuesTemp[3] != null) {
               stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][3] + ":" + valuesTemp[3] + "|";
            }
            if (valuesTemp[4] != null) {
               stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][4] + ":" + ToolkitEntidades.DECLARATION_TYPE_ITEMS[ToolkitEntidades.getStringIndex(valuesTemp[4], ToolkitEntidades.DECLARATION_TYPE_KEYS)] + "|";
            }
            if (valuesTemp[35] != null) {
               stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][35] + ":" + EntidadFederativa.STATE_ITEMS[ToolkitEntidades.getStringIndex(valuesTemp[35], EntidadFederativa.STATE_KEYS)] + "|";
            }
            
            // Impuesto de carácter informativo: Contribuciones y Aplicaciones.
            if (valuesTemp[5] != null) {
               stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][5] + ":" + ToolkitEntidades.getAmount(valuesTemp[5]) + "|";
            }
            if (valuesTemp[6] != null) {
               stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][6] + ":" + ToolkitEntidades.getAmount(valuesTemp[6]) + "|";
            }
            // The loop covers 7–10, but the condition skips index 10, so the contribution total is
            // not printed.
            for (int cont1 = 7; cont1 <= 10; cont1++) {
               if (valuesTemp[cont1] != null && cont1 != 10) {
                  stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont1] + ":" + ToolkitEntidades.getAmount(valuesTemp[cont1]) + "|";
               }
            }
            // Applications are printed in parentheses so they read as deductions.
            for (int cont1 = 11; cont1 <= 21; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont1] + ":(" + ToolkitEntidades.getAmount(valuesTemp[cont1]) + ")|";
               }
            }
            if (valuesTemp[25] != null) {
               stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][25] + ":" + ToolkitEntidades.getAmount(valuesTemp[25]) + "|";
            }
            
            // Monto pagado con anterioridad.
            if (valuesTemp[23] != null) {
               stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][23] + ":" + ToolkitEntidades.getDateTextualFormat(ToolkitEntidades.getStringDate(ToolkitEntidades.getCalendar(valuesTemp[23], "aaaammdd"), "dd/mm/aaaa"), "dd/mm/aaaa") + "|";
               stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][24] + ":" + ToolkitEntidades.getAmount(valuesTemp[24]) + "|";
            }

            // 1ra. parcialidad y cantidades calculadas.
            for (int cont1 = 26; cont1 <= 29; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont1] + ":" + ToolkitEntidades.getAmount(valuesTemp[cont1]) + "|";
               }
            }
         }
         stringValue += "EOF|";
         
         return stringValue;
      }
      else {
         return "*";
      }
   }

   /**
    * Inactiva los paneles e items despues de confirmar los datos.
    */

   private void disabled() {
      // Locks every editable control after confirmation. RFC fields were already locked by setRFC,
      // and buttonBorrarTodo stays enabled so the user can still restart.
      textfieldPaterno.setEnabled(false);
      textfieldMaterno.setEnabled(false);
      textfieldNombre.setEnabled(false);
      textfieldNombreTarjetaTributaria.setEnabled(false);
      comboboxEntidadFederativa.setEnabled(false);
      
      comboboxTipoImpuesto.setEnabled(false);
      comboboxImpuesto.setEnabled(false);
      
      radiobuttonMensual.setEnabled(false);
      radiobuttonBimestral.setEnabled(false);
      radiobuttonTrimestral.setEnabled(false);
      radiobuttonCuatrimestral.setEnabled(false);
      radiobuttonSemestral.setEnabled(false);
      
      comboboxTipoPago.setEnabled(false);
      comboboxEjercicio.setEnabled(false);
      comboboxPeriodo.setEnabled(false);
      
      textfieldACargo.setEnabled(false);
      comboboxCargosAdicionales.setEnabled(false);
      textfieldCargosAdicionales.setEnabled(false);
      buttonAgregarCargosAdicionales.setEnabled(false);
      
      comboboxAplicaciones.setEnabled(false);
      textfieldAplicaciones.setEnabled(false);
      buttonAgregarAplicaciones.setEnabled(false);
      listCargosAplicaciones.setEnabled(false);
      buttonBorrarCargosAplicaciones.setEnabled(false);
      
      textfieldMontoAnterior.setEnabled(false);
      textfieldFechaAnterior.setEnabled(false);
      textfield1raParcialidad.setEnabled(false);
      
      buttonAgregarConcepto.setEnabled(false);
      buttonBorrarConcepto.setEnabled(false);
      buttonConfirmarDatos.setEnabled(false);
   }

   /**
    * Genera un string con la lista de conceptos en formato XML.
    *
    * @return String con la lista de conceptos en formato XML
    * @see ToolkitEntidades#getXMLFormat(String)
    */

   public String getXMLValue() {
      // Builds an XML document with one IDENTIFICACION block holding all six identity concepts,
      // then a CONCEPTOS element per stored concept. Each CONCEPTO carries CLAVE, DESCRIPCION, raw
      // VALOR and VALORIMPRESION. Text goes through getXMLFormat, and print amounts take the form
      // "$" plus the amount plus ".00". It returns "*" before confirmation.
      String stringValue = "";
      if (valuesOK) {
         // Definición del encabezado del XML.
         stringValue = "<?xml version=\"1.0\" ?>";
         stringValue += "<ENTIDADES><IDENTIFICACION>";
         
         // Conceptos de identificación.
         stringValue += rfc.getXMLValue();
         stringValue += paterno.getXMLValue();
         stringValue += materno.getXMLValue();
         stringValue += nombre.getXMLValue();
         stringValue += nombre_tarjeta_tributaria.getXMLValue();
         stringValue += total_efectivamente_pagado.getXMLValue();
         stringValue += "</IDENTIFICACION>";

         for (int cont2 = 0; cont2 < valuesImpuestos.size(); cont2++) {
            // Vectores de conceptos de impuesto.
            String[] keysTemp = (String[])keysImpuestos.elementAt(cont2);
            String[] valuesTemp = (String[])valuesImpuestos.elementAt(cont2);
            // Field order inside each concept mirrors the pipe strings: tax, 2–4, 23, 5–18, 24,
            // 22, 25–29, 19–21, 35.
            stringValue += "<CONCEPTOS>";

            // Impuesto.
            stringValue += "<CONCEPTO><CLAVE>" + keysTemp[1] + "</CLAVE>"+
                           "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][0]) + "</DESCRIPCION>"+
                           "<VALOR>" + ToolkitEntidades.getXMLFormat(keysTemp[0]) + "</VALOR>"+
                           "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat(keysTemp[0]) + "</VALORIMPRESION></CONCEPTO>";
            
            // Período, ejercicio, tipo de pago y fecha del pago anterior.
            if (valuesTemp[2] != null) {
               stringValue += "<CONCEPTO><CLAVE>" + keysTemp[2] + "</CLAVE>"+
                              "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][2]) + "</DESCRIPCION>"+
                              "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[2]) + "</VALOR>"+
                              "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.getPeriodItem(valuesTemp[2])) + "</VALORIMPRESION></CONCEPTO>";
            }
            if (valuesTemp[3] != null) {
               stringValue += "<CONCEPTO><CLAVE>" + keysTemp[3] + "</CLAVE>"+
                              "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][3]) + "</DESCRIPCION>"+
                              "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[3]) + "</VALOR>"+
                              "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat(valuesTemp[3]) + "</VALORIMPRESION></CONCEPTO>";
            }
            if (valuesTemp[4] != null) {
               stringValue += "<CONCEPTO><CLAVE>" + keysTemp[4] + "</CLAVE>"+
                              "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][4]) + "</DESCRIPCION>"+
                              "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[4]) + "</VALOR>"+
                              "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.DECLARATION_TYPE_ITEMS[ToolkitEntidades.getStringIndex(valuesTemp[4], ToolkitEntidades.DECLARATION_TYPE_KEYS)]) + "</VALORIMPRESION></CONCEPTO>";
            }
            if (valuesTemp[23] != null) {
               stringValue += "<CONCEPTO><CLAVE>" + keysTemp[23] + "</CLAVE>"+
                              "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][23]) + "</DESCRIPCION>"+
                              "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[23]) + "</VALOR>"+
                              "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.getDateTextualFormat(ToolkitEntidades.getStringDate(ToolkitEntidades.getCalendar(valuesTemp[23], "aaaammdd"), "dd/mm/aaaa"), "dd/mm/aaaa")) + "</VALORIMPRESION></CONCEPTO>";
            }

            // Impuesto de carácter informativo: Contribuciones y Aplicaciones.
            for (int cont1 = 5; cont1 <= 18; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += "<CONCEPTO><CLAVE>" + keysTemp[cont1] + "</CLAVE>"+
                                 "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont1]) + "</DESCRIPCION>"+
                                 "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[cont1]) + "</VALOR>"+
                                 "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat("$" + ToolkitEntidades.getAmount(valuesTemp[cont1]) + ".00") + "</VALORIMPRESION></CONCEPTO>";
               }
            }

            // Monto pagado con anterioridad y total de aplicaciones.
            if (valuesTemp[24] != null) {
               stringValue += "<CONCEPTO><CLAVE>" + keysTemp[24] + "</CLAVE>"+
                              "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][24]) + "</DESCRIPCION>"+
                              "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[24]) + "</VALOR>"+
                              "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat("$" + ToolkitEntidades.getAmount(valuesTemp[24]) + ".00") + "</VALORIMPRESION></CONCEPTO>";
            }
            if (valuesTemp[22] != null) {
               stringValue += "<CONCEPTO><CLAVE>" + keysTemp[22] + "</CLAVE>"+
                              "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][22]) + "</DESCRIPCION>"+
                              "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[22]) + "</VALOR>"+
                              "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat("$" + ToolkitEntidades.getAmount(valuesTemp[22]) + ".00") + "</VALORIMPRESION></CONCEPTO>";
            }
            for (int cont1 = 25; cont1 <= 29; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += "<CONCEPTO><CLAVE>" + keysTemp[cont1] + "</CLAVE>"+
                                 "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont1]) + "</DESCRIPCION>"+
                                 "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[cont1]) + "</VALOR>"+
                                 "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat("$" + ToolkitEntidades.getAmount(valuesTemp[cont1]) + ".00") + "</VALORIMPRESION></CONCEPTO>";
               }
            }
            for (int cont1 = 19; cont1 <= 21; cont1++) {
               if (valuesTemp[cont1] != null) {
                  stringValue += "<CONCEPTO><CLAVE>" + keysTemp[cont1] + "</CLAVE>"+
                                 "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont1]) + "</DESCRIPCION>"+
                                 "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[cont1]) + "</VALOR>"+
                                 "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat("$" + ToolkitEntidades.getAmount(valuesTemp[cont1])+".00") + "</VALORIMPRESION></CONCEPTO>";
               }
            }
            if (valuesTemp[35] != null) {
               stringValue += "<CONCEPTO><CLAVE>" + keysTemp[35] + "</CLAVE>"+
                              "<DESCRIPCION>" + ToolkitEntidades.getXMLFormat(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][35]) + "</DESCRIPCION>"+
                              "<VALOR>" + ToolkitEntidades.getXMLFormat(valuesTemp[35]) + "</VALOR>"+
                              "<VALORIMPRESION>" + ToolkitEntidades.getXMLFormat(EntidadFederativa.STATE_ITEMS[ToolkitEntidades.getStringIndex(valuesTemp[35], EntidadFederativa.STATE_KEYS)]) + "</VALORIMPRESION></CONCEPTO>";
            }
            stringValue += "</CONCEPTOS>";
         }

         // Cerrar el documento.
         stringValue += "</ENTIDADES>";
         return stringValue;
      }
      else {
         return "*";
      }
   }

   /**
    * Método que define el funcionamiento de los componentes del item (ItemSelectable o RadioButton).
    *
    * @param ev Evento
    */

   public void itemStateChanged(ItemEvent ev) {
      // Radio events of either state change refresh the period type first; the branches below then
      // react only to SELECTED events.
      if (ev.getSource() instanceof RadioButtonSAT) {
         setTipoPeriodoSeleccionado();
      }
      
      // A tax-type change re-runs the full cascade. The order matters: the key table feeds the
      // radios, the radios feed the year list, the year feeds the period list, and then the
      // charges section is reset and amounts are recalculated.
      if (ev.getSource().equals(comboboxTipoImpuesto) && ev.getStateChange() == ItemEvent.SELECTED) {
         addComboBoxImpuestoValues();
         setClavesImpuestoSeleccionado();
         addRadioButtonValues();
         addComboBoxEjercicioValues();
         addComboBoxPeriodoValues();
         addCargosAplicacionesValues();
         addOtherValues();
         setCantidadesCalculadas();
      }
      else if (ev.getSource().equals(comboboxImpuesto) && ev.getStateChange() == ItemEvent.SELECTED) {
         setClavesImpuestoSeleccionado();
         addRadioButtonValues();
         addComboBoxEjercicioValues();
         addComboBoxPeriodoValues();
         addCargosAplicacionesValues();
         addOtherValues();
         setCantidadesCalculadas();
      }
      else if (ev.getSource() instanceof RadioButtonSAT && ev.getStateChange() == ItemEvent.SELECTED) {
         addComboBoxEjercicioValues();
         addComboBoxPeriodoValues();
         addCargosAplicacionesValues();
         setCantidadesCalculadas();
      }
      else if (ev.getSource() instanceof RadioButtonSAT && ev.getStateChange() == ItemEvent.SELECTED) {
         addComboBoxEjercicioValues();
         addComboBoxPeriodoValues();
         addCargosAplicacionesValues();
         setCantidadesCalculadas();
      }
      else if (ev.getSource().equals(comboboxTipoPago) && ev.getStateChange() == ItemEvent.SELECTED) {
         addCargosAplicacionesValues();
         setCantidadesCalculadas();
      }
      else if (ev.getSource().equals(comboboxPeriodo) && ev.getStateChange() == ItemEvent.SELECTED) {
         addCargosAplicacionesValues();
         setCantidadesCalculadas();
      }
      else if (ev.getSource().equals(comboboxEjercicio) && ev.getStateChange() == ItemEvent.SELECTED) {
         addComboBoxPeriodoValues();
         addCargosAplicacionesValues();
         setCantidadesCalculadas();
      }
      else if (ev.getSource().equals(comboboxCargosAdicionales) && ev.getStateChange() == ItemEvent.SELECTED) {
         textfieldCargosAdicionales.requestFocus();
      }
      else if (ev.getSource().equals(comboboxAplicaciones) && ev.getStateChange() == ItemEvent.SELECTED) {
         textfieldAplicaciones.requestFocus();
      }
   }

   /**
    * Evento listener para las teclas oprimidas.
    *
    * @param ev Event
    */

   public void keyPressed(KeyEvent ev) {
   }

   /**
    * Evento listener para las teclas escritas.
    *
    * @param ev Event
    */

   public void keyTyped(KeyEvent ev) {
   }

   /**
    * Evento listener para las teclas liberadas.
    *
    * @param ev Event
    */

   public void keyReleased(KeyEvent ev) {
      // In tax-card mode the RFC field supplies an RFC and possibly a name. Either case copies the
      // RFC into the confirmation field, swaps panel 1 to the single tax-card name row and calls
      // setRFC. The swap has to come first, because setRFC reads isShowing to choose between the
      // name layouts.
      if (ev.getSource().equals(textfieldRFC) && tarjetaTributariaOK == true) {
         String unRFC = textfieldRFC.getRFC();
         String unNombre = textfieldRFC.getNombre();
         
         if (unRFC.length() != 0 && unNombre.length() == 0) {
            textfieldConfirmarRFC.setText(unRFC);
            // With no name supplied, the tax-card name field is left enabled for typing.
            textfieldNombreTarjetaTributaria.setEnabled(true);
            
            panelComponentes[1].removeAll();
            panelComponentes[1].addComponent(new LabelSAT("Nombre:", Label.LEFT), 0, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
            panelComponentes[1].addComponent(textfieldNombreTarjetaTributaria, 1, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
            validate();
            repaint();
            
            setRFC();
            comboboxTipoImpuesto.requestFocus();
         }
         if (unRFC.length() != 0 && unNombre.length() != 0) {
            textfieldConfirmarRFC.setText(unRFC);
            textfieldNombreTarjetaTributaria.setText(unNombre);
            
            panelComponentes[1].removeAll();
            panelComponentes[1].addComponent(new LabelSAT("Nombre:", Label.LEFT), 0, 0, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
            panelComponentes[1].addComponent(textfieldNombreTarjetaTributaria, 1, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
            validate();
            repaint();
            
            setRFC();
            // With a name supplied, the field is filled and then locked again after setRFC,
            // because setRFC enables it.
            textfieldNombreTarjetaTributaria.setEnabled(false);
            comboboxTipoImpuesto.requestFocus();
         }
      }
      // Typing in the charge, earlier-amount or first-installment fields recalculates at once and
      // updates whether the first-installment field is usable.
      if (ev.getSource().equals(textfieldACargo) || ev.getSource().equals(textfieldMontoAnterior) || ev.getSource().equals(textfield1raParcialidad)) {
         setCargosAplicacionesValues();
      }
   }

   /**
    * Ordena los conceptos de menor a mayor en el Vector.
    */

   private void orderValues() {
      // Bubble sort on the numeric value of key index 31. Swaps happen only on strictly greater
      // values, so equal keys keep their order, and both Vectors are swapped at the same index to
      // keep them paired. For example, sort keys 30, 10, 20 become 10, 20, 30 after the first
      // pass.
      for (int cont1 = 0; cont1 < keysImpuestos.size(); cont1++) {
         for (int cont2 = 0; cont2 < keysImpuestos.size() - 1; cont2++) {
            String[] keysTemp1 = (String[])keysImpuestos.elementAt(cont2);
            String[] keysTemp2 = (String[])keysImpuestos.elementAt(cont2 + 1);
            String[] valuesTemp1 = (String[])valuesImpuestos.elementAt(cont2);
            String[] valuesTemp2 = (String[])valuesImpuestos.elementAt(cont2 + 1);
            if (ToolkitEntidades.getLongValue(keysTemp1[31]) > ToolkitEntidades.getLongValue(keysTemp2[31])) {
               keysImpuestos.setElementAt(keysTemp2, cont2);
               keysImpuestos.setElementAt(keysTemp1, cont2 + 1);
               valuesImpuestos.setElementAt(valuesTemp2, cont2);
               valuesImpuestos.setElementAt(valuesTemp1, cont2+1);
            }
         }
      }
   }

   /**
    * Elimina un valor del listCargosAplicaciones.
    */

   private void removeListCargosAplicacionesValues() {
      // Acts only when the selected line is found in the label table, meaning a label line rather
      // than an amount line. It removes the label, then removes the same index again, because the
      // amount line slides up into it. Both combos are then rebuilt from the remaining list lines.
      if (ToolkitEntidades.isStringAccept(listCargosAplicaciones.getSelectedItem(), ToolkitEntidades.INFORMATIC_TAXES_KEYS[0])) {
         int index = listCargosAplicaciones.getSelectedIndex();
         listCargosAplicaciones.remove(index);
         listCargosAplicaciones.select(index);
         listCargosAplicaciones.remove(index);
         
         addComboBoxAplicacionesValues();
         addComboBoxCargosAdicionalesValues();
      }
      
      // An empty list disables itself and its delete button and returns focus to the charge field.
      if (listCargosAplicaciones.getItemCount() == 0) {
         listCargosAplicaciones.setEnabled(false);
         buttonBorrarCargosAplicaciones.setEnabled(false);
         textfieldACargo.requestFocus();
      }
      
      setCargosAplicacionesValues();
   }

   /**
    * Eliminar un concepto al listDetalle.
    */

   private void removeListDetalleValues() {
      // Deletes the concept whose first line (the tax name) is selected. Block starts are index 0
      // plus the line after each separator; for example, with separators at 11 and 23 the starts
      // are 0 and 12. The block's ordinal matches the Vector index because the list is built from
      // the Vectors in order.
      Vector posicionConceptos = new Vector();
      
      if (valuesImpuestos.size() >= 1) {
         posicionConceptos.addElement("0");
         for (int cont1 = 1; cont1 < listDetalle.getItemCount() - 1; cont1++) {
            if (listDetalle.getItem(cont1).equals("--------------------------------------------------")) {
               posicionConceptos.addElement(cont1 + 1 + "");
            }
         }
      }
      
      for (int cont1 = 0; cont1 < listDetalle.getItemCount(); cont1++) {
         for (int cont2 = 0; cont2 < posicionConceptos.size(); cont2++) {
            // Only a selection exactly on a block start matches. Lines are removed one by one at
            // that index until the separator itself goes, and then the concept at the same ordinal
            // is dropped from both Vectors.
            if (listDetalle.isIndexSelected(cont1) && (listDetalle.getSelectedIndex() == Integer.parseInt((String)posicionConceptos.elementAt(cont2)))) {
               while (true) {
                  if (listDetalle.getSelectedItem().equals("--------------------------------------------------")) {
                     listDetalle.remove(listDetalle.getSelectedIndex());
                     listDetalle.select(cont1);
                     keysImpuestos.removeElementAt(cont2);
                     valuesImpuestos.removeElementAt(cont2);
                     break;
                  }
                  else {
                     listDetalle.remove(listDetalle.getSelectedIndex());
                     listDetalle.select(cont1);
                  }
               }
            }
         }
      }
      
      // A size mismatch means a concept was removed. The tax list, which depends on the stored
      // concepts, is refilled, and the previous choice is restored with the listener off so no
      // cascade runs.
      if (posicionConceptos.size() != valuesImpuestos.size()) {
         String itemSeleccionado = comboboxImpuesto.getSelectedItem();
         addComboBoxImpuestoValues();
         comboboxImpuesto.removeItemListener(this);
         comboboxImpuesto.select(itemSeleccionado);
         comboboxImpuesto.addItemListener(this);
      }
      
      if (listDetalle.getItemCount() == 0) {
         listDetalle.setEnabled(false);
         buttonBorrarConcepto.setEnabled(false);
      }
      
      textfieldACargo.requestFocus();
      addOtherValues();
      setCantidadesCalculadas();
   }

   /**
    * Reiniciar todos los datos.
    */

   public void reset() {
      // Re-running init rebuilds every field, Vector and component from scratch. validate then
      // lays out the new tree.
      init();
      validate();
   }

   /**
    * Calcula las diferentes cantidades de la información.
    */

   public void setCantidadesCalculadas() {
      // Recomputes all amounts from the fields and the list. Contributions are the charge plus
      // charges 7–9, and applications are 11–21; cargo is contributions minus applications. Favor
      // is the earlier amount minus cargo when it exceeds cargo. To pay is the first installment
      // when one is given, else zero when favor is positive, else cargo minus the earlier amount.
      cantidadPagar = 0;
      cantidadFavor = 0;
      cantidadCargo = 0;
      sin1raParcialidad = 0;
      primeraParcialidad = 0;
      montoAnterior = 0;
      totalAplicaciones = 0;
      totalContribuciones = 0;
      
      montoAnterior = ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(textfieldMontoAnterior.getText(), ','));
      totalContribuciones = ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(textfieldACargo.getText(), ','));
      
      if (listCargosAplicaciones.getItemCount() > 0) {
         for (int cont1 = 0; cont1 < listCargosAplicaciones.getItemCount(); cont1++) {
            if (listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][7]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][8]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][9])) {
               // Amounts are read from the line after each label and have spaces and commas
               // removed before conversion.
               totalContribuciones += ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(ToolkitEntidades.getTrimString(listCargosAplicaciones.getItem(cont1 + 1)), ','));
            }

            if (listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][11]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][12]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][13]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][14]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][15]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][16]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][17]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][18]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][19]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][20]) || listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][21])) {
               totalAplicaciones += ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(ToolkitEntidades.getTrimString(listCargosAplicaciones.getItem(cont1 + 1)), ','));
            }
         }
      }
      // Example: charge 10,000, one charge 500, one application 2,000 and an earlier amount of
      // 1,000 give contributions 10500, applications 2000, cargo 8500 and to pay 7500. With a
      // first installment of 3,000, the remainder is 8500 − (1000 + 3000) = 4500 and to pay
      // becomes 3000.
      cantidadCargo = totalContribuciones - totalAplicaciones;
      
      primeraParcialidad = ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(textfield1raParcialidad.getText(), ','));
      if (primeraParcialidad > 0) {
         sin1raParcialidad = cantidadCargo - (montoAnterior + primeraParcialidad);
      }
      
      if (montoAnterior > cantidadCargo) {
         cantidadFavor = Math.abs(cantidadCargo - montoAnterior);
      }
      
      if (ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(textfield1raParcialidad.getText(), ',')) > 0) {
         cantidadPagar = ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(textfield1raParcialidad.getText(), ','));
      }
      else if (cantidadFavor > 0) {
         cantidadPagar = 0;
      }
      else {
         cantidadPagar = cantidadCargo - montoAnterior;
      }
      
      textfieldSin1raParcialidad.setText(ToolkitEntidades.getAmount(sin1raParcialidad + ""));
      textfieldCantidadCargo.setText(ToolkitEntidades.getAmount(cantidadCargo + ""));
      textfieldCantidadFavor.setText(ToolkitEntidades.getAmount(cantidadFavor + ""));
      textfieldCantidadPagar.setText(ToolkitEntidades.getAmount(cantidadPagar + ""));
      // The total paid comes from the stored concepts through getTotalPayment, not from the
      // amounts computed here.
      textfieldTotalEfectivamentePagado.setText(ToolkitEntidades.getAmount(ToolkitEntidades.getTotalPayment(valuesImpuestos)));
   }

   /**
    * Asigna los valores de los Cargos y las Aplicaciones.
    */

   private void setCargosAplicacionesValues() {
      // Decides whether the first-installment field may be used, then recalculates. The period
      // must be resolved first because the exclusion rule depends on the period, the year and the
      // tax keys.
      setPeriodoSeleccionado();
      
      if (textfieldACargo.getText().length() > 0 && ToolkitEntidades.isFirstPartialityExcluded(periodoSeleccionado, comboboxEjercicio.getSelectedItem(), keysImpuestoSeleccionado) == false) {
         textfield1raParcialidad.setEnabled(true);
      }
      if (textfieldACargo.getText().length() == 0) {
         textfield1raParcialidad.setEnabled(false);
         textfield1raParcialidad.setText("");
      }
      
      // The first recalculation supplies the current cargo and earlier amount for the check below.
      // Clearing the installment changes the results, so the calculation runs again.
      setCantidadesCalculadas();
      
      // When the earlier payment exactly covers the cargo there is nothing left to split, so the
      // installment is cleared and locked.
      if (cantidadCargo - montoAnterior == 0) {
         textfield1raParcialidad.setEnabled(false);
         textfield1raParcialidad.setText("");
      }
      
      setCantidadesCalculadas();
      
      // A positive amount in favor also rules out an installment; the field is cleared and the
      // amounts are recalculated without it.
      if (cantidadFavor > 0) {
         textfield1raParcialidad.setEnabled(false);
         textfield1raParcialidad.setText("");
         textfieldSin1raParcialidad.setText("0");
         setCantidadesCalculadas();
      }
   }

   /**
    * Asigna el arreglo con las claves del impuesto seleccionado.
    *
    * @see ToolkitEntidades#getInformaticTaxKeys(String, String, String)
    */

   private void setClavesImpuestoSeleccionado() {
      // Looks up the key table from the selected tax name, the tax-type key at the combo's index
      // and the RFC's contributor type. Every method that reads keysImpuestoSeleccionado depends
      // on this having run after the last tax change.
      keysImpuestoSeleccionado = ToolkitEntidades.getInformaticTaxKeys(
         comboboxImpuesto.getSelectedItem(),
         ToolkitEntidades.TAX_TYPE_KEYS[comboboxTipoImpuesto.getSelectedIndex()],
         rfc.getContributorTypeKey());
   }

   /**
    * Inicializa los conecptos de identificación.
    *
    * @exception SATException se produce si existe un error en la información tecleada
    */

   private void setIdentifyValues() throws SATException {
      // Requires at least one stored concept. It then resets and reloads the identity concepts
      // from the fields; any concept's setValue may throw SATException, which actionPerformed
      // reports before the confirmation dialog appears.
      if (valuesImpuestos.size() == 0) {
         throw new SATException("Debe capturar al menos un concepto.", textfieldACargo);
      }
      
      rfc.reset(); paterno.reset(); materno.reset(); nombre.reset(); nombre_tarjeta_tributaria.reset(); total_efectivamente_pagado.reset();
      rfc.setValue(textfieldRFC.getText());
      // Same layout test as the export methods: the three name fields unless panel 1 shows the
      // tax-card name. The second surname is set only when typed.
      if (textfieldNombreTarjetaTributaria.isShowing() == false) {
         paterno.setValue(textfieldPaterno.getText());
         if (textfieldMaterno.getText().length() > 0) {
            materno.setValue(textfieldMaterno.getText());
         }
         nombre.setValue(textfieldNombre.getText());
      }
      else if (tarjetaTributariaOK == true && textfieldNombreTarjetaTributaria.isShowing()) {
         nombre_tarjeta_tributaria.setValue(textfieldNombreTarjetaTributaria.getText());
      }
      // The total comes from the computed display field with thousands commas stripped.
      total_efectivamente_pagado.setValue(ToolkitEntidades.removeSpecifiedCharacters(textfieldTotalEfectivamentePagado.getText(), ','));
   }

   /**
    * Asigna el periodo seleccionado del comboBox.
    */

   private void setPeriodoSeleccionado() {
      // Turns the displayed period label into its key using the label and key arrays for the
      // current period type. The label's index in the ITEMS array picks the entry in the KEYS
      // array. A type outside indices 0–4 leaves periodoSeleccionado as it was.
      if (tipoPeriodoSeleccionado.equals(ToolkitEntidades.PERIOD_TYPE_KEYS[0])) {
         periodoSeleccionado = ToolkitEntidades.MONTHLY_PERIOD_KEYS[ToolkitEntidades.getStringIndex(comboboxPeriodo.getSelectedItem(), ToolkitEntidades.MONTHLY_PERIOD_ITEMS)];
      }
      else if (tipoPeriodoSeleccionado.equals(ToolkitEntidades.PERIOD_TYPE_KEYS[1])) {
         periodoSeleccionado = ToolkitEntidades.BIMONTHLY_PERIOD_KEYS[ToolkitEntidades.getStringIndex(comboboxPeriodo.getSelectedItem(), ToolkitEntidades.BIMONTHLY_PERIOD_ITEMS)];
      }
      else if (tipoPeriodoSeleccionado.equals(ToolkitEntidades.PERIOD_TYPE_KEYS[2])) {
         periodoSeleccionado = ToolkitEntidades.QUARTERLY_PERIOD_KEYS[ToolkitEntidades.getStringIndex(comboboxPeriodo.getSelectedItem(), ToolkitEntidades.QUARTERLY_PERIOD_ITEMS)];
      }
      else if (tipoPeriodoSeleccionado.equals(ToolkitEntidades.PERIOD_TYPE_KEYS[3])) {
         periodoSeleccionado = ToolkitEntidades.CUATRIMESTRAL_PERIOD_KEYS[ToolkitEntidades.getStringIndex(comboboxPeriodo.getSelectedItem(), ToolkitEntidades.CUATRIMESTRAL_PERIOD_ITEMS)];
      }
      else if (tipoPeriodoSeleccionado.equals(ToolkitEntidades.PERIOD_TYPE_KEYS[4])) {
         periodoSeleccionado = ToolkitEntidades.SEMESTRAL_A_PERIOD_KEYS[ToolkitEntidades.getStringIndex(comboboxPeriodo.getSelectedItem(), ToolkitEntidades.SEMESTRAL_A_PERIOD_ITEMS)];
      }
   }

   /**
    * Verifica si los datos introducidos para el RFC son validos.
    */

   private void setRFC() {
      // Gatekeeper for the whole form. In internet mode a 12-character RFC is rejected, and
      // rfc.setValue applies the concept's own checks; either failure shows the message and
      // returns focus to the RFC field.
      try {
         if (textfieldRFC.getText().length() == 12 && tarjetaTributariaOK == false) {
            throw new SATException("RFC\nSolo aplica para Personas Físicas.", textfieldRFC);
         }
         
         rfc.setValue(textfieldRFC.getText());
         
         // A mismatch with the confirmation field reports and returns with the form still locked.
         if (textfieldRFC.getText().equals(textfieldConfirmarRFC.getText()) == false) {
            OptionPaneSAT.showMessageDialog(OptionPaneSAT.getFrameForComponent(getParent()), "Debe confirmar correctamente el RFC", "Validación de datos");
            textfieldConfirmarRFC.requestFocus();
            return;
         }
         else {
            // On success the RFC is frozen and the tax, payment, concept, confirm and reset
            // controls are unlocked. The cascade then runs in the same order as a tax-type change.
            textfieldRFC.setEnabled(false);
            textfieldConfirmarRFC.setEnabled(false);
            buttonContinuar.setEnabled(false);
            
            comboboxTipoImpuesto.setEnabled(true);
            comboboxTipoPago.setEnabled(true);
            buttonAgregarConcepto.setEnabled(true);
            buttonConfirmarDatos.setEnabled(true);
            buttonBorrarTodo.setEnabled(true);
            
            // The name layout in panel 1 decides which name fields unlock and which one takes
            // focus.
            if (textfieldNombreTarjetaTributaria.isShowing() == false) {
               textfieldPaterno.setEnabled(true);
               textfieldMaterno.setEnabled(true);
               textfieldNombre.setEnabled(true);
            }
            else if (tarjetaTributariaOK == true && textfieldNombreTarjetaTributaria.isShowing()) {
               textfieldNombreTarjetaTributaria.setEnabled(true);
            }
            
            addComboBoxImpuestoValues();
            setClavesImpuestoSeleccionado();
            addRadioButtonValues();
            addComboBoxEjercicioValues();
            addComboBoxPeriodoValues();
            addCargosAplicacionesValues();
            addOtherValues();
            setCantidadesCalculadas();
            
            if (textfieldNombreTarjetaTributaria.isShowing() == false) {
               textfieldPaterno.requestFocus();
            }
            else if (tarjetaTributariaOK == true && textfieldNombreTarjetaTributaria.isShowing()) {
               textfieldNombreTarjetaTributaria.requestFocus();
            }
         }
      }
      catch (SATException ex) {
         OptionPaneSAT.showMessageDialog(OptionPaneSAT.getFrameForComponent(getParent()), ex.getMessage(), "Validación de datos");
         textfieldRFC.requestFocus();
      }
   }

   /**
    * Asigna en un string el tipo de período seleccionado.
    */

   private void setTipoPeriodoSeleccionado() {
      // Maps the selected, enabled radio to its period-type key. The first match wins, and nothing
      // changes when no enabled radio is selected.
      if (radiobuttonMensual.getState() && radiobuttonMensual.isEnabled()) {
         tipoPeriodoSeleccionado = ToolkitEntidades.PERIOD_TYPE_KEYS[0];
      }
      else if (radiobuttonBimestral.getState() && radiobuttonBimestral.isEnabled()) {
         tipoPeriodoSeleccionado = ToolkitEntidades.PERIOD_TYPE_KEYS[1];
      }
      else if (radiobuttonTrimestral.getState() && radiobuttonTrimestral.isEnabled()) {
         tipoPeriodoSeleccionado = ToolkitEntidades.PERIOD_TYPE_KEYS[2];
      }
      else if (radiobuttonCuatrimestral.getState() && radiobuttonCuatrimestral.isEnabled()) {
         tipoPeriodoSeleccionado = ToolkitEntidades.PERIOD_TYPE_KEYS[3];
      }
      else if (radiobuttonSemestral.getState() && radiobuttonSemestral.isEnabled()) {
         tipoPeriodoSeleccionado = ToolkitEntidades.PERIOD_TYPE_KEYS[4];
      }
   }

   /**
    * Almacena los datos del impuesto seleccionado, cantidades y períodos.
    *
    * @exception SATException se produce si existe un error en la información tecleada
    */

   private void setValue() throws SATException {
      // Validates the entry in a fixed order and throws SATException at the first failure, naming
      // the component to focus. Only after every check passes does it build the value array,
      // append it with the key table, re-sort and rebuild the summary.
      entidad_federativa.reset();
      setPeriodoSeleccionado();
      
      // Validar el número de conceptos.
      if (valuesImpuestos.size() == 1) {
         String[] keyTemp = (String[])keysImpuestos.elementAt(0);
         if (keyTemp[31].equals("46")) {
           throw new SATException("Solo se permite capturar un concepto.", textfieldACargo);
         }
      }
      // Counting starts at zero, so with the default of 3 the fourth add is refused.
      if (valuesImpuestos.size() == numeroConceptos) {
         throw new SATException("Solo se permite capturar " + numeroConceptos + " conceptos.", textfieldACargo);
      }
      
      // Validar si existe mas de un impuesto en el mismo período y conceptos aplicados.
      for (int cont1 = 0; cont1 < valuesImpuestos.size(); cont1++) {
         String valTemp[] = (String[])valuesImpuestos.elementAt(cont1);
         String keyTemp[] = (String[])keysImpuestos.elementAt(cont1);
         if (periodoSeleccionado.equals(valTemp[2]) && comboboxEjercicio.getSelectedItem().equals(valTemp[3]) && keysImpuestoSeleccionado[1].equals(keyTemp[1])) {
            throw new SATException(keysImpuestoSeleccionado[0] + "\nDebe elegir un período distinto para este concepto.", textfieldACargo);
         }
      }
      
      if (textfieldACargo.getText().length() == 0) {
         throw new SATException("Debe especificar un impuesto a cargo.", textfieldACargo);
      }
      // The charge must be present and must not be zero once commas are removed.
      if (textfieldACargo.getText().length() != 0 && ToolkitEntidades.getLongValue(ToolkitEntidades.removeSpecifiedCharacters(textfieldACargo.getText(), ',')) == 0) {
         throw new SATException("Impuesto a Cargo\nDebe ser mayor a cero.", textfieldACargo);
      }
      // Uses the totals from the last recalculation, so it reflects the list and fields as they
      // stand.
      if (totalAplicaciones > totalContribuciones) {
         throw new SATException("El total de aplicaciones no puede ser mayor al total de contribuciones.", textfieldACargo);
      }
      
      // The earlier-payment date is checked when the payment type is item 1, or item 2 with a date
      // or amount typed. Its minimum is the first day of the selected period, raised to the fixed
      // floor date in the code if earlier. Its maximum is fechaActual, and the ConceptSAT setValue
      // throws when the text is outside that range.
      if ((comboboxTipoPago.getSelectedItem().equals(ToolkitEntidades.DECLARATION_TYPE_ITEMS[1]) || comboboxTipoPago.getSelectedItem().equals(ToolkitEntidades.DECLARATION_TYPE_ITEMS[2])) && (comboboxTipoPago.getSelectedItem().equals(ToolkitEntidades.DECLARATION_TYPE_ITEMS[1]) || textfieldFechaAnterior.getText().length() > 0 || textfieldMontoAnterior.getText().length() > 0)) {
         // Validar la fecha de anterioridad.
         String fechaMinima = ToolkitEntidades.getStringDate(ToolkitEntidades.getCalendar(ToolkitEntidades.getMinimumStringDate(periodoSeleccionado, comboboxEjercicio.getSelectedItem()), "mm/aaaa"), "dd/mm/aaaa");
         if (ToolkitEntidades.isDateBefore(fechaMinima, "dd/mm/aaaa", "01/03/2002")) {
            fechaMinima = "01/03/2002";
         }
         ConceptSAT fechaAnterior = new ConceptSAT(ConceptSAT.DATE_TYPE, "", "Fecha del pago realizado con anterioridad.", textfieldFechaAnterior);
         fechaAnterior.setDateFormat("dd/mm/aaaa");
         fechaAnterior.setMinimumDate(fechaMinima);
         fechaAnterior.setMaximumDate(fechaActual);
         fechaAnterior.setValue(textfieldFechaAnterior.getText());
      }

      // A date without an amount is refused.
      if (textfieldFechaAnterior.getText().length() > 0 && textfieldMontoAnterior.getText().length() == 0) {
         throw new SATException("Monto pagado con anterioridad\nDebe ser mayor o igual a cero.", textfieldMontoAnterior);
      }
      if (cantidadCargo < 0) {
         throw new SATException("Cantidad a Cargo\nDebe ser mayor o igual a cero.", textfieldACargo);
      }
      // The installment must stay below what remains after the earlier payment. For example, with
      // cargo 8500 and an earlier payment of 1000, 7500 or more is refused.
      if (textfield1raParcialidad.getText().length() > 0 && (primeraParcialidad < 0 || primeraParcialidad >= cantidadCargo - montoAnterior)) {
         throw new SATException("Importe de la primera parcialidad\nDebe ser mayor a 0 y menor a " + ToolkitEntidades.getAmount(cantidadCargo - montoAnterior +  "") + ".", textfieldMontoAnterior);
      }
      // An installment that leaves no positive remainder is also refused.
      if (sin1raParcialidad <= 0 && textfield1raParcialidad.getText().length() > 0) {
         throw new SATException("Importe de la primera parcialidad\nDebe ser mayor a cero.", textfieldACargo);
      }
      if (cantidadPagar < 0) {
         throw new SATException("Cantidad a Pagar\nDebe ser mayor o igual a cero.", textfieldACargo);
      }
      
      // Entidad Federativa de ubicación del terreno y/o construcción.
      if (keysImpuestoSeleccionado[35] != null) {
         entidad_federativa.setValue(EntidadFederativa.STATE_KEYS[ToolkitEntidades.getStringIndex(comboboxEntidadFederativa.getSelectedItem(), EntidadFederativa.STATE_ITEMS)]);
      }
      
      // Validar cargos y aplicaciones.
      for (int cont1 = 0; cont1 < listCargosAplicaciones.getItemCount(); cont1++) {
         String stringDate = ToolkitEntidades.getMinimumStringDate(periodoSeleccionado, comboboxEjercicio.getSelectedItem());
         Calendar calendarDate = ToolkitEntidades.getCalendar(stringDate, "mm/aaaa");
         if (listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][19])) {
            if (calendarDate.get(Calendar.YEAR) <= 2004) {
               throw new SATException(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][19] + "\nSolo aplica a partir del ejercicio 2005.", listCargosAplicaciones);
            }
         }
         else if (listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][20])) {
            if (calendarDate.get(Calendar.YEAR) <= 2005) {
               throw new SATException(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][20] + "\nSolo aplica a partir del ejercicio 2006.", listCargosAplicaciones);
            }
         }
         else if (listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][21])) {
            if (calendarDate.get(Calendar.YEAR) <= 2005) {
               throw new SATException(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][21] + "\nSolo aplica a partir del ejercicio 2006.", listCargosAplicaciones);
            }
         }
      }
      
      // Asignar valores al arreglo del impuesto seleccionado.
      valuesImpuestoSeleccionado = new String[keysImpuestoSeleccionado.length];
      
      valuesImpuestoSeleccionado[2] = periodoSeleccionado;
      valuesImpuestoSeleccionado[3] = comboboxEjercicio.getSelectedItem();
      valuesImpuestoSeleccionado[4] = ToolkitEntidades.DECLARATION_TYPE_KEYS[ToolkitEntidades.getStringIndex(comboboxTipoPago.getSelectedItem(), ToolkitEntidades.DECLARATION_TYPE_ITEMS)];
      if (textfieldACargo.getText().length() > 0) {
         valuesImpuestoSeleccionado[6] = ToolkitEntidades.removeSpecifiedCharacters(textfieldACargo.getText(), ',');
      }
      
      // Impuesto de carácter informativo.
      for (int cont1 = 0; cont1 < listCargosAplicaciones.getItemCount(); cont1++) {
         for (int cont2 = 7; cont2 <= 9; cont2++) {
            if (listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont2])) {
               valuesImpuestoSeleccionado[cont2] = ToolkitEntidades.removeSpecifiedCharacters(ToolkitEntidades.getTrimString(listCargosAplicaciones.getItem(cont1 + 1)), ',');
            }
         }
      }
      // Index 10 stores the contribution total, which includes the main charge.
      valuesImpuestoSeleccionado[10] = totalContribuciones + "";
      
      for (int cont1 = 0; cont1 < listCargosAplicaciones.getItemCount(); cont1++) {
         for (int cont2 = 11; cont2 <= 21; cont2++) {
            if (listCargosAplicaciones.getItem(cont1).equals(ToolkitEntidades.INFORMATIC_TAXES_KEYS[0][cont2])) {
               valuesImpuestoSeleccionado[cont2] = ToolkitEntidades.removeSpecifiedCharacters(ToolkitEntidades.getTrimString(listCargosAplicaciones.getItem(cont1 + 1)), ',');
            }
         }
      }
      valuesImpuestoSeleccionado[22] = totalAplicaciones + "";
      if (textfieldFechaAnterior.getText().length() > 0) {
         // The date is stored as aaaammdd; the summary and exports convert it back for display.
         valuesImpuestoSeleccionado[23] = ToolkitEntidades.getStringDate(ToolkitEntidades.getCalendar(textfieldFechaAnterior.getText(), "dd/mm/aaaa"), "aaaammdd");
      }
      if (textfieldMontoAnterior.getText().length() > 0) {
         valuesImpuestoSeleccionado[24] = ToolkitEntidades.removeSpecifiedCharacters(textfieldMontoAnterior.getText(), ',');
      }
      
      valuesImpuestoSeleccionado[25] = cantidadCargo + "";
      if (textfield1raParcialidad.getText().length() > 0) {
         valuesImpuestoSeleccionado[26] = ToolkitEntidades.removeSpecifiedCharacters(textfield1raParcialidad.getText(), ',');
         // The remainder at index 27 is stored only when an installment was typed.
         valuesImpuestoSeleccionado[27] = sin1raParcialidad + "";
      }
      if (montoAnterior > cantidadCargo) {
         // Index 28 is filled only when the earlier amount exceeds cargo, which is when
         // setCantidadesCalculadas produces an amount in favor.
         valuesImpuestoSeleccionado[28] = cantidadFavor + "";
      }
      valuesImpuestoSeleccionado[29] = cantidadPagar + "";
      
      if (keysImpuestoSeleccionado[35] != null) {
         valuesImpuestoSeleccionado[35] = entidad_federativa.getValue();
      }

      // Añadir valores al Vector de conceptos.
      keysImpuestos.addElement(keysImpuestoSeleccionado);
      valuesImpuestos.addElement(valuesImpuestoSeleccionado);

      // Ordenar los impuestos de menor a mayor.
      orderValues();
      
      // Agregar valores al listDetalle.
      addListDetalleValues();
   }
}
