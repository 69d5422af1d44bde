/*
 * A bit set built with OR; adding a bit that is already set changes nothing.
 */
package app.scan.state;

public class StatusFlags {
	public int flag;
	
	public StatusFlags(){
		flag = 0 ;
	}
	
	public void addFlag(int flagbit){
		flag = (flag | flagbit ) ; 
	}
}
