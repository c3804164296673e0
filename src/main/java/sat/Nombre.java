package sat;

/**
 * Nombre del contribuyente: 0 el nombre(s) de la persona; 2 el nombre completo leido de la
 * tarjeta tributaria.
 */
public class Nombre extends ConceptSAT
{
  /**
   * Letras mayusculas, con Ñ, Ü y vocales acentuadas, espacio, punto, apostrofo y guion.
   */
  public static final String NAME_CHAR_VALUES = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZÜÁÉÍÓÚ .'-";

  public Nombre(int index)
  {
    super(TEXT_TYPE, index == 2 ? "10005" : "10004", "Nombre", null);
    setCharValues(NAME_CHAR_VALUES);
    setMaximumLength(index == 2 ? 120 : 40);
  }
}
