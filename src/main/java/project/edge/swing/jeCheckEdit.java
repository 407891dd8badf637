/*
 * A titled panel that pairs a checkbox with a button for editing a free-text note, and the button
 * is enabled only while the box is ticked. Ticking the box or confirming a new note calls the
 * inherited setChanged, which notifies listeners once the constructor has enabled firing at its
 * end. The children are placed by hand from the panel's current bounds, with no layout manager.
 * setSelected and setText change state without reporting a change.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

public class jeCheckEdit extends jeChangeListener implements MouseListener
{
  private Point ulcorner= new Point(5, 5);
  private Dimension dimension= new Dimension(200, 50);
  public String str_border= "";
  private JCheckBox field= null;
  private JButton edit= null;
  /**
   * The note shown and edited through the button's dialog. It is kept when the box is unticked.
   */
  private String blocktext= "";
  private String prompt= "Enable";
  private int fwidth= 120;

  private int framewidth= 120;
  private int frameheight= 55;
  private int control_height= 22;

  public jeCheckEdit(
    String border_text,
    String prompt,
    String buttontext,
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
          // Keeps the button's enabled state tied to the box, so the note can be edited only while
          // the box is ticked.
          edit.setEnabled(field.isSelected());
          setChanged(true);
          }
        }
      );
    add(field);

    edit= new JButton();
    edit.setText(buttontext);
    edit.setEnabled(false);
    edit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
          // The current note pre-fills the dialog. Cancel returns null, which keeps the note
          // and leaves the panel unchanged.
          String text= (String)JOptionPane.showInputDialog(
            null,
            "Enter "+str_border+" notes",
            str_border,
            JOptionPane.QUESTION_MESSAGE,
            null,
            null,
            blocktext);
          if (text == null) return;
          blocktext= text;
          setChanged(true);
        }
      }
      );

    add(edit);

    // At this point the panel's bounds are still zero-sized, so the usable layout comes from a
    // later updateBounds.
    ComponentResized(null);
    setBorder(new TitledBorder(str_border));
    addMouseListener(this);

    setFireEventEnabled(true);
    }

  /**
   * The checkbox gets the width less 75 pixels, followed by a 5-pixel gap and the 60-pixel button.
   * The row is centred on frameheight from the constructor, not on the current height: with
   * frameheight 55, offsetY is 5 + (55-22)/2 = 21. For a width of 300 the box is 225 wide at x 5
   * and the button starts at x 235.
   */
  public void ComponentResized(ComponentEvent evt)
    {
    Rectangle rect= getBounds();
    if (rect.height< 55) rect.height= 55;
    fwidth= rect.width- 75;
    int offsetX= 5;
    int offsetY= 5;
    if (frameheight!= 0)
      offsetY+= (frameheight- control_height)/ 2;

    field.setBounds(offsetX, offsetY, fwidth, control_height);
    edit.setBounds(offsetX+ fwidth+ 5, offsetY, 60, control_height);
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

  /**
   * Moves only the checkbox; the button stays where the last resize put it.
   */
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

  /**
   * The stored dimension is only returned by getDimension; the layout step reuses ulcorner and the
   * current fwidth.
   */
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

  public boolean getSelected()
    {
    return field.isSelected();
    }

  /**
   * JCheckBox.setSelected fires no ActionEvent, so the box handler above does not run. The button
   * is synced here instead, and the changed flag is cleared.
   */
  public void setSelected(boolean state)
    {
    setFireEventEnabled(true);
    field.setSelected(state);
    edit.setEnabled(state);
    setNotChanged();
    setFireEventEnabled(true);
    }

  public String getText()
    {
    return blocktext;
    }

  /**
   * Replaces the note without calling setChanged.
   */
  public void setText(String text)
    {
    blocktext= text;
    }

  protected void paintComponent( Graphics g )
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
