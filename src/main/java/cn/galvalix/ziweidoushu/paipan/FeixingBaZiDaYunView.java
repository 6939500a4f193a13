/*
 * Adds nothing to BaZiDaYunView; it only passes the layout constructor's context and attributes
 * through, so it inflates and draws the same.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.content.Context;
import android.util.AttributeSet;

import cn.galvalix.ziweidoushu.report.dayun.BaZiDaYunView;

/**
 * 飞星盘下方的八字大运表，与报告里的 BaZiDaYunView 相同。
 */
public class FeixingBaZiDaYunView extends BaZiDaYunView {

    public FeixingBaZiDaYunView(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
