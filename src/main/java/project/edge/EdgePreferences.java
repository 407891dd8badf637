/*
 * Holds one print order's preference values with working defaults and stores them as attributes of
 * a single preferences element inside a settings root in a .config file. Save creates the file,
 * writes the settings root and hands the element to ToStream. Load opens the file if it exists and
 * passes it to FromStream, which walks to settings, then preferences, and copies each recognised
 * attribute into the matching field. A field that is absent from the file keeps its current value,
 * so loading into a fresh instance leaves the default for anything missing.
 */
package project.edge;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import project.xml.ProjectXMLReader;
import project.xml.ProjectXMLWriter;

/**
 * 
 * <p>Title: EdgePreferences.java</p>
 * <p>Description: Edge Order Preferences</p>
 * 
 */
public class EdgePreferences 
{
    public EdgePreferences() { }

    /**
     * These defaults apply until Load or FromStream overwrites a field; each field maps to the
     * attribute of the same name in the file.
     */
    public String media          = "Glossy";
    public String product        = "8x10";
    public String style          = "none";
    public String profile        = "Embedded"; 
    public Integer quantity      = 1;
    public Boolean ccorrect      = Boolean.TRUE;
    public Boolean retouch       = Boolean.FALSE;
    public String mounting       = "none";
    public String lamination     = "none";
    public Boolean iscustom      = Boolean.FALSE;
    public Float custom_length   = 10f;
    public Float custom_width    = 10f;
    public String instructions   = "";
    public String output_space  = "Color";
    
    /**
     * Accepts the path with or without the .config suffix. endsWith guarantees the last .config is
     * the suffix, so lastIndexOf strips exactly that: "shop.config" and "shop" both open
     * "shop.config". When the file is missing nothing changes. An IOException is caught here, and
     * fields read before it keep their new values. A malformed number raised inside FromStream is
     * unchecked and leaves the method.
     */
    public void Load(String filename) {
   	    if (filename.endsWith(".config")) {
	        filename = filename.substring(0, filename.lastIndexOf(".config"));
	    }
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
     * Deletes any existing file first so the new content replaces it, then writes the settings
     * root around the element from ToStream, which matches the nesting FromStream expects. An
     * IOException is caught inside the method and not passed on.
     */
    public void Save(String filename) {
	    if (filename.endsWith(".config")) {
	        filename = filename.substring(0, filename.lastIndexOf(".config"));
	    }
       File file = new File(filename + ".config");
        if (file.exists()) {
            file.delete();
        }
        try  {
            ProjectXMLWriter writer = new ProjectXMLWriter(filename + ".config");
            writer.WriteStartElement("settings");
            ToStream(writer);
            writer.WriteEndElement("settings");
            writer.Close();
        }
        catch (IOException e) { }
     }

    /**
     * Writes every field as an attribute of one preferences element, turning numbers and booleans
     * into text with toString so that FromStream can parse them back with valueOf. Formatting is
     * switched on before the element starts.
     */
    public void ToStream(ProjectXMLWriter writer) 
    {
        writer.set_Formatting(true);
        writer.WriteStartElement ("preferences");
        writer.WriteAttributeString("quantity", this.quantity.toString() );
        writer.WriteAttributeString("media", this.media );
        writer.WriteAttributeString("product",  this.product );
        writer.WriteAttributeString("style",    this.style );
        writer.WriteAttributeString("profile",  this.profile );
        writer.WriteAttributeString("output_space",  this.output_space );
        writer.WriteAttributeString("ccorrect", this.ccorrect.toString() );
        writer.WriteAttributeString("retouch",  this.retouch.toString() );
        writer.WriteAttributeString("mounting",   this.mounting.toString() );
        writer.WriteAttributeString("lamination", this.lamination.toString() );
        writer.WriteAttributeString("iscustom",   this.iscustom.toString() );
        // A null custom dimension is replaced with 0.0 in the field itself before writing, so both
        // the object and the file hold 0.0 afterwards.
        if (this.custom_length == null || this.custom_length.toString().trim() == "")
            this.custom_length = 0.0f;
        if (this.custom_width == null || this.custom_width.toString().trim() == "")
            this.custom_width = 0.0f;
        writer.WriteAttributeString("custom_length", this.custom_length.toString() );
        writer.WriteAttributeString("custom_width",  this.custom_width.toString() );        
        writer.WriteAttributeString("instructions",  this.instructions );        
        writer.WriteEndElement();
    }
    
    /**
     * Emits only the preferences element with no settings root, so a stream written this way on
     * its own is not one FromStream reads back; Save adds that root.
     */
    public void ToStream(FileWriter stream) 
    {
        ToStream(new ProjectXMLWriter(stream));
    }

    /**
     * The outer loop skips everything until a settings element. The inner loop then consumes the
     * rest of the input and picks out each preferences element, so the outer loop ends along with
     * it. Element and attribute names match case-insensitively, and unknown attributes are
     * ignored. Boolean.valueOf gives true only for "true" in any case, so "1" reads as false.
     * Integer.valueOf and Float.valueOf throw NumberFormatException on text such as "ten". The
     * result is false whatever was read.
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
                  if (elementName.compareToIgnoreCase("preferences") == 0) 
                  {
                     if (reader.MoveToFirstAttribute()) 
                     {
                        do 
                        {
                           String attrname = reader.AttributeName();
                           if (attrname.compareToIgnoreCase("quantity") == 0) {
                              this.quantity = Integer.valueOf(reader.AttributeValue());
                           }
                           else if (attrname.compareToIgnoreCase("media") == 0) {
                              this.media = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("product") == 0) {
                              this.product = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("profile") == 0) {
                              this.profile = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("style") == 0) {
                              this.style = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("output_space") == 0) {
                              this.output_space = reader.AttributeValue();
                           }      
                           else if (attrname.compareToIgnoreCase("ccorrect") == 0) {
                              this.ccorrect = Boolean.valueOf(reader.AttributeValue());
                           }
                           else if (attrname.compareToIgnoreCase("retouch") == 0) {
                              this.retouch = Boolean.valueOf(reader.AttributeValue());
                           }
                           else if (attrname.compareToIgnoreCase("mounting") == 0) {
                              this.mounting = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("lamination") == 0) {
                              this.lamination = reader.AttributeValue();
                           }
                           else if (attrname.compareToIgnoreCase("iscustom") == 0) {
                              this.iscustom = Boolean.valueOf(reader.AttributeValue());
                           }
                           else if (attrname.compareToIgnoreCase("custom_length") == 0) {
                              this.custom_length = Float.valueOf(reader.AttributeValue());
                           }
                           else if (attrname.compareToIgnoreCase("custom_width") == 0) {
                              this.custom_width = Float.valueOf(reader.AttributeValue());
                           }
                           else if (attrname.compareToIgnoreCase("instructions") == 0) {
                               this.instructions = reader.AttributeValue();
                           }
                        } while (reader.MoveToNextAttribute());
                     }
                  }
               }
            }
        }
        return false;
    }
} // end class
