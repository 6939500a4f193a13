/*
 * Declares the single width value an implementer reports for its action area.
 */
package cn.galvalix.ziweidoushu.slideswaphelper;

public interface Extension {
	
    float getActionWidth();
}
