/*
 * Holds a postal address as six strings, all empty by default. The address can be written as one
 * XML "address" element with an attribute per field, or as six UTF strings in a fixed order to a
 * random access file. The XML reader fills the fields from the first "address" element it meets.
 */
package project.edge;

import java.io.DataInput;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

import project.xml.ProjectXMLReader;
import project.xml.ProjectXMLWriter;

public class EdgeAddress {
	public String street1;
	public String street2;
	public String city;
	public String state;
	public String country;
	public String postalcode;
    
    public EdgeAddress()
     {
     street1 = ""; 
     street2 = "";  
     city = "";
     state = "";  
     country = ""; 
     postalcode = "";
     }
	
    public void ToStream(ProjectXMLWriter writer)
		{
		// With formatting on, the writer indents its output.
		writer.set_Formatting(true);
	    writer.WriteStartElement( "address" );
	    // write address attributes
	    writer.WriteAttributeString("street1", street1);
	    writer.WriteAttributeString("street2", street2);
	    writer.WriteAttributeString("city", city);
	    writer.WriteAttributeString("state", state);
	    writer.WriteAttributeString("country", country);
	    writer.WriteAttributeString("postalcode", postalcode);
	    // close element
	    writer.WriteEndElement();
		}

    // -----------
	public void FromStream(ProjectXMLReader reader)
		{
		// bNeed stops the loop after the first "address" element, so earlier elements are skipped
		// and later ones are left unread; attribute names match without regard to case, unknown
		// ones are ignored, and missing ones keep their current values.
		boolean bNeed = true;
		// read into this class
	    while( bNeed && reader.Read() )
	      {
	      String name = reader.ElementName();
	      if( name.compareToIgnoreCase("address") == 0 ) 
	        {
	    	// read attributes
	        if( reader.MoveToFirstAttribute() )
	          {
	          do
	            {
	            String attrname = reader.AttributeName();
	            if( attrname.compareToIgnoreCase("street1") == 0 ) street1 = reader.AttributeValue();
	            else if( attrname.compareToIgnoreCase("street2") == 0 ) street2 = reader.AttributeValue();
	            else if( attrname.compareToIgnoreCase("city") == 0 ) city = reader.AttributeValue();
	            else if( attrname.compareToIgnoreCase("state") == 0 ) state = reader.AttributeValue();
	            else if( attrname.compareToIgnoreCase("country") == 0 ) country = reader.AttributeValue();
	            else if( attrname.compareToIgnoreCase("postalcode") == 0 ) postalcode = reader.AttributeValue();
	            } while( reader.MoveToNextAttribute() );
	          }
	        bNeed = false;
	        }
	      }
		}

	// ------------
    public void ToStream(FileWriter writer)
    	{
    	// Each call wraps the FileWriter in a new ProjectXMLWriter.
    	ToStream(new ProjectXMLWriter(writer));
    	}
	// ------------
	public void FromStream(FileReader reader)
		{
		
		}

	// ------------
	public void ToStream(RandomAccessFile output) throws IOException
		{
	    try
	      {
		  // Each writeUTF call writes a two-byte length and then modified UTF-8, so a reader must
		  // take the six strings in this exact order; a field longer than 65535 encoded bytes
		  // throws UTFDataFormatException.
		  output.writeUTF(street1);
	      output.writeUTF(street2);  
	      output.writeUTF(city);
	      output.writeUTF(state);  
	      output.writeUTF(country); 
	      output.writeUTF(postalcode);
		  } 
	    catch (IOException ex)
		  {
		  throw ex;
		  }
		}

	// ------------
	public void FromStream(DataInput input)
		{
		
		}

}
