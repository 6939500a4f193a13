package cn.galvalix.ziweidoushu.utils;

/**
 * MingPanAdapter 另一构造方法的列表条目
 */
public class MoreTypeBean {
}
