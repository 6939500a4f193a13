/*
 * A recursive node: each TextList can hold child TextLists and ChartList entries.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

public class TextList{
    public String title;
    public String description;
    public String type;
    public List<TextList> textList;
    public List<ChartList> chartList;
}
