package project.edge.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Spinner represents the edit box with the up/down arrows for numeric entry
 *
 */
public class jeCounterUI extends jeChangeListener implements MouseListener
{
  public Point ulcorner= new Point(5, 5);
  public Dimension dimension= new Dimension(200, 55);
  public int pwidth= 60;
  public int fwidth= 60;
  public String str_border= "";
  public String str_prompt= "";
  private JLabel prompt= null;
  private JSpinner field= null;
  private int framewidth= 120;
  private int frameheight= 55;
  private SpinnerNumberModel datamodel= null;

  /**
   * Constructor for the jeCounterUI object
   */
  public jeCounterUI(
    String border_text,
    String prompt_text,
    int prompt_width,
    int field_width,
    int frame_X,
    int frame_Y,
    int frame_width,
    int frame_height
    )
    {
    super();
    setLayout(null);
    str_border= border_text;
    str_prompt= prompt_text;

    pwidth= prompt_width;
    fwidth= field_width;
    framewidth= frame_width;
    frameheight= frame_height;

    field= new JSpinner();
    datamodel= new SpinnerNumberModel(1, 1, 10000, 1);
    field.setModel(datamodel);

    if (!"".equals(str_prompt))
      {
      prompt= new JLabel();
      prompt.setText(str_prompt);
      add(prompt);
      }
    else pwidth= 0;
    add(field);
    field.addChangeListener(new ChangeListener()
        {
        public void stateChanged(ChangeEvent evt)
          {
          setChanged(true);
          }
        });
    // The spinner listener is already attached here, but firing is still off, so the layout pass
    // notifies no one. The changed flag is then cleared.
    ComponentResized(null);
    setBorder(new TitledBorder(str_border));
    setNotChanged();
    setFireEventEnabled(true);
    }

  /**
   * Gets the value of the counter
   *
   * @return   The value of the counter
   */
  public Integer getValue()
    {
    return datamodel.getNumber().intValue();
    }

  /**
   * Sets the value of the counter
   *
   * @param value  The new value for the counter
   */
  public void setValue(Integer value)
    {
    // The spinner's change event reaches setChanged with firing off. The changed flag is cleared
    // afterwards, so no listener is notified.
    setFireEventEnabled(false);
    this.field.setValue(value);
    setNotChanged();
    setFireEventEnabled(true);
    }

  /**
   * Handler for component resizes. Changes the spacing and sizes of the
   * children to fit the new size and resets the counter to 1.
   *
   * @param evt  ComponentEvent
   */
  public void ComponentResized(ComponentEvent evt)
    {
    Rectangle rect= getBounds();

    // Calculate the remaining portion after the Left and Right margins
    fwidth= rect.width- 10- pwidth;
    // Setting the minimum panel height
    if (rect.height< 55) rect.height= 55;

    int offsetX= 5;
    int offsetY= 5;
    if (frameheight!= 0) offsetY+= (frameheight- 22)/ 2;
    // Spinner is fixed at 22 pixels high
    if (!"".equals(str_prompt)) prompt.setBounds(offsetX, offsetY, pwidth, 22);
    field.setBounds(offsetX+ pwidth, offsetY, fwidth, 22);

    // After construction firing is enabled, so a resize that moves the value back to 1 marks the
    // panel changed and notifies listeners.
    field.setValue(1);

    // Writes the bounds back, raising the height to at least 55.
    setBounds(rect);
    invalidate();
    }

  /**
   * Sets the bounds of the component and lays out its children again.
   *
   * @param x  X location
   * @param y  Y location
   * @param width  Width of the component
   * @param height  Height of the component
   */
  public void updateBounds(
    int x,
    int y,
    int width,
    int height
    )
    {
    setBounds(x, y, width, height);
    // Also sets the counter back to 1, so call this before setValue, not after.
    ComponentResized(null);
    }

  protected void paintComponent(Graphics g)
    {super.paintComponent(g);}

  public void mousePressed(MouseEvent e)
    { ; }

  public void mouseClicked(MouseEvent e)
    { ; }

  public void mouseReleased(MouseEvent e)
    { ; }

  public void mouseEntered(MouseEvent e)
    { ; }

  public void mouseExited(MouseEvent e)
    { ; }
}
