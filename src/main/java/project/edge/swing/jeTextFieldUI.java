/*
 * Builds a labelled text entry: an optional prompt label and a text field side by side in a
 * titled-border panel with a null layout. The prompt takes pwidth pixels and the field takes the
 * rest of the width. ComponentResized recomputes both whenever updateBounds sets new bounds.
 * Leaving the field marks the control as changed, while setText replaces the contents from code
 * and clears the changed flag.
 */
package project.edge.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

// Text UI
// **********************************************************************
public class jeTextFieldUI
	extends jeChangeListener
	implements MouseListener
{
public Point ulcorner = new Point( 5, 5 );
public Dimension dimension = new Dimension( 200, 50 );
public int pwidth = 60;
public int fwidth = 60;
public String str_border = "";
public String str_prompt = "";
public String str_text = "";
/**
 * Stays null when the prompt text is empty; each use is guarded by the same empty-string test.
 */
private JLabel prompt = null;
private JTextField field = null;
private int framewidth = 120;
private int frameheight = 55;
	
public jeTextFieldUI( String border_text, String prompt_text, String field_text,
					 int prompt_width, int field_width,
					 int frame_X, int frame_Y, 
					 int frame_width, int frame_height )
{
super();
setLayout( null );
this.str_border = border_text;
this.str_prompt = prompt_text;
this.str_text = field_text;
this.pwidth = prompt_width;
this.fwidth = field_width;
this.framewidth = frame_width;
this.frameheight = frame_height;
field = new JTextField();
if ( !"".equals( str_prompt ) )
	{
	prompt = new JLabel();
	prompt.setText( str_prompt );
	add(prompt);
	}
else
	{
	// With no prompt, the field starts at the left padding and takes the whole inner width.
	pwidth = 0;
	}
field.setText( str_text );
add(field);
// Any focus loss counts as an edit, so the control is marked changed even if the text is the same.
field.addFocusListener(new FocusAdapter()
									{public void focusLost( FocusEvent evt) 
										{ setChanged(true); }
									}
										);
ComponentResized( null );
this.setBorder( new TitledBorder( str_border ) );
this.addMouseListener( this );
// Clears any changed state set during construction, so a new control starts unchanged.
setNotChanged();
setFireEventEnabled(true);
}
// **********************************************************************
public void ComponentResized( ComponentEvent evt )
{
Rectangle rect = getBounds();
int offsetX = 5;
int offsetY = 5;
// Field width is the panel width less 10 pixels of padding less the prompt width, for example 300
// - 10 - 60 = 230.
fwidth = (rect.width -10) - pwidth;
if ( rect.height < 55 )
	{
	rect.height = 55;
	}
if ( frameheight != 0 )
	{
	// Centres the 22-pixel row in the frame height; frameheight 55 gives offsetY 5 + 16 = 21.
	offsetY += (frameheight - 22)/2;
	}
// Set Text Bounds
if ( !"".equals( str_prompt ) )
	{
	prompt.setBounds(offsetX,offsetY,pwidth,22);
	}
field.setBounds(offsetX+pwidth,offsetY,fwidth,22);
// Writes the rectangle back, with its height raised to at least 55 pixels.
this.setBounds(rect);
invalidate();
}
// **********************************************************************
public void updateBounds(int x, int y, int width, int height)
{
this.setBounds( x, y, width, height );
ComponentResized( null );
}
// **********************************************************************
public String getText()
{
return( field.getText() );
}
// **********************************************************************
public void setText( String text )
{
setFireEventEnabled(false);
// A null argument empties the field instead of being stored.
field.setText( (text != null) ? text : "" );
setNotChanged();
setFireEventEnabled(true);
}
// **********************************************************************
protected void paintComponent( Graphics g ) 
{
super.paintComponent( g );
}
// **********************************************************************
public void mousePressed( MouseEvent e ) {}
// **********************************************************************
public void mouseClicked( MouseEvent e ) {}
// **********************************************************************
public void mouseReleased( MouseEvent e )	{}
// **********************************************************************
public void mouseEntered(MouseEvent e ) {}
// **********************************************************************
public void mouseExited(MouseEvent e) {}
}
