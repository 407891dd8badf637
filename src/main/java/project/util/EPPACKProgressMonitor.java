/*
 * Tracks transfer progress with the same fields and arithmetic as the FTP monitor, but without the
 * FTP callback interface. Callers therefore call bytesTransferred or setPercent themselves, and
 * both call the inherited fireStateChanged. bError is a flag for callers to set and read.
 */
package project.util;

import project.edge.swing.jeChangeListener;

public class EPPACKProgressMonitor 
	extends jeChangeListener
{
public long length = 0;
public long sent = 0;
public long offset = 0;
public float percent = 0;
public String filename = "";
public String status = "";
public String tip = "";
public boolean bError = false;
public EPPACKProgressMonitor() {}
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
// With a length of 0, neither the percentage nor the texts are updated, but fireStateChanged is
// still called.
if ( this.length > 0 )
	{
	// The percentage includes the offset: offset 0, count 250 and length 1000 give 25 percent; at
	// 100 or more the status switches to the idle texts.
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
