/*
 * Groups a public list of Item entries with an allAuthority string.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

public class ZiPanInfoBean{
    public List<Item> item;
    public String allAuthority;
}
