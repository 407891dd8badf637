/*
 * Keeps a list of EdgeImage items in a plain array and writes it out as XML or as a packed binary
 * stream, which can be read back. PackItems and UnPackItems write and read the item fields in the
 * same fixed order. PackImages then stores each distinct image file once by its path, and
 * UnPackImages writes those bytes back to the same paths. Size and resolution lookups go through
 * the product catalog. During packing, progress is shown through percentComplete and the inherited
 * fireStateChanged notification.
 */
package project.edge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JOptionPane;

import project.edge.swing.jeChangeListener;
import project.util.SizeF;
import project.xml.ProjectXMLProperties;
import project.xml.ProjectXMLWriter;

import util.DetailDebugLog;

public class EdgeImages extends jeChangeListener {    
    private static String METADATA_NAME = "com_sun_media_imageio_plugins_tiff_image_1.0";
    private static int DPI_X = 300;
    private static int DPI_Y = 300;    
    /**
     * Shared by all instances; PackImages writes its progress and its exceptions here.
     */
    private static DetailDebugLog   debuglog = new DetailDebugLog(0, "c:\\edge express\\special debug.log");
    
    /**
     * Taken from JVM system properties as defaults; the constructor overwrites app_folder with its
     * argument.
     */
    public String app_folder = System.getProperty("user.dir");
    public String fileseparator = System.getProperty("file.separator");
    public ProjectXMLProperties config = null;  
  
    /**
     * The constructor replaces this with the config value "machine"/"compression", which defaults
     * to true; PackImages only logs it.
     */
    public boolean bCompressionEnable = false;// use default state 
    
    /**
     * Written as the first short of the PackItems stream; UnPackItems reads that short into a
     * local and does not compare it.
     */
    public short version = 2;
    /**
     * Null means no items; every add and remove swaps in a new array sized to the item count, so
     * the length is always the count.
     */
    public EdgeImage[] m_images = null;
    public EdgeProducts catalog = null;
    
    /**
     * Ranges from 0 to 100 while PackImages runs and goes back to 0 when it ends.
     */
    public float percentComplete = 0;
    
    
    /**
     * When conf is null, settings load from "edge.config"; either way config is set before the
     * compression flag is read from it.
     */
    public EdgeImages(String appfolder, EdgeProducts cat, ProjectXMLProperties conf) {
        app_folder = appfolder;
        catalog = cat;
        if (null != conf)
            config = conf;
        else
            config = new ProjectXMLProperties("edge.config");
        bCompressionEnable = config.getBoolean("machine", "compression", true);
    }

    /**
     * Builds an EdgeImage from the separate fields and appends it; returns the index it landed at.
     */
    public int AddImage(String path, String media, String product, String style, Integer quantity, Boolean cover, Boolean ccorrect, Boolean retouch, String mounting, String laminate, String profile, String outputspace, String instructions, Integer page, Boolean printfirst, String text1, String text2, String text3) {
        return AddImage(new EdgeImage(path, media, product, style, quantity,cover, ccorrect, retouch, mounting, laminate, profile, outputspace, instructions, page, printfirst, text1, text2, text3));
    }

    /**
     * Copies the old items into an array one slot longer and puts the new one last, so the
     * returned index is the old length: with 3 items, the new array holds 4 and 3 is returned. The
     * image must not be null, because its path is printed first.
     */
    public int AddImage(EdgeImage image) {
        int count = (null != m_images) ? m_images.length: 0;
        EdgeImage[] images = m_images;
        System.out.println("adding " + image.m_path);
        if (null != images) {
            count = images.length;
            m_images = new EdgeImage[count+1];
            for (int i = 0; i < count; i++)
                m_images[i] = images[i];
            images = null;
        }
        else {
            m_images = new EdgeImage[1];
        }
        m_images[count] = image;
        return count;
    }
    
    /**
     * Replaces by position; an index at or past the count is ignored.
     */
    public void updateImage(int index, EdgeImage info) {
        int count = (null != m_images) ? m_images.length: 0;
        
        if (index < count)
            m_images[index] = info;
    }

    /**
     * Finds the slot by reference identity, not equals; if current is not in the list, nothing
     * changes.
     */
    public void updateImage(EdgeImage current, EdgeImage info) {
        int count = (null != m_images) ? m_images.length: 0;
        
        int i = 0;
        while( i < count && m_images[i] != current)
            i++;
        
        if (i < count)
            m_images[i] = info;
    }
    
    /**
     * A null style counts as "No Border". Path, product, media and style compare
     * case-insensitively, and an item whose own style is null matches any style. Only the first
     * match is removed, through the reference-based overload.
     */
    public void removeImage(String path, String productname, String style, String medianame) {
        if (null == style)
            style = "No Border";
        
        int i = 0;
        int count = (null != m_images) ? m_images.length: 0;        
        while (i < count) {
            if (    0 == m_images[i].m_path.compareToIgnoreCase(path) &&
                    0 == m_images[i].m_product.compareToIgnoreCase(productname) &&
                    ((null == m_images[i].m_style) ? true : 0 == m_images[i].m_style.compareToIgnoreCase(style)) &&
                    0 == m_images[i].m_media.compareToIgnoreCase(medianame) )
                break;
            else
                i++;
        }
        
        if (i < count)
            removeImage(m_images[i]);
    }
    
    /**
     * Copies every slot except index into an array one shorter: from 3 items, removing 1 leaves
     * the old items 0 and 2. With a single item the list becomes null, whatever index is given.
     */
    public void removeImage(int index) {
        EdgeImage[] images = m_images;
        
        int count = (null != m_images) ? m_images.length: 0;        
        if (null != images) {
            count = images.length;
            if (count > 1) {
                m_images = new EdgeImage[count-1];
                int j = 0;
                for (int i = 0; i < count; i++)
                    if (i != index) {
                        m_images[j] = images[i];
                        j++;
                    }
                images = null;
            } else {
                m_images = null;
            }
        }        
    }
    
    /**
     * Skips every slot holding this exact reference while filling an array one shorter, so the
     * image must appear in the list exactly once.
     */
    public void removeImage(EdgeImage image) {
        EdgeImage[] images = m_images;

        int count = (null != m_images) ? m_images.length: 0;        
        if (null != images) {
            count = images.length;
            m_images = new EdgeImage[count-1];
            int j = 0;
            for (int i = 0; i < count; i++)
                if (images[i] != image) {
                    m_images[j] = images[i];
                    j++;
                }
            images = null;
        }
    }
    
    /**
     * Writes one "image" element per item, with every field as an attribute. Page, quantity and
     * the Boolean flags go through toString, so they must be non-null here.
     */
    public void ToStream(ProjectXMLWriter writer){

        writer.set_Formatting(true);

        for (int i = 0; m_images != null && i < m_images.length; i++) {       
            writer.WriteStartElement("image");
            writer.WriteAttributeString("page", m_images[i].m_page.toString());
            writer.WriteAttributeString("media", m_images[i].m_media);
            writer.WriteAttributeString("product", m_images[i].m_product);
            writer.WriteAttributeString("style", m_images[i].m_style);            
            writer.WriteAttributeString("quantity", m_images[i].m_quantity.toString());
            writer.WriteAttributeString("cover", m_images[i].m_cover.toString());
            writer.WriteAttributeString("ccorrect", m_images[i].m_ccorrect.toString());
            writer.WriteAttributeString("retouch", m_images[i].m_retouch.toString());
            writer.WriteAttributeString("mounting", m_images[i].m_mounting);
            writer.WriteAttributeString("laminate", m_images[i].m_laminate);
            writer.WriteAttributeString("instructions", m_images[i].m_instructions);
            writer.WriteAttributeString("profile", m_images[i].m_profile);
            writer.WriteAttributeString("output_space", m_images[i].m_outputspace);
            writer.WriteAttributeString("path",  m_images[i].m_path);
            writer.WriteAttributeString("print first",  m_images[i].m_printFirst.toString());
            writer.WriteAttributeString("text line 1",  m_images[i].m_text1);
            writer.WriteAttributeString("text line 2",  m_images[i].m_text2);
            writer.WriteAttributeString("text line 3",  m_images[i].m_text3);            
            writer.WriteEndElement();
        }
    }

    /**
     * Wraps the FileWriter in a ProjectXMLWriter and delegates.
     */
    public void ToStream(FileWriter fileWriter){
        ToStream(new ProjectXMLWriter(fileWriter));
    }
    
    public boolean FromStream(FileReader fileReader){
        return false;
    }
    
    /**
     * For proof orders the proof entry is tried first, then the regular product. A product found
     * in neither gives a 0 by 0 size.
     */
    public SizeF GetProductSize(String product, boolean proofOrder) {
        EdgeProduct prod = (proofOrder) ? catalog.getProof(product) : catalog.getProduct(product);
        if (null == prod)
            prod = catalog.getProduct(product);
        return (null != prod) ? prod.get_Size() : new SizeF(0,0);
    }

    /**
     * Uses the same proof-then-product lookup; an unknown product gives 1.0.
     */
    public float GetProductResolution(String product, boolean proofOrder) {
        EdgeProduct prod = (proofOrder) ? catalog.getProof(product) : catalog.getProduct(product);
        if (null == prod)
            prod = catalog.getProduct(product);
        return (null != prod) ? prod.get_Resolution() : 1.0f;
    }
    
    
    
    /**
     * Takes the maximum of width and of height separately over all items with this path, ignoring
     * case. The result can therefore pair the width of one product with the height of another: 4x6
     * and 5x5 give 5x6.
     */
    public SizeF GetMaxProductSize(String imagepath, boolean proofOrder) {
        SizeF maxsz = new SizeF(0, 0);        
        for (int i = 0; i < m_images.length; i++) 
            if (0 == imagepath.compareToIgnoreCase(m_images[i].m_path)) {
                SizeF prodsz = GetProductSize(m_images[i].m_product, proofOrder);
                if (prodsz.get_Height() > maxsz.get_Height())
                    maxsz.set_Height(prodsz.get_Height());
                if (prodsz.get_Width() > maxsz.get_Width())
                    maxsz.set_Width(prodsz.get_Width());
            }
        return maxsz;
    }
    
    public float GetMaxProductResolution(String imagepath, boolean proofOrder) {
        // The floor of 200 means the result is never below it: products at 150 and 300 give 300,
        // and a lone product at 150 gives 200. An unknown product's 1.0 never raises it.
        float maxres = 200;      
        for (int i = 0; i < m_images.length; i++) 
            if (0 == imagepath.compareToIgnoreCase(m_images[i].m_path)) {
                float prodres = GetProductResolution(m_images[i].m_product, proofOrder);
                if (prodres > maxres)
                    maxres = prodres;
            }        
        return maxres;
    }    
    
    /**
     * Stream layout: short version, int count, then each item's fields in the exact order
     * UnPackItems reads them. Null strings are written as "", so they come back as empty strings,
     * not null. The Integer and Boolean fields are unboxed, so they must be non-null. writeUTF
     * fails for any string longer than 65535 encoded bytes. A failure is printed and then
     * rethrown.
     */
    public void PackItems(RandomAccessFile out) throws IOException {
        int count = (null != m_images) ? m_images.length: 0;
        try {
            out.writeShort(version);
            out.writeInt(count);
            for (int i = 0; i < count; i++) {
                out.writeInt(m_images[i].m_page);
                out.writeUTF((m_images[i].m_media != null) ? m_images[i].m_media : "");
                out.writeUTF((m_images[i].m_product != null) ? m_images[i].m_product : "");
                out.writeUTF((m_images[i].m_style != null) ? m_images[i].m_style : "");
                out.writeInt(m_images[i].m_quantity);
                out.writeBoolean(m_images[i].m_cover);
                out.writeBoolean(m_images[i].m_ccorrect);
                out.writeBoolean(m_images[i].m_retouch);                
                out.writeUTF((m_images[i].m_mounting != null) ? m_images[i].m_mounting : "");
                out.writeUTF((m_images[i].m_laminate != null) ? m_images[i].m_laminate : "");
                out.writeUTF((m_images[i].m_instructions != null) ? m_images[i].m_instructions : "");
                out.writeUTF((m_images[i].m_profile != null) ? m_images[i].m_profile : "");                
                out.writeUTF((m_images[i].m_outputspace != null) ? m_images[i].m_outputspace : "");
                out.writeUTF((m_images[i].m_path != null) ? m_images[i].m_path : "");
                out.writeBoolean(m_images[i].m_printFirst);
                out.writeUTF((m_images[i].m_text1 != null) ? m_images[i].m_text1 : "");
                out.writeUTF((m_images[i].m_text2 != null) ? m_images[i].m_text2 : "");
                out.writeUTF((m_images[i].m_text3 != null) ? m_images[i].m_text3 : "");             
            }
        }catch (IOException ex) { System.out.println(ex.toString()); throw ex;}
    }

    /**
     * Returns the distinct paths in first-seen order. The comparison ignores case and keeps the
     * first spelling: "A.jpg", "a.JPG", "b.jpg" gives ["A.jpg", "b.jpg"].
     */
    private String[] UniqueImageList() {
        String[] list = new String[0];
        
        if ( null != m_images && 0 != m_images.length) {
            list = new String[1];
            list[0] = m_images[0].m_path;

            for (int i = 1; i < m_images.length; i++) {
                boolean bFound = false;
                int j = 0;
                while ( j < list.length && !bFound) {
                    bFound = 0 == list[j].compareToIgnoreCase(m_images[i].m_path);
                    j++;
                }
                if (!bFound) {
                    String[] oldlist = list;
                    list = new String[oldlist.length + 1];
                    for (int k = 0; k < oldlist.length; k++)
                        list[k] = oldlist[k];
                    list[oldlist.length] = m_images[i].m_path;
                }
            }
        }
        return list;
    }
    
    /**
     * Stream layout: short 1, int count of distinct paths, then for each path its UTF path, a
     * subsampled flag (always false here), an int byte length and the raw file bytes. Several
     * items sharing one file store it once.
     */
    public void PackImages(RandomAccessFile out, boolean proofOrder) throws IOException {
        debuglog.println(0, "Packing Images ::"); 
        debuglog.println(0, (bCompressionEnable) ? "EdgeImages:: compression enabled" : "EdgeImages:: compression disabled"); 
       
        String[]        imagelist = UniqueImageList();
        String          filename;
        boolean         subsampled = false;
        
        try {
            out.writeShort(1);// version 1
            out.writeInt(imagelist.length);

        } catch (IOException ex) {
            debuglog.println(2, "IO Exception :: opening myImage  :: " + ex.toString());
            throw ex;
        } catch (Exception ex) {
            debuglog.println(2, "Exception :: opening myImage  :: " + ex.toString());
        }

        debuglog.println(0, "Iterating Image List :: " + Integer.toString(imagelist.length) + " images"); 
        debuglog.println(0, ""); 

        for (int i = 0; i < imagelist.length; i++) {
            // Reports the midpoint of each file's share: with 4 files the values are 12.5, 37.5,
            // 62.5 and 87.5.
            percentComplete = 100.0f * (0.5f + i)/imagelist.length;
            fireStateChanged();  
            filename = imagelist[i];
            try {
                out.writeUTF(filename);
                debuglog.println(0, "Processing Image :: " + filename); 
            } catch (IOException ex) { throw ex; }
            
            subsampled = false;
            
            try {
                out.writeBoolean(subsampled);

                // The source file is opened read-only; a missing file raises an IOException, which
                // the catch below rethrows.
                RandomAccessFile fs = new RandomAccessFile(filename, "r");

                try {
                    int length = (int) fs.length();

                    // The length is written before the bytes so UnPackImages can allocate and read
                    // exactly that much.
                    out.writeInt(length);
                
                    // Copies in 1 MB chunks, and the last chunk shrinks to the remainder: a 2.5 MB
                    // file goes as 1 MB, 1 MB and 0.5 MB.
                    int blocksize = 1024 * 1024;// MB block size
                    byte[] fbuf = new byte[blocksize];
                
                    while (length > 0) {
                        if (length < blocksize)
                            blocksize = length;  
                        fs.readFully(fbuf, 0, blocksize);
                        out.write(fbuf, 0, blocksize);    
                        length -= blocksize;
                    }
                } finally {
                    // Closes the source even when a read or write fails partway.
                    fs.close();
                }
                if ( 0 != filename.compareToIgnoreCase(imagelist[i])) {
                    File temp = new File(filename);
                    if (temp.exists()) {
                        temp.delete();
                    }
                }
                
            } catch (IOException ex) {
                System.out.print(ex.toString());
                debuglog.println(0, " IO Exception :: myImage :: " + ex.toString());
                throw ex;
            } catch (Exception ex) {
                System.out.print(ex.toString());
                debuglog.println(0, " Exception :: myImage :: " + ex.toString());
            }
            debuglog.println(0, ""); 
        }    
        // The final notification at 0 tells listeners packing is over.
        percentComplete = 0;
        fireStateChanged();  
    }
    
    /**
     * Reads the fields in exactly the order PackItems writes them. m_images is replaced before the
     * items are read, so on an IOException it holds a partly filled array and false is returned.
     * Fields written as "" come back as "".
     */
    public boolean UnPackItems(RandomAccessFile in) {
        try {
            short version = in.readShort();
            int imageCount = in.readInt();
            m_images = new EdgeImage[imageCount];
            
            for (int i = 0; i < imageCount; i++) {
                m_images[i] = new EdgeImage();
                m_images[i].m_page = in.readInt();
                m_images[i].m_media = in.readUTF();
                m_images[i].m_product = in.readUTF();
                m_images[i].m_style = in.readUTF();
                m_images[i].m_quantity = in.readInt();
                m_images[i].m_cover = in.readBoolean();
                m_images[i].m_ccorrect = in.readBoolean();
                m_images[i].m_retouch = in.readBoolean();
                m_images[i].m_mounting = in.readUTF();
                m_images[i].m_laminate = in.readUTF();
                m_images[i].m_instructions = in.readUTF();
                m_images[i].m_profile = in.readUTF();
                m_images[i].m_outputspace = in.readUTF();
                m_images[i].m_path = in.readUTF();
                m_images[i].m_printFirst = in.readBoolean();
                m_images[i].m_text1 = in.readUTF();
                m_images[i].m_text2 = in.readUTF();
                m_images[i].m_text3 = in.readUTF();
            } 
            return true;
        } catch (IOException ex) {}
        
        return false;
    }

    /**
     * Loads each stored file fully into memory, then writes it to its stored path and overwrites
     * any existing file. The subsampled flag is read only to move past it. On an IOException false
     * is returned, and files already written stay on disk.
     */
    public boolean UnPackImages(RandomAccessFile in) {
        try {
            short version = in.readShort();
            int imageCount = in.readInt();

            for (int i = 0; i < imageCount; i++) {
                // each file is stored once under its path, whatever the number of items using it
                String path = in.readUTF();
                boolean subsampled = in.readBoolean();
                int filesize = in.readInt();
                byte[] fbuf = new byte[filesize];
                in.readFully(fbuf, 0, filesize);
                // The path is used as written in the stream, so it resolves against the current
                // working directory if relative.
                FileOutputStream fs = new FileOutputStream(path);
               
                try {
                    fs.write(fbuf, 0, filesize);
                    fs.flush();
                } finally {
                    fs.close();
                }
            }
            return true;
        } catch (IOException ex) {}
        
        return false;
    }

    /**
     * Lets listeners notified by fireStateChanged read the current progress.
     */
    public float getPercentComplete() {
        return percentComplete;
    }
  
    /**
     * Shows a modal information dialog with no parent component.
     */
    private void adviseUser(String message){
        JOptionPane.showMessageDialog(null, message, "Advise", JOptionPane.INFORMATION_MESSAGE); 
    } 

}
