/*
 * A callback pairing an integer request code with the string data returned.
 */
package cn.galvalix.ziweidoushu.paipan.js;

public interface JSInterface {

	void callback(int backcode, String data);
}
