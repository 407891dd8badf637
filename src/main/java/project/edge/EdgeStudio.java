/*
 * Keeps a studio's owner, contact and address details and moves them between a ".config" XML file
 * and a binary stream. Load and Save normalise the file name, then hand off to FromStream and
 * ToStream, which handle the studio attributes and let EdgeAddress handle the nested address. The
 * XML and binary forms write the name parts in different orders.
 */
package project.edge;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

import project.xml.ProjectXMLReader;
import project.xml.ProjectXMLWriter;

public class EdgeStudio {
	/**
	 * Written only by the binary ToStream; the XML form does not carry it.
	 */
	public  short 		version=0;
	public  String 		owner_lastname = "";
	public  String 		owner_firstname = "";
	public  String 		owner_middlename = "";
	public  String 		owner_salutation = "";
	public  String 		name = "";
	public  EdgeAddress address = new EdgeAddress();
    public  String 		email1 = "";
    public  String 		email2 = "";
    public  String 		phone = "";
    public  String 		fax = "";
    public  String 		customer_id = "";

    /**
     * A missing file or an IOException leaves every field as it was, and attributes absent from
     * the file keep their current values.
     */
    public void Load(String filename){
		// Strips one trailing ".config" so it is not doubled below, e.g. "shop.config" becomes
		// "shop" and is read as "shop.config".
		if (filename.endsWith(".config")) {filename=filename.substring(0, filename.lastIndexOf(".config"));}
		File file = new File(filename + ".config");
		if (file.exists() == true) {
			try {
				FileReader reader = new FileReader(filename + ".config");
				FromStream(reader);
				reader.close();
			} catch (IOException ex) {
			}
		}
    }

    /**
     * Wraps one studio element in a "settings" root; an IOException is caught and ignored.
     */
    public void Save(String filename) {
		if (filename.endsWith(".config")) {filename=filename.substring(0, filename.lastIndexOf(".config"));}
		File file = new File(filename+".config");
		if (file.exists() == true) {
			file.delete();
		}
		try {
			ProjectXMLWriter writer = new ProjectXMLWriter(filename + ".config");
			writer.WriteStartElement("settings");
			ToStream(writer);
			writer.WriteEndElement("settings");
			writer.Close();
		} catch (IOException ex) {
		}
    }
    
    /**
     * Writes one attribute per text field, then the address before the element closes, so the
     * address sits inside studio where FromStream expects it.
     */
    public void ToStream(ProjectXMLWriter xmlWriter) {
		xmlWriter.set_Formatting(true);
		xmlWriter.WriteStartElement("studio");
	
		xmlWriter.WriteAttributeString("ownerln", this.owner_lastname);
		xmlWriter.WriteAttributeString("ownerfn", this.owner_firstname);
		xmlWriter.WriteAttributeString("ownermn", this.owner_middlename);
		xmlWriter.WriteAttributeString("ownersal", this.owner_salutation);
		xmlWriter.WriteAttributeString("name", this.name);
		xmlWriter.WriteAttributeString("email1", this.email1);
		xmlWriter.WriteAttributeString("email2", this.email2);
		xmlWriter.WriteAttributeString("phone", this.phone);
		xmlWriter.WriteAttributeString("fax", this.fax);
		xmlWriter.WriteAttributeString("customer_id", this.customer_id);

		address.ToStream(xmlWriter);

		xmlWriter.WriteEndElement("studio");    	
    }
    
    /**
     * Writes the studio element without the "settings" wrapper that Save adds.
     */
    public void ToStream(FileWriter fileWriter) {
    	this.ToStream(new ProjectXMLWriter(fileWriter));
    }

    /**
     * Binary layout: version as a two-byte short, then ten writeUTF strings starting with
     * salutation, first, middle and last name, then the address; a string over 65535 encoded bytes
     * makes writeUTF throw, and the exception is passed on.
     */
    public void ToStream(RandomAccessFile stream) throws IOException {
	    try {
	    	stream.writeShort(this.version);
			stream.writeUTF(this.owner_salutation);
			stream.writeUTF(this.owner_firstname);
			stream.writeUTF(this.owner_middlename);
			stream.writeUTF(this.owner_lastname);
			stream.writeUTF(this.name);
			stream.writeUTF(this.email1);
			stream.writeUTF(this.email2);
			stream.writeUTF(this.phone);
			stream.writeUTF(this.fax);
			stream.writeUTF(this.customer_id);
			address.ToStream(stream);
		} catch (IOException ex) {
			throw ex;
		}
    }

    /**
     * Skips to a "settings" element, then to the first "studio" element, copying known attributes
     * matched ignoring case and ignoring unknown ones.
     */
    public boolean FromStream(FileReader reader) {
		String elementName;
		String attrname;
		boolean bCompleted = false;

		ProjectXMLReader xmlReader = new ProjectXMLReader(reader);
		while (xmlReader.Read()) {
			elementName = xmlReader.ElementName();
			if (elementName.compareToIgnoreCase("settings") == 0) {
				// e.g.
				//   <studio ownerln="..." ownerfn="..." ownermn="..." ownersal="">
				while (xmlReader.Read() && bCompleted == false) {
					elementName = xmlReader.ElementName();
					if (elementName.compareToIgnoreCase("studio") == 0) {
						if (xmlReader.MoveToFirstAttribute()) {
							do {
								attrname = xmlReader.AttributeName();
								if(attrname.compareToIgnoreCase("ownerln")==0){
									this.owner_lastname = xmlReader.AttributeValue();
								} else if(attrname.compareToIgnoreCase("ownerfn")==0){
									this.owner_firstname = xmlReader.AttributeValue();
								} else if(attrname.compareToIgnoreCase("ownermn")==0){
									this.owner_middlename = xmlReader.AttributeValue();
								} else if(attrname.compareToIgnoreCase("ownersal")==0){
									this.owner_salutation = xmlReader.AttributeValue();
								} else if(attrname.compareToIgnoreCase("name")==0){
									this.name = xmlReader.AttributeValue();
								} else if(attrname.compareToIgnoreCase("email1")==0){
									this.email1 = xmlReader.AttributeValue();
								} else if(attrname.compareToIgnoreCase("email2")==0){
									this.email2 = xmlReader.AttributeValue();
								} else if(attrname.compareToIgnoreCase("phone")==0){
									this.phone = xmlReader.AttributeValue();
								} else if(attrname.compareToIgnoreCase("fax")==0){
									this.fax = xmlReader.AttributeValue();
								} else if(attrname.compareToIgnoreCase("customer_id")==0){
									this.customer_id = xmlReader.AttributeValue();
								}
								
								// move to next attribute if applicable
							} while (xmlReader.MoveToNextAttribute());
						}

						// next read address
						address.FromStream(xmlReader);
						
						bCompleted = true;
					}
				}
			}

		}
    	return false;
    }

}
