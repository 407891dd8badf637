/*
 * Accepts file names whose lower-cased form ends with the given extension, which defaults to
 * ".epack".
 */
package uploader;

import java.io.File;
import java.io.FilenameFilter;

public class EPFileFilter implements FilenameFilter {
	public String ext = ".epack"; 
 
	public EPFileFilter() {
		super();
		ext = ".epack"; 
	}
	
	public EPFileFilter(String extension) {
		super();
		ext = extension; 
	}
	
	public boolean accept(File dir, String name) {
		// Only the name is lower-cased, so an extension holding capitals never matches, while
		// "JOB.EPACK" matches ".epack".
		return (name != null) && (name.toLowerCase().endsWith(ext));
	}
}
