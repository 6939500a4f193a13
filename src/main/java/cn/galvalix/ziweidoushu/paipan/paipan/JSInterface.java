/*
 * Callback shape matching JSData's listener: a back code plus a string payload.
 */
package cn.galvalix.ziweidoushu.paipan.paipan;

public interface JSInterface {

    void callback(int backCode, String data);
}
