/*
 * Declares a single callback method that receives an int and a String.
 */
package cn.galvalix.ziweidoushu.paipan.userinfo.edit;

public interface JSInterface
{
	public void callback( int i, String str );
}
