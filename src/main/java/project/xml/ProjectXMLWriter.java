/*
 * Writes elements to a text file as they are requested. WriteStartElement emits '<name',
 * WriteAttributeString appends name="value" pairs to that tag, and one of the WriteEndElement
 * forms closes it, each write flushed at once. element_started records an open tag, so starting
 * another element first ends it with '>' and a line break, which gives nesting. With formatting
 * on, indent_level rises on each start and falls on each end, and Indent writes two spaces per
 * level. IO errors are swallowed everywhere except when the file is opened.
 */
package project.xml;

import java.io.FileWriter;

public
class ProjectXMLWriter
{
   private FileWriter      fw = null;
   private String          m_filename = "";

   private String          element = "";
   private String          element_name = "";
   private String          attributes = "";
   private String          element_body = "";

   private boolean         indent_flag = false;
   /**
    * Starts at -1, so the first WriteStartElement raises it to 0 and top-level elements get no
    * indent.
    */
   private int             indent_level = -1;
   private boolean         element_started = false;

   public ProjectXMLWriter()
   {
   }

   /**
    * Opening the file is the only place an IOException reaches the caller.
    */
   public ProjectXMLWriter(String filename) throws java.io.IOException
   {
      m_filename = filename;
      fw = new FileWriter(filename);
   }

   public ProjectXMLWriter(FileWriter via)
   {
      m_filename = "<via>";
      fw = via;
   }

   /**
    * releases the file opened by the file name constructor
    */
   public void
   Close()
   {
      try
      {
         if ( fw != null )
            fw.close();
      }
      catch( java.io.IOException ex )
      {
      }
   }

   public void
   set_Formatting(boolean indent_enable)
   {
      indent_flag = indent_enable;
   }

   /**
    * write indentation for the current nesting level
    */
   private void
   Indent()
   {
      if ( indent_flag && fw != null )
      {
         int count = indent_level;
         try
         {
            // The pre-decrement writes exactly indent_level pairs of spaces; a level of 0 or less
            // writes nothing.
            while ( --count >= 0 )
               fw.write("  ");
            fw.flush();
         }
         catch( java.io.IOException ex )
         {
         }
      }
   }

   /**
    * write start element to file in form <element_name
    */
   public void
   WriteStartElement(String name)
   {
      if (indent_flag)
         indent_level++;

      element_name = name;
      element = "<" + element_name;
      attributes = "";
      element_body = "";
      if ( fw != null )
      {
         try
         {
            // A parent tag that is still open is closed with '>' here, so starting a child before
            // the parent's end makes the parent a container.
            if ( element_started )
               fw.write(">\r\n");
            element_started = true;
            Indent();
            fw.write(element);
            fw.flush();
         }
         catch( java.io.IOException ex )
         {
         }
      }
   }

   /**
    * write element end marker to file in form <space>/>\r\n
    */
   public void
   WriteEndElement()
   {
      if ( fw != null )
      {
         try
         {
            // The self-closing form writes no indent, since it ends the tag on the current line.
            fw.write(" />\r\n");
            fw.flush();
            element_started = false;
         }
         catch( java.io.IOException ex )
         {
         }
      }
      if (indent_flag)
         indent_level--;
   }

   /**
    * write element end marker to file in form </element_name>\r\n
    */
   public void
   WriteEndElement(String name)
   {
      if ( fw != null )
      {
         try
         {
            // Indenting before the decrement below puts the closing tag at the same depth as its
            // start tag.
            Indent();
            fw.write("</" + name + ">\r\n");
            fw.flush();
            element_started = false;
         }
         catch( java.io.IOException ex )
         {
         }
      }
      if (indent_flag)
         indent_level--;
   }

   /**
    * write element end marker to file in form body</element_name>\r\n
    */
   public void
   WriteEndElement(String body, String name)
   {
      if ( fw != null )
      {
         try
         {
            // An empty body gives the same ' />' as the form without arguments; body must not be
            // null and is written without escaping.
            if ( body.compareTo("") != 0 )
            {
               fw.write(">");
               fw.write(body);
               fw.write("</" + name + ">\r\n");
               element_started = false;
            }
            else
            {
               fw.write(" />\r\n");
               element_started = false;
            }
            fw.flush();
         }
         catch( java.io.IOException ex )
         {
         }
      }
      if (indent_flag)
         indent_level--;
   }

   /**
    * write attribute string to file in form <space>attribute_name="%attribute_string"
    */
   public void
   WriteAttributeString(String attribute_name, String attribute_string)
   {
      String attribute;

      if ( fw != null )
      {
         try
         {
            // Null name and value are replaced so the tag is still written.
            if ( attribute_name == null )
               attribute_name = "noname";
            if ( attribute_string == null )
               attribute_string = "";
            // A double quote is written as \" so that ProjectXMLReader reads past it.
            attribute_string = attribute_string.replace("\"", "\\\"");
            // For name "value" and text a"b this writes ' value="a\"b"'.
            attribute = " " + attribute_name + "=\"" + attribute_string + "\"";
            fw.write(attribute);
            fw.flush();
         }
         catch( java.io.IOException ex )
         {
         }
      }
   }

}
