/*
 * Checks that TextFieldSAT filters typed keys according to the mode given to its constructor, and
 * that mode 4 reads an RFC and a name from a card swipe delimited by '%', '^' and '?'.
 */
package sat.awt;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.Test;

public class TextFieldSATTest
{
  /**
   * Sends each character as a KEY_TYPED event straight to every registered key listener, so the
   * field's own filtering runs without an event queue.
   */
  private static TextFieldSAT typed(TextFieldSAT field, String keys)
  {
    for (char key : keys.toCharArray())
      for (KeyListener listener : field.getKeyListeners())
        listener.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key));
    return field;
  }

  @Test
  public void typingIsFilteredByMode()
  {
    TextFieldSAT text = new TextFieldSAT(1);
    text.setCharValues("ABCÑ ");
    text.setMaximumLength(5);
    // The test expects letters to be uppercased, '-' and '1' to be dropped, and the final 'A' to
    // be refused once five characters fill the limit.
    assertEquals("AB ÑC", typed(text, "a-b ñ1cA").getText());

    TextFieldSAT amount = new TextFieldSAT(2);
    amount.setMaximumLength(5);
    assertEquals("1,000", typed(amount, "1,a0.009").getText());

    TextFieldSAT date = new TextFieldSAT(3);
    date.setDateFormat("dd/mm/aaaa");
    // The test expects '-', 'x' and the last '1' to be refused once the ten-character date pattern
    // is full.
    assertEquals("05/03/2004", typed(date, "05-/03/2004x1").getText());
  }

  @Test
  public void tarjetaSwipeLeavesTheRFCAndGivesTheNameRead()
  {
    TextFieldSAT field = new TextFieldSAT(4);
    typed(field, "%GOMJ800101AB1^JUAN");
    assertEquals("", field.getRFC());
    // The RFC stays empty until the closing '?' arrives.
    typed(field, "?");
    assertEquals("GOMJ800101AB1", field.getText());
    assertEquals("GOMJ800101AB1", field.getRFC());
    assertEquals("JUAN", field.getNombre());

    // Any key typed after a complete swipe clears both values.
    typed(field, "X");
    assertEquals("", field.getRFC());
    assertEquals("", field.getNombre());

    field.setText("");
    typed(field, "%ABC800101A1B^?");
    assertEquals("ABC800101A1B", field.getRFC());
    assertEquals("", field.getNombre());
  }
}
