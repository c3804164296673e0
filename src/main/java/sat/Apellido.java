/*
 * Text concept for a surname: index 0 picks the paternal key and label, any other index the
 * maternal; 40 name characters at most.
 */
package sat;

/**
 * Apellido del contribuyente: 0 paterno, 1 materno.
 */
public class Apellido extends ConceptSAT
{
  public Apellido(int index)
  {
    super(TEXT_TYPE, index == 0 ? "10002" : "10003", index == 0 ? "Apellido paterno" : "Apellido materno", null);
    setCharValues(Nombre.NAME_CHAR_VALUES);
    setMaximumLength(40);
  }
}
