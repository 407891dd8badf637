/*
 * Keeps section, name and value entries in memory, loaded from and saved to a file of flat
 * elements such as <section name="..." value="..." />. Load walks the file with ProjectXMLReader
 * and passes every element through setString, and Save writes each entry back with
 * ProjectXMLWriter. setString and the typed setters built on it set the dirty flag, and Save
 * clears it. Because Load also goes through setString, isDirty is true right after construction.
 * Lookups compare section and name without regard to case.
 */
package project.xml;

public
class ProjectXMLProperties
{
   private String               path = "app.config";
   private boolean              changed = false;
   private boolean              available = false;

   private ProjectXMLProperty[] properties = null;

   public ProjectXMLProperties(String filename) {
      path = filename;
      Load();
   }

   /**
    * Load properties from the config file
    */
   public void Load() {
      String section = "";
      String name = "";
      String value = "";
      ProjectXMLReader reader = new ProjectXMLReader(path);
      if (reader != null) {
         while(reader.Read()) {
            section = reader.ElementName();
            // The first attribute is taken as the name and the second as the value, whatever they
            // are called in the file.
            if(reader.MoveToFirstAttribute()) {
               name = reader.AttributeValue();
            }
            if(reader.MoveToNextAttribute()) {
               value = reader.AttributeValue();
            }
            // A section and name that repeat in the file overwrite the earlier value instead of
            // adding a second entry.
            this.setString(section,name,value);
         }
         reader.Close();
      }
   }

   public void
   Save() throws java.io.IOException
   {
      this.Save(path);
   }

   public void
   Save(String savepath) throws java.io.IOException
   {
      System.out.println("Save Config to: " + savepath);

      // FileWriter creates or truncates the file; if it cannot be opened, the IOException reaches
      // the caller before anything is written.
      ProjectXMLWriter writer = new ProjectXMLWriter(savepath);
      writer.set_Formatting(true);

      if ( properties != null )
      {
         for(int ix=0; ix<properties.length; ++ix)
         {
            writer.WriteStartElement(properties[ix].getSection());
            writer.WriteAttributeString("name", properties[ix].getName());
            writer.WriteAttributeString("value", properties[ix].getValue());
            writer.WriteEndElement();
         }
      }
      writer.Close();

      changed = false;
   }

   public boolean
   isDirty()
   {
      return changed;
   }

   /**
    * Retrieve a string property value
    * returns default value if not found
    */
   public String
   getString(String section, String name, String deflt)
   {
      String value = deflt;
      if ( properties != null )
      {
         int ix;
         // The loop body is empty: it stops at the first case-insensitive match, and ix equals
         // properties.length when nothing matched.
         for(ix=0; ix<properties.length && !properties[ix].isMatch(section, name); ++ix)
         {
         }

         if ( ix < properties.length )
            value = properties[ix].getValue();
      }
      return value;
   }

   /**
    * Set string property value
    */
   public void
   setString(String section, String name, String value)
   {
      boolean bFound = false;
      int ix = 0;
      if ( properties != null )
      {
         for(; ix<properties.length && !properties[ix].isMatch(section, name); ++ix)
         {
         }
         bFound = ix < properties.length;
      }

      if ( bFound )
      {
         properties[ix].setValue(value);
      }
      else
      {
         // The array grows by one for each new key, copying the old entries, so insertion order is
         // kept and is the order Save writes.
         int count = (properties != null)? properties.length: 0;
         ProjectXMLProperty olditems[] = properties;

         properties = new ProjectXMLProperty[count+1];
         for(ix=0; ix<count; ++ix)
         {
            properties[ix] = olditems[ix];
         }

         properties[count] = new ProjectXMLProperty(section, name, value);
      }
      // Set even when the stored value is the same as before.
      changed = true;
   }

   /**
    * Retrieve a float property value
    * returns default value if not found
    */
   public float
   getFloat(String section, String name, float deflt)
   {
      float value = deflt;
      // The default goes in as text, so a missing key parses back to deflt; a stored value that
      // does not parse prints the trace and also yields deflt.
      String valstr = getString(section, name, Float.toString(deflt));
      try {
         value = Float.parseFloat(valstr);
      } catch (NumberFormatException ex) {
         ex.printStackTrace();
      }
      return value;
   }

   public void
   setFloat(String section, String name, float value) {
      setString(section, name, Float.toString(value));
   }

   /**
    * Retrieve a boolean property value
    * returns default value if not found
    */
   public boolean
   getBoolean(String section, String name, boolean deflt)
   {
      boolean value = deflt;
      // parseBoolean gives true only for "true" in any case, so other stored text such as "yes"
      // reads as false, not as deflt.
      String valstr = getString(section, name, Boolean.toString(deflt));
      try {
         value = Boolean.parseBoolean(valstr);
      } catch (NumberFormatException ex) {
         ex.printStackTrace();
      }
      return value;
   }

   public void
   setBoolean (String section, String name, boolean value) {
      setString(section, name, Boolean.toString(value));
   }

}
