/*
 * Scans a string for an element name and pulls attribute values from the text after it. FindFirst
 * and FindNext set cursor and current_element, and Attribute reads from cursor up to the next
 * "/>", so a find call must succeed before Attribute gives a result.
 */
package project.xml;

public
class ProjectXMLPhrase
{
   public  String  phrase = "";
   public  int     cursor = 0;
   public  int     plen = 0;

   public  String  current_element = "";

	
   public ProjectXMLPhrase(String text)
   {
      phrase = text;
      cursor = 0;
      plen = phrase.length();
   }
	
   public boolean
   FindFirst(String element_name) {
      // indexOf matches the name anywhere in the text, not only after '<'; cursor becomes -1 when
      // there is no match.
      cursor = phrase.indexOf(element_name);
      current_element = (cursor >= 0)? element_name: "";
      return (cursor >= 0);
   }

   public boolean
   FindNext(String element_name) {
      // Once a search has failed, cursor stays -1 and later calls return false without searching.
      if ( cursor >= 0 )
      {
         // The search starts after the current match, so each call moves on to the next one.
         cursor = phrase.indexOf(element_name,cursor+1);
         current_element = (cursor >= 0)? element_name: "";
      }
      return (cursor >= 0);
   }

   public String
   Attribute(String attr_name) {
      String attr_value = "";
      try {
         // If there is no "/>" after cursor (offset -1), or cursor is -1, substring throws; the
         // catch below then leaves the empty result.
         int offset = phrase.indexOf("/>",cursor);
         String element = phrase.substring(cursor,offset).trim();
         // cursor points at the name itself, so for current_element "item" the text 'item name="a"
         // value="b"' passes this test.
         if ( element.startsWith(current_element +" ") ) {
            String attr = element.substring(current_element.length()+1).trim();
            while ( attr.length() > 0 ) {
               // The name must be followed directly by =" to match; otherwise the loop drops the
               // leading attribute up to its closing quote and tries again.
               if ( attr.startsWith(attr_name +"=\"") ) {
                  int bol = attr.indexOf('"');
                  int eol = attr.indexOf('"',bol+1);
                  attr_value = attr.substring(bol+1,eol);
                  break;
               } else {
                  int bol = attr.indexOf('"');
                  int eol = attr.indexOf('"',bol+1);
                  if ( eol >= 0 ) {
                     attr = attr.substring(eol+1).trim();
                  } else {
                     // With no closing quote left there are no more complete attributes, which
                     // ends the loop.
                     attr = "";
                  }
               }
            }
         }
      } catch ( Exception ex ) {
      }
      return attr_value;
   }
	
}
