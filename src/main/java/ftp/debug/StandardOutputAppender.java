package ftp.debug;

import com.enterprisedt.util.debug.Appender;

import java.io.PrintWriter;

/**
 * An <code>Appender</code> implementation that appends all logging data to
 * standard output.
 */

public class StandardOutputAppender implements Appender {
    public static String cvsId = "@(#)$Id: StandardOutputAppender.java,v 1.3 2005/09/28 09:11:25 devuser Exp $";

    /**
     * Appends a string to the standard output.
     * 
     * @param msg
     *            the string to append.
     */

    public void log( String msg ) {
        log.println( msg );
        log.flush();
    }

    /**
     * Appends a throwable to the standard output.
     * 
     * @param t
     *            The throwable to append.
     */

    public void log( Throwable t ) {
        t.printStackTrace( log );
        log.flush();
    }

    /**
     * Flushes the implementation.
     */

    public void close() {
        log.flush(); // do not close stdout
    }

    /**
     * This writer does not auto-flush, so every log method flushes explicitly. Otherwise output
     * could remain in the buffer.
     */
    private PrintWriter log = new PrintWriter( System.out );
}
