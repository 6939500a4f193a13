/*
 * Shows a report's sections in a ListView. The constructor keeps a filtered copy of the sections.
 * getView inflates the layout that each section names for the current report type and hands that
 * view the section to bind. Item view types come from ReportItemContent.getViewType, so the
 * recycler only passes back a view made for the same type.
 */
package cn.galvalix.ziweidoushu.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.galvalix.ziweidoushu.report.data.ReportItemContent;
import cn.galvalix.ziweidoushu.report.ui.ReportContentView;

import java.util.ArrayList;

public class ContentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<ReportItemContent> allContents = new ArrayList<ReportItemContent>();
	private Context mContent;
	private int reportTypes;

	/**
	 * Type-1 sections are kept only when their items array is present and non-empty, and every
	 * other type is kept as given. For example, sections of types 0, 1 (with empty items) and 3
	 * leave a count of 2.
	 */
	public ContentAdapter(ArrayList<ReportItemContent> allContents,
			Context mContent, int reportTypes) {
		this.allContents.clear();
		for (ReportItemContent itemContent : allContents) {
			if (itemContent.contentType == ReportItemContent.ViewType_1) {
				// 常规显示的都有内容才添加
				if (itemContent.items != null
						&& itemContent.items.length() != 0) {
					this.allContents.add(itemContent);
				}
			} else {
				this.allContents.add(itemContent);
			}
		}

		this.mContent = mContent;
		this.reportTypes = reportTypes;
		mInflater = LayoutInflater.from(mContent);
	}

	@Override
	public int getViewTypeCount() {
		// getViewType maps a contentType outside 0 to ViewCount - 1 to ViewType_1, so the ListView
		// recycler gets only types below this count.
		return ReportItemContent.ViewCount;
	}

	@Override
	public int getItemViewType(int position) {
		return allContents.get(position).getViewType();
	}

	@Override
	public int getCount() {
		return allContents.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportItemContent content = allContents.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(
					content.getViewLayoutId(reportTypes), null);
		}
		((ReportContentView) convertView).setReportContent(content);
		return convertView;
	}

}
