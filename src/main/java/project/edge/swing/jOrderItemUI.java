/*
 * A Swing panel that edits one image order line. The constructor builds a fixed set of labelled
 * controls from the proof and page flags and the catalog's option lists. ComponentResized places
 * them by absolute position, and their listeners copy each edit into the shared EdgeImage record
 * and mark the item changed. setImageInfo must be called before any edit fires, because those
 * listeners write into imageinfo without checking it for null. Product edits also notify
 * registered change listeners through fireStateChanged, but only while fireStateChangedEnable is
 * on.
 */
package project.edge.swing;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import project.edge.EdgeImage;
import project.edge.EdgeProduct;
import project.edge.EdgeProducts;

public class jOrderItemUI extends jeChangeListener implements MouseListener
{
	/**
	 * coverChanging blocks re-entry into the cover listener. The other three flags come from the
	 * constructor and decide which controls are built, and most getters and setters check the same
	 * flags before touching a control.
	 */
	private boolean 	coverChanging		= false,
						showthumbnail 		= false, 
						proofitem 			= false,
						pageitem 			= false;
	/**
	 * This is the record that the control listeners update in place. It stays null until
	 * setImageInfo is called.
	 */
	private EdgeImage	imageinfo			= null;
	private jeCheckboxUI     	chSelected  = null;
	private jeRadioButtonUI    	chCover		= null;
	private jeTextFieldUI		chPage		= null,
								chQuantity	= null;
	private jeComboboxUI		chProduct	= null,
								chStyle		= null,
								chColourSpace = null,
								chOutputSpace = null,
								chMounting	= null,
								chLamination = null;
	/**
	 * No control backs this value; it is only stored and returned through setColorCorrect and
	 * getColorCorrect.
	 */
	private Boolean				bCCorrect	= Boolean.FALSE;
	private jeCheckEdit			chRetouch	= null;
	private jeTextFieldUI 		chPath 		= null;
	
	/**
	 * Row heights returned by getNormalHeight and forced onto the panel's bounds at the end of
	 * ComponentResized.
	 */
	private final int proofHeight	= 68;
	private final int printHeight	= 123;
	
	private String 		border_title = "-";
	/**
	 * This supplies every option list: products, proofs, profiles, output spaces, mounting,
	 * lamination and per-product styles.
	 */
	private EdgeProducts	catalog		= null;
	
	/**
	 * This is written by the public setPreferredStyle and read only by the private no-argument
	 * overload.
	 */
	private String		preferredStyle = "";

	public jOrderItemUI(EdgeProducts cat, boolean thumbnail, boolean proof, boolean pageon) 
	{
		
		showthumbnail = thumbnail;
		proofitem =	proof;
		pageitem = pageon;
		catalog = cat;
	
		setDropEnabled( true );
		// Upper- and lower-case forms of each suffix are registered as separate entries.
		addDropSuffix( "jpg" );
		addDropSuffix( "JPG" );
		addDropSuffix( "jpeg" );
		addDropSuffix( "JPEG" );
		addDropSuffix( "tif" );
		addDropSuffix( "TIF" );
		addDropSuffix( "tiff" );
		addDropSuffix( "TIFF" );
		addDropSuffix( "psd" );
		addDropSuffix( "PSD" );
		
		// With no layout manager, controls get their positions only from the updateBounds calls in
		// ComponentResized.
		setLayout( null); 
	
		chSelected  = new jeCheckboxUI("Select", "", 50, 5, 5, 30, 58);

		chSelected.addChangeListener (
			new javax.swing.event.ChangeListener () {
				public void stateChanged (javax.swing.event.ChangeEvent evt) {
					fireSelectChanged();
				}
			}
		);
		add(chSelected);
		
		// The page field exists only when pages are on; getPage, setPage and ComponentResized all
		// check pageitem before using it.
		if (pageitem)
		{
			chPage = new jeTextFieldUI("Page", "", "1", 40, 40, 5, 8, 40, 58);
			chPage.setVisible(true);
			chPage.setEnabled(true);
			chPage.addChangeListener (
				new javax.swing.event.ChangeListener () {
					public void stateChanged (javax.swing.event.ChangeEvent evt) {
						setChanged(true);
					}
				}
			);
			add(chPage);
		}
	
		if (proofitem)
		{
			// Proof items get a cover radio button; print items instead get product, quantity and
			// style below.
			chCover = new jeRadioButtonUI("Cover", "", 50, 5, 5, 30, 58);
			chCover.addChangeListener ( 
				new javax.swing.event.ChangeListener () {
					public void stateChanged (javax.swing.event.ChangeEvent evt) {
						// guard against re-entry while the cover listeners update other items
						if (coverChanging == false)
						{
							coverChanging = true;
							// The selection is read before firing because the cover listeners may
							// change other items. It is restored afterwards so this button keeps
							// the state the user chose.
							boolean isSet = chCover.getSelected();
							
							fireCoverChanged();
							
							chCover.setSelected(isSet);
							coverChanging = false;
						}
					}
				}
			);
			add(chCover);
		}
		else
		{
			// This branch runs only when proof is false, so the list always comes from
			// getProducts.
			chProduct = new jeComboboxUI("Product", "", proof == true ? catalog.getProofs() : catalog.getProducts(), 0, 100, 5, 8, 110, 58);
			chProduct.setVisible(true);
			chProduct.setEnabled(true);
			chProduct.addChangeListener (
				new javax.swing.event.ChangeListener () {
					public void stateChanged (javax.swing.event.ChangeEvent evt) {
						// Because of this guard, product selections made by setImageInfo or
						// setProductStyles neither write the record nor notify listeners.
						if (fireStateChangedEnable)
						{
							String prod = getProduct();
							imageinfo.m_product	= prod;
							fireStateChanged();
						}
					}
				}
			);
			add(chProduct);

			chQuantity  = new jeTextFieldUI("Quantity", "", "1", 0, 80, 5, 8, 110, 58);
				
			chQuantity.setVisible(true);
			chQuantity.setEnabled(true);
			chQuantity.addChangeListener (
				new javax.swing.event.ChangeListener () {
					public void stateChanged (javax.swing.event.ChangeEvent evt) {
						// parseInt accepts only whole-number text, so "3" stores 3, while text
						// such as "" or "3a" throws out of this listener.
						imageinfo.m_quantity = Integer.parseInt(chQuantity.getText());
						setChanged(true);
					}
				}
			);
			add(chQuantity);
			
			// The style list starts with a single "No Border" entry. setProductStyles replaces it
			// with the styles of the selected product.
			chStyle	= new jeComboboxUI("Style", "", new String[]{"No Border"}, 0, 100, 5, 8, 110, 58);
			chStyle.setVisible(true);
			chStyle.setEnabled(true);
			chStyle.addChangeListener (
				new javax.swing.event.ChangeListener () {
					public void stateChanged (javax.swing.event.ChangeEvent evt) {
						imageinfo.m_style 	= chStyle.getSelected();
						setChanged(true);
					}
				}
			);
			add(chStyle);
		}
		
		// Proof and print items draw their colour-space choices from different catalog lists; the
		// output-space list below follows the same rule.
		chColourSpace = new jeComboboxUI("Colour Space", "", proofitem ? catalog.getProofProfile() : catalog.getPrintProfile(), 0, 100, 5, 8, 110, 58);
		chColourSpace.setVisible(true);
		chColourSpace.setEnabled(true);
		chColourSpace.addChangeListener (
			new javax.swing.event.ChangeListener () {
				public void stateChanged (javax.swing.event.ChangeEvent evt) {
					imageinfo.m_profile = chColourSpace.getSelected();
					setChanged(true);
				}
			}
		);
		add(chColourSpace);
		
		chOutputSpace = new jeComboboxUI("Output Space", "", proofitem ? catalog.getProofOutputSpace() : catalog.getPrintOutputSpace(), 0, 100, 5, 8, 110, 58);
		chOutputSpace.setVisible(true);
		chOutputSpace.setEnabled(true);
		chOutputSpace.addChangeListener (
			new javax.swing.event.ChangeListener () {
				public void stateChanged (javax.swing.event.ChangeEvent evt) {
					imageinfo.m_outputspace = chOutputSpace.getSelected();
					setChanged(true);
				}
			}
		);
		add(chOutputSpace);
		
		// Mounting, lamination and retouch exist only for print items; their accessors check
		// proofitem or null first.
		if (proofitem == false)
		{
			chMounting	= new jeComboboxUI("Mounting", "", catalog.getPrintMounting(), 0, 100, 5, 8, 110, 58);
			chMounting.setVisible(true);
			chMounting.setEnabled(true);
			chMounting.addChangeListener (
				new javax.swing.event.ChangeListener () {
					public void stateChanged (javax.swing.event.ChangeEvent evt) {
						imageinfo.m_mounting = chMounting.getSelected();
						setChanged(true);
					}
				}
			);
			add(chMounting);

			chLamination	= new jeComboboxUI("Lamination", "", catalog.getPrintLamination(), 0, 100, 5, 8, 110, 58);
			chLamination.setVisible(true);
			chLamination.setEnabled(true);
			chLamination.addChangeListener (
				new javax.swing.event.ChangeListener () {
					public void stateChanged (javax.swing.event.ChangeEvent evt) {
						imageinfo.m_laminate = chLamination.getSelected();
						setChanged(true);
					}
				}
			);
			add(chLamination);

			chRetouch = new jeCheckEdit("Retouch", "Perform", "Inst", 100, 5, 8, 120, 58);
			chRetouch.addChangeListener (
				new javax.swing.event.ChangeListener () {
					public void stateChanged (javax.swing.event.ChangeEvent evt) {
						imageinfo.m_retouch = chRetouch.getSelected();
						setChanged(true);
					}
				}
			);
			add(chRetouch);
		}
				
		// The path field is built in every mode and shows "C:\\path" until setPath replaces it.
		chPath = new jeTextFieldUI("Path", "", "C:\\path", 340, 40, 5, 8, 340, 58);
		chPath.setVisible(true);
		chPath.setEnabled(true);				
		chPath.addChangeListener (
			new javax.swing.event.ChangeListener () {
				public void stateChanged (javax.swing.event.ChangeEvent evt) {
					setChanged(true);
				}
			}
		);
		add(chPath);

		setTitle("-");
		
		addMouseListener(this);
		
		// Every resize reruns the full layout; the shown hook does nothing.
		addComponentListener (
			new ComponentAdapter () {
				@Override
				public void componentResized (ComponentEvent evt) { 	ComponentResized(evt); }
				@Override
				public void componentShown (ComponentEvent evt) { 	ComponentShown(evt); }
			}
		);
		
		// Lays out the controls once before any resize event arrives; ComponentResized does not
		// read its argument.
		ComponentResized(null);
		// The changed state is cleared before firing is switched on, so a new item starts out
		// unchanged.
		setNotChanged();
		
        fireStateChangedEnable = true;
	}

	@Override
	public void drop(DropTargetDropEvent e) 
	{
		// Every drop is rejected here, and dragEnter likewise rejects each drag as it enters.
		e.rejectDrop();
	}

	@Override
	public void dragEnter(DropTargetDragEvent e)
	{
		e.rejectDrag();
	}
	
	@Override
	public void dragExit(DropTargetEvent e)
	{
		 
	}
	
	@Override
	public void dragOver(DropTargetDragEvent e) 
	{
	
	}

	public void setTitle(String title)
	{
		border_title = title;
		// A new TitledBorder replaces the old one on every call.
		setBorder ( new TitledBorder(border_title) );
	}
	
	public int getNormalHeight()
	{
		// Proof rows are 68 pixels tall and print rows 123, since print rows hold a second line of
		// controls.
		return proofitem ? proofHeight : printHeight;
	}
	
	public void setProductStyles()
	{
		// The changed state and the firing flag are both saved. Rebuilding the style list fires
		// the style listener, which calls setChanged(true); if the item was unchanged before,
		// setNotChanged undoes that at the end.
		boolean waschanged = changed;
		
		boolean chgenable = fireStateChangedEnable;
		fireStateChangedEnable = false;
		
		if (chStyle != null)
		{
			chStyle.removeAllItems();
		
			// An unknown product name gives null here, and so does a product with no styles; both
			// leave the style list empty.
			EdgeProduct prod = catalog.getProduct(chProduct.getSelected());
			if (prod != null)
			{
				if (prod.m_styles!= null)
				{	
					String[] styles = prod.m_styles;
					for (int ix=0; ix < styles.length; ix++)
					{
						chStyle.addItem(styles[ix]);	
					}
				}
			}
		}

		fireStateChangedEnable = chgenable;
		
		if (waschanged == false)
			setNotChanged();
	}
	
	public void setPreferredStyle(String style)
	{
		preferredStyle = style;
	}
	
	private void setPreferredStyle()
	{
		setStyle(preferredStyle);
	}
	
	public void setImageInfo(EdgeImage info)
	{
		boolean chgenable = fireStateChangedEnable;
		fireStateChangedEnable = false;

		imageinfo = info;
		
		// When pages are shown, setPage calls toString, so m_page must not be null.
		setPage(imageinfo.m_page);
		
		// The style is saved before the product and style list change. Rebuilding chStyle fires
		// its listener, which overwrites imageinfo.m_style with whatever the combo then selects;
		// the saved value is put back and selected afterwards.
		String style = imageinfo.m_style;
		setProduct(imageinfo.m_product);
		setProductStyles();
		imageinfo.m_style = style;
		setStyle(imageinfo.m_style);

		
		setCover(imageinfo.m_cover);
		setColorCorrect(imageinfo.m_ccorrect);
		setMounting(imageinfo.m_mounting);
		setLaminate(imageinfo.m_laminate);
		setRetouch(imageinfo.m_retouch, imageinfo.m_instructions);
		
		setColorProfile(imageinfo.m_profile);
		setOutputSpace(imageinfo.m_outputspace);

		setQuantity(imageinfo.m_quantity);

		setPath(imageinfo.m_path);
		
		// Restores the caller's firing flag instead of forcing it on, so nested calls leave it as
		// they found it.
		fireStateChangedEnable = chgenable;
	}
	
	public EdgeImage getImageInfo()
	{
		return imageinfo;
	}
	
	public Integer getPage()
	{
		
		// Non-numeric text gives 1, for example "abc" returns 1, and an item without a page field
		// returns 0.
		if (pageitem)
		{
			try
			{
				return Integer.valueOf(chPage.getText());
			}
			catch (NumberFormatException ex) 
			{ 
				return 1; 
			}
		}
		
		return 0;
	}
	
	public void setThumbnail(boolean state)
	{
		// This setter and the two below change only the flag. Controls built in the constructor
		// are neither added nor removed, so accessors may then see a control as missing or
		// present.
		showthumbnail = state;
	}
	
	public void setProof(boolean state)
	{
		proofitem = state;
	}

	public void setPages(boolean pageon)
	{
		pageitem = pageon;
	}

	public void setPage(Integer page)
	{
		if (pageitem)
			chPage.setText(page.toString());
	}

	public String getProduct()
	{
		
		if (proofitem == false)
			return chProduct.getSelected();
		
		return "";
	}
	
	public void setProduct(String product)
	{
		if (proofitem == false)
		{
			// The current style is read before the product changes and selected again afterwards,
			// so switching products keeps the style where the combo still offers it.
			String style = getStyle();
			chProduct.setSelected(product);
			if (style != null)
				setStyle(style);
		}
	}
	
	public String getStyle()
	{
		
		if (proofitem == false)
			return chStyle.getSelected();
		
		return "";
	}
	
	public void setStyle(String style)
	{
		if (proofitem == false)
		{
			try {
				if (style != null)
					chStyle.setSelected(style);
				// The record is synced from the combo even when style is null, so a null argument
				// keeps the current selection. The catch rethrows the same error unchanged.
				imageinfo.m_style = getStyle();
			} catch (Throwable e) {
				throw e;
			}
		}
	}
	
	public String getMounting()
	{
		if (proofitem == false)
			return chMounting.getSelected();
		
		// Proof items have no mounting control and report "None"; getLaminate does the same.
		return "None";
		
	}
	
	public void setMounting(String mounting)
	{
		if (proofitem == false)
			chMounting.setSelected(mounting);
	}
	
	public String getLaminate()
	{
		if (proofitem == false)
			return chLamination.getSelected();
		
		return "None";
	}
	
	public void setLaminate(String laminate)
	{
		if (proofitem == false)
			chLamination.setSelected(laminate);
	}
	
	public String getColorProfile()
	{
		return chColourSpace.getSelected();
	}
	
	public void setColorProfile(String profile)
	{
		chColourSpace.setSelected(profile);
	}

	public Integer getQuantity()
	{
		// Integer.valueOf throws on non-numeric quantity text here. Proof items report 0.
		if (proofitem == false)
			return Integer.valueOf(chQuantity.getText());
		
		return 0;
	}
	
	public void setQuantity(Integer quantity)
	{
		if (proofitem == false)
			chQuantity.setText(quantity.toString());
	}
	
	public Boolean getRetouch()
	{
		// This getter tests the control for null, while getRetouchInstructions and setRetouch test
		// proofitem instead.
		if (chRetouch != null)
			return chRetouch.getSelected();

		return Boolean.FALSE;
	}
	
	public String getRetouchInstructions()
	{
		if (proofitem == false)
			return chRetouch.getText();
		
		return "";
	}
	
	public void setRetouch(Boolean retouch, String instructions)
	{
		if (proofitem == false)
		{
			chRetouch.setSelected(retouch);
			chRetouch.setText(instructions);
		}
	}
	
	public String getOutputSpace()
	{
		return chOutputSpace.getSelected();
	}

	public void setOutputSpace(String outputspace)
	{
		chOutputSpace.setSelected(outputspace);
	}
	
	public Boolean getColorCorrect()
	{
		return bCCorrect;
	}
	
	public void setColorCorrect(Boolean ccorrect)
	{
		bCCorrect = ccorrect;
	}

	public String getPath()
	{
		return chPath.getText();
	}

	public void setPath(String path)
	{
		chPath.setText(path);	
	}
	
	public boolean getCover()
	{
		// Both conditions are required; a print item, or one switched by setProof, reports no
		// cover.
		if (chCover != null && proofitem)
		{
			return chCover.getSelected();
		}
		
		return false;
	}

	public void clearCover()
	{
		if (chCover != null)
		{
			chCover.clearSelected();
		}
	}
	
	public void setCover(boolean state)
	{
		if (chCover != null)
			chCover.setSelected(state);
	}
	
	public Boolean getSelected()
	{
		if (chSelected != null)
			return chSelected.getSelected();
		
		return false;
	}

	public void setSelected(boolean state)
	{
		if (chSelected != null)
			chSelected.setSelected(state);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}

	/**
	 * Events delivered to this panel as a listener are ignored, while actionPerformed marks the
	 * item changed.
	 */
	public void stateChanged (ChangeEvent evt) 
	{
	}
	
	public void actionPerformed (ChangeEvent evt) 
	{
		setChanged(true);
	}
	
	
	//
	// Event management
	//
	
	@Override
	public void addChangeListener(javax.swing.event.ChangeListener l)
	{
		// Listeners are stored in eventList under the ChangeListener class key, and
		// fireStateChanged reads them from there.
		eventList.add(javax.swing.event.ChangeListener.class, l);
	}
	
	@Override
	public void removeChangeListener(javax.swing.event.ChangeListener l)
	{
		eventList.remove(javax.swing.event.ChangeListener.class, l);
	}

	public void coverListener(javax.swing.event.ChangeListener l)
	{
		// This adds to eventList, the same list as addChangeListener, not to coverList.
		eventList.add(javax.swing.event.ChangeListener.class, l);
	}
	
	@Override
	public void addCoverListener(ChangeListener l)
	{
		// Cover listeners go into a separate list from ordinary change listeners.
		coverList.add(javax.swing.event.ChangeListener.class, l);
	}
	
	@Override
	protected void fireStateChanged() 
	{
		// The listener array holds pairs of class key and listener, so index i is the key and i+1
		// the listener. A single event object is created lazily, reused for every call, and
		// delivered in registration order.
		Object[] listeners = eventList.getListenerList();
		for (int i = 0; i < listeners.length; i++) 
		{
			if (listeners[i] == javax.swing.event.ChangeListener.class) 
			{
				if (theEvent == null) 
					theEvent = new javax.swing.event.ChangeEvent(this);
				
				((javax.swing.event.ChangeListener)listeners[i+1]).stateChanged(theEvent);
				
			}
		}
		
	}
	
	public void ComponentResized (ComponentEvent evt)
	{
		// Layout is a chain: each control is placed from the bounds of the one before it, so the
		// call order below must be kept.
		int path_width = 0;
		
		Rectangle rect = getBounds();
					
		// The checkbox's x is offset from the panel's own x in its parent, not from zero.
		chSelected.updateBounds(rect.x + 15, 10, 50, 55);
		
		if (chCover != null)
			chCover.updateBounds(chSelected.getBounds().x + chSelected.getBounds().width, 10, 50, 55);

		if (pageitem)
			chPage.updateBounds(rect.x + 15, chSelected.getBounds().y + chSelected.getBounds().height, 50, 50);
	
		// Print items use two rows. The top row at y=10 runs from the checkbox to the output
		// space. The second row holds product, style and a path that fills what remains.
		if (proofitem == false)
		{
			if (pageitem)
				chProduct.updateBounds(chPage.getBounds().x + chSelected.getBounds().width, chPage.getBounds().y, 100, 50);
			else
				chProduct.updateBounds(chSelected.getBounds().x, chSelected.getBounds().y + chSelected.getBounds().height, 100, 50);
			
			chStyle.updateBounds(chProduct.getBounds().x + chProduct.getBounds().width, chProduct.getBounds().y, 140, 50);
			
			// The path takes the width left after the style combo, minus a 5-pixel margin; a
			// 900-wide panel with style ending at 400 gives 495.
			path_width = rect.width - (chStyle.getBounds().x + chStyle.getBounds().width) - 5;
			chPath.updateBounds(chStyle.getBounds().x + chStyle.getBounds().width, chStyle.getBounds().y, path_width, 50);

			chQuantity.updateBounds(chSelected.getBounds().x + chSelected.getBounds().width, 10, 60, 50);
			chRetouch.updateBounds(chQuantity.getBounds().x + chQuantity.getBounds().width, 10, 160, 50);
			chMounting.updateBounds(chRetouch.getBounds().x + chRetouch.getBounds().width, 10, 130, 50);
			chLamination.updateBounds(chMounting.getBounds().x + chMounting.getBounds().width, 10, 100, 50);
	
			chColourSpace.updateBounds(chLamination.getBounds().x + chLamination.getBounds().width, 10, 110, 50);
			chOutputSpace.updateBounds(chColourSpace.getBounds().x + chColourSpace.getBounds().width, 10, 100, 50);
		}
		else
		{	
			// For proof items with pages, the path follows the page field on the second row.
			// Without pages, it follows the output space on the top row.
			if (pageitem)
			{
				path_width = rect.width - (chPage.getBounds().x  + chPage.getBounds().width) - 5;
				chPath.updateBounds(chPage.getBounds().x + chPage.getBounds().width, chPage.getBounds().y, path_width, 50);
				chColourSpace.updateBounds(chCover.getBounds().x + chCover.getBounds().width, 10, 110, 50);
			}
			else
			{	
				if (chCover != null && chColourSpace != null)
					chColourSpace.updateBounds(chCover.getBounds().x + chCover.getBounds().width, 10, 110, 50);
			}
			
			chOutputSpace.updateBounds(chColourSpace.getBounds().x + chColourSpace.getBounds().width, 10, 100, 50);
			
			if (pageitem == false)
			{
				path_width = rect.width - (chOutputSpace.getBounds().x  + chOutputSpace.getBounds().width) - 5;
				chPath.updateBounds(chOutputSpace.getBounds().x + chOutputSpace.getBounds().width, chOutputSpace.getBounds().y, path_width, 50);
			}
			
		}

		// Height is forced to the row height whatever size the parent asked for, and only the
		// width comes from the resize.
		rect.height = getNormalHeight();
		setBounds(rect);
				
		invalidate();
	}
	
	
	public void ComponentShown (ComponentEvent evt)
	{
		
	}
	
	public void mousePressed(MouseEvent e) 
	{
		// A press anywhere on the panel outside the child controls toggles selection and notifies,
		// the same as the checkbox itself.
		chSelected.setSelected(!chSelected.getSelected());
		fireSelectChanged();
	}
	
	public void mouseClicked(MouseEvent e) 
	{
     
    }
	
	public void mouseReleased(MouseEvent e) 
	{
    }
	
	public void mouseEntered(MouseEvent e) 
	{
     
    }
	
	public void mouseExited(MouseEvent e) 
	{
    }
	
	
}
