/*
 * A Swing button that is its own drop target, gathering dropped text and image file paths into a
 * list to be read later. drop chooses between a string flavor and a file list; each file goes
 * through addItem(File), which walks folders recursively and keeps only regular files ending in
 * .jpg, .jpeg, .tif, .tiff or .psd, stored as absolute paths. getSelectedFiles turns the stored
 * strings back into File objects, and clearSelectedFiles empties the list. A file drop also sets
 * the changed flag through setChanged, which tells the registered change listeners only while
 * firing is enabled.
 */
package project.edge.swing;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class dropButton extends JButton implements DropTargetListener {

    private static final String uiClassID = "dButtonUI" ;
    private DropTarget dropTarget ;
    /**
     * Holds raw strings, either absolute paths from file drops or dropped text as it came;
     * getSelectedFiles treats every entry as a path.
     */
    private Vector items = new Vector() ;
    /**
     * Public, so callers may read or reset it directly; only setChanged also notifies listeners.
     */
    public boolean changed = false ;
    private boolean fireStateChangedEnable = false ;
    private EventListenerList eventList = null ;
    private boolean fireSelectChangedEnable = false ;
    private EventListenerList selectList = null ;

    /**
     * The short constructors all end in the (String, Icon) one, which already builds the listener
     * list and drop target; each then assigns eventList and dropTarget once more.
     */
    public dropButton() { this(null, null) ; eventList = new EventListenerList() ; dropTarget = new DropTarget(this, this) ; }
    public dropButton(Icon icon) { this(null, icon) ; eventList = new EventListenerList() ; dropTarget = new DropTarget(this, this) ; }
    public dropButton(String text) { this(text, null) ; eventList = new EventListenerList() ; dropTarget = new DropTarget(this, this) ; }
    /**
     * setAction runs last, once the button and its drop target exist.
     */
    public dropButton(Action a) { this() ; eventList = new EventListenerList() ; dropTarget = new DropTarget(this, this) ; setAction(a) ; }

    public dropButton(String text, Icon icon) {
        eventList = new EventListenerList() ;
        setModel(new DefaultButtonModel());
        init(text, icon);
        dropTarget = new DropTarget(this, this) ;
    }

    /**
     * Accepts a copy for every drag whatever flavors it carries; data that cannot be used is
     * turned away only in drop.
     */
    public void dragEnter(DropTargetDragEvent e) { e.acceptDrag(DnDConstants.ACTION_COPY) ; }
    public void dragExit(DropTargetEvent e) { }
    public void dragOver(DropTargetDragEvent e) { }

    public void drop(DropTargetDropEvent e) {
        try {
            Transferable tr = e.getTransferable();
            // A file list is preferred, so a source offering both has its files filtered and a
            // change signalled; text alone is stored as one raw string.
            if (tr.isDataFlavorSupported(DataFlavor.stringFlavor) && !tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                String s = (String) tr.getTransferData(DataFlavor.stringFlavor);
                addItem(s);
                e.getDropTargetContext().dropComplete(true);
            } else if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                // Shadows the field. It turns true for every list entry even when addItem filters
                // that entry out, so a drop of only .txt files still counts as a change; an empty
                // list leaves it false.
                boolean changed = false;
                e.acceptDrop(DnDConstants.ACTION_COPY);
                java.util.List list = (java.util.List) tr.getTransferData(DataFlavor.javaFileListFlavor);
                if (list != null) {
                    for (int ix = 0, count = list.size(); ix < count; ix++) {
                        File f = (File) list.get(ix);
                        addItem(f);
                        changed = true;
                    }
                }
                e.getDropTargetContext().dropComplete(true);
                // Runs after dropComplete, and with firing enabled setChanged(false) still
                // notifies listeners.
                setChanged(changed);
            } else {
                System.err.println("Rejected");
                e.rejectDrop();
            }
        } catch (IOException io) {
            io.printStackTrace();
            e.dropComplete(false);
        } catch (UnsupportedFlavorException ufe) {
            ufe.printStackTrace();
            e.rejectDrop();
        }
    }

    /**
     * Stores text with no existence or extension test, so getSelectedFiles later makes a File from
     * whatever text was dropped.
     */
    public void addItem(String s) { items.add(s) ; }

    /**
     * Example: dropping folder /pics holding A.JPG, b.txt and sub/c.tif adds /pics/A.JPG and
     * /pics/sub/c.tif; the ending is tested on the lowercased path, while the stored path keeps
     * its case.
     */
    public void addItem(File f) {
        String fn = f.getAbsolutePath() ;
        String lcfn = fn.toLowerCase() ;

        // listFiles gives null for a directory it cannot read, which is then skipped; each entry
        // recurses, so nested folders are walked to any depth.
        if ( f.isDirectory() ) { try { File[] list = f.listFiles() ; if (list != null) { for (int ix = 0 ; ix < list.length ; ix++) { File fl = list[ix] ; addItem(fl) ; } } } catch(Throwable e) { throw e ; } }
        else if (
                f.isFile() && ( lcfn.endsWith(".jpg") || lcfn.endsWith(".jpeg") || lcfn.endsWith(".tif") || lcfn.endsWith(".tiff") || lcfn.endsWith(".psd") )
        ) items.add(fn) ;
    }

    /**
     * Builds fresh File objects on each call in the order items were added; an entry dropped twice
     * appears twice, and an empty list gives a zero-length array.
     */
    public File [] getSelectedFiles() {
        File [] files = new File[items.size()] ;
        for (int ix = 0 ; ix < items.size() ; ix++) { files[ix] = new File( (String) items.get(ix) ) ; }
        return files ;
    }

    public void clearSelectedFiles() { items.clear() ; }

    public void dropActionChanged(DropTargetDragEvent e) { }

    public boolean getFireEventEnabled() { return fireStateChangedEnable ; }
    public void setFireEventEnabled(boolean state) { fireStateChangedEnable = state ; }
    /**
     * Clears the flag without notifying listeners, unlike setChanged(false).
     */
    public void setNotChanged() { changed = false ; }
    public boolean getChanged() { return changed ; }
    public void setChanged(boolean state) { changed = state ; if (fireStateChangedEnable) { fireStateChanged() ; } }

    @Override
    public void addChangeListener(ChangeListener l) {
        // Creates the list if a call comes before eventList has been assigned, so the listener is
        // not lost.
        if (eventList == null) { eventList = new EventListenerList() ; }
        eventList.add(ChangeListener.class, l) ;
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        if (eventList != null) { eventList.remove(ChangeListener.class, l) ; }
    }

    /**
     * Made on the first notification and reused for every later one; its source is this button.
     */
    protected ChangeEvent theEvent = null ;

    @Override
    protected void fireStateChanged() {
        // A call before eventList is assigned does nothing.
        if (eventList != null) {
            Object [] list = eventList.getListenerList() ;
            // The listener array holds class and listener in pairs, so a match at index puts the
            // listener at index + 1; walking forward calls listeners in the order they were added.
            for (int index = 0 ; index < list.length ; index++) {
                if (list[index] == ChangeListener.class) {
                    if (theEvent == null) { theEvent = new ChangeEvent(this) ; }
                    ((ChangeListener) list[index + 1 ]).stateChanged(theEvent) ;
                }
            }
        }
    }

}
