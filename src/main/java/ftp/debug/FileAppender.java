package ftp.debug;

import com.enterprisedt.util.debug.Appender;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * An <code>Appender</code> implementation that appends all logging data to a
 * text file accessible via the file system.
 */

public class FileAppender implements Appender {
    public static String cvsId = "@(#)$Id: FileAppender.java,v 1.3 2005/01/28 16:39:15 devuser Exp $";

    /**
     * Constructs a <code>FileAppender</code> that appends to a named file.
     * 
     * @param file the file name.
     */

    public FileAppender( String file ) throws IOException {
        // Append mode keeps earlier log content. The auto-flushing PrintWriter pushes each println
        // to the file without waiting for close.
        log = new PrintWriter( new FileWriter( file, true ), true );
    }

    /**
     * Appends a string to the log file with a newline.
     * 
     * @param msg the string to append.
     */

    public void log( String msg ) {
        log.println( msg );
    }

    public void log( Throwable t ) {
        t.printStackTrace( log );
        // The blank line separates a stack trace from the entry that follows it.
        log.println(); // whitespace delimiter
    }

    /**
     * Flushes and closes the implementation.
     */

    public void close() {
        log.flush();
        log.close();
    }

    private PrintWriter log;
}
