/*
 * Holds only a File reference for a debug log, resolved against the working directory; nothing
 * here opens it or writes to it.
 */
package project.util;

import java.io.File;

/////////////////////////////////////////////////////////////////////////////////////////////
// Debug Log Class
/////////////////////////////////////////////////////////////////////////////////////////////
public class DebugLog
{
public File log = new File("debug log.log" );
public DebugLog() { }
}
