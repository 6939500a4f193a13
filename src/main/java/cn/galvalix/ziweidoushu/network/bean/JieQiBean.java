/*
 * Pairs a date string and a name with a current flag that defaults to false.
 */
package cn.galvalix.ziweidoushu.network.bean;

public class JieQiBean {
    public String jieqi_date;
    public String jieqi_name;
    public boolean current;

}
