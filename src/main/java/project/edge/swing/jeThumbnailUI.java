/*
 * Lays out an optional prompt label beside a square JPanel inside a titled-border component,
 * placed by hand with a null layout. As in the text control, ComponentResized splits the width
 * between the prompt and the panel, and updateBounds runs it again. The panel's side equals the
 * width left after the prompt, so a wider component also gives a taller thumbnail area.
 */
package project.edge.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

// Thumbnail UI
// **********************************************************************
public class jeThumbnailUI
	extends JComponent 
	implements MouseListener
{
public Point ulcorner = new Point( 5, 5 );
public Dimension dimension = new Dimension( 200, 50 );
public int pwidth = 60;
public int fwidth = 60;
public String str_border = "";
public String str_prompt = "";
/**
 * Null unless a prompt text was given; guarded by the same empty-string checks.
 */
private JLabel prompt = null;
/**
 * Empty panel that serves as the thumbnail area; no content is added to it here.
 */
private JPanel field = null;
private int framewidth = 120;
private int frameheight = 50;

public jeThumbnailUI( String border_text, String prompt_text, 
					 String image_filename,
					 int prompt_width, int field_width,
					 int frame_X, int frame_Y, 
					 int frame_width, int frame_height )
{
super();
setLayout( null );
this.str_border = border_text;
this.str_prompt = prompt_text;
this.pwidth = prompt_width;
this.fwidth = field_width;
this.framewidth = frame_width;
this.frameheight = frame_height;
field = new JPanel();
if ( !"".equals( str_prompt ) )
	{
	prompt = new JLabel();
	prompt.setText( str_prompt );
	add(prompt);
	}
else
	{
	pwidth = 0;
	}
add(field);
ComponentResized( null );
this.setBorder( new TitledBorder( str_border ) );
this.addMouseListener( this );
}
// **********************************************************************
public void ComponentResized( ComponentEvent evt )
{
Rectangle rect = getBounds();
int offsetX = 5;
int offsetY = 5;
// Same split as the text control: the width less 10 pixels of padding less the prompt width.
fwidth = (rect.width -10) - pwidth;
if ( rect.height < 50 )
	{
	rect.height = 50;
	}
if ( frameheight != 0 )
	{
	// Centring here uses a 20-pixel row; the default frameheight 50 gives offsetY 5 + 15 = 20.
	offsetY += (frameheight - 20)/2;
	}
// Set Text Bounds
if ( !"".equals( str_prompt ) )
	{
	prompt.setBounds(offsetX,offsetY,pwidth,20);
	}
// The width is used for both sides, so the area is square: 200 wide with a 60 prompt gives a 130
// by 130 panel.
field.setBounds(offsetX+pwidth,offsetY,fwidth,fwidth);
// Applies the rectangle with its height raised to at least 50 pixels.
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
