package ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Date;

import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPTransferType;

public interface FTPClientInterface {
	/**
	 * Get the host we are connected to.
	 * 
	 * @return The host we are connected to.
	 */
	public String getRemoteHost();

	/**
	 * Set the host we are connected to.
	 * 
	 * @param remoteHost
	 *            Hostname or dotted IP address.
	 * @throws IOException
	 *             On failure to lookup host.
	 * @throws FTPException
	 *             On an invalid host name or address.
	 */
	public void setRemoteHost(String remoteHost) throws IOException, FTPException;

	/**
	 * Get the port we are connected to on the remote host.
	 * 
	 * @return The port that is used to connect to the FTP server.
	 */
	public int getRemotePort();

	/**
	 * Specify the port to connect to on the remote host.
	 * 
	 * @param port
	 *            the port that is used to connect to the FTP server.
	 * @throws FTPException
	 *             If the port is invalid.
	 */
	public void setRemotePort(int port) throws FTPException;

	/**
	 * Gets the timeout used to connect to an FTP server.
	 * 
	 * @return timeout used to connect to an FTP server.
	 */
	public int getTimeout();

	/**
	 * Sets the timeout to connect to an FTP server.
	 * 
	 * @param newtimeout
	 *            The timeout to be used to connect to an FTP server.
	 * @throws IOException
	 *             If the timeout cannot be set for some reason.
	 * @throws FTPException
	 *             On an FTP error.
	 */
	public void setTimeout(int newtimeout) throws IOException, FTPException;

	/**
	 * Specify an <code>FTPProgressMonitor</code> object to be called at
	 * intervals during network transfers.
	 * 
	 * @param monitor
	 *            An <code>FTPProgressMonitor</code> object to be called at
	 *            intervals during network transfers.
	 * @param monitorInterval
	 *            The interval the FTPProgressMonitor should be called at.
	 * @see #setProgressMonitor( FTPProgressMonitor )
	 * @see #getMonitorInterval()
	 */
	public void setProgressMonitor(FTPProgressMonitor monitor, long monitorInterval);

	/**
	 * Specify an <code>FTPProgressMonitor</code> object to be called at
	 * intervals during network transfers.
	 * 
	 * @see #setProgressMonitor( FTPProgressMonitor, long )
	 * @param monitor
	 *            An <code>FTPProgressMonitor</code> object to be called at
	 *            intervals during network transfers.
	 */
	public void setProgressMonitor(FTPProgressMonitor monitor);

	/**
	 * Returns the interval at which progress monitor events are raised.
	 * 
	 * @return the interval at which progress monitor events are raised.
	 * @see #setProgressMonitor( FTPProgressMonitor, long )
	 */
	public long getMonitorInterval();

	/**
	 * Enable or disable detection of the transfer mode.
	 * 
	 * @param detectTransferMode
	 *            true to enable transfer mode detection, false to disable it.
	 */
	public void setDetectTransferMode(boolean detectTransferMode);

	/**
	 * Whether detection of the transfer mode is enabled.
	 * 
	 * @return true if transfer mode detection is enabled, false otherwise.
	 */
	public boolean getDetectTransferMode();

	/**
	 * Open a connection to the server.
	 * 
	 * @exception IOException
	 *                if an I/O error occurs in the socket connection.
	 * @exception FTPException
	 *                if the server returns a message that is not expected in
	 *                response to a successful connection.
	 */
	public void connect() throws IOException, FTPException;

	/**
	 * Get the size of a file on the FTP server.
	 * 
	 * @param remoteFile
	 *            file to obtain the size for.
	 * @return the size of the file on the FTP server.
	 * @throws IOException
	 *             On an IO error.
	 * @throws FTPException
	 *             On an FTP error.
	 */
	public long size(String remoteFile) throws IOException, FTPException;

	/**
	 * Get the current transfer type.
	 * 
	 * @return transfer <code>FTPTransferType</code>.
	 * @see #setType( FTPTransferType )
	 */
	public FTPTransferType getType();

	/**
	 * Set the FTP transfer type (image, ascii, etc).
	 * 
	 * @param newType
	 *            the new transfer type as an FTPTransferType.
	 * @throws IOException
	 *             on an IO error.
	 * @throws FTPException
	 *             if the FTP command was rejected.
	 * @see FTPTransferType
	 */
	public void setType(FTPTransferType newType) throws IOException, FTPException;

	/**
	 * Resume a transfer which has been previously interrupted. Use this
	 * method to enable resuming upload or download, then call either put or get
	 * or another supported method.
	 */
	public void resume() throws FTPException;

	/**
	 * Cancel a resume which was previously set by <code>resume()</code>.
	 * 
	 * @throws IOException
	 *             on an IO error.
	 * @throws FTPException
	 *             if the FTP command was rejected.
	 */
	public void cancelResume() throws IOException, FTPException;

	/**
	 * Cancel an in progress FTP transfer.
	 */
	public void cancelTransfer();

	/**
	 * Upload a local file to the FTP server.
	 * 
	 * @param localFile
	 *            path to the file to be uploaded. Both absolute and relative
	 *            paths may be used.
	 * @param remoteFile
	 *            path to the remote file to be created. Both absolute and
	 *            relative paths may be used.
	 * @exception IOException
	 *                if an I/O error occurs in the socket connection.
	 * @exception FTPException
	 *                if the server rejects the command to store the file.
	 */
	public void put(String localFile, String remoteFile) throws IOException, FTPException;

	/**
	 * Upload an input stream to the FTP server.
	 * 
	 * @param in
	 *            <code>InputStream</code> containing data.
	 * @param remoteFile
	 *            path to the remote file to be created. Both absolute and
	 *            relative paths may be used.
	 * @exception IOException
	 *                if an I/O error occurs in the socket connection.
	 * @exception FTPException
	 *                if the server rejects the command to store the file.
	 */
	public void put(InputStream in, String remoteFile) throws IOException, FTPException;

	/**
	 * Upload an input stream to the FTP server.
	 * 
	 * @throws IOException
	 *             if an I/O exception occurs in the socket connection.
	 * @exception FTPException
	 *                If the server rejects the command to store the file.
	 */
	public void put(InputStream in, String remoteFile, boolean closeStreamAfterPut) throws IOException, FTPException;

	/**
	 * Upload bytes from a byte array to a remote host.
	 * 
	 * @throws IOException
	 *             if an I/O exception occurs in the socket connection.
	 * @exception FTPException
	 *                If the server rejects the command to store the file.
	 */
	public void put(byte[] data, String remoteFile) throws IOException, FTPException;

	/**
	 * Upload bytes from a byte array to a remote host.
	 * 
	 * @throws IOException
	 *             if an I/O exception occurs in the socket connection.
	 * @exception FTPException
	 *                if the server rejects the command to store the file.
	 */
	public void put(byte[] data, String remoteFile, boolean append) throws IOException, FTPException;

	/**
	 * Upload a local file to the FTP server.
	 * 
	 * @param localFile
	 *            path to the file to be uploaded. Both absolute and relative
	 *            paths may be used.
	 * @exception IOException
	 *                if an I/O error occurs in the socket connection.
	 * @exception FTPException
	 *                if the server rejects the command to store the file.
	 */
	public void put(String localFile, String remoteFile, boolean closeStreamAfterPut) throws IOException, FTPException;

	/**
	 * Download a remote file from the FTP server to a local file.
	 * 
	 * @param localFile
	 *            path to the file to be downloaded to. Both absolute and
	 *            relative paths may be used.
	 * @param remoteFile
	 *            path to the remote file to be downloaded. Both absolute and
	 *            relative paths may be used.
	 * @throws IOException
	 *             if an I/O error occurs in the socket connection.
	 * @throws FTPException
	 *             if the server rejects the command to retrieve the file.
	 */
	public void get(String localFile, String remoteFile) throws IOException, FTPException;

	/**
	 * Download a remote file from the FTP server into an output stream.
	 * 
	 * @param out
	 *            <code>OutputStream</code> to accept file data.
	 * @param remoteFile
	 *            path to the remote file to be downloaded. Both absolute and
	 *            relative paths may be used.
	 * @throws IOException
	 *             if an I/O error occurs in the socket connection.
	 * @throws FTPException
	 *             if the server rejects the command to retrieve the file.
	 */
	public void get(OutputStream out, String remoteFile) throws IOException, FTPException;

	/**
	 * Download a remote file from the FTP server into a byte array
	 * 
	 * @param remoteFile
	 *            path to the remote file to be downloaded. Both absolute and
	 *            relative paths may be used.
	 * @throws IOException
	 *             if an I/O error occurs in the socket connection.
	 * @throws FTPException
	 *             if the server rejects the command to retrieve the file.
	 */
	public byte[] get(String remoteFile) throws IOException, FTPException;

	/**
	 * Retrieve a directory listing from the FTP server in parsed form.
	 * 
	 * @param pattern
	 *            A fully qualified or relative directory (or file) to list the
	 *            details for.
	 * @exception IOException
	 *                if an I/O error occurs in the socket connection.
	 * @exception FTPException
	 *                if the server rejects the directory listing command.
	 * @return an <code>FTPFile</code> object containing information on each
	 *         file in the directory.
	 * @see FTPFile
	 */
	public FTPFile[] dirDetails(String pattern) throws IOException, FTPException, ParseException;

	/**
	 * Short form of a directory list of the current directory.
	 * 
	 * @exception IOException
	 *                if an I/O error occurs in the socket connection.
	 * @exception FTPException
	 *                if the server rejects the directory listing command.
	 * @return an array of the names in the directory.
	 */
	public String[] dir() throws IOException, FTPException;

	/**
	 * Short form of a directory list.
	 * 
	 * @param pattern
	 *            A fully qualified or relative directory (or file name) to list
	 *            the details for.
	 * @exception IOException
	 *                if an I/O error occurs in the socket connection.
	 * @exception FTPException
	 *                if the server rejects the directory listing command.
	 * @return an array of the names in the directory.
	 */
	public String[] dir(String pattern) throws IOException, FTPException;

	/**
	 * Simple form of a directory list.
	 * 
	 * @param pattern
	 *            A fully qualified or relative directory (or file name) to list
	 *            the details for.
	 * @param qualified
	 *            Whether to request (fully) qualified (true) or cooked (false)
	 *            names in the directory listing.
	 * @exception IOException
	 *                if an I/O error occurs in the socket connection.
	 * @exception FTPException
	 *                if the server rejects the directory listing command.
	 * @return an array of the names in the directory.
	 */
	public String[] dir(String pattern, boolean qualified) throws IOException, FTPException;

	/**
	 * Delete a remote file on the server.
	 * 
	 * @param remoteFile
	 *            path to the remote file to be deleted. Both absolute and
	 *            relative paths may be used.
	 * @throws IOException
	 *             if an I/O error occurs in the socket connection.
	 * @throws FTPException
	 *             if the server rejects the command to delete the file.
	 */
	public void delete(String remoteFile) throws IOException, FTPException;

	/**
	 * Rename a remote file on the server.
	 * 
	 * @param oldName
	 *            The old (original) name of the file to be renamed.
	 * @param newName
	 *            The new name the file is to be renamed as.
	 * @exception IOException
	 *                If an I/O error occurs completing the rename request.
	 * @exception FTPException
	 *                If the request failed.
	 */
	public void rename(String oldName, String newName) throws IOException, FTPException;

	/**
	 * Remove a directory on the server.
	 * 
	 * @param remoteFile
	 *            path to the remote directory to be deleted. Both absolute and
	 *            relative paths may be used.
	 * @throws IOException
	 *             if an I/O error occurs in the socket connection.
	 * @throws FTPException
	 *             if the server rejects the command to delete the directory.
	 */
	public void rmdir(String remoteFile) throws IOException, FTPException;

	/**
	 * Make a directory on the server.
	 * 
	 * @param remoteFile
	 *            path to the remote directory to be created. Both absolute and
	 *            relative paths may be used.
	 * @throws IOException
	 *             if an I/O error occurs in the socket connection.
	 * @throws FTPException
	 *             if the server rejects the command to create the directory.
	 */
	public void mkdir(String remoteFile) throws IOException, FTPException;

	/**
	 * Change the current working directory of the session to the parameter.
	 * 
	 * @param pathname
	 *            A fully or partially qualified path to make the current
	 *            working directory.
	 * @exception FTPException
	 *                If the server rejects the command to ChDir
	 */
	public void chdir(String pathname) throws IOException, FTPException;

	/**
	 * Make the parent directory the current working directory.
	 * 
	 * @exception FTPException
	 *                If the server rejects the command.
	 */
	public void cdup() throws IOException, FTPException;

	/**
	 * Return the modification date of a file on the server.
	 * 
	 * @param remoteFile
	 *            path to the remote file to list the modification date of. Both
	 *            absolute and relative paths may be used.
	 * @throws FTPException
	 *             if no date is returned from the server.
	 * @throws IOException
	 *             if an I/O error occurs in the socket connection.
	 */
	public Date modtime(String remoteFile) throws IOException, FTPException;

	/**
	 * Return the name of the current default directory.
	 * 
	 * @return Name of current remote directory.
	 * @throws IOException
	 *             communication failure.
	 * @throws FTPException
	 *             If the pwd command failed.
	 */
	public String pwd() throws IOException, FTPException;

	/**
	 * Quit, and issue the QUIT command to the FTP server.
	 * 
	 * @exception IOException
	 *                on an I/O exception.
	 */
	public void quit() throws IOException, FTPException;

}
