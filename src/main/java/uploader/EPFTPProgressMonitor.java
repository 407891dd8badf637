/*
 * Tracks one file's upload progress and tells change listeners about it, which a progress display
 * can read from the public fields. Call setFileName, setFileLength and setFileOffset before the
 * transfer starts. Each bytesTransferred callback then recomputes the percentage, the status text
 * and the tooltip, and fires a state change.
 */
package uploader;

import ftp.FTPProgressMonitor;

import project.edge.swing.jeChangeListener;

public class EPFTPProgressMonitor extends jeChangeListener implements FTPProgressMonitor {
	public long length = 0;
	public long sent = 0;
	public long offset = 0;
	public float percent = 0;
	public String filename = "";
	public String status = "";
	public String tip = "";

	public EPFTPProgressMonitor(){
		super();
	}

	public void setFileName(String name){
		filename = name;
	}

	public void setFileLength(long len){
		length = len;
		// Resetting percent here fires no event, so listeners see the reset only at the next
		// bytesTransferred or setPercent call.
		percent = 0;
	}

	public void setFileOffset(long delta){
		offset = delta;
		percent = 0;
	}

	public void setPercent(float value){
		percent = value;
		fireStateChanged();
	}


	public void bytesTransferred(long count){
		sent = count;
		if(length > 0){
			// The offset counts bytes already on the server from an earlier partial transfer, for
			// example length 1000, offset 400 and count 100 give (100*500)/1000 = 50%.
			percent = (100.0f * (sent+offset))/length;
			if(percent < 100.0f){
				status = "Uploading "+filename;
				tip = "Uploaded "+Long.toString(sent + offset)+ " of " + Long.toString(length)+ " bytes";
			}
			else {
				status = "Uploader Idle";
				tip = "Uploader is Idle";
			}
		}
		// Listeners are notified even when length is zero, though the percentage and texts then
		// stay as they were.
		fireStateChanged();
	}
}
