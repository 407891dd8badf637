/*
 * Runs a background thread that polls a local hot folder for .epack files and sends each one to an
 * FTP server. A file is uploaded under a temporary .etemp name, and a partial upload is resumed.
 * Once the remote size equals the local size, the remote file is renamed to its final name and the
 * local file is deleted. The constructor takes the server settings from the configuration in lab
 * mode, or otherwise from a CGI query. If that query returns nothing, run stops at once. Shutdown
 * clears bRunning and interrupts the thread, which ends run through its InterruptedException
 * handler.
 */
package uploader;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPMessageCollector;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.enterprisedt.util.debug.Level;
import com.enterprisedt.util.debug.Logger;
import ftp.debug.FileAppender;

import java.io.File;
import java.io.IOException;

import project.util.ProjectCGIReader;
import project.xml.ProjectXMLPhrase;
import project.xml.ProjectXMLProperties;

public class EdgeUploader extends Thread {
	/**
	 * Set only once server settings have been obtained, and run checks it before it enters the
	 * polling loop.
	 */
	private boolean online = false;

	public String hotfolder = null; 
	public static volatile String status = "";
	public volatile boolean ready = false;
	public volatile boolean sending = false;
	public volatile boolean bUploadFailed = false;
	public String ftpHost = "192.168.1.5";
	public int ftpPort = 21;    
	public String ftpAccount="ftpuser"; 
	public String ftpPassword = "PASSWORD_PLACEHOLDER"; 
	public String ftpPath = "EdgePack"; 

	public boolean bRunning = true;
	public String app_folder = "";
	public String fileseparator = System.getProperty("file.separator"); 
	public String server = "";
	private static Logger log = Logger.getLogger(EdgeUploader.class);
	/**
	 * One monitor is shared by every FTP client this thread creates, so its status and percentage
	 * always describe the current file.
	 */
	public project.util.EPFTPProgressMonitor progress = new project.util.EPFTPProgressMonitor();

	public EdgeUploader(ProjectXMLProperties config){
		super("Edge Uploader");
		app_folder = config.getString("machine", "app folder", System.getProperty("user.dir")); 
		String cgi_host = config.getString("machine", "cgi host", "www.uploadserver.example");
		String ftp_target = config.getString("machine", "ftp target", "");
		hotfolder = app_folder + fileseparator + "EdgePack";
		boolean labmode = config.getBoolean("machine", "labmode", false);

		setDaemon(false);
		setPriority(Thread.NORM_PRIORITY);
		// A failure to open the log file is ignored, and the uploader runs without file logging.
		try { Logger.setLevel(Level.INFO); log.addAppender(new FileAppender(app_folder + fileseparator + "EdgeCode"+ fileseparator + "express transfer.log")); }
		catch (IOException ex) {}

		if(labmode)
		{ // Retrieve server parameters from the configuration
			ftpHost = config.getString("upload", "ftp host", "");
			ftpAccount = config.getString("upload", "ftp acct", ""); 
			ftpPassword = config.getString("upload", "ftp pasd", ""); 
			ftpPath = config.getString("upload", "ftp path", "");
			// The target is appended with a backslash, so a path "EdgePack" and a target "siteA"
			// give "EdgePack\siteA".
			ftpPath += "\\" + ftp_target;
			online = true;
		}
		else {
			// Retrieve server parameters from the CGI server 
			ProjectCGIReader cgi_reader = new ProjectCGIReader(cgi_host, "/EdgeEx", "ep.pl");

			String server = cgi_reader.read("?task=server");
			// Returning here leaves online false, so run shuts down without polling.
			if(server == null) return;
			online = true;
			server = server.trim();
			ProjectXMLPhrase xserver = new ProjectXMLPhrase(server);

			// If the reply has no server element, the field defaults are kept even though online
			// is already true.
			if(xserver.FindFirst("server"))
			{ // Add server connection parameters
				ftpHost = xserver.Attribute("host");
				ftpAccount = xserver.Attribute("acct"); 
				ftpPassword = xserver.Attribute("pasd"); 
				ftpPath = xserver.Attribute("path");
				ftpPath += "\\" + ftp_target;
			}
		}
	}

	public void run() 	{
		int snoozeTime = 500; 
		FTPMessageCollector listener = null;
		FTPClient ftp = null;

		if(!online){
			Shutdown();
			return;
		}

		setPriority(Thread.MIN_PRIORITY); // the lowest priority for uploading files
		try
		{   
			while (bRunning) {

				// Sleeping in 250 ms steps lets a cleared bRunning end the wait early, and a
				// snoozeTime of 500 gives two steps.
				for(int sleeping = snoozeTime; sleeping > 0 && bRunning; sleeping -= 250)
				{
					Thread.sleep(250);
				}

				File thefolder = new File(hotfolder);
				if(thefolder == null)
				{
					continue;
				}


				if (bRunning) {
					project.util.EPFileFilter filter = new project.util.EPFileFilter(".epack"); 
					// The list holds only .epack names and can be null, which the loop condition
					// treats as nothing pending.
					String [] pending = thefolder.list(filter);
					// pix only advances after a successful pass, so a failed file is retried
					int pix = 0;
					while (pending != null && pix < pending.length) 					{
						sending = true;
						String spath = pending[pix];
						// The five characters "epack" are swapped for "etemp", so "job1.epack" is
						// uploaded as "job1.etemp".
						String tempname = spath.substring(0, spath.length() - 5) + "etemp";
						File pack = null;

						if((hotfolder != null) && (hotfolder != "")){
							pack = new File(hotfolder + fileseparator + spath);
						}
						else {
							pack = new File(spath);
						}

						int i;
						//Create a FTP client object
						try
						{ 
							// A new client and connection are made for each file, and the client
							// is closed again at the end of the pass.
							ftp = new FTPClient();
							ftp.setProgressMonitor(progress);
							ftp.setRemoteHost(ftpHost);
							// you may want to set your own listener here.
							listener = new FTPMessageCollector();
							ftp.setMessageListener(listener);
							ftp.setProgressMonitor(progress);
							ftp.setTimeout(30000);

							progress.status = "Connecting";
							log.info("Connecting");
							ftp.connect();

							log.info("Logging in");
							ftp.login(ftpAccount, ftpPassword);
							ftp.chdir(ftpPath);
							log.debug("Setting up passive, BINARY transfers");
							ftp.setConnectMode(FTPConnectMode.PASV);
							String [] files = ftp.dir(".");
							boolean bEPExists = false;
							boolean bETExists = false;
							long local_size = pack.length();
							progress.setFileLength(local_size);
							progress.setFileName(spath);
							progress.setFileOffset(0);
							long remote_size = 0;

							// The remote listing is searched, ignoring case, for both the final
							// name and the temporary name.
							for(i=0; i < files.length; i++){
								if(!bEPExists) bEPExists = (files[i].compareToIgnoreCase(spath)==0);
								if(!bETExists) bETExists = (files[i].compareToIgnoreCase(tempname)==0);
							}

							if(!bEPExists){

								//If the file doesn't exist then upload it.
								ftp.setType(FTPTransferType.BINARY);
								log.info("Putting file - " + tempname);

								remote_size = !bETExists ? 0 : ftp.size(tempname);

								// The remote temp file is shorter than the local file, for example
								// 400 of 1000 bytes, so resume() makes the put continue from the
								// remote size. The offset keeps the percentage counting from 400.
								// A temp file of equal size is neither uploaded nor resumed, and
								// goes straight to the rename check.
								if(bETExists && (0 < remote_size) && (remote_size < local_size)){

									progress.setFileOffset(remote_size);
									log.info("Appending to file");
									ftp.resume();
									ftp.put(hotfolder + fileseparator + spath, tempname);
								}
								else if(!bETExists || (0 == remote_size) || (remote_size > local_size)) {
									// a larger temp file is a leftover of another pack: it is replaced
									ftp.put(hotfolder + fileseparator + spath, tempname);
								}
							}

							// Now list files again to check the rename			 
							files = ftp.dir(".");
							// The listing is read again so that the rename happens only for a temp
							// file whose size matches the local one. A mismatch leaves the local
							// file in place for a later folder scan.
							bETExists = false;
							for(i=0; i < files.length && !bETExists; i++){
								bETExists = (files[i].compareToIgnoreCase(tempname)==0);
							}
							remote_size = bETExists ? ftp.size(tempname) : 0;
							if(bETExists && (remote_size == local_size)){
								log.info("rename remote file");
								ftp.rename(tempname, spath);
								// Delete file just transferred 	
								log.info("Delete local file");
								// The local pack is deleted only after the remote rename, so it
								// stays on disk until the server holds the complete file under its
								// final name.
								pack.delete();
							}
							else if(bEPExists && (ftp.size(spath) == local_size)){
								// delivered before, but the local file was not deleted then
								log.info("Delete local file");
								pack.delete();
							}

							progress.status = "Upload Complete";
							// Reached only when no exception occurred. After a failure the same
							// index is tried again once the 30-second pause is over.
							pix++;
							log.info("Quitting client");
							log.info("Test complete");
							if(ftp != null) ftp.quit();
						}
						catch (Exception e)
						{
							log.error(" failed", e);
							try { if(ftp != null && ftp.connected()) ftp.quit(); } catch (Exception ex) {}
							// This pause keeps a server that is down from being reconnected to in
							// a tight loop, and it can be cut short by Shutdown's interrupt.
							Thread.sleep(30000);
						}

						// Each attempt, whether it succeeded or failed, ends with the display set
						// to 100% and the listeners notified.
						progress.setPercent(100);

						System.gc();
					}

				}
			} // while 

 		}	catch(InterruptedException uex)
		{
			// No problems this was a controlled close down..
		}

	}

	/**
	 * Clearing bRunning stops the loops, and interrupt() wakes any sleep so that run returns
	 * promptly.
	 */
	public void Shutdown()
	{
		bRunning = false;
		progress.status = "Off Line";
		interrupt();
	}
}
