/*
 * Runs a background thread that first deletes leftover ".etemp" files from the EdgePack and
 * EdgeOut folders under the app folder, then polls those two folders in turn for ".eproj" files.
 * Each project found is loaded into an EdgePackage, given the studio, shipping and customer
 * details read from the config, and exported; when the export succeeds, the .eproj file is
 * deleted. Status text and percentages go to the shared EPPACKProgressMonitor. The loop runs until
 * bRunning is cleared, either by Shutdown or when a packed project file cannot be deleted.
 */
package packer;

import java.io.File;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import project.edge.EdgePackage;
import project.edge.EdgeProducts;
import project.edge.EdgeShipping;
import project.edge.EdgeStudio;
import project.util.EPFileFilter;
import project.util.EPPACKProgressMonitor;
import project.xml.ProjectXMLProperties;

public class EdgePacker extends Thread  {
    /**
     * Acts as a heartbeat: it is set true at the top of every outer loop pass and false on
     * interruption, so another thread can clear it and later check whether it came back.
     */
    public volatile boolean bIsOk = true;
    private boolean online = false;
    public String hotfolder = null;
    
    public static volatile String status = "";
    public volatile boolean ready = false;
    public volatile boolean bRunning = true;
    /**
     * Set when the thread is interrupted, or when an exported project file cannot be deleted; in
     * the second case bRunning is also cleared.
     */
    public volatile boolean bError = false;
    
    public String app_folder = "";
    public String fileseparator = System.getProperty("file.separator");
    
    public String server = "";
    
    public EdgeProducts catalog = null;
    public EdgePackage proj = null;
    public EPPACKProgressMonitor progress =  null;
    public float percentComplete = 0;
    
    
    // baseline is used for project info. only
    public EdgePackage baseline = null;
    
    // These track our global customer information
    // which is defined only one time in edge.config
    public EdgeStudio studio = new EdgeStudio();
    public EdgeShipping shipping = new EdgeShipping();
    public String catalogName = "";
    public String customerID = "";

    public ProjectXMLProperties config = null;
    
    /**
     * A null conf makes the packer load "edge.config" itself. The app folder defaults to the
     * user.dir property, the catalog name to "ProLab" and the customer id to empty.
     */
    public EdgePacker (ProjectXMLProperties conf, EdgeProducts cat ) {
        super("Edge Packer");

        if (conf != null)
            config = conf;
        else
            config =new ProjectXMLProperties("edge.config");

        catalog = cat;
        
        app_folder = config.getString("machine","app folder",System.getProperty("user.dir"));
        
        catalogName = config.getString("machine","catalog","ProLab");
        customerID = config.getString("machine", "customerid", "");
        progress = new EPPACKProgressMonitor();
        
        // A non-daemon thread keeps the JVM alive while it runs, so it must be stopped through
        // Shutdown.
        this.setDaemon(false);
        this.setPriority( Thread.NORM_PRIORITY );
    }

    public void setCatalog ( EdgeProducts cat ) {
        catalog = cat;
    }

    public float getPercentComplete() {
    	return this.percentComplete;
    }
    public void run() {
    	
        int snoozeTime = 1000;
        int sleeping,pix;
        boolean select = false;
        File thefolder;
        File pack;
        String spath;
        String[] pending;
        EPFileFilter filter = null;
        

        // The thread idles at minimum priority and is raised to maximum only around an export; the
        // next loop pass lowers it again.
        this.setPriority( Thread.MIN_PRIORITY );

        try {
        	// clean up in case we had a shutdown for some reason
        	// wipe out any dangling temp files in EdgePack
        	hotfolder = app_folder + fileseparator + "EdgePack";
        	thefolder = new File(hotfolder);
        	
	        if (this.bRunning && thefolder != null) {
	            filter = new EPFileFilter(".etemp");
	            // File.list returns null when the folder is missing or unreadable, and the loop's
	            // null test then makes the cleanup do nothing.
	            pending = thefolder.list(filter);
	
	            for (pix = 0; pending != null && pix < pending.length; pix++ ) {
	                spath = pending[pix];
	                pack = null;
	                if (hotfolder != null && hotfolder != "")
	                    pack = new File (hotfolder + fileseparator + spath);
	                else
	                    pack = new File (spath);
	                if (pack.exists())
	                    pack.delete();
	            }
	        }
	        
        	// clean up any dangling temp files in EdgeOut
        	hotfolder = app_folder + fileseparator + "EdgeOut";
        	thefolder = new File(hotfolder);
        	
	        if (this.bRunning && thefolder != null) {
	            filter = new EPFileFilter(".etemp");
	            pending = thefolder.list(filter);
	
	            for (pix = 0; pending != null && pix < pending.length; pix++ ) {
	                spath = pending[pix];
	                pack = null;
	                if (hotfolder != null && hotfolder != "")
	                    pack = new File (hotfolder + fileseparator + spath);
	                else
	                    pack = new File (spath);
	                if (pack.exists())
	                    pack.delete();
	            }
	        }
	        
            while (this.bRunning ) {

            	bIsOk = true;
            	this.setPriority( Thread.MIN_PRIORITY );

				// The sleep is split into 250 ms steps, so with snoozeTime 1000 there are up to
				// four naps of about 1 s in total, and a cleared bRunning is noticed within 250
				// ms.
				for (sleeping = snoozeTime;sleeping > 0 && bRunning; sleeping -= 250)
		        {
		            Thread.sleep(250);
		        }



	        // Here deal with projects, alternating between EdgePack and EdgeOut
	        hotfolder = app_folder + fileseparator + ((select ?  "EdgePack": "EdgeOut"));
	        thefolder = new File(hotfolder);
	        
	        // No projects are scanned while catalog is null; setCatalog can supply one later.
	        if (this.bRunning && thefolder != null && catalog != null) {
	            filter = new EPFileFilter(".eproj");
	            pending = thefolder.list(filter);

	            // bRunning is tested before each file, so a shutdown takes effect after the
	            // current project rather than after the whole folder.
	            for (pix = 0; this.bRunning && pending != null && pix < pending.length; pix++ ) {
	                spath = pending[pix];
	                progress.status = "Packing " + spath;
	                pack = null;
	                if (hotfolder != null && hotfolder != "")
	                    pack = new File (hotfolder + fileseparator + spath);
	                else
	                    pack = new File (spath);
	                progress.setPercent(1);
	                proj = new EdgePackage(app_folder,catalog, config);
	                proj.Load(hotfolder + fileseparator , spath);
	                progress.tip =  "Packing '" + proj.project_name + "' *** PLEASE DON'T RESUBMIT! ***";
	                // Everything from the first dot onward is cut, so "job.v2.eproj" becomes
	                // "job", and that base name is passed to Export.
	                spath = spath.substring(0,spath.indexOf("."));
	                
	                // The listener reads the proj field rather than a captured local, so it always
	                // reports the images of the project currently being packed.
	                proj.images.addChangeListener(new ChangeListener() {
	           			public void stateChanged(ChangeEvent evt) {
	           				progress.setPercent(proj.images.getPercentComplete());
	           			}
	           		});
	                
	                // update our global settings so they can be part
	                // of the package
	                studio.name = config.getString("studio", "name", "");
	                studio.customer_id =  config.getString("machine","customerid","");
	                studio.email1 = config.getString("studio", "email 1", "");
	                studio.email2 =  config.getString("studio", "email 2", "");
	
	                
	                // shipping info
	                shipping.method = config.getString("shipping","option","");
	                shipping.contact =config.getString("shipping","contact","");
	                shipping.phone = config.getString("shipping","phone","");
	                shipping.email = config.getString("shipping","email","");
	                // useStudio is true only when the stored value is exactly "1"; the default is
	                // "1".
	                shipping.useStudio = config.getString("shipping","useStudio","1").compareTo("1")==0;
	                shipping.address.street1 = config.getString("shipping","street 1","");
	                shipping.address.street2 = config.getString("shipping","street 2","");
	                shipping.address.city = config.getString("shipping","city","");
	                shipping.address.state = config.getString("shipping","state","");
	                shipping.address.postalcode = config.getString("shipping","postal code","");
	                shipping.address.country = config.getString("shipping","country","Australlia");
	                shipping.instructions = config.getString("shipping","instructions","");
	                
	                // baseline must be assigned by the caller before any project is packed,
	                // because its customer name is copied here.
	                proj.customer_name =  baseline.customer_name;
	                proj.customerid =  customerID;
	                proj.catalog = catalogName;
	                proj.shipping = shipping;
	                proj.studio = studio;
	                
	                this.setPriority( Thread.MAX_PRIORITY );

	                // The .eproj file is deleted only after a successful export; if the export
	                // fails, the file stays and is tried again the next time this folder is
	                // scanned.
	                if (proj.Export(hotfolder + fileseparator, spath)) {
	                    pack.delete();
	                    progress.setPercent(0);

	    	        	// If the file still exists after delete, the loop would otherwise export
	    	        	// the same project on every pass, so packing is halted and flagged.
	    	        	if (pack.exists()) {
	    	        		progress.status = "A problem occured packing" + pack.toString() + "\n\n Automatic packing must be stopped until this problem is fixed and Edge Express is restared.\n\n*** Your project packed properly and is fine ***\n\n-- YOU DON'T NEED TO RESUBMIT THE PROJECT--\n\njust delete the file and restart!";
	                        this.bRunning = false;
	                        this.bError = true;

	                    } 
	                }
	                // The finished package is released and a collection requested before the next
	                // project is loaded.
	                proj = null;
	                System.gc();
	            }
			progress.setPercent(0);
	        }


			select = !select;

      } // while running

    } catch (InterruptedException ex) {
        // Interruption can only come from the sleeps, and it ends the thread with the progress
        // reset and the error flags set.
        progress.setPercent(0);
        bError = true;
        bIsOk = false;
    }

}

    public void Shutdown() {
        // Every loop condition sees the cleared flag, so the thread ends once the project being
        // exported is finished, leaving no partial files.
        this.bRunning = false;
    }
}
