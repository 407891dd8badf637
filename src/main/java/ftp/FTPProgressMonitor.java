package ftp;

/**
 * Use the <code>FTPProgressMonitor</code> interface when large client-server
 * transfers require monitoring of progress, for updating the user interface for
 * example.
 */
public interface FTPProgressMonitor {

  /**
   * Update the number of bytes transferred and the user interface during
   * network transfers.
   *
   * @param totalBytes Total number of bytes transferred.
   */
  void bytesTransferred( long totalBytes );

}
