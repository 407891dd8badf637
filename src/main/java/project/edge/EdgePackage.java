package project.edge;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Random;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import project.edge.swing.jeChangeListener;
import project.xml.ProjectXMLProperties;
import project.xml.ProjectXMLReader;
import project.xml.ProjectXMLWriter;

/**
 * EdgePackage.java
 * Overall status information about the order
 * Holds a list of the images in the order
 *
 */
public class EdgePackage extends jeChangeListener
{
	// Persistant Data

		// Order description
	public String order_instructions = "";

	// Name of the catalog associated with the order
	public String catalog = "";

	// The project_folder is the main folder where the project definition file can be found, typically on the user harddrive
    public String project_folder = "";

	// The ID associated with this order
    public String orderid = "";

	// The customer ID associated with this order
	public String customerid = "";

	// Project default name
    public String project_name = "";

	// Customer name associated with the order
    public String customer_name = "";

	// Flag set when order has been sent
    public Boolean sentflag	= false;

    // The project_file is the name part of the project definition file which appears on the users harddrive, ie. Palm_Springs
    public String filename = "";

    // Holds the folder in which the file is located
    public String folder = "";

    // Studio Settings for this order
    public EdgeStudio studio = new EdgeStudio();

    // The copyright notice on the order
    public String copyright = "";

    // Option for a cover if ordering album
    public String cover = "";

    // Option for not making album if ordering album
    public Boolean donotbind = false;

	// Text to go on the cover if ordering album
	public String covertext = "";

    // Payment Method
    public String payment = "On File";

    // Shipping details
    public EdgeShipping shipping = new EdgeShipping();

    // File separator for the system being used
	public String fileseparator = System.getProperty("file.separator");

    // Project type code
    public short project_type = 0;

    // Coupon
    public String coupon = "";

    // Digital Press
    public Boolean digitalpress	= false;

    // Proof Order
    public Boolean proof = false;

    // Color correct all images
    public Boolean ccorrect	= false;

		// Burn to DVD all images
		public Boolean burnToDVD = false;

    // Paper on which ordered
    public String paper	= "glossy";

	// Default settings for this order
    public String default_media = "glossy";
    public String default_product = "";
    public String default_style	= "";
    public String default_profile = "srgb";
    public String default_outputspace = "Colour";
    public Integer default_quantity = 1;
    public Boolean default_ccorrect = Boolean.FALSE;
    public Boolean default_retouch = Boolean.FALSE;
    public String default_mounting = "None";
    public String default_laminate = "None";
    public String default_instructions = "";

	// Non persistent data
    // Order configuration
    public ProjectXMLProperties config = null;


    // List of the images included in this order
    public EdgeImages images = null;


    // Size of the uploadable file
    public long filesize = 0;


    /**
    *
    * EdgePackage
    *
    * Create a new ebpackage instance
    *
    * @param appfolder  This is the path to the applications directory, used as a prefix for command line execution
    * @param cat  This is catalog used to supply information regarding the products
    * @param conf  This is the configuration obtained for the produseer
    *
    */
    public EdgePackage (
        String appfolder, EdgeProducts cat, ProjectXMLProperties conf )
    {
        // Temporary order id before assigned by server
        orderid = "999999";

        // Assign local variables
        if ( conf != null )
            config = conf;
        else
            config = new ProjectXMLProperties("edge.config");

        // Connect to EdgeImages
        images = new EdgeImages( appfolder, cat, config );

        // Forwards changes to the image list as changes of this package, so listeners registered
        // here hear about them too.
        images.addChangeListener( new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt) { fireStateChanged(); }
        });
    }
    
    
     /**
    *
    * isProofOrder
    *
    * @return true if this is a proof order
    *
    */
    public boolean isProofOrder()
		{
				// Compares by reference with the cached Boolean.TRUE. Values from Boolean.valueOf
				// and autoboxing are that instance. A null proof counts as not a proof order.
				return proof == Boolean.TRUE;
		}
    
    /**
    *
    * isPrintOrder
    *
    * @return true if this is not a proof order
    *
    */
    public boolean isPrintOrder()
		{
				// The exact complement of isProofOrder, so a null proof counts as a print order.
				return proof != Boolean.TRUE;
		}
		
		

    
    
    /**
    *
    * AssignOrderID
    *
    * Obtains Order ID from server
    *
    */
    public void AssignOrderID()
        {

        	// Network and I/O failures are swallowed, leaving orderid unchanged.
        	try
        	{
						final String	sCGI_Url    = "http://orders.example/lab/ep.pl";
						final String	sCommand = "?task=new";
			

	        	URL lab_url = new URL( sCGI_Url  + sCommand );
					URLConnection conn = lab_url.openConnection();

					DataInputStream data = new DataInputStream(new BufferedInputStream(conn.getInputStream()));
					// readLine returns null at end of stream, so an empty reply makes trim throw
					// NullPointerException, which the IOException handler does not catch.
					String tempid = data.readLine();
					data.close();
					tempid = tempid.trim();
					orderid = tempid;
          	
		 	}
		 	catch ( IOException ex ) { }
        }


    /**
    *
    * Peek
    *
    * Accesses the specified project file and extracts the top level data from it for viewing purpose
    * The file is read through a random access stream
    *
    * @param file  Name of the project file to be accessed
    *
    * @return true if operation succeeds
    *
    */
		public boolean Peek( String file )
		{
				try
			  {
						// Reads only the binary header through FromStream. Errors are printed, and
						// false is returned for a file that can't be opened.
						RandomAccessFile raf = new RandomAccessFile( file, "r" );
						FromStream( raf );		// Read the header values
						raf.close();
				}
				catch ( IOException ex ) { System.out.println( ex.toString() ); return false; }

        return true;
		}


    /**
    *
    * Load
    *
    *  @return true  returns true if operation succeeded
    *
    *  Extracts data from a project file and loads it into memory
    *
    */
	public boolean Load()
		{ return Load( project_folder, filename ); }


   /**
    *
    * Load
    *
    * Extracts data from a project file and loads it into memory
    *
    * @param sFilename	Name of the file which is to be loaded from the users harddrive
    *
    * @return true  returns true if operation succeeded
    *
    */
	public boolean Load( String sFilename )
		{ return Load( project_folder, sFilename ); }



   /**
    *
    * Load
    *
    * Extracts data from a project file and loads it into memory
    *
    * @param path  This is the path in which the file is to be loaded from the users harddrive
    * @param sFilename	Name of the file which is to be loaded from the users harddrive
    *
    * @return true  returns true if operation succeeded
    *
    */
    public boolean Load( String path, String sFilename )
        {
        // path must not be null. A missing trailing separator is added so that folder and name
        // join correctly.
        if ( ! path.endsWith( fileseparator ) ) {
            path += fileseparator;
        }
			// Stripping the extension lets "Palm_Springs" and "Palm_Springs.eproj" load the same
			// file. Because the name ends with it, lastIndexOf finds exactly that final suffix.
			if ( sFilename.endsWith( ".eproj" ) ) {
            int nStart			= sFilename.lastIndexOf( ".eproj" );
            sFilename	= sFilename.substring( 0, nStart );
        }
        
        File file = new File( path + sFilename + ".eproj" );
        
        // A missing file returns false before the image list is cleared, leaving the current order
        // untouched.
        if ( file.exists() ) {
            // Clear out old images when Load is called again
            images.m_images = null;
              
            FileReader fr = null;
            
            try {
                fr = new FileReader( file );
                
                // FromStream adds the file's images to the list cleared above. Its unchecked
                // exceptions are not caught here.
                FromStream( fr );		// Read the values from disk
                fr.close();
                
                return true;
            }
			
            catch (FileNotFoundException ex) {
                return false;
            }
			
            catch ( IOException ex ) {
                ex.printStackTrace();
                return false;
            }
            finally {
                try { if ( fr != null ) fr.close(); } catch ( IOException ex ) { }
            }
        }
			
        return false;
        }
	
    
    /**
     *
     * removeImage
     *
     * Removes the image at the specified index.  The removeImage of the
     * EdgeImages object contains additional details regarding parameters.
     *
     */
     
    public void removeImage( int index ) {
        // Index rules are those of EdgeImages.removeImage.
        images.removeImage( index );
    }


    /**
    *
    * Save
    *
    *  @return true  returns true if operation succeeded
    *
    *  Saves the order to the path and filename specified in the project variables
    *
    */
	public boolean Save()
		{ return Save( project_folder, filename ); }



    /**
    *
    * Save
    *
    * Saves the order to the path and filename specified in the project variables
    *
    * @param sFilename Name of the file to be saved
    *
    * @return true  returns true if operation succeeded
    *
    */
	public boolean Save( String sFilename )
		{ return Save( project_folder, sFilename ); }


    /**
    *
    * Save
    *
    * Save the order as a project file to the users harddrive
    *
    * @param path  This is the path in which the file is to be saved on the users harddrive
    * @param sFilename Name of the file to be saved
    *
    * @return true  returns true if operation succeeded
    *
    */
    public boolean Save( String path, String sFilename )
        {
        boolean bOutcome = false;

        // UNC or drive-letter filenames are used as given
        if ( sFilename.startsWith( "\\\\" ) || ( ( sFilename.length() > 2 ) && (sFilename.substring(1,2).equals(":")) ) ) path = "";
				else if ( ( path.length() > 0 ) && ( ! path.endsWith( fileseparator ) ) ) {
            // An empty path is left empty, so the file name resolves against the working
            // directory.
            path += fileseparator;
        }

				// Stripping the extension lets "Palm_Springs" and "Palm_Springs.eproj" name the
				// same file.
				if ( sFilename.endsWith( ".eproj" ) ) {
            int nStart			= sFilename.lastIndexOf( ".eproj" );
            sFilename	= sFilename.substring( 0, nStart );
        }

        // New content goes to a .etemp file that replaces the old project file only once it is
        // fully written; a failed write leaves the old project in place.
        File file = new File( path + sFilename + ".etemp" );
        
        if ( file.exists() ) {
            file.delete();
        }
            
				try			  {
            FileWriter writer	= new FileWriter( file );
            
            ToStream( writer );		// Save the values to disk
            writer.close();
           
            bOutcome	= true;
        }
       
				catch (IOException ex ) { bOutcome = false; }

        if ( bOutcome == true )
        {
            File proj_file = new File( path + sFilename + ".eproj" );
            if ( proj_file.exists() ) {
                proj_file.delete();
            }
            file.renameTo( proj_file );
        }
        
        return bOutcome;
        }



  	/**
    *
    * Export
    *
    *  Saves the order to the folder and filename specified in the project variables as a *.epack package
    *
		* @return true  returns true if operation succeeded
    *
    */
	public boolean Export() 
    { return Export ( folder, filename ); }
	
	
    
    
    /**
    *
    * Export
    *
    * Saves the order to the path and filename specified in the project variables as a *.epack package
    *
		* @param sFilename  Name of the pack to be written into
		*
		* @return true  returns true if operation succeeded
    *
    */
	public boolean Export( String sFilename )
    { return Export( folder, sFilename ); }
		
		
	

    /**
    *
    * Export
    *
    * Saves the order to the specified path and filename as a *.epack package
    *
    * @param path  This is the folder in which the file is to be written on the users harddrive
    * @param sFilename  Name of the pack to be written into
    *
		* @return true  returns true if operation succeeded
    *
    */
    public boolean Export( String path, String sFilename )
        {

				boolean bOutcome = false;

        
				// Ensure directory terminated correctly
        if ( ! path.endsWith( fileseparator ) ) {
            path += fileseparator;
        }
				
        // An empty name gets a generated one: the studio customer id, a dash, and the last 8 hex
        // digits of a time-seeded random long. The eight leading zeros cover short hex strings, so
        // a value of 0x1f gives "0000001f".
        if ( sFilename.compareTo( "" ) == 0 )
        {
            long seed = System.currentTimeMillis();

            Random rn = new Random( seed );
            long randno = rn.nextLong();

            sFilename = "00000000" + Long.toHexString( randno );

            sFilename = studio.customer_id + "-" + sFilename.substring( sFilename.length() - 8, sFilename.length() );
        }

        File file = new File( path + sFilename + ".epack" );
        
        // An existing package of the same name is removed before writing starts.
        if ( file.exists() ) {
            file.delete();
        }

        file = new File( path + sFilename + ".etemp" );
        
        if ( file.exists() ) {
            file.delete();
        }
            
        try   {
            // Mode "rw" creates the temp file if it is absent. Writing starts at offset 0.
            RandomAccessFile raf = new RandomAccessFile( file, "rw" );
            try {
                ToStream( raf );		// Save the values to disk
            }
            finally {
                raf.close();
            }
            
            bOutcome	= true;
        }
        
        catch ( IOException ex ) { System.out.println( ex.toString() ); }

 				// The temp file is renamed only after a successful write, so a failed export
 				// leaves a .etemp file and no .epack.
 				if ( bOutcome == true )
        {
            File pack_file = new File( path + sFilename + ".epack" );
            file.renameTo( pack_file );
        }

        return bOutcome;
        }




    /**
    *
    * ToStream
    *
    * Serializes the order to the XML format in the project file
    *
    * @param writer  This is the writer to the specified project file
    *
    */
    public void ToStream( FileWriter writer ){

				ProjectXMLWriter xmlWriter = new ProjectXMLWriter(writer);
				xmlWriter.set_Formatting(true);
				// Layout: one project element carrying the order attributes, followed inside it by
				// studio and shipping data, a settings element with the defaults, and the image
				// list. FromStream expects the project element first.
				xmlWriter.WriteStartElement("project");

				// Write description
				xmlWriter.WriteAttributeString("name", project_name);
				xmlWriter.WriteAttributeString("customer", customer_name);
				// Boolean.toString writes "true" or "false", which Boolean.valueOf reads back in
				// FromStream.
				xmlWriter.WriteAttributeString("sent", sentflag.toString());
				xmlWriter.WriteAttributeString("orderinstruction", order_instructions);
				xmlWriter.WriteAttributeString("coupon", coupon);
				xmlWriter.WriteAttributeString("proof", proof.toString());
				xmlWriter.WriteAttributeString("digitalpress", digitalpress.toString());
				xmlWriter.WriteAttributeString("ccorrect", ccorrect.toString());
				xmlWriter.WriteAttributeString("burntodvd", burnToDVD.toString());
				xmlWriter.WriteAttributeString("paper", paper.toString());
				xmlWriter.WriteAttributeString("payment", payment.toString());

				// If the copyright is not provided... default to use the studio name only
				if ( ( copyright == null ) || ( copyright.length() == 0 ) )
					copyright = studio.name;
				xmlWriter.WriteAttributeString("copyright", copyright.toString());
				// A null cover or cover text is written as an empty string.
				xmlWriter.WriteAttributeString("cover", (cover!=null)?cover.toString():"");
				xmlWriter.WriteAttributeString("donotbind", donotbind?"1":"0");
				xmlWriter.WriteAttributeString("covertext", (covertext!=null)?covertext.toString():""  );

				// Save Studio Data
				studio.ToStream( xmlWriter );

				// Save Shipping Data
				shipping.ToStream( xmlWriter );

				// Save Default				
				xmlWriter.WriteStartElement("settings");
				xmlWriter.WriteAttributeString("media", default_media);
				xmlWriter.WriteAttributeString("product", default_product);
				xmlWriter.WriteAttributeString("style", default_style);
				xmlWriter.WriteAttributeString("profile", default_profile);
				xmlWriter.WriteAttributeString("output_space", default_outputspace);
				// Written as decimal text and read back with Integer.valueOf.
				xmlWriter.WriteAttributeString("quantity", default_quantity.toString());
				xmlWriter.WriteAttributeString("ccorrect", default_ccorrect.toString());
			
				xmlWriter.WriteAttributeString("retouch", default_retouch.toString());
				xmlWriter.WriteAttributeString("mounting", default_mounting);
				xmlWriter.WriteAttributeString("laminate", default_laminate);
				xmlWriter.WriteAttributeString("instructions", default_instructions);
				xmlWriter.WriteEndElement();
				
		// Save List of Files
		images.ToStream( xmlWriter );

		// Closes the root element opened at the start.
		xmlWriter.WriteEndElement("project");
    }



    /**
    *
    * FromStream
    *
    * DeSerializes the order from the XML format in the project file
    *
    * @param reader  This is the filereader of the specified project file
    *
    * @return false
    *
    */
    public boolean FromStream( FileReader reader )
    {
    		ProjectXMLReader xmlReader = null;

			try
      {
        		xmlReader = new ProjectXMLReader(reader);
						String elementName;
						
       			while (xmlReader.Read()) 
            {
              	elementName = xmlReader.ElementName();

              	// Element and attribute names match case-insensitively. Unknown attributes are
              	// ignored, and fields with no matching attribute keep their current values.
              	if ( elementName.compareToIgnoreCase("project")==0 ) 
						  {
                    if ( xmlReader.MoveToFirstAttribute() ) 
								    {
                      	do 
			              		{
                        		String attrname = xmlReader.AttributeName();

						            if ( attrname.compareToIgnoreCase("name" ) == 0 ) { 
						              project_name  = xmlReader.AttributeValue();
						            }
						            else if ( attrname.compareToIgnoreCase("customer" ) == 0 ) { 
						              customer_name  = xmlReader.AttributeValue();

						            }
						            else if ( attrname.compareToIgnoreCase("sent" ) == 0 ) { 
						            sentflag  = Boolean.valueOf(xmlReader.AttributeValue());

						            }
						            else if ( attrname.compareToIgnoreCase("orderinstruction" ) == 0 ) { 
						              order_instructions  = xmlReader.AttributeValue();

						            }
						            else if ( attrname.compareToIgnoreCase("coupon" ) == 0 ) { 
						              coupon  = xmlReader.AttributeValue();

						            }
						            else if ( attrname.compareToIgnoreCase("proof" ) == 0 ) { 
						            proof  = Boolean.valueOf(xmlReader.AttributeValue());

						            }
						            else if ( attrname.compareToIgnoreCase("digitalpress" ) == 0 ) { 
						            digitalpress  = Boolean.valueOf(xmlReader.AttributeValue());

						            }
						            else if ( attrname.compareToIgnoreCase("ccorrect" ) == 0 ) { 
						            ccorrect  = Boolean.valueOf(xmlReader.AttributeValue());

						            }
						            else if ( attrname.compareToIgnoreCase("burntodvd" ) == 0 ) { 
						            burnToDVD  = Boolean.valueOf(xmlReader.AttributeValue());
						            }
						            else if ( attrname.compareToIgnoreCase("paper" ) == 0 ) { 
						              paper  = xmlReader.AttributeValue();

						            }
						            else if ( attrname.compareToIgnoreCase("payment" ) == 0 ) { 
							            payment  = xmlReader.AttributeValue();

						            }
						            else if ( attrname.compareToIgnoreCase("copyright" ) == 0 ) { 
	              				copyright  = xmlReader.AttributeValue();
	              				}
											else if ( attrname.compareToIgnoreCase("cover" ) == 0 ) { 
	              				cover  = xmlReader.AttributeValue();
	              				}
											else if ( attrname.compareToIgnoreCase("donotbind" ) == 0 ) { 
	              				donotbind  = "1".equals(xmlReader.AttributeValue());
	              				}
											else if ( attrname.compareToIgnoreCase("covertext" ) == 0 ) { 
	              				covertext  = xmlReader.AttributeValue();
	              				}
						            
            				}
            				while (xmlReader.MoveToNextAttribute());
				        }




						// This inner loop consumes every element after the first project element,
						// including settings, studio, shipping and image, so the outer loop ends
						// once it returns. Elements before project are skipped.
						while (xmlReader.Read()) 
            {
              	elementName = xmlReader.ElementName();

						    if ( elementName.compareToIgnoreCase("settings")==0 ) {
				                if ( xmlReader.MoveToFirstAttribute() ) {
				                   
	                        do 
	                        {
	                          String attrname = xmlReader.AttributeName();
	
							              if ( attrname.compareToIgnoreCase("media" ) == 0 ) { 
	              						default_media  = xmlReader.AttributeValue();
	              						}
							              else if ( attrname.compareToIgnoreCase("product" ) == 0 ) { 
		              					default_product  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("style" ) == 0 ) { 
		              					default_style  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("profile" ) == 0 ) { 
		              					default_profile  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("output_space" ) == 0 ) { 
		              					default_outputspace  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("quantity" ) == 0 ) { 
		              					// Integer.valueOf throws NumberFormatException on a
		              					// non-numeric value. Fields assigned before that point
		              					// stay loaded.
		              					default_quantity  = Integer.valueOf(xmlReader.AttributeValue());
		              					}
		              				else if ( attrname.compareToIgnoreCase("ccorrect" ) == 0 ) { 
		              					default_ccorrect  = Boolean.valueOf(xmlReader.AttributeValue());
		              				}
		              				else if ( attrname.compareToIgnoreCase("retouch" ) == 0 ) { 
		              					default_retouch  = Boolean.valueOf(xmlReader.AttributeValue());
		              				}
		              				else if ( attrname.compareToIgnoreCase("mounting" ) == 0 ) { 
		              					default_mounting  = xmlReader.AttributeValue();
		              			 	}
		              			 	else if ( attrname.compareToIgnoreCase("laminate" ) == 0 ) { 
		              					default_laminate  = xmlReader.AttributeValue();
		              					}
		              				else if ( attrname.compareToIgnoreCase("instructions" ) == 0 ) { 
		              					default_instructions  = xmlReader.AttributeValue();
		              				}
	            			}
	            			while (xmlReader.MoveToNextAttribute());
		        				}

						    }
						    else if ( elementName.compareToIgnoreCase("studio")==0 ) {
				                    if ( xmlReader.MoveToFirstAttribute() ) {
	                        do 
	                        {
	                          String attrname = xmlReader.AttributeName();
	
							              if ( attrname.compareToIgnoreCase("ownerln" ) == 0 ) { 
	              						studio.owner_lastname  = xmlReader.AttributeValue();
	              						}
							              else if ( attrname.compareToIgnoreCase("ownerfn" ) == 0 ) { 
		              					studio.owner_firstname  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("ownermn" ) == 0 ) { 
		              					studio.owner_middlename  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("ownersal" ) == 0 ) { 
		              					studio.owner_salutation  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("name" ) == 0 ) { 
		              					studio.name  = xmlReader.AttributeValue();
		              					}
		              				else if ( attrname.compareToIgnoreCase("email1" ) == 0 ) { 
		              					studio.email1  = xmlReader.AttributeValue();
		              				}
		              				else if ( attrname.compareToIgnoreCase("email2" ) == 0 ) { 
		              					studio.email2  = xmlReader.AttributeValue();
		              				}
		              				else if ( attrname.compareToIgnoreCase("phone" ) == 0 ) { 
		              					studio.phone  = xmlReader.AttributeValue();
		                			}
		                			else if ( attrname.compareToIgnoreCase("fax" ) == 0 ) { 
		              					studio.fax  = xmlReader.AttributeValue();
		                			}
		                			else if ( attrname.compareToIgnoreCase("customer_id" ) == 0 ) { 
		              					studio.customer_id  = xmlReader.AttributeValue();
		                			}
		                			else if ( attrname.compareToIgnoreCase("street1" ) == 0 ) { 
		              					studio.address.street1  = xmlReader.AttributeValue();
		                			}
		                			else if ( attrname.compareToIgnoreCase("street2" ) == 0 ) { 
		              					studio.address.street2  = xmlReader.AttributeValue();
		                			}
		                			else if ( attrname.compareToIgnoreCase("city" ) == 0 ) { 
		              					studio.address.city  = xmlReader.AttributeValue();
		                			}
		                			else if ( attrname.compareToIgnoreCase("state" ) == 0 ) { 
		              					studio.address.state  = xmlReader.AttributeValue();
		                			}
		                			else if ( attrname.compareToIgnoreCase("country" ) == 0 ) { 
		              					studio.address.country  = xmlReader.AttributeValue();
		                			}
		                			else if ( attrname.compareToIgnoreCase("postalcode" ) == 0 ) { 
		              					studio.address.postalcode  = xmlReader.AttributeValue();
		                			}
		            			}
		            			while (xmlReader.MoveToNextAttribute());
			        			}
			        			studio.address.FromStream(xmlReader);

						    }
					    else if ( elementName.compareToIgnoreCase("shipping")==0 ) {
			                if ( xmlReader.MoveToFirstAttribute() ) {
	                        do 
	                        {
	                          String attrname = xmlReader.AttributeName();
	
							              if ( attrname.compareToIgnoreCase("contact" ) == 0 ) { 
	              						shipping.contact  = xmlReader.AttributeValue();
	              						}
							              else if ( attrname.compareToIgnoreCase("use studio" ) == 0 ) { 
		              					shipping.useStudio  = "1".equals(xmlReader.AttributeValue());
		              					}
							              else if ( attrname.compareToIgnoreCase("method" ) == 0 ) { 
		              					shipping.method  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("phone" ) == 0 ) { 
		              					shipping.phone  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("email" ) == 0 ) { 
		              					shipping.email  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("instructions" ) == 0 ) { 
		              					shipping.instructions  = xmlReader.AttributeValue();
		              					}
		            			}
			            	 	while (xmlReader.MoveToNextAttribute());
	    	    				}
	    	    				shipping.address.FromStream(xmlReader);
						    }
						    else if ( elementName.compareToIgnoreCase("image")==0 ) {
			               	// Each image element builds a fresh EdgeImage, and attributes it lacks
			               	// keep that object's defaults. Images are appended, so the caller
			               	// clears the list first.
			                EdgeImage image = new EdgeImage();

			                if ( xmlReader.MoveToFirstAttribute() ) {
	                        do 
	                        {
	                          String attrname = xmlReader.AttributeName();
	
				               		if ( attrname.compareToIgnoreCase("page" ) == 0 ) { 
	              						image.m_page  = Integer.valueOf(xmlReader.AttributeValue());
	              						}
							              else if ( attrname.compareToIgnoreCase("media" ) == 0 ) { 
		              					image.m_media  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("product" ) == 0 ) { 
		              					image.m_product  = xmlReader.AttributeValue();
		              					}
							              else if ( attrname.compareToIgnoreCase("style" ) == 0 ) { 
		              					image.m_style  = xmlReader.AttributeValue();
		              					}
		              				else if ( attrname.compareToIgnoreCase("quantity" ) == 0 ) { 
		              					image.m_quantity  = Integer.valueOf(xmlReader.AttributeValue());
		              				}
		              				else if ( attrname.compareToIgnoreCase("cover" ) == 0 ) { 
		              					image.m_cover  = Boolean.valueOf(xmlReader.AttributeValue());
		              				}
		              				else if ( attrname.compareToIgnoreCase("ccorrect" ) == 0 ) { 
		              					image.m_ccorrect  = Boolean.valueOf(xmlReader.AttributeValue());
		              					}
		              				else if ( attrname.compareToIgnoreCase("retouch" ) == 0 ) { 
		              					image.m_retouch  = Boolean.valueOf(xmlReader.AttributeValue());
		              				}
									else if ( attrname.compareToIgnoreCase("mounting" ) == 0 ) { 
		              					image.m_mounting  = xmlReader.AttributeValue();
		              				}
		              				else if ( attrname.compareToIgnoreCase("laminate" ) == 0 ) { 
		              					image.m_laminate  = xmlReader.AttributeValue();
		              					}
									else if ( attrname.compareToIgnoreCase("profile" ) == 0 ) { 
		              					image.m_profile  = xmlReader.AttributeValue();
		              					}
		              				else if ( attrname.compareToIgnoreCase("output_space" ) == 0 ) { 
		              					image.m_outputspace  = xmlReader.AttributeValue();
		              					}
		              				else if ( attrname.compareToIgnoreCase("instructions" ) == 0 ) { 
		              					image.m_instructions  = xmlReader.AttributeValue();
		              				}
		             				else if ( attrname.compareToIgnoreCase("path" ) == 0 ) { 
		              					image.m_path  = xmlReader.AttributeValue();
		              				}
		              				else if ( attrname.compareToIgnoreCase("print first" ) == 0 ) { 
		              					image.m_printFirst  = Boolean.valueOf(xmlReader.AttributeValue());
		              				}
		              				else if ( attrname.compareToIgnoreCase("text line 1" ) == 0 ) { 
		              					image.m_text1  = xmlReader.AttributeValue();
		              				}
		              				else if ( attrname.compareToIgnoreCase("text line 2" ) == 0 ) { 
		              					image.m_text2  = xmlReader.AttributeValue();
		              				}
		              				else if ( attrname.compareToIgnoreCase("text line 3" ) == 0 ) { 
		              					image.m_text3  = xmlReader.AttributeValue();
		              				}
		            			}
		        		    	while (xmlReader.MoveToNextAttribute());
		        	    	}

			                images.AddImage( image );
				        }
		            	}
	            	}
        }
	}
	catch (Throwable e) {
		// Exceptions such as a NumberFormatException from a bad quantity or page reach the caller
		// unchanged.
		throw e;
	}

        // Always returns false, even after a full read. Load does not check it.
        return false;
    }


    /**
    *
    * ToStream
    *
    * Serializes the order to the binary format in the epack package
    *
    * @param out  This is the randomaccessfile used to construct the Epack package
    *
    */
	public void ToStream( RandomAccessFile out ) throws IOException
    {
        long space 	= 0;
        
        try
        {
        	// An 8-byte placeholder of 0 reserves room for the total length, which is only known
        	// after all images are packed.
        	out.writeLong( space );
            
            // Format selection: neither digital press nor proof gives 104, and proof without
            // digital press gives 107, which adds the cover, donotbind and covertext fields.
            // Digital press gives 106 whatever the proof flag is. A reader must choose its layout
            // from this short.
            if ( ( digitalpress == false ) && ( proof == false ) )
            {
                out.writeShort( 104 );                                    			// Format 104

                // Creation time in milliseconds since the epoch, written as an 8-byte long.
                Date today = new Date();
                long time = today.getTime();
                out.writeLong( time );                                      			// Stored as 8 bytes
                // writeUTF writes a 2-byte length and then modified UTF-8. A string that encodes
                // to more than 65535 bytes throws UTFDataFormatException, an IOException that
                // fails the export.
                out.writeUTF( order_instructions );
                out.writeUTF( catalog );
                out.writeUTF( project_name );
                out.writeUTF( customer_name );

                studio.ToStream( out );

                out.writeUTF( payment );
                out.writeUTF( copyright );

                shipping.ToStream( out );

                out.writeUTF( coupon );

                out.writeBoolean( proof );
                out.writeBoolean( ccorrect );
                out.writeBoolean( burnToDVD );
                out.writeUTF( paper );

                out.writeShort( project_type );
                // Items are packed before image data, and this order is part of the format.
                images.PackItems( out );
                images.PackImages( out, proof );
   
                out.writeLong( space );
                space = out.length();

                // The total length is patched in last. Once the trailing placeholder is written,
                // the file length covers everything, so that length goes over the final 8 bytes
                // and then over the 8 bytes at offset 0. For a 5000-byte file, bytes 0-7 and
                // 4992-4999 both hold 5000.
                out.seek( space - 8 );
                out.writeLong( space );

                out.seek( 0 );
                out.writeLong( space );
            }
            else if ( digitalpress == false )
            {
                out.writeShort( 107 );                                    			// Format 107

                Date today = new Date();
                long time = today.getTime();
                out.writeLong( time );                                      			// Stored as 8 bytes
                out.writeUTF( order_instructions );
                out.writeUTF( catalog );
                out.writeUTF( project_name );
                out.writeUTF( customer_name );

                studio.ToStream( out );

                out.writeUTF( payment );
                out.writeUTF( copyright );

                shipping.ToStream( out );

                out.writeUTF( coupon );

                out.writeBoolean( proof );
                out.writeBoolean( ccorrect );
                out.writeBoolean( burnToDVD );
                out.writeUTF( paper );

                out.writeShort( project_type );
                // Only format 107 carries these three fields, placed between project_type and the
                // item list.
                out.writeUTF( cover );
                out.writeBoolean( donotbind );
                out.writeUTF( covertext );
                images.PackItems( out );
                images.PackImages( out, proof );
   
                out.writeLong( space );
                space = out.length();

                out.seek( space - 8 );
                out.writeLong( space );

                out.seek( 0 );
                out.writeLong( space );
            }
            else if ( digitalpress == true )
            {
                out.writeShort( 106 );                                    			// Format 106

                Date today = new Date();
                long time = today.getTime();
                out.writeLong( time );                                      			// Stored as 8 bytes
                out.writeUTF( order_instructions );
                out.writeUTF( catalog );
                out.writeUTF( project_name );
                out.writeUTF( customer_name );

                studio.ToStream( out );

                out.writeUTF( payment );
                out.writeUTF( copyright );

                shipping.ToStream( out );

                out.writeUTF( coupon );

                out.writeBoolean( proof );
                out.writeBoolean( ccorrect );
                out.writeBoolean( burnToDVD );
                out.writeUTF( paper );

                out.writeShort( project_type );
                images.PackItems( out );
                images.PackImages( out, proof );

                out.writeLong( space );
                space = out.length();

                out.seek( space - 8 );
                out.writeLong( space );

                out.seek( 0 );
                out.writeLong( space );
            }
        }
        
        catch (IOException ex) { throw ex; }
    }


    /**
    *
    * FromStream
    *
    * DeSerializes the order header from the binary format in the epack package
    *
    * @param raf  This is the randomaccessfile used to extract details from the Epack package
    *
    */
    public boolean FromStream( RandomAccessFile raf )
    {   
        // Reads the prefix that all three binary formats share: size, version, time, then four
        // strings in this order. Changing that order in ToStream breaks Peek.
        try {
        
            // All information stored in this format is raw data.
            filesize = raf.length();
            // The stored size is read only to move past it. filesize comes from the real file
            // length instead.
            long size = raf.readLong();

            // Control FromStream based on the version of data passed
            short version = raf.readShort();

            // Versions 100 and later carry the header fields
            if ( version >= 100 ) {
                // The timestamp is read only to advance the position to the strings. A version
                // below 100 leaves every field but filesize untouched.
                long time = raf.readLong();
                order_instructions = raf.readUTF();
                catalog = raf.readUTF();
                project_name = raf.readUTF();
                customer_name = raf.readUTF();

            }

        }

        catch (IOException ex) 			
	    {
	    }


        // Always returns false, and Peek ignores the result.
        return false;
    }


    /**
    *
    * setDefaults
    *
    * Configuration details from the produseer config file are used as default settings for the project
    *
    * @param config  Configuration for the produseer, obtained from the same file as the config passed to EdgePackage's constructor
    *
    */
    public boolean setDefaults( ProjectXMLProperties config )
    {
        // Values come from the print section of the configuration. These fallbacks differ from the
        // field initializers: profile falls back to an empty string, and color correct and retouch
        // fall back to true.
        default_media       = config.getString( "print", "media", "" );
        default_product     = config.getString( "print", "product", "" );
        default_style       = config.getString( "print", "style", "" );
        default_profile     = config.getString( "print", "profile", "" );
        default_outputspace = config.getString( "print", "output space", "1" );
        // parseInt throws NumberFormatException when the configured quantity is not an integer,
        // leaving the defaults above already assigned.
        default_quantity    = Integer.parseInt( config.getString( "print", "quantity", "1" ) );
        default_ccorrect    = config.getBoolean( "print", "color correct", true );
        default_retouch     = config.getBoolean( "print", "retouch", true );
        default_mounting    = config.getString( "print", "mounting", "" );
        default_laminate    = config.getString( "print", "lamination", "" );
        default_instructions= config.getString( "print", "retouch instructions", "" );

        // Returns true whenever no exception was thrown.
        return true;
    }

}
