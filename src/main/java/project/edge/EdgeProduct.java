/*
 * Describes one orderable size: its name, print dimensions, resolution, media, styles and flags
 * for custom canvas, custom product and proof use. A name such as "8x10" can fill in the
 * dimensions, while "Dynamic" marks a custom canvas whose size reports as 999 by 999.
 */
package project.edge;

import project.util.SizeF;

/**
 * 
 * <p>Title: EdgeProduct.java</p>
 * <p>Description: Edge Product Object</p>
 * 
 */
public class EdgeProduct
{
    public String   m_name;
    public String[] m_styles = null;
    public String   m_media  = "";
    public float    m_length = 0, m_height = 0;
    public float    m_dpi = 250f;
    public boolean  m_custom_canvas = false, m_custom_product = false, m_proof_product = false;

    public EdgeProduct() { }
    
    public String get_Name()   { return m_name; }
    
    public void set_Name(String name) { set_Name(name, true); }
    
    /**
     * With check true and both dimensions still 0, parses the name around the first 'X', or around
     * the first 'x' when there is no 'X': "8x10" gives height 8 and length 10. A separator at
     * index 0, or no separator at all, skips parsing. "12xA" sets height 12 and then fails,
     * leaving length 0. With check false only the name is stored.
     */
    public void set_Name(String name, boolean check) {
        m_name = name;
        if (! (check && m_length == 0 && m_height == 0)) 
            return;
        // Find dimesion seperator.. could be x or X
        // example 8x10 or 125X17
        int offset = name.indexOf('X');
        if (offset < 0)
            offset = name.indexOf('x');
        if (offset > 0) {
            try {
                m_height = Float.parseFloat(name.substring(0, offset));
                m_length = Float.parseFloat(name.substring(offset + 1, name.length()));
            } catch (NumberFormatException ex) { }
        }
        else if (name.compareToIgnoreCase("Dynamic") == 0)
            m_custom_canvas = true;
    }
    
    public void set_Length(float length) { m_length = length; }
    
    public void set_Length(String length) { m_length = Float.parseFloat(length); }
    
    public void set_Height(float height) { m_height = height; }
    
    public void set_Height(String height) { m_height = Float.parseFloat(height); }
    
    public void set_DPI(float dpi) { m_dpi = dpi; }
    
    public void set_DPI(String dpi) { m_dpi = Float.parseFloat(dpi);  }
    
    public void set_Media(String media) { m_media = media; }

    /**
     * A custom canvas ignores the stored dimensions; otherwise length is passed first, then
     * height.
     */
    public SizeF get_Size() {  
        return (m_custom_canvas) 
                 ? new SizeF(999f, 999f)
                 : new SizeF(m_length, m_height);
    }
    
    public float get_Resolution() { return m_dpi; }
    
    public void set_CustomCanvas(boolean ccanvas)    { m_custom_canvas = ccanvas; }
    public void set_CustomCanvas(String ccanvas)     { m_custom_canvas = Boolean.parseBoolean(ccanvas);  }

    public void set_CustomProduct(boolean cprod)     { m_custom_product = cprod; }
    public void set_CustomProduct(String cprod)      { m_custom_product = Boolean.parseBoolean(cprod); }
    
    public void set_ProofProduct(boolean cproof)     { m_proof_product = cproof; }
    public void set_ProofProduct(String cproof)      { m_proof_product = Boolean.parseBoolean(cproof);  }
}
