/*
 * Starts the desktop application. The main overloads take an optional config path and file
 * separator and load the XML config into the shared static `config`; the no-argument main then
 * does the rest. It asks for a customer ID and password when none is stored and checks them
 * against a CGI script, asks for a storage folder if none is set, and saves the settings. On first
 * run it creates the folder tree, then builds the window, uploader and packer, starts their
 * background threads and shows the window. Uploader progress reaches the window through a change
 * listener that calls updateUploadProgress.
 */
package project;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import packer.EdgePacker;
import packer.packMon;
import project.edge.EdgePackage;
import project.edge.EdgeProducts;
import project.edge.frames.JMachineFrame;
import project.edge.frames.JSplashFrame;
import project.util.ProjectCGIReader;
import project.xml.ProjectXMLProperties;

import uploader.EdgeUploader;

import util.DetailDebugLog;

public class EdgeMachine {
	public static int major = 1;
	public static int minor = 4;
	public static int release = 4;
	public static ProjectXMLProperties config = null;
	public static String ex_string = "";
    public static JMachineFrame view = null;
    public static EdgeUploader uploader = null;
    public static EdgePacker packer = null;
	public static String fileseparator = System.getProperty("file.separator");

	public static String app_folder   = "";

	private static DetailDebugLog debuglog = new DetailDebugLog(0, "c:\\edge express\\special debug.log", false );
	
	/**
	 * Joins the three static numbers with dots, e.g. 1, 4, 4 gives "1.4.4", and prints the result
	 * to stdout; main() saves it under "version" in the config.
	 */
	public static String getVersion()
	{
		String vstr;
		vstr = Integer.toString(major) +"." + Integer.toString(minor) + "." + Integer.toString(release);	
		System.out.println("EdgeMachine version " + vstr);
		return(vstr);
	}

    // ---------------------
	private static void adviseUser(String message)
	{
		JOptionPane.showMessageDialog(null, message, "Advise", JOptionPane.INFORMATION_MESSAGE);
	}

    // ---------------------
	// url-encode a query parameter value
	private static String encodeParam(String value)
	{
		if( value == null ) return "";
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException ex)
		{
			return value;
		}
	}

    //-------------------------------------------------------
	public static void main(String args[]){
		// Chooses an overload by argument count: none uses the defaults, one is a config path, and
		// two or more are a config path and a file separator, with any extra arguments ignored; a
		// null element falls back to the no-argument main.
		if( args == null || args.length == 0 )
		{
			System.out.println("running main()");
			main();
		}
		else if( args.length == 1 )
		{
			System.out.println("running main(" + args[0] + ")");
			if( args[0] == null ) main();
			else main( args[0] );
		}
		else if( args.length >= 2 )
		{
			if( args[0] != null && args[1] != null )
			{
				String confPath = args[0]; 
				System.out.println("running main(" + confPath + "," + args[1] + ")");
				main( confPath, args[1] );
			}
			else main();
		}
		else
		{
			System.out.println("no execution on main");
		}
	}

    // -------------------------------------------------
    public static void main(String path)
      {
    	// An empty separator makes the two-argument overload use the platform separator.
    	main( path, "" );
      }

    // ---------------------------------------------------------------
    public static void main(String path, String sep)
      {
    	// An empty path resolves to edge.config in the working directory, e.g. "/home/u" + "/" +
    	// "edge.config".
    	fileseparator = (sep.compareTo("") != 0) ? sep : System.getProperty("file.separator");
    	if( path.compareTo("") == 0 ) path = System.getProperty("user.dir") + fileseparator + "edge.config"; 
    	// now read the config if it exists
   		config = new ProjectXMLProperties( path );
    	// run normal main
    	main();
      }

	// -------
	public static void main(  ) {
		// Config is already set when a path overload ran first; only a direct call loads the
		// default file here.
		if( config == null )
		{
	    	String path = System.getProperty("user.dir") + fileseparator + "edge.config"; 
			config = new ProjectXMLProperties( path );
			if( config == null ) return;
		}
		// A failure to switch look and feel is ignored, and Swing keeps its default.
		try { UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName()); } catch (Exception e) { }
		// grab properties
		String customerID = config.getString("machine", "customerid", "");
		String cgi_host = config.getString("machine", "cgi host", "www.lab-portal.example");
		// note machine version
		String my_version = getVersion();
		// ensure main data
		app_folder = config.getString("machine", "app folder", System.getProperty("user.dir"));
		// get user customer id / password if required
		if( customerID.compareToIgnoreCase("") == 0 )
		{
		    // The prompt appears only when no customer ID is stored; cancelling returns null and
		    // ends startup before any window appears.
		    customerID = (String) JOptionPane.showInputDialog(
		                    null,
		                    "Enter your 'Northwind Prints' supplied Customer ID",
		                    "Who Are You?",
		                    JOptionPane.QUESTION_MESSAGE,
		                    null,
		                    null,
		                    "");
			if( customerID == null ) return;
			// The ID is upper-cased before checking and saving, so "ab12" is sent and stored as
			// "AB12".
			customerID = customerID.toUpperCase();
			if( customerID.compareToIgnoreCase("") == 0 ) return;
			// prompt for a password
		    String password = (String) JOptionPane.showInputDialog(
		                    null,
		                    "Enter your Password",
		                    "Who Are You?",
		                    JOptionPane.QUESTION_MESSAGE,
		                    null,
		                    null,
		                    "" );
			// now do registration check
		    ProjectCGIReader reg_check = new ProjectCGIReader("http", cgi_host, "/EdgeEx", "ep.pl");
		    if( reg_check != null )
		    {
		    	// Both values are URL-encoded so that characters such as '&' or spaces in the
		    	// password cannot split the query string.
		    	String reply = reg_check.read("?task=ucheck&custid="+ encodeParam(customerID) + "&arg1=" + encodeParam(password));
		    	if( reply != null )
		    	{
		    		// A reply starting with "1" accepts the user, and any other reply ends
		    		// startup; when read returns null, neither branch runs and startup continues.
		    		if( reply.startsWith("1") )
		    		{
		    			// good so put into file and then let program run
		    			config.setString("machine", "customerid", customerID);
		    			try
						{
						config.Save();
						}
					catch (IOException ex)
						{
		    			debuglog.println(1, ex.toString());
		    			ex.printStackTrace();
						}
		    		}
		    		else
		    		{
		    			return;
		    		}
		    	}
		    }
		}
		// ask user for app folder if needed
		if( app_folder.compareTo("") == 0 )
		{
		    // Cancelling returns null and ends startup.
		    app_folder = (String) JOptionPane.showInputDialog(
		                    null,
		                    "Folder to Store Project Info",
		                    "Where to Save?",
		                    JOptionPane.QUESTION_MESSAGE,
		                    null,
		                    null,
		                    app_folder);
			if( app_folder == null ) return;
		}

		// These settings are written back on every launch, including the current version and a
		// compression flag forced to true.
		config.setString("machine", "customerid", customerID);
		config.setString("machine", "app folder", app_folder);
		config.setString("machine", "version", my_version);
		config.setBoolean("machine", "compression", true);
		try
		{
		config.Save();
		}
		catch (IOException ex)
		{
			debuglog.println(1, ex.toString());
			ex.printStackTrace();
		}

		// do splash
		JSplashFrame splash = new JSplashFrame();
		// The splash appears only when an image path is set; either way it is hidden again just
		// before the main window shows.
		if( splash.imagePath != null )
		{
			splash.setImage();
			splash.setVisible(true);
		}	
		File folder = new File( app_folder );
		// all first-time run dir's managed here
		if( ! folder.exists() )
		{
			try {
				if( folder.mkdirs() )
				{
					// EdgeProject
					folder = new File( app_folder + fileseparator + "EdgeProject" );
					folder.mkdir();
					// EdgePack
					folder = new File( app_folder + fileseparator + "EdgePack" );
					folder.mkdir();
					// EdgeOut
					folder = new File( app_folder + fileseparator + "EdgeOut" );
					folder.mkdir();
					// EdgeCode
					folder = new File( app_folder + fileseparator + "EdgeCode" );
					folder.mkdir();
				}
			} catch(Throwable t) 
			{
				throw t;
			}	
		}
		// last thing to do...display the application
		view = new JMachineFrame( config );
		//uploader ensure
	    uploader = new EdgeUploader( config );
	    // The listener is registered before uploader.start(), so progress changes from the first
	    // moment of the upload thread reach the view.
	    uploader.progress.addChangeListener( new ChangeListener() {
	          public void stateChanged(ChangeEvent evt) {
	        	  updateUploadProgress();
	          }
	    } );
	    // packer ensure
	    packer = new EdgePacker( config, new EdgeProducts() );
	    // The baseline package needs packer.catalog, so the packer must be built first.
	    packer.baseline = new EdgePackage( app_folder, packer.catalog, config );
	    // fire up
	    uploader.start();
	    packer.start();
	    new packMon( packer ).start();
	    // An initial sync shows the uploader's state before any change event arrives.
	    updateUploadProgress();
	    view.cgi_host = cgi_host;
	    view.setStatus("Ready");
	    splash.setVisible( false );
	    view.setVisible( true );
	}

	/**
	 * Copies the percent, tip, status and running flag from the uploader into the view; until the
	 * view exists it does nothing.
	 */
	private static void updateUploadProgress()
	{	
		if( view != null )
		{
			view.setUploadProgress( uploader.progress.percent, uploader.progress.tip );
			view.setUploadStatus(uploader.progress.status);
			view.setUploadActive( uploader.bRunning );
			view.showProgress();
		}
	}

	}
