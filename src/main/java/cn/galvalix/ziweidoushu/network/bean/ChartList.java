/*
 * Public-field data holder with no methods; unset ints stay 0 and unset references stay null.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

public class ChartList {

    public int index;
    public String isCurrent;
    public String description;
    public int energy;
    public String isTextColorDiff;
    public int textColorDiffIndex;
    public List<String> text;


}
