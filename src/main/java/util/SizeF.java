/*
 * Stores a width and height pair as floats. It offers two naming styles for access:
 * Width()/Height() and get_Width()/get_Height() read, while Width(x)/Height(x) and
 * set_Width(x)/set_Height(x) write. The int overloads cast to float and hand on to the float
 * setters, and no value is checked, so negatives are stored as given.
 */
package util;

public class SizeF {
  public float m_width, m_height;

  public SizeF() {
    m_width = 0;
    m_height = 0;
  }

  public SizeF(int width, int height) {
    m_width = width;
    m_height = height;
  }

  public SizeF(float width, float height) {
    m_width = width;
    m_height = height;
  }

  //--- Property: Width
  
  public float Width(){
    return m_width;
  }

  public float get_Width() {
    return Width();
  }

  public void Width(int width){
    // int values above 16777216 may be rounded by the float cast.
    Width((float)width);
  }

  public void set_Width(int width){
    Width((float)width);  
  }
    
  public void Width(float width){
    m_width = width;
  }

  public void set_Width(float width){
    Width(width);  
  }

  //--- Property: Height 

  public float Height() {
    return m_height;
  }
  
  public float get_Height(){
    return m_height;
  }
  
  public void Height(int height){
    Height((float)height);
  }

  public void set_Height(int height){
    Height((float)height);
  }
  
  public void Height(float height) {
    m_height = height;
  }

  public void set_Height(float height){
    Height(height);
  }
}
