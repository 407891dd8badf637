/*
 * Holds one section, name and value, turning any null passed to the constructor or setters into an
 * empty string so the getters never return null. isMatch compares section and name ignoring case,
 * and a null argument matches an empty field.
 */
package project.xml;

/**
 *  A named value within a section
 */
public
class ProjectXMLProperty
{
   private String m_section;
   private String m_name;
   private String m_value;

   public ProjectXMLProperty(String section, String name, String value)
   {
      m_section = (section != null)? section: "";
      m_name = (name != null)? name: "";
      m_value = (value != null)? value: "";
   }

   public boolean
   isMatch(String section, String name)
   {
      // Both parts must match, so "Main"/"Width" and "MAIN"/"width" are the same entry.
      return m_section.compareToIgnoreCase((section != null)? section: "") == 0 &&
             m_name.compareToIgnoreCase((name != null)? name: "") == 0;
   }

   public String
   getSection()
   {
      return m_section;
   }

   public void
   setSection(String section)
   {
      m_section = (section != null)? section: "";
   }

   public String
   getName()
   {
      return m_name;
   }

   public void
   setName(String name)
   {
      m_name = (name != null)? name: "";
   }

   public String
   getValue()
   {
      return m_value;
   }

   public void
   setValue(String value)
   {
      m_value = (value != null)? value: "";
   }

}
