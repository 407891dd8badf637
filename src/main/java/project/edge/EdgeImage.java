/*
 * Describes one image in a print order: page, file path, media, product, style, quantity,
 * finishing options, colour profile settings, instructions and three text lines. The no-argument
 * constructor sets defaults such as quantity 1, mounting and laminate "None", profile "embedded"
 * and output space "Colour", while the full constructor copies its arguments as given. ToStream
 * writes every field as an attribute of a single XML "image" element.
 */
package project.edge;

import java.io.FileReader;
import java.io.FileWriter;

import project.xml.ProjectXMLWriter;

public class EdgeImage {
	public Integer m_page;
	public String m_path;
	public Boolean m_cover;
	public String m_media;
	public String m_product;
	public String m_style;
	public Integer m_quantity;
	public Boolean m_ccorrect;
	public Boolean m_retouch;
	public String m_mounting;
	public String m_laminate;
	public String m_profile;
	public String m_outputspace;
	public String m_instructions;
	public Boolean m_printFirst;
	public String m_text1;
	public String m_text2;
	public String m_text3;
    
    public EdgeImage()
     {
     // m_path is not set here and stays null.
     m_cover = false;
     m_media = ""; 
     m_product = "";
     m_style = ""; 
     m_page = 0;
     m_quantity = 1;
     m_ccorrect = false;
     m_retouch = false;
     m_mounting = "None"; 
     m_laminate = "None";
     m_profile =  "embedded";
     m_outputspace =  "Colour";
     m_instructions =  "";
     m_printFirst = false;
     m_text1 = "";
     m_text2 = "";
     m_text3 = "";
     }
	
    public EdgeImage( String path, String media, String product, String style,  Integer quantity, 
    		Boolean cover, Boolean ccorrect, Boolean retouch, String mounting, String laminate,
    		String profile, String outputspace, String instructions,
    		Integer page, Boolean printfirst, String text1, String text2, String text3 )
		{
		// Arguments are stored without checks; a null Integer or Boolean makes ToStream throw a
		// NullPointerException when it calls toString.
		m_path = path;
		m_cover = cover;
		m_media = media; 
		m_product = product;
		m_style = style; 
		m_quantity = quantity;
		m_ccorrect = ccorrect;
		m_retouch = retouch;
		m_mounting = mounting; 
		m_laminate = laminate;
		m_profile = profile;
		m_outputspace = outputspace;
		m_instructions = instructions;
		m_page = page;
		m_printFirst = printfirst;
		m_text1 = text1;
		m_text2 = text2;
		m_text3 = text3;
		}

    // -----------
	public void ToStream(ProjectXMLWriter writer)
		{
		writer.set_Formatting(true);
	    writer.WriteStartElement( "image" );
	    // write attribute
	    writer.WriteAttributeString("page", m_page.toString());
	    writer.WriteAttributeString("media", m_media);
	    writer.WriteAttributeString("product", m_product);
	    writer.WriteAttributeString("style", m_style);
	    writer.WriteAttributeString("quantity", m_quantity.toString());
	    writer.WriteAttributeString("cover", m_cover.toString());
	    writer.WriteAttributeString("ccorrect", m_ccorrect.toString());
	    writer.WriteAttributeString("retouch", m_retouch.toString());
	    writer.WriteAttributeString("mounting", m_mounting);
	    writer.WriteAttributeString("laminate", m_laminate);
	    // profile settings
	    writer.WriteAttributeString("profile", m_profile);
	    writer.WriteAttributeString("output_space", m_outputspace);
	    writer.WriteAttributeString("instructions", m_instructions);
	    writer.WriteAttributeString("path", m_path);
	    writer.WriteAttributeString("printfirst", m_printFirst.toString());
	    writer.WriteAttributeString("text line 1", m_text1);
	    writer.WriteAttributeString("text line 2", m_text2);
	    writer.WriteAttributeString("text line 3", m_text3);
	    // close element
	    writer.WriteEndElement();
		}

    // ------------
    public void ToStream( FileWriter writer )
    	{
    	// Each call wraps the FileWriter in a new ProjectXMLWriter and writes one "image" element.
    	ToStream( new ProjectXMLWriter(writer) );
    	}
	// ------------
	public boolean FromStream( FileReader reader )
		{
		return( false );
		}
	
}
