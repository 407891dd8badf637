/*
 * Receives FTP transfer progress through the FTPProgressMonitor callback and turns the byte count
 * into a percentage plus status and tooltip texts. It then calls the inherited fireStateChanged.
 * Set the file name, length and any resume offset before the transfer, so that bytesTransferred
 * can compute the percentage.
 */
package project.util;

import com.enterprisedt.net.ftp.FTPProgressMonitor;

import project.edge.swing.jeChangeListener;

public class EPFTPProgressMonitor 
	extends jeChangeListener
	implements FTPProgressMonitor
{
public long length = 0;
public long sent = 0;
public long offset = 0;
public float percent = 0;
public String filename = "";
public String status = "";
public String tip = "";
public EPFTPProgressMonitor() {}
public void setFileName(String name) 
{ 
this.filename = name; 
}
public void setFileLength(long len) 
{ 
this.length = len; 
this.percent = 0; 
}
public void setFileOffset(long delta) 
{ 
this.offset = delta; 
this.percent = 0; 
}
public void setPercent(float value) 
{ 
this.percent = value; 
this.fireStateChanged(); 
}
public void bytesTransferred(long count) 
{ 
this.sent = count;
if ( this.length > 0 )
	{
	// The offset counts bytes already in place before this transfer: offset 400, count 100 and
	// length 1000 give 50 percent.
	this.percent = 100.0F * (sent+offset) / this.length;
	if ( this.percent < 100 )
		{
		this.status = "Uploading " + this.filename;
		this.tip = "Uploaded " + Long.toString(sent+offset) + 
								" of " + Long.toString(this.length) + " bytes";
		}
	else
		{
		this.status = "Uploader Idle";
		this.tip = "Uploader is Idle";
		} 
	}
this.fireStateChanged();
}
}
/////////////////////////////////////////////////////////////////////////////////////////////
