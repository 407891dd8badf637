package ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This abstracts away the differences between the various connection channels.
 */

public interface FTPDataSocket {
	/**
	 * CVS Id for this class.
	 */

	public static final String cvsId = "@(#)$Id: FTPDataSocket.java,v 1.7 2005/06/03 11:26:25 devuser Exp $";

	/**
	 * Set the timeout used for this channels socket.
	 * 
	 * @param newTimeout the new timeout to use.
	 * @throws IOException if a timeout cannot be set.
	 */

	void setTimeout( int newTimeout ) throws IOException;

	/**
	 * Get the local port number for this channel.
	 * 
	 * @return the local port number for this channel.
	 */

	int getLocalPort();

	/**
	 * Get an OutputStream for this socket.
	 * 
	 * @return the OutputStream for this channel.
	 */

	OutputStream getOutputStream() throws IOException;

	/**
	 * Get an InputStream for this socket.
	 * 
	 * @return An InputStream to read from this channel.
	 */

	InputStream getInputStream() throws IOException;

	/**
	 * Terminate and close this channel.
	 */

	void close() throws IOException;
}
