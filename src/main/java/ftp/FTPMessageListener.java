package ftp;

/**
 * Listener for logging all lines sent to/received from the FTP server.
 */

public interface FTPMessageListener {
	/**
	 * Logs a command sent to the remote server.
	 * @param command Command to be logged. 
	 */
	void logCommand( String command );
	
	/**
	 * Logs a reply received from the remote server.
	 * @param reply Server reply to be logged. 
	 */
	void logReply( String reply );
}
