/*
 * Custom view holding a list of StatutsData and a list of Points; setAllHunYinData keeps the
 * passed list itself, not a copy, and empties the point list.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.ziweidoushu.report.StatutsData;

import java.util.ArrayList;

public class MPChartYinYunView  extends View {
    private ArrayList<StatutsData> allHunYinDatas=new ArrayList<>();

    private ArrayList<Point> allPoints=new ArrayList<>();

    public MPChartYinYunView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllHunYinData(ArrayList<StatutsData> allHunYinDatas) {
        this.allHunYinDatas = allHunYinDatas;
        allPoints.clear();

    }
}
