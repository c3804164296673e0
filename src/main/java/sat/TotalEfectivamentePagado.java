package sat;

/**
 * Total efectivamente pagado de la declaracion. Su longitud maxima cabe 14 digitos con sus comas.
 */
public class TotalEfectivamentePagado extends ConceptSAT
{
  public TotalEfectivamentePagado()
  {
    super(AMOUNT_TYPE, "10006", "Total efectivamente pagado", null);
    setMaximumLength(18);
  }
}
