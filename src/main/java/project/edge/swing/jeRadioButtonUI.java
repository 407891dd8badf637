/*
 * Wraps one radio button in a titled-border panel with a null layout, and places the button by
 * hand from the panel's width and the configured frame height. The constructor and updateBounds
 * both call ComponentResized after the bounds change, and it recomputes the layout. When the user
 * changes the selection, by the button's action or by a click on the panel, the control is marked
 * as changed. setSelected and clearSelected clear that flag after a change made from code.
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

import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

// RadioButton UI
// **********************************************************************
public class jeRadioButtonUI
	extends jeChangeListener
	implements MouseListener
{
private Point ulcorner = new Point( 5, 5 );
private Dimension dimension = new Dimension( 200, 50 );
public String str_border = "";
/**
 * Created in the constructor, so every later method uses it without a null check.
 */
private JRadioButton field = null;
private int fwidth = 120;
private int framewidth = 120;
private int frameheight = 55;
/**
 * Fixed pixel height given to the button in every setBounds call.
 */
private int control_height = 22;
	
public jeRadioButtonUI( String border_text, String prompt,
						int field_width,
						int frame_X, int frame_Y, 
						int frame_width, int frame_height )
{
super();
str_border = border_text;
fwidth = field_width;
framewidth = frame_width;
frameheight = frame_height;
this.setLayout( null );
field = new JRadioButton();
field.setText(prompt);
// A click on the button itself flags the control as changed through the inherited setChanged.
field.addActionListener(new ActionListener() 
						{
						public void actionPerformed(ActionEvent evt) 
							{ setChanged(true); }
						});
this.add(field);
// Lays out the button against the bounds the panel has at this point; updateBounds repeats this
// once real bounds are set.
ComponentResized( null );
this.setBorder( new TitledBorder( str_border ) );
this.addMouseListener( this );
setFireEventEnabled(true);
}
// **********************************************************************
public void ComponentResized( ComponentEvent evt )
{
Rectangle rect = getBounds();
if ( rect.height < 55 )
	{
	rect.height = 55;
	}
int offsetX = 5;
int offsetY = 5;
// The button fills the width less 5 pixels of padding on each side, so a 200-wide panel gives a
// 190-wide button.
fwidth = (rect.width -10);
if ( frameheight != 0 )
	{
	// Centres the button in the frame height: frameheight 55 and height 22 give offsetY 5 + 33/2 =
	// 5 + 16 = 21 with integer division.
	offsetY += (frameheight - control_height)/2;
	}
// Set Text Bounds

field.setBounds(offsetX,offsetY,fwidth,control_height);
updateUI();
}
// **********************************************************************
public void updateBounds(int x, int y, int width, int height)
{
// Bounds must be applied first, because ComponentResized reads getBounds to size the button.
this.setBounds( x, y, width, height );
ComponentResized( null );
}
// ********************************************************************
public Point getCorner()
{
return( ulcorner );
}
// **********************************************************************
public void setCorner(Point corner) 
{
this.ulcorner = corner; 
// Moves the button to the new corner but keeps the width that ComponentResized last computed.
field.setBounds( ((int) ulcorner.getX()), 
				 ((int)ulcorner.getY()),
				 fwidth, control_height);
}
// ********************************************************************
public Dimension getDimension()
{
return( dimension );
}
// **********************************************************************
public void setDimension(Dimension dim) 
{
this.dimension = dim; 
field.setBounds( ((int) ulcorner.getX()), 
				 ((int)ulcorner.getY()),
				 fwidth, control_height);
}
// ********************************************************************
public void clearSelected()
{
// Events are switched off around the change, so a deselect from code is followed by clearing the
// changed flag rather than flagging a change.
setFireEventEnabled(false);
field.setSelected(false);
setNotChanged();
repaint();
setFireEventEnabled(true);
}
// **********************************************************************
public boolean getSelected()
{
return( field.isSelected() );
}
// **********************************************************************
public void setSelected( boolean state )
{
setFireEventEnabled(true);
field.setSelected( state );
setNotChanged();
this.setFireEventEnabled(true);
}
// **********************************************************************
protected void paintComponent( Graphics g ) 
{
super.paintComponent( g );
}
// **********************************************************************
public void mousePressed( MouseEvent e ) {}
// **********************************************************************
public void mouseClicked( MouseEvent e ) 
{ 
// A click anywhere on the panel toggles the button; setChanged must come after setSelected,
// because setSelected clears the changed flag.
setSelected( !getSelected() ); 
setChanged(true);
}
// **********************************************************************
public void mouseReleased( MouseEvent e )	{}
// **********************************************************************
public void mouseEntered(MouseEvent e ) {}
// **********************************************************************
public void mouseExited(MouseEvent e) {}
}
