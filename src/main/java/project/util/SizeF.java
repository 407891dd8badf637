/*
 * Holds a width and a height as floats, with several accessor spellings that all read or write the
 * same two fields. Int overloads convert to float and hand off to the float setter. Area
 * multiplies the two values.
 */
package project.util;

///////////////////////////////////////////////////////////////////////////////////////////
// Size utility class
///////////////////////////////////////////////////////////////////////////////////////////
public class SizeF
{
public float m_width = 0.0f;
public float m_height = 0.0f;
public SizeF()
{
super();
m_width = 0.0f;
m_height = 0.0f;
}
public SizeF( int width, int height )
{
super();
m_width = width;
m_height = height;
}
public SizeF( float width, float height )
{
super();
m_width = width;
m_height = height;
}
public float Width()
{
return( m_width );
}
public float get_Width()
{
return( this.Width() );
}
public void Width( int width )
{
this.Width( (float) width );
}
public void set_Width( int width )
{
this.Width( (float) width );
}
public void Width( float width )
{
m_width = width;
}
public void set_Width( float width )
{
this.Width( width );
} 
public float Height()
{
return( m_height );
}
public float get_Height()
{
return( m_height );
}
public void Height( int height )
{
this.Height( (float) height );
}
public void set_Height( int height )
{
this.Height( (float) height );
}
public void Height( float height )
{
m_height = height;
} 
public void set_Height( float height )
{
this.Height( height );
} 
public float Area()
{
// For example, width 2.5 and height 4 give an area of 10.0; negative sizes are not rejected.
return( m_height * m_width );
}
}
///////////////////////////////////////////////////////////////////////////////////////////
