package sat.awt;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel de los applets con GridBagLayout.
 */
public class PanelSAT extends Panel
{
  public PanelSAT()
  {
    super(new GridBagLayout());
  }

  //----------------------------------------------------------------------------------------------------------------
  /***************************************************************************
   * Agrega el componente con esas restricciones; anchor y fill son los
   * numeros de GridBagConstraints
   ***************************************************************************/
  public void addComponent(Component component, int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int ipadx, int ipady, int anchor, int fill)
  {
    add(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, new Insets(2, 2, 2, 2), ipadx, ipady));
  }
}
