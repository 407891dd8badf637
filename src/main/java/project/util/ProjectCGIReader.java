/*
 * Fetches a server program's reply from a URL built from protocol, host, path and program name,
 * and returns the whole reply as text. The action string is appended directly after the program
 * name, so it must carry its own separator or query characters.
 */
package project.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

/////////////////////////////////////////////////////////////////////////////////////////////
// Generic CGI actions class
/////////////////////////////////////////////////////////////////////////////////////////////
public class ProjectCGIReader
{
public String cgi_protocol = "http";
public String cgi_host = "";
public String cgi_path = "/EdgeEx";
public String cgi_pgm = "";


public ProjectCGIReader( String protocol, String host, String path, String pgm ) 
{
super();
this.cgi_protocol = protocol;
this.cgi_host = host;
this.cgi_path = path;
this.cgi_pgm = pgm;
}
public ProjectCGIReader( String host, String path, String pgm ) 
{
super();
this.cgi_protocol = "http";
this.cgi_host = host;
this.cgi_path = path;
this.cgi_pgm = pgm;
}


public String read( String cgi_action)
{
String txt = "";
try 
	{
    // The parts are joined as protocol, "://", host, path, "/", program and action with nothing
    // added, so the path needs a leading slash and no trailing one.
    URL lab_url = new URL(cgi_protocol+"://"+cgi_host+cgi_path+"/"+cgi_pgm+cgi_action);
	URLConnection conn = lab_url.openConnection();
	BufferedReader data = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	try 
		{
		String line = "";
		do 
			{
			line = data.readLine();						
			// Each line is stored with a CRLF ending. Reading stops at the end of the reply.
			if ( line != null ) txt += line + "\r\n";
			}
		while (line != null);			
		}
	catch (IOException ex) 
		{
		// A read error after the connection opened shows a dialog and returns the text gathered so
		// far.
		JOptionPane.showMessageDialog(null, ex.toString(), "Advise", JOptionPane.INFORMATION_MESSAGE);
		}
	data.close();
	}
catch (IOException ex) 
	{
	// Errors while building the URL, opening the connection or closing the reader give null, so
	// callers must tell null apart from an empty reply.
	txt = null;
	}
return( txt );
}
}
