/*
 * A base Swing component that keeps a changed flag and four separate change-listener lists (state,
 * select, cover, drop), and can also act as a drop target that gathers dropped text and files into
 * a list of item strings. Subclasses call setChanged when their controls are edited. If firing is
 * enabled, that notifies the select listeners once any has been added, and otherwise the general
 * change listeners. Dropped files are expanded through directories and filtered by lowercase
 * prefix and suffix rules before being stored. Drop listeners hear only of file drops that added
 * something, and the stored items can be read back as File objects.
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
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class jeChangeListener extends JComponent implements DropTargetListener
{
   /**
    * Set by setChanged and cleared by setNotChanged, so a caller can poll getChanged for edits
    * without registering a listener.
    */
   public boolean changed= false;
   /**
    * Can only be turned on, through setAlternate; no method here clears it.
    */
   public boolean alternate= false;

   /**
    * Gates whether setChanged notifies anyone. Subclasses switch it on at the end of construction
    * and may turn it off around programmatic updates, so those updates do not reach listeners.
    */
   public boolean      fireStateChangedEnable= false;
   public EventListenerList eventList = new EventListenerList();

   public boolean      fireSelectChangedEnable= false;
   public EventListenerList selectList = new EventListenerList();

   public boolean      fireCoverChangedEnable= false;
   public EventListenerList coverList = new EventListenerList();

   public boolean      fireDropEnable= false;
   public EventListenerList dropList = new EventListenerList();

   public boolean getFireEventEnabled()               { return fireStateChangedEnable; }
   public void    setFireEventEnabled(boolean state)  { fireStateChangedEnable= state; }

   public void    setAlternate()                      { alternate= true; }

   public void    setNotChanged() { changed= false; }
   public boolean getChanged() { return changed; }
   /**
    * The flag is stored before notifying, so listeners that call getChanged see the new value.
    * Passing false also notifies.
    */
   public void    setChanged(boolean state)
     {
     changed= state;
     if (fireStateChangedEnable)
       {
       if (fireSelect) fireSelectChanged();
       else fireStateChanged();
       }
     }

   /**
    * Latched to true by the first addSelectListener and never reset, even after every select
    * listener is removed, so setChanged keeps routing to the select list from then on.
    */
   public boolean fireSelect= false;
   public void addSelectListener(ChangeListener l)
     { fireSelect= true; selectList.add(ChangeListener.class, l); }

   public void removeSelectListener(ChangeListener l)
     { selectList.remove(ChangeListener.class, l); }

   protected ChangeEvent theSelectEvent = null;

   /**
    * EventListenerList keeps (class, listener) pairs in one flat array, so each class entry at
    * index is followed by its listener at index+1. The ChangeEvent is built on first use and
    * reused for every later call, with this component as its source.
    */
   public void fireSelectChanged()
   {
      // Guaranteed to return a non-null array
      Object[] list = selectList.getListenerList();
      for (int index= 0; index < list.length; index++)
      {
        if (list[index] == ChangeListener.class)
        {
          if (theSelectEvent == null) theSelectEvent = new ChangeEvent(this);
          ((ChangeListener)list[index+1]).stateChanged(theSelectEvent);
        }
      }
   }

   public boolean fireCover= false;
   public void addCoverListener(ChangeListener l)
     { fireCover= true; coverList.add(ChangeListener.class, l); }

   public void removeCoverListener(ChangeListener l)
     { coverList.remove(ChangeListener.class, l); }

   protected ChangeEvent theCoverEvent = null;

   /**
    * Walks the cover list pairwise, like fireSelectChanged. setChanged never calls it, so cover
    * listeners are told only through explicit calls.
    */
   public void fireCoverChanged()
   {
      // Guaranteed to return a non-null array
      Object[] list = coverList.getListenerList();
      for (int index= 0; index < list.length; index++)
      {
        if (list[index] == ChangeListener.class)
        {
          if (theCoverEvent== null) theCoverEvent= new ChangeEvent(this);
          ((ChangeListener)list[index+1]).stateChanged(theCoverEvent);
        }
      }
   }

   public void addChangeListener(ChangeListener l)
     { eventList.add(ChangeListener.class, l);  }

   public void removeChangeListener(ChangeListener l)
     {  eventList.remove(ChangeListener.class, l); }

   protected ChangeEvent theEvent = null;

   /**
    * Reached from setChanged only while no select listener has ever been added.
    */
   protected void fireStateChanged()
   {
      // Guaranteed to return a non-null array
      Object[] list = eventList.getListenerList();
      for (int index= 0; index < list.length; index++)
      {
        if (list[index] == ChangeListener.class)
        {
          if (theEvent == null) theEvent= new ChangeEvent(this);
          ((ChangeListener)list[index+1]).stateChanged(theEvent);
        }
      }
   }

   public void addDropListener(ChangeListener l)
     { dropList.add(ChangeListener.class, l); }

   public void removeDropListener(ChangeListener l)
     { dropList.remove(ChangeListener.class, l); }

   protected ChangeEvent theDropEvent= null;

   /**
    * Called from drop only after a file drop has added at least one item.
    */
   protected void fireDropChanged()
   {
      // Guaranteed to return a non-null array
      Object[] droplist = dropList.getListenerList();
      for (int index= 0; index < droplist.length; index++)
      {
        if (droplist[index] == ChangeListener.class)
        {
          if (theDropEvent== null) theDropEvent= new ChangeEvent(this);
          ((ChangeListener)droplist[index+1]).stateChanged(theDropEvent);
        }
      }
   }

   public boolean    dnd_enabled= false;
   public DropTarget  dropTarget = null;
   /**
    * The first enable registers this component as its own drop listener, and disabling discards
    * the reference. dnd_enabled is checked again in dragEnter and drop, so a disabled panel
    * refuses drags whatever the DropTarget state.
    */
   public void setDropEnabled(boolean state)
     {
     dnd_enabled= state;
     if (dnd_enabled && (dropTarget== null)) dropTarget= new DropTarget(this, this);
     else dropTarget= null;
     }

   /**
    * Holds the absolute paths of accepted files and any raw dropped text, in drop order, with no
    * duplicate check. The prefix and suffix entries are matched against the lowercased absolute
    * path, so they need to be lowercase, and a prefix must match from the start of the full path.
    */
   public Vector items= new Vector();
   public Vector prefix= new Vector();
   public Vector suffix= new Vector();

   public void addDropPrefix(String ext) { prefix.add(ext); }
   public void clearDropPrefix(String ext) { prefix.clear(); }
   public void addDropSuffix(String ext) { suffix.add(ext); }
   public void clearDropSuffix(String ext) { suffix.clear(); }

   /**
    * Accepts the drag as a copy only while dropping is enabled. The other drag callbacks do
    * nothing, so this decision holds for the whole drag.
    */
   public void dragEnter(DropTargetDragEvent e)
     {
     if (dnd_enabled) e.acceptDrag(DnDConstants.ACTION_COPY);
     else e.rejectDrag();
     }

   public void dragExit(DropTargetEvent e)
     {
     }

   public void dragOver(DropTargetDragEvent e)
     {
     }

   public void dropActionChanged(DropTargetDragEvent e)
     {
     }

   public void drop(DropTargetDropEvent e)
     {
     try
       {
       if (dnd_enabled)
         {
         Transferable tr= e.getTransferable();
         // Files are tried before text, so a drag offering both adds its files filtered. Text
         // alone is added as a single unfiltered item, and never notifies drop listeners.
         if (tr.isDataFlavorSupported(DataFlavor.stringFlavor) && !tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
           {
           e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
           String s= (String)tr.getTransferData(DataFlavor.stringFlavor);
           addItem(s);
           e.getDropTargetContext().dropComplete(true);
           }
         else if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
           {
           // This local shadows the changed field, so a file drop on its own never changes what
           // getChanged reports.
           boolean changed= false;
           e.acceptDrop(DnDConstants.ACTION_COPY);
           List list=
             (List)tr.getTransferData(DataFlavor.javaFileListFlavor);
           if (list!= null)
             {
             int count=  list.size();
	     for (int ix=0; ix<count; ix++)
               {
               File f= (File)list.get(ix);
               // OR-accumulates, so one accepted file anywhere in the list, even deep inside a
               // dropped directory, is enough to notify.
               changed|= addItem(f);
               }
             }
	   // The drop is completed before listeners are told, so they run after the transfer has
	   // finished.
	   e.getDropTargetContext().dropComplete(true);
	   // items.size() also counts earlier drops, so the deciding test is whether this drop added
	   // anything.
	   if (changed)  if (items.size()> 0) fireDropChanged();
           }
         else
           {
           System.err.println("Rejected");
           e.rejectDrop();
           }
         }
       else
         {
         System.err.println("Disabled Rejected");
         e.rejectDrop();
         }
       }
     catch(IOException io)
       {
       // A failure while reading the data ends the drop as unsuccessful, while an unsupported
       // flavor rejects it outright.
       io.printStackTrace();
       e.dropComplete(false);
       }
     catch(UnsupportedFlavorException ufe)
       {
       ufe.printStackTrace();
       e.rejectDrop();
       }
     }

   /**
    * Text bypasses the prefix and suffix filters and always counts as an addition.
    */
   public boolean addItem(String s)
     {
     items.add(s);
     return true;
     }

   /**
    * Recurses through directories and stores each regular file whose absolute path passes
    * isAcceptable, returning true if at least one was stored at any depth. For a directory /tmp/a
    * holding x.txt and y.png, with suffix ".txt", only /tmp/a/x.txt is stored and the result is
    * true. A null result from listFiles ends the loop at once, and paths that are neither files
    * nor directories are skipped.
    */
   public boolean addItem(File f)
     {
     boolean bAdded= false;
     String fn= f.getAbsolutePath();
     if (f.isDirectory())
       {
       try
         {
         File[] list= f.listFiles();
         for (int ix= 0; list!= null && ix< list.length; ix++)
           {
	   File fl= list[ix];
	   bAdded|= addItem(fl);
	   }
         }
       catch(Throwable e) { throw e; }
       }
     else if (f.isFile())
       {
       if (isAcceptable(fn))
         {
	 items.add(fn);
	 bAdded= true;
	 }
       }
     return bAdded;
     }

   /**
    * Removes only the first entry equal to s ignoring case, and does nothing when there is no
    * match.
    */
   public void removeItem(String s)
     {
     for (int ix= 0; ix< items.size(); ix++)
       if (s.equalsIgnoreCase((String)items.get(ix)))
         {
	 items.remove(ix);
	 break;
	 }
     }

   /**
    * An empty prefix or suffix list passes that side. Otherwise any single match is enough, and
    * both sides must pass. With no prefixes and suffixes [".txt", ".csv"], "/Data/R.CSV"
    * lowercases to "/data/r.csv" and is accepted.
    */
   private boolean isAcceptable(String str)
     {
     String lcfn= str.toLowerCase();
     boolean isprefix= false;
     boolean issuffix= false;
     if (prefix.size()> 0)
       {
       for (int ix= 0; ix< prefix.size(); ix++)
         {
	 if (lcfn.startsWith((String)prefix.get(ix))) isprefix= true;
	 }
       }
     else isprefix= true;
     if (suffix.size()> 0)
       {
       for (int ix= 0; ix< suffix.size(); ix++)
         {
	 if (lcfn.endsWith((String)suffix.get(ix))) issuffix= true;
	 }
       }
     else issuffix= true;
     return isprefix && issuffix;
     }

   /**
    * Builds new File objects from the stored strings on each call, so dropped text items are
    * turned into Files exactly as they were dropped.
    */
   public File[] getSelectedFiles()
     {
     File[] files= new File[items.size()];
     for (int ix= 0; ix< items.size(); ix++)
       {
       files[ix]= new File((String)items.get(ix));
       }
     return files;
     }

   /**
    * Empties the list without notifying any listener.
    */
   public void clearSelectedFiles()
     {
     items.clear();
     }
}
