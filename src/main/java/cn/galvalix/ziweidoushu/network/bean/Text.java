/*
 * Wraps a single public list of strings that is null until assigned.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

public class Text {
    public List<String> text;
}
