/*
 * A Swing panel that is its own drop target, gathering dropped text and image file paths into a
 * list to be read later. drop prefers a file list over text; each file goes through addItem(File),
 * which walks folders recursively and keeps only regular files ending in .jpg, .jpeg, .tif, .tiff
 * or .psd as absolute paths. getSelectedFiles rebuilds File objects from the stored strings, and
 * clearSelectedFiles empties them. After a file drop, setChanged updates the changed flag and,
 * while firing is enabled, calls the change listeners held in eventList.
 */
package project.edge.swing;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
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

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class dropPanel extends JPanel implements DropTargetListener {

    private static final String uiClassID = "dPanelUI" ;
    private DropTarget dropTarget ;
    /**
     * Mixes absolute paths from file drops with raw dropped text; every entry is later read as a
     * path.
     */
    private Vector items = new Vector() ;
    public boolean changed = false ;
    private boolean fireStateChangedEnable = false ;
    private EventListenerList eventList = null ;
    private boolean fireSelectChangedEnable = false ;
    private EventListenerList selectList = null ;

    /**
     * Every other constructor ends here; updateUI runs after the layout and buffering are set.
     */
    public dropPanel(LayoutManager layout, boolean isDoubleBuffered) { eventList = new EventListenerList() ; dropTarget = new DropTarget(this, this) ; setLayout(layout) ; setDoubleBuffered(isDoubleBuffered) ; updateUI() ; }

    public dropPanel(LayoutManager layout) { this(layout, true) ; eventList = new EventListenerList() ; dropTarget = new DropTarget(this, this) ; }

    public dropPanel(boolean isDoubleBuffered) { this(new FlowLayout(), isDoubleBuffered) ; eventList = new EventListenerList() ; dropTarget = new DropTarget(this, this) ; }

    /**
     * Goes through the boolean constructor to a FlowLayout with double buffering on, then assigns
     * eventList and dropTarget once more.
     */
    public dropPanel() { this(true) ; eventList = new EventListenerList() ; dropTarget = new DropTarget(this, this) ; }

    /**
     * Accepts a copy for any drag; drops whose data cannot be used are rejected only in drop.
     */
    public void dragEnter(DropTargetDragEvent e) { e.acceptDrag(DnDConstants.ACTION_COPY) ; }
    public void dragExit(DropTargetEvent e) { }
    public void dragOver(DropTargetDragEvent e) { }

    public void drop(DropTargetDropEvent e) {
        try {
            Transferable tr = e.getTransferable();
            // A file list wins over a string flavor; text alone is added unchecked and setChanged
            // is not called.
            if (tr.isDataFlavorSupported(DataFlavor.stringFlavor) && !tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                String s = (String) tr.getTransferData(DataFlavor.stringFlavor);
                addItem(s);
                e.getDropTargetContext().dropComplete(true);
            } else if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                // Shadows the field; it becomes true for each list entry, even one addItem
                // discards, so only an empty list leaves it false.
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
                // Called after dropComplete; with firing on, listeners hear about a false value
                // too.
                setChanged(changed);
            } else {
                System.err.println("Rejected");
                e.rejectDrop();
            }
        } catch (IOException io) {
            io.printStackTrace();
            // A failed read ends the drop as unsuccessful instead of rejecting it.
            e.dropComplete(false);
        } catch (UnsupportedFlavorException ufe) {
            ufe.printStackTrace();
            e.rejectDrop();
        }
    }

    /**
     * Adds text unchecked, with no extension or existence test.
     */
    public void addItem(String s) { items.add(s) ; }

    /**
     * Example: dropping folder /scans holding PAGE1.TIFF and notes.psd.bak keeps
     * /scans/PAGE1.TIFF, since the lowercased path ends in .tiff, and skips the other, whose
     * ending is .bak.
     */
    public void addItem(File f) {
        String fn = f.getAbsolutePath() ;
        String lcfn = fn.toLowerCase() ;

        // A directory listFiles cannot read gives null and adds nothing; subfolders recurse to any
        // depth.
        if ( f.isDirectory() ) { try { File[] list = f.listFiles() ; if (list != null) { for (int ix = 0 ; ix < list.length ; ix++) { File fl = list[ix] ; addItem(fl) ; } } } catch(Throwable e) { throw e ; } }
        else if (
                f.isFile() && ( lcfn.endsWith(".jpg") || lcfn.endsWith(".jpeg") || lcfn.endsWith(".tif") || lcfn.endsWith(".tiff") || lcfn.endsWith(".psd") )
        ) items.add(fn) ;
    }

    /**
     * Returns one new File per stored string in insertion order, duplicates included; an empty
     * list yields an empty array.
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
     * Resets the flag without notifying anyone.
     */
    public void setNotChanged() { changed = false ; }
    public boolean getChanged() { return changed ; }
    /**
     * With firing off the flag changes silently, and enabling firing later does not replay missed
     * changes.
     */
    public void setChanged(boolean state) { changed = state ; if (fireStateChangedEnable) { fireStateChanged() ; } }

    public void addChangeListener(ChangeListener l) {
        // Lazily creates the list if it has not been assigned yet.
        if (eventList == null) { eventList = new EventListenerList() ; }
        eventList.add(ChangeListener.class, l) ;
    }

    public void removeChangeListener(ChangeListener l) {
        if (eventList != null) { eventList.remove(ChangeListener.class, l) ; }
    }

    /**
     * Built on the first notification and shared by all later ones, with this panel as source.
     */
    protected ChangeEvent theEvent = null ;

    protected void fireStateChanged() {
        if (eventList != null) {
            Object [] list = eventList.getListenerList() ;
            // getListenerList returns class and listener pairs, so the listener for a matching
            // class sits at index + 1; the forward walk notifies in the order listeners were
            // added.
            for (int index = 0 ; index < list.length ; index++) {
                if (list[index] == ChangeListener.class) {
                    if (theEvent == null) { theEvent = new ChangeEvent(this) ; }
                    ((ChangeListener) list[index + 1 ]).stateChanged(theEvent) ;
                }
            }
        }
    }

}
