/*
 * Draws a grid nine columns wide and six units high. The first column labels the rows with 大 and
 * 运, and each of the other eight columns shows a year above the middle rule and a bazi string
 * below it. Nothing is drawn until both setYears and setBaZi have supplied arrays, and each setter
 * triggers a redraw.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.ziweidoushu.R;

/**
 * 八字大运。
 */
public class BaZiDaYunView extends View {

	private String[] years = null;
	private String[] baZis = null;

	private Paint paint = new Paint();

	public BaZiDaYunView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	TextPaint textPaint = new TextPaint();

	@Override
	protected void onDraw(Canvas canvas) {

		if (years == null || baZis == null) {
			super.onDraw(canvas);
			return;
		}

		float width = getWidth();
		float height = getHeight();
		// Each column is width/9 and each unit is height/6, e.g. a 900 by 300 view gives 100px
		// columns and 50px units, with the horizontal rule at 100px.
		float xCount = 9;
		float horizontalWidth = width / xCount;

		float yCount = 6;
		float vertiCalLong = height / yCount;

		paint.setAntiAlias(true);
		textPaint.setAntiAlias(true);

		paint.setStrokeWidth(2);

		// 网格线
		paint.setColor(getResources().getColor(R.color.textcolor));

		// 上 间隙占位
		canvas.drawLine(0, 2, width, 2, paint);
		// 下间隙占位
		canvas.drawLine(0, height - 2, width, height - 2, paint);

		// height/3 处一条 横线
		canvas.drawLine(horizontalWidth, vertiCalLong * 2, width, vertiCalLong
				* 2, paint);

		// 共有10条竖线
		textPaint.setColor(paint.getColor());
		textPaint.setTextSize(getResources().getDimension(
				R.dimen.wo_bazi_dayun_size));
		textPaint.measureText("一");
		// Ten vertical lines bound the nine columns; the outer two move 1px inward at their top
		// end.
		for (int i = 0; i < 10; i++) {
			float currentX = i * horizontalWidth;
			boolean first = i == 0;
			boolean end = i == 9;
			currentX += first ? 1 : 0;
			currentX += end ? -1 : 0;

			// 图的竖线
			canvas.drawLine(currentX, 1, i * horizontalWidth, height - 1, paint);

			// Columns 1 to 8 read entries 0 to 7, so both arrays need at least eight elements.
			if (i > 0 && i < 9) {

				// 画文字
				int positon = i - 1;
				// 年份
				String yearStr = years[positon];
				// The layout width equals one column, so long text wraps inside it.
				StaticLayout yearLayout = new StaticLayout(yearStr, textPaint,
						(int) horizontalWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F,
						0.0F, true);

				canvas.save();
				// 计算文字应该出现的位置
				canvas.translate(currentX + horizontalWidth / 8, vertiCalLong
						/ 3);
				yearLayout.draw(canvas);
				canvas.restore();

				// 八字
				String baZiStr = baZis[positon];

				StaticLayout baZiLayout = new StaticLayout(baZiStr, textPaint,
						(int) horizontalWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F,
						0.0F, true);
				canvas.save();
				// 计算文字应该出现的位置
				canvas.translate(currentX + horizontalWidth / 3,
						vertiCalLong * 2.5f);
				baZiLayout.draw(canvas);
				canvas.restore();

			}
		}

		float xToFirstCloumn = horizontalWidth / 3;
		// 两个大运
		canvas.drawText("大", xToFirstCloumn, vertiCalLong * 2.5f, textPaint);
		canvas.drawText("运", xToFirstCloumn, vertiCalLong * 5, textPaint);

		super.onDraw(canvas);
	}

	public void setBaZi(String[] baZis) {
		this.baZis = baZis;
		invalidate();
	}

	public void setYears(String[] years) {
		this.years = years;
		invalidate();
	}
}
