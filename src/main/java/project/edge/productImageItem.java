/*
 * Holds one image number and whether it is currently selected.
 */
package project.edge;

public class productImageItem {
	public int index=-1;
	public boolean selected=false;

	public productImageItem(int index){
		this.index=index;
		this.selected=false;
	}
	
}
