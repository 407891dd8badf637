/*
 * A titled panel holding a single checkbox. Toggling the box, or clicking the panel itself, marks
 * it changed through the inherited setChanged. The child is placed by hand from the panel bounds,
 * with no layout manager. The programmatic setters clear the changed flag instead of reporting a
 * change.
 */
package project.edge.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.border.TitledBorder;

public class jeCheckboxUI extends jeChangeListener implements MouseListener
{
  private Point ulcorner= new Point(5, 5);
  private Dimension dimension= new Dimension(200, 50);
  public String str_border= "";
  private JCheckBox field= null;
  private int fwidth= 120;

  private int framewidth= 120;
  private int frameheight= 55;
  private int control_height= 22;

  public jeCheckboxUI(
    String border_text,
    String prompt,
    int field_width,
    int frame_X,
    int frame_Y,
    int frame_width,
    int frame_height
    )
    {
    super();

    str_border= border_text;
    fwidth= field_width;
    framewidth= frame_width;
    frameheight= frame_height;

    setLayout(null);

    field= new JCheckBox();
    field.setText(prompt);
    field.addActionListener(
      new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          setChanged(true);
          }
        }
      );
    add(field);
    ComponentResized(null);
    setBorder(new TitledBorder(str_border));
    addMouseListener(this);
    setFireEventEnabled(true);
    }

  /**
   * The checkbox fills the width less a 10-pixel margin. A panel 200 wide with frameheight 55
   * gives a box 190 wide at x 5, y 21.
   */
  public void ComponentResized(ComponentEvent evt)
    {
    Rectangle rect= getBounds();
    if (rect.height< 55) rect.height= 55;
    fwidth= rect.width- 10;
    int offsetX= 5;
    int offsetY= 5;
    if (frameheight!= 0) offsetY+= (frameheight- control_height)/ 2;

    field.setBounds(offsetX, offsetY, fwidth, control_height);
    updateUI();
    }

  public void updateBounds(
    int x,
    int y,
    int width,
    int height
    )
    {
    setBounds(x, y, width, height);
    ComponentResized(null);
    }

  public Point getCorner()
     {return ulcorner;}

  public void setCorner(Point corner)
     {
     ulcorner= corner;
     field.setBounds(
       (int)ulcorner.getX(),
       (int)ulcorner.getY(),
       fwidth,
       control_height
       );
     }

  public Dimension getDimension()
     {return dimension;}

  public void setDimension(Dimension dim)
     {
     dimension= dim;
     field.setBounds(
       (int)ulcorner.getX(),
       (int)ulcorner.getY(),
       fwidth,
       control_height
       );
     }

  /**
   * Turns firing off while resetting so this programmatic clear cannot notify, then turns it back
   * on.
   */
  public void clearSelected()
    {
    setFireEventEnabled(false);
    field.setSelected(false);
    setNotChanged();
    this.repaint();
    setFireEventEnabled(true);
    }

  public boolean getSelected()
    {
    return field.isSelected();
    }

  public void setSelected(boolean state)
    {
    setFireEventEnabled(true);
    field.setSelected(state);
    setNotChanged();
    setFireEventEnabled(true);
    }

  protected void paintComponent( Graphics g )
    {super.paintComponent(g);}

  public void mousePressed(MouseEvent e)
    { ; }
  /**
   * Handles clicks that land on the panel rather than on the checkbox. setSelected clears the
   * flag, and the following setChanged(true) sets it again and notifies listeners.
   */
  public void mouseClicked(MouseEvent e)
    { setSelected(!getSelected()); setChanged(true); }
  public void mouseReleased(MouseEvent e)
    { ; }
  public void mouseEntered(MouseEvent e)
    { ; }
  public void mouseExited(MouseEvent e)
    { ; }
}
