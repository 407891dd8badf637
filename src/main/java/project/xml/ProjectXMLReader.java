/*
 * Reads a file one element at a time. Read buffers the characters from the next '<' up to the
 * first '>' or a "</" pair and takes the element name from them. MoveToFirstAttribute and
 * MoveToNextAttribute then step through name="value" pairs in that buffer. Each Move call
 * overwrites the fields that AttributeName and AttributeValue return. If the file cannot be
 * opened, fr stays null and Read returns false at once. The file stays open until Close.
 */
package project.xml;

import java.io.FileReader;

public
class ProjectXMLReader
{
   private FileReader      fr = null;
   private String          m_filename = "";

   private String          element_buffer;
   private String          element = "";
   private String          element_name = "";
   private int             attribute_start = 0;
   private String          attribute_name = "";
   private String          attribute_value = "";
   private int             cursor = -1;
   private String          attributes = "";
   private String          element_body = "";

   public ProjectXMLReader()
   {
   }

   public ProjectXMLReader(String filename)
   {
      m_filename = filename;
      try
      {
         fr = new FileReader(filename);
      }
      catch( java.io.IOException ex )
      {
      }
   }

   public ProjectXMLReader(FileReader via)
   {
      m_filename = "<via>";
      fr = via;
   }

   /**
    * releases the file opened by the file name constructor
    */
   public void
   Close()
   {
      try
      {
         if ( fr != null )
            fr.close();
      }
      catch( java.io.IOException ex )
      {
      }
   }

   public boolean
   Read()
   {
      // read next element from file into element_buffer:
      //   <element_name attributes>body
      //   [{TAB|SPACE}]...{TAB|SPACE}<element_name {TAB|SPACE} attributes />
      //   [{TAB|SPACE}]...{TAB|SPACE}<element_name {TAB|SPACE} attributes > [body] </element_name>

      if ( fr == null )
      	return false;

      element_buffer = "";
      int cc = ' ';

      try
      {

         // Read returns false when ready() reports nothing to read, which ends a caller's
         // while(Read()) loop.
         if ( !fr.ready() )
         	return false;

         // skip over leading white space
         while ( cc != -1 && (cc == ' ' || cc == '\t') )
            cc = fr.read();

         // move to start of element
         if ( !fr.ready() )
            return false;
         // Everything before '<' is dropped, including line breaks and any text between elements.
         while ( cc != -1 && cc != '<' )
            cc = fr.read();

         int lastcc = ' ';
         if ( cc != -1 )
            element_buffer += (char)cc;
         
         // read and store the entire element
         boolean endmarker = false;
         boolean endofelement = false;
         while ( cc != -1 && !endofelement )
         {
            if ( fr.ready() )
               cc = fr.read();
            else
               break;
            if ( cc != -1 )
               element_buffer += (char)cc;
            // A "</" stops reading at once, so a closing tag leaves a buffer of just those two
            // characters, and the rest of it is skipped by the next call's search for '<'.
            if ( cc == '/' && lastcc == '<' )
               endmarker = true;
            // The element ends at the first '>', even one inside a quoted value.
            endofelement = cc == '>' || endmarker;
            lastcc = cc;
         }
      }
      catch( java.io.IOException ex )
      {
      }

      int len = element_buffer.length();

      // Buffers of two characters or fewer, such as "</", skip name parsing.
      if ( len > 2 )
      {
         // skip leading whitespace
         int start_at = element_buffer.indexOf('<',0);
         if ( start_at >= 0 )
         {
            start_at++;
            // Spaces between '<' and the name are skipped.
            while ( start_at < element_buffer.length() && element_buffer.substring(start_at, start_at+1).equals(" ") )
               start_at++;

            // find where finish element name
            int end_bracket = element_buffer.indexOf('>',start_at);
            int end_space = element_buffer.indexOf(' ',start_at);
            // The name ends at the first space when it comes before '>', else at '>'. For '<item
            // name="a" />', end_space is 5, giving "item" and cursor 6 at 'n'; for '<list>' it
            // gives "list" and cursor 6, the buffer length.
            int end_at = (end_bracket > end_space && end_space > 0)? end_space: end_bracket;

            // element name has been found
            element_name = element_buffer.substring(start_at,end_at);

            cursor = end_at+1;
            attribute_start = cursor;
         }
      }

      return len != 0;
   }

   public String ElementName()
   {
      return this.element_name;
   }

   public boolean MoveToFirstAttribute()
   {
      cursor = attribute_start;
      return MoveToNextAttribute();
   }

   public boolean MoveToNextAttribute()
   {
      boolean found = false;

      // move cursor past previous attribute
      int len = element_buffer.length();
      // A cursor on or past the last character means no attributes remain, as for '<list>' with
      // cursor 6 and length 6.
      if ( cursor+1 >= len )
         return false;

      // skip over white space
      String s = element_buffer.substring(cursor, cursor+1);
      while ( cursor+1 < len && s.equals(" ") )
      {
         cursor += 1;
         s = element_buffer.substring(cursor, cursor+1);
      }

      // if not at end of element, find next attribute
      if ( cursor < len )
      {
         // An attribute exists only if an '=' comes before the closing '>'; without '>', end_at is
         // -1 and nothing is found.
         int equal_at = element_buffer.indexOf('=',cursor);
         int space_at = element_buffer.indexOf(' ',cursor);
         int end_at = element_buffer.indexOf('>', cursor);

         // if there is a next attribute
         if ( found = (equal_at > 0 && equal_at < end_at) )
         {
            if ( equal_at > cursor )
            {
               // next attribute has been found
               attribute_name = element_buffer.substring(cursor,equal_at);
               attribute_value = "";
               // Skips '=' and the opening quote, which must follow '=' directly.
               cursor = equal_at+2;
               String cc = "";
               String last_cc = "";
               // Gathers characters up to and including the first double quote not preceded by a
               // backslash; for value="a\"b" it gathers a\"b" and stops on the last quote.
               while ( cursor < len && !(cc.equals("\"") && !last_cc.equals("\\")) )
               {
                  last_cc = cc;
                  cc = element_buffer.substring(cursor, cursor+1);
                  attribute_value += cc;
                  cursor += 1;
               }
               if ( cc.equals("\"") )
               {
                  // Steps over the character after the closing quote, normally the space before
                  // the next attribute.
                  cursor += 1;
                  // remove terminating double quote
                  attribute_value = attribute_value.substring(0, attribute_value.length()-1);
                  // escaped double quotes in the value: (\") => (")
                  attribute_value = attribute_value.replace("\\\"", "\"");
               }
            }
         }
      }

      return found;
   }

   public String AttributeName()
   {
      return attribute_name;
   }

   public String AttributeValue()
   {
      return attribute_value;
   }
}
