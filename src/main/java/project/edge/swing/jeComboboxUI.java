/*
 * A titled panel with an optional label to the left of a combo box filled from a string array.
 * Choosing an entry marks the panel changed through the inherited setChanged. setSelected picks an
 * entry by case-insensitive match and falls back to the first entry, without reporting a change.
 * The children are placed by hand from the panel bounds, and a non-empty prompt reserves a fixed
 * 50-pixel label column.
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

public class jeComboboxUI extends jeChangeListener implements MouseListener
{
  private Point ulcorner= new Point(5, 5);
  private Dimension dimension= new Dimension(200, 55);

  private String[]    str_list= null;
  public String       str_border= "";
  private String      str_prompt= "";

  private JLabel      jprompt= null;
  private JComboBox   jcombo= null;

  private int pwidth= 0;
  private int fwidth= 120;

  private int framewidth= 120;
  private int frameheight= 55;
  private int control_height= 22;

  public jeComboboxUI(
    String border_text,
    String prompt,
    String[] list,
    int prompt_width,
    int field_width,
    int frame_X,
    int frame_Y,
    int frame_width,
    int frame_height
    )
    {
    super();

    str_border= border_text;
    str_prompt= prompt;
    str_list= list;

    pwidth= prompt_width;
    fwidth= field_width;
    framewidth= frame_width;
    frameheight= frame_height;

    setLayout(null);

    jprompt= new JLabel();
    jcombo=  new JComboBox();

    // A non-empty prompt replaces prompt_width with 50. With no prompt, no label is added, but
    // prompt_width still shifts the combo to the right.
    if ((jprompt!= null) && (str_prompt!= null))
      if (str_prompt.length()!= 0)
        {
        jprompt.setText(str_prompt);
        add(jprompt);
        pwidth= 50;
        }

    jcombo.setModel(new DefaultComboBoxModel(str_list));
    jcombo.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent evt)
        {
        int inx= jcombo.getSelectedIndex();
        jcombo.setSelectedIndex(inx);
        setChanged(true);
        }
      }
      );
    add(jcombo);
    ComponentResized(null);
    setBorder(new TitledBorder(str_border));
    addMouseListener(this);
    setFireEventEnabled(true);
    }

  public String getSelected()
    {
    return (String)jcombo.getSelectedItem();
    }

  public void setSelected(String selection)
    {
    // Selecting an index in code fires the combo's ActionEvent, whose handler calls
    // setChanged(true). Turning firing off keeps that from reaching listeners, and setNotChanged
    // afterwards clears the flag it set.
    setFireEventEnabled(false);
    int index= 0;
    String pick= "";
    boolean found= false;

    if (selection!= null)
      if (jcombo.getItemCount()> 0)
        {
        // The count check above guarantees that index 0 exists for the first pass. With items
        // [Alpha, Beta] and selection "beta", the loop stops at index 1.
        do
          {
          found= (((String)jcombo.getItemAt(index)).compareToIgnoreCase(selection)== 0);
          if (!found) ++index;
          }
        while ((index< jcombo.getItemCount()) && !found);
        }

    // A null or unmatched selection falls back to index 0, and an empty combo is left untouched.
    if (found) jcombo.setSelectedIndex(index);
    else if (jcombo.getItemCount()> 0) jcombo.setSelectedIndex(0);

    setNotChanged();
    setFireEventEnabled(true);
    }

  /**
   * Adding or removing items can change the selection, which runs the combo's action handler and
   * so may report a change to listeners while firing is enabled.
   */
  public void removeAllItems() { while (jcombo.getItemCount()> 0) jcombo.removeItemAt(0); }
  public boolean addItem(String str) { jcombo.addItem(str); return true; }

  /**
   * Returns the list's own spelling of the first entry equal to item ignoring case, or an empty
   * string when list is null or nothing matches. For {"Red","Blue"} and "blue" it returns "Blue".
   */
  public String StringFind(String[] list, String item)
    {
    int len= (list!= null) ? list.length : 0;
    int index= 0;
    while ((index< len) && (list[index].compareToIgnoreCase(item)!= 0)) ++index;
    return (index< len) ? list[index] : "";
    }

  /**
   * The combo gets the width less a 10-pixel margin and the label column. A width of 300 with a
   * prompt gives a combo 240 wide at x 55. Because setBounds(rect) is applied below, a panel
   * shorter than 55 pixels is grown to 55.
   */
  public void ComponentResized(ComponentEvent evt)
    {
    Rectangle rect= getBounds();
    if (rect.height< 55) rect.height= 55;

    fwidth= rect.width- 10- pwidth;
    int offsetX= 5;
    int offsetY= 5;
    if (frameheight!= 0) offsetY+= (frameheight- control_height)/ 2;

    if ((jprompt!= null) && (str_prompt!= null))
      if (str_prompt.length()!= 0)
        jprompt.setBounds(offsetX, offsetY, pwidth, control_height);

    jcombo.setBounds(offsetX+ pwidth, offsetY, fwidth, control_height);

    setBounds(rect);
    invalidate();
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
   * Moves only the combo, keeping the label column's offset; the label stays where the last resize
   * put it.
   */
  public void setCorner(Point corner)
     {
     ulcorner= corner;
     jcombo.setBounds(
       (int)ulcorner.getX()+ pwidth,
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
     jcombo.setBounds(
       (int)ulcorner.getX()+ pwidth,
       (int)ulcorner.getY(),
       fwidth,
       control_height
       );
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
