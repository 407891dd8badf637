/*
 * A non-daemon thread that reads the application folder from the edge configuration; run only
 * lowers its own priority and returns, and Shutdown interrupts it.
 */
package project.edge;

import project.xml.ProjectXMLProperties;

public class EdgePacker extends Thread
	{
	  public ProjectXMLProperties config = new ProjectXMLProperties("edge.config");

		public String orderFile = "";

		public	EdgePackage	proj = null;

		public String fileseparator = System.getProperty("file.separator");
    
		public String app_folder = config.getString("machine", "app folder", System.getProperty("user.dir"));

		public EdgePacker()
			{
				super("Edge Uploader");

			  app_folder = config.getString("machine", "app folder", System.getProperty("user.dir"));

				// As a non-daemon thread, it keeps the JVM alive until run returns.
				setDaemon(false);
				setPriority(Thread.NORM_PRIORITY);
			}

		@Override
		public void run()
			{	
				// The priority stays normal until the thread starts, then drops here.
				setPriority(Thread.MIN_PRIORITY);
			}
		
		public void Shutdown()
			{
				interrupt();
			}

	}
