/*
 * Keeps image items in an array that grows by one on each add, with lookups either by stored image
 * number or by array position.
 */
package project.edge;

public class productImageList {
	public productImageItem[] list=null;
	
	public void resetContent(){
		list=null;
	}
	
	
	/**
	 * Compares the stored image number, not the array position.
	 */
	public boolean isItem(int index){
		boolean found=false;
		int count=(this.list!=null)?this.list.length:0;
		for(int ix=0;ix<count && found==false;ix++){
			found = (this.list[ix].index==index);
		}
		return(found);
	
	}
	public void addItem(int index){
		productImageItem[] oldlist = this.list;
		int count=(this.list!=null)?this.list.length:0;
		this.list=new productImageItem[count + 1];
		for(int ix=0;ix<count;ix++){
			this.list[ix]=oldlist[ix];
		}
		oldlist=null;
		this.list[count]=new productImageItem(index);
	}
	
	/**
	 * Here index is an array position; positions at or past the end are ignored, and the getters
	 * below return false or -1 for them.
	 */
	public void setSelected(int index, boolean state){
		if(this.list!=null && index < this.list.length){
			this.list[index].selected=state;
		}
	}

	public boolean getSelected(int index){
		if (this.list!=null && index < this.list.length) {
			return(this.list[index].selected);
		}else {
			return(false);
		}
	}
	
	public int getIndex(int index){
		if (this.list!=null && index < this.list.length) {
			return(this.list[index].index);
		}else {
			return(-1);
		}
	}

}
