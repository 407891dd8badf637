/*
 * Static helpers that treat a String array as a growable, case-insensitive list.
 */
package project.edge;

public class EdgeUtils {
	
	public static String[] ListAppend(String[] list, String item){
		String[] newlist;
		int len=(list!=null)?list.length:0;
		int i=0;
		newlist=new String[len+1];
		for(i=0;i<len;i++){
			newlist[i]=list[i];
		}
		newlist[len]=item;
		return(newlist);
	}
	
	public static String ListFind(String[] list, String item){
		int len=(list!=null)?list.length:0;
		int i=0;
		for(i=0;i<len && list[i].compareToIgnoreCase(item)!=0;i++); 
		// Returns the stored spelling, e.g. "blue" in {"Red","Blue"} gives "Blue"; no match or a
		// null list gives "".
		return(i<len?list[i]:"");
	}
	
}
