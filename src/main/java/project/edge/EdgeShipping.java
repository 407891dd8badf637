/*
 * Holds shipping contact details, method, instructions, a studio flag and an EdgeAddress, and
 * writes them either as an XML shipping element or as a versioned binary record. Save and Load use
 * a .config file whose settings root wraps the shipping element. In both formats the address is
 * written by EdgeAddress right after the shipping fields. FromStream reads the attributes itself
 * and then passes the same reader to address.FromStream.
 */
package project.edge;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

import project.xml.ProjectXMLReader;
import project.xml.ProjectXMLWriter;

/**
 * 
 * <p>Title: EdgeShipping.java</p>
 * <p>Description: Edge Shipping Information</p>
 * 
 */
public class EdgeShipping
{
    /**
     * Package-private and set to 3 here, so binary output from this class includes the studio
     * flag.
     */
    short version = 3;
    public EdgeShipping() { }

    public String contact       = "";
    public String phone         = "";
    public String email         = "";
    public String instructions  = "";
    public EdgeAddress address  = new EdgeAddress();
    public String method        = "Ship ASAP";
    public Boolean useStudio    = Boolean.FALSE;
    
    /**
     * Handles the name with or without the .config suffix, as Save does, and leaves every field
     * unchanged when the file does not exist. An IOException is caught here, and whatever was read
     * before it is kept.
     */
    public void Load(String filename) 
    {
   	    if (filename.endsWith(".config")) 
   	        filename = filename.substring(0, filename.lastIndexOf(".config"));
   	    File file = new File(filename + ".config");
   	    if (file.exists()) {
           try  {
   		        FileReader ffr = new FileReader(filename + ".config");
                FromStream(ffr);
                ffr.close();
   	        }
   	        catch (IOException e) { }
        }
    }
  
    /**
     * Unlike Load, passes an IOException from creating or writing the file on to the caller. Any
     * existing file is deleted first, and the settings root wraps the shipping element so that
     * FromStream can find it.
     */
    public void Save(String filename) throws IOException 
    {
   	    if (filename.endsWith(".config")) 
            filename = filename.substring(0, filename.lastIndexOf(".config"));
        File file = new File(filename + ".config");
        if (file.exists())
        	file.delete();
        ProjectXMLWriter writer = new ProjectXMLWriter(filename + ".config");
        writer.WriteStartElement("settings");
        ToStream(writer);
        writer.WriteEndElement("settings");
        writer.Close();
    }

    /**
     * The studio flag is stored as "1" or "0" rather than true or false. The attributes come
     * before address.ToStream, and the element is closed only after it, so whatever the address
     * writes sits inside shipping.
     */
    public void ToStream(ProjectXMLWriter writer) 
    {
        writer.set_Formatting(true);
        writer.WriteStartElement ("shipping");
        writer.WriteAttributeString("method", this.method );
        writer.WriteAttributeString("contact", this.contact );
        writer.WriteAttributeString("phone", this.phone );
        writer.WriteAttributeString("email", this.email );
        writer.WriteAttributeString("instructions", this.instructions );
        writer.WriteAttributeString("use studio", this.useStudio == Boolean.TRUE ? "1" : "0");
        address.ToStream(writer);
        writer.WriteEndElement("shipping");
    }
    
    public void ToStream(FileWriter stream) {  ToStream(new ProjectXMLWriter(stream));  }
    
    /**
     * Binary order: short version, the boolean when version is 3 or more, then method, contact,
     * phone, email and instructions as UTF strings, then the address. Any reader must follow this
     * order. A string longer than 65535 encoded bytes makes writeUTF throw, and the exception
     * reaches the caller.
     */
    public void ToStream(RandomAccessFile out) throws IOException
    {
        try
        {
            out.writeShort(version);
            if (version >= 3)
            	out.writeBoolean(useStudio);
            out.writeUTF(method);
            out.writeUTF(contact);
            out.writeUTF(phone);
            out.writeUTF(email);
            out.writeUTF(instructions);
            address.ToStream(out);
        }
        catch (IOException ex) { throw ex; }
    }

    /**
     * Scans for the settings element and then reads every shipping element after it, matching
     * names case-insensitively and ignoring unknown attributes. For each shipping element, the
     * address is read once its attributes are done. The result is false whatever was read.
     */
    public boolean FromStream(FileReader stream) 
    {
        String elementName = "";
        ProjectXMLReader reader = null;
        reader = new ProjectXMLReader(stream);
        while (reader.Read()) 
        {
            elementName = reader.ElementName();
            if (elementName.compareToIgnoreCase("settings") == 0) 
            {
               while (reader.Read()) 
               {
                  elementName = reader.ElementName();
                  if (elementName.compareToIgnoreCase("shipping") == 0) 
                  {
                     if (reader.MoveToFirstAttribute()) 
                     {
                        do 
                        {
                           String attrname = reader.AttributeName();
                           if (attrname.compareToIgnoreCase("contact") == 0) {
                              this.contact = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("use studio") == 0) {
                              // written as "1" or "0"
                              this.useStudio = "1".equals(reader.AttributeValue());
                           }
                           else if (attrname.compareToIgnoreCase("method") == 0) {
                              this.method = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("phone") == 0) {
                              this.phone = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("email") == 0) {
                              this.email = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("instructions") == 0) {
                              this.instructions = reader.AttributeValue();
                           }

                        } while (reader.MoveToNextAttribute());
                     }
                     address.FromStream(reader);
                  }
               }
            }
        }
        return false;
    }
} // end class
