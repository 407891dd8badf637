package ftp;

/**
 * Connect modes used for FTP data transfers.
 */

public class FTPConnectMode {
	/**
	 * CVS Id for this class.
	 */

	public static String cvsId = "@(#)$Id: FTPConnectMode.java,v 1.4 2005/06/03 11:26:25 devuser Exp $";

	/**
	 * Indicates active connect mode.
	 */

	public static FTPConnectMode ACTIVE = new FTPConnectMode();

	/**
	 * Indicates passive connect mode.
	 */

	public static FTPConnectMode PASV = new FTPConnectMode();

	/**
	 * Private constructor to prevent external sources creating unwanted
	 * FTPConnectMode 'instances'
	 */

	private FTPConnectMode() {
	}
}
