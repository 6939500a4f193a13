/*
 * Holds a title, a description and nested TextList entries as public fields.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

public class Item {
    public String title;
    public String description;
    public List<TextList> textList;
}
