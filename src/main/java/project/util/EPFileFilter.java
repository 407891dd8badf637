/*
 * Filename filter that accepts names ending in a given extension, which is ".epack" unless another
 * is passed.
 */
package project.util;

import java.io.File;
import java.io.FilenameFilter;

////////////////////////////////////////////////////////////////////////////
//EPFileFilter Class - Accepts files ending with the given extension
////////////////////////////////////////////////////////////////////////////
public class EPFileFilter 
	implements FilenameFilter
{
public String ext = ".epack";
public EPFileFilter( ) 
{ 
super();
this.ext = ".epack"; 
}
public EPFileFilter( String str ) 
{
super(); 
this.ext = str; 
}
public boolean accept( File dir, String name )
{
// Only the name is lower-cased, so its case is ignored, while the extension is compared exactly as
// given.
return( (name != null) && (name.toLowerCase().endsWith( this.ext )) );
}
}
