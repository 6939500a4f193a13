/*
 * The two animation kinds a ZLoadingDialog can be set to.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

/**
 * ZLoadingDialog 的动画类型
 */
public enum Z_TYPE {
	CIRCLE_CLOCK,
	DOUBLE_CIRCLE
}
