/*
 * Holds a File handle for "debug log.log" in the working directory; creating it does not touch the
 * disk.
 */
package util;

import java.io.File;

public class DebugLog {
	public File log = new File("debug log.log");

	public DebugLog() {
		super();
	}
}
