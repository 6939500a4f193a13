/*
 * Shows a BaZiBasicInfo as a RecyclerView list of 26 rows: positions 0 to 9 are four-column grid
 * rows, position 10 is a subtitle row, and positions 11 to 25 are label and value rows. The titles
 * list is indexed by adapter position, so its order must match the switch cases in
 * onBindViewHolder. Callers set the chart with setBaziInfo, and the name and jieQis shown in rows
 * 11 and 14, before the list is laid out. Until baziInfo is set the adapter reports no rows. When
 * a network is available, the two birthday rows may instead read a stored date entry through
 * SPUtils.
 */
package cn.galvalix.ziweidoushu.fragment.bazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.network.PhoneNetStateUtils;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BaZiPanAdapter extends RecyclerView.Adapter
{
	/**
	 * getItemViewType picks these view types from the position. onCreateViewHolder and
	 * BaZiPanViewHolder both branch on them to choose the layout and the views to look up.
	 */
	public final static int BaZi_CONTENT_VIEW_ITEM = 1;
	public final static int BASE_INFO_titles_VIEW_ITEM = 2;
	public final static int BASE_INFO_CONTENT_VIEW_ITEM = 3;
	private OnItemClickListener onItemClickListener;
	/**
	 * Declared as a Context, but only the constructor sets it, always from an Activity. It is used
	 * for resources, inflation and the network check.
	 */
	private Context mActivity;
	private BaZiBasicInfo baziInfo;
	/**
	 * Shown in row 14. A setter may replace it with null, which row 14 treats like an empty list.
	 */
	private List<String> jieQis = new ArrayList<>();
	private String name;
	/**
	 * Holds 26 labels, one per position from 0 to 25. Index 10 belongs to the subtitle row, which
	 * is never bound.
	 */
	private List<String> titles = new ArrayList<>();
	/**
	 * Header labels for the four grid columns in row 0, in the same order that BaZiBasicInfo uses
	 * to build shenShas.
	 */
	private List<String> topContent = new ArrayList<>();

	public BaZiPanAdapter(Activity mActivity)
	{
		this.mActivity = mActivity;
		titles.add(mActivity.getResources().getString(R.string.riqi_text));
		titles.add(this.mActivity.getResources().getString(R.string.zhuxing_text));
		titles.add(this.mActivity.getResources().getString(R.string.tiangan_text));
		titles.add(this.mActivity.getResources().getString(R.string.dizhi_text));
		titles.add(this.mActivity.getResources().getString(R.string.canggan_text));
		titles.add(this.mActivity.getResources().getString(R.string.fuxing_text));
		titles.add(this.mActivity.getResources().getString(R.string.nayin_text));
		titles.add(this.mActivity.getResources().getString(R.string.xingyun_text));
		titles.add(this.mActivity.getResources().getString(R.string.kongwang_text));
		titles.add(this.mActivity.getResources().getString(R.string.shensha_text));
		titles.add(this.mActivity.getResources().getString(R.string.bazi_base_info_text));
		titles.add(this.mActivity.getResources().getString(R.string.xingming_text));
		titles.add(this.mActivity.getResources().getString(R.string.gongli_text));
		titles.add(this.mActivity.getResources().getString(R.string.nongli_text));
		titles.add(this.mActivity.getResources().getString(R.string.jieqi_text));
		titles.add(this.mActivity.getResources().getString(R.string.xingzhuo_text));
		titles.add(this.mActivity.getResources().getString(R.string.kongwangshi_text));
		titles.add(this.mActivity.getResources().getString(R.string.minggong_text));
		titles.add(this.mActivity.getResources().getString(R.string.taiyuan_text));
		titles.add(this.mActivity.getResources().getString(R.string.qidayun_text));
		titles.add(this.mActivity.getResources().getString(R.string.xiyongshen_text));
		titles.add(this.mActivity.getResources().getString(R.string.pingyu_text));
		titles.add(this.mActivity.getResources().getString(R.string.jilishu_text));
		titles.add(this.mActivity.getResources().getString(R.string.jifangwei_text));
		titles.add(this.mActivity.getResources().getString(R.string.jiyanse_text));
		titles.add(this.mActivity.getResources().getString(R.string.bazixingge_text));
		topContent.add(this.mActivity.getResources().getString(R.string.shizhu_text));
		topContent.add(this.mActivity.getResources().getString(R.string.rizhu_text));
		topContent.add(this.mActivity.getResources().getString(R.string.yuezhu_text));
		topContent.add(this.mActivity.getResources().getString(R.string.nianzhu_text));
	}

	public BaZiBasicInfo getBaziInfo()
	{
		return baziInfo;
	}

	public List<String> getJieQis()
	{
		return jieQis;
	}

	public String getName()
	{
		return name;
	}

	public OnItemClickListener getOnItemClickListener()
	{
		return onItemClickListener;
	}

	@Override
	public int getItemViewType(int position)
	{
		// With baziInfo set, positions 0 to 9 are grid rows and 10 is the subtitle. With baziInfo
		// null the count is 0, so no position is asked for.
		if(baziInfo != null && (position >= 0 && position < 10))
		{
			return BaZi_CONTENT_VIEW_ITEM;
		}
		else if(position == 10)
		{
			return BASE_INFO_titles_VIEW_ITEM;
		}
		return BASE_INFO_CONTENT_VIEW_ITEM;
	}

	@Override
	public int getItemCount()
	{
		if(baziInfo != null)
		{
			// Ten grid rows plus the subtitle and 15 info rows, which matches the 26 titles.
			return 10 + 16;
		}
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// 实例化展示的view
		View v = null;
		if(viewType == BaZi_CONTENT_VIEW_ITEM)
		{ // 载入布局
			v = LayoutInflater.from(mActivity).inflate(R.layout.item_list_bazi_pan, parent, false);
		}
		else if(viewType == BASE_INFO_titles_VIEW_ITEM)
		{
			v = LayoutInflater.from(mActivity).inflate(R.layout.include_bazi_sub_title, parent, false);
		}
		else if(viewType == BASE_INFO_CONTENT_VIEW_ITEM)
		{
			v = LayoutInflater.from(mActivity).inflate(R.layout.item_bazi_base_info, parent, false);
		}
		// The holder looks up views only for the grid and info types. A subtitle holder keeps
		// every field null, and the subtitle row is never bound.
		BaZiPanViewHolder holder = new BaZiPanViewHolder(v, viewType);

		return holder;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		BaZiPanViewHolder viewHolder = (BaZiPanViewHolder) holder;
		int type = getItemViewType(position);
		if(type == BaZi_CONTENT_VIEW_ITEM)
		{
			// Even positions get bgColor and odd ones white, which gives striped rows. Row 0
			// overrides this below with its own colour.
			if(position % 2 == 0)
			{
				viewHolder.baziLayout.setBackgroundResource(R.color.bgColor);
			}
			else
			{
				viewHolder.baziLayout.setBackgroundResource(R.color.white);
			}
			viewHolder.titleText.setText(titles.get(position));
			viewHolder.titleText.setTextColor(mActivity.getResources().getColor(R.color.text_default_color));
			viewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			switch (position)
			{
			case 0:
				// Row 0 is the header row, with a purple background, white text and the four
				// topContent labels.
				for (int i = 0; i < viewHolder.contentViews.length; i++)
				{
					viewHolder.baziLayout.setBackgroundResource(R.color.color_purple_deep1);
					viewHolder.titleText.setTextColor(mActivity.getResources().getColor(R.color.white));
					viewHolder.contentViews[i].setText(topContent.get(i));
					viewHolder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.white));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}
				break;
			case 1:
				// The loop is sized by the list, so only as many columns as zhuXings has entries
				// are written. The cangGans, xingYuns, kongWangs and shenShas rows work the same
				// way, and columns past the list's end are not set here.
				for (int i = 0; i < baziInfo.getZhuXings().size(); i++)
				{
					viewHolder.contentViews[i].setText(baziInfo.getZhuXings().get(i));
					viewHolder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				break;
			case 2:
				// Rows 2, 3 and 6 read exactly four entries, one per column, so tianGans, diZhis
				// and naYin need at least four entries each.
				for (int i = 0; i < viewHolder.contentViews.length; i++)
				{
					viewHolder.contentViews[i].setText(baziInfo.getTianGans().get(i));
					AppData.getTextColor(mActivity, viewHolder.contentViews[i], baziInfo.getTianGans().get(i));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				}
				break;
			case 3:
				for (int i = 0; i < viewHolder.contentViews.length; i++)
				{
					viewHolder.contentViews[i].setText(baziInfo.getDiZhis().get(i));
					AppData.getTextColor(mActivity, viewHolder.contentViews[i], baziInfo.getDiZhis().get(i));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				}
				break;
			case 4:
				for (int i = 0; i < baziInfo.getCangGans().size(); i++)
				{
					viewHolder.contentViews[i].setText(baziInfo.getCangGans().get(i));
					viewHolder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				break;
			case 5:
				for (int i = 0; i < baziInfo.getFuxings().size(); i++)
				{
					// Any fuxings entries past the fourth are dropped rather than indexed past the
					// view array.
					if(i >= viewHolder.contentViews.length)
					{
						break;
					}
					viewHolder.contentViews[i].setText(baziInfo.getFuxings().get(i));
					viewHolder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				break;
			case 6:
				for (int i = 0; i < viewHolder.contentViews.length; i++)
				{
					viewHolder.contentViews[i].setText(baziInfo.getNaYin().get(i));
					viewHolder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				break;
			case 7:
				for (int i = 0; i < baziInfo.getXingYuns().size(); i++)
				{
					viewHolder.contentViews[i].setText(baziInfo.getXingYuns().get(i));
					viewHolder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				break;
			case 8:
				for (int i = 0; i < baziInfo.getKongWangs().size(); i++)
				{
					viewHolder.contentViews[i].setText(baziInfo.getKongWangs().get(i));
					viewHolder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				break;
			case 9:
				// BaZiBasicInfo leaves shenShas null when the JSON has no shenShas data; the row
				// is then not filled.
				for (int i = 0; baziInfo.getShenShas() != null && i < baziInfo.getShenShas().size(); i++)
				{
					viewHolder.contentViews[i].setText(baziInfo.getShenShas().get(i));
					viewHolder.contentViews[i].setTextColor(mActivity.getResources().getColor(R.color.textcolor));
					viewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				break;
			}
		}
		else if(type == BASE_INFO_CONTENT_VIEW_ITEM)
		{
			viewHolder.infoTitle.setText(titles.get(position));
			if(position % 2 == 0)
			{
				viewHolder.infoLayout.setBackgroundResource(R.color.bgColor);
			}
			else
			{
				viewHolder.infoLayout.setBackgroundResource(R.color.white);
			}
			switch (position)
			{
			case 11:
				viewHolder.infoContent.setText(name);
				break;
			case 12:
				try
				{
					// The stored date list is used only when a network is available. Without a
					// network, with an empty list, or on any exception, the row falls back to
					// solarBirthday from the JSON.
					if(PhoneNetStateUtils.isNetWorkAvailble(mActivity))
					{
						List<UserDateInfo> list = SPUtils.getList("userDateInfoList");
						if(list != null && list.size() > 0)
						{
							// The stored "positions" index, 0 by default, selects which saved
							// entry is shown. An index outside the list throws and lands in the
							// fallback catch.
							int zancun = SPUtils.getInt("positions", 0);
							UserDateInfo dateInfo = list.get(zancun);
							if(dateInfo != null && !TextUtils.isEmpty(dateInfo.getBirthDay()))
							{
								// birthDay needs at least four '-'-separated parts. The first
								// three are shown as year, month and day, and the fourth is
								// appended after them. Example: "1990-5-12-X" shows "1990年5月12日
								// X", then the padding and 属 plus shuXiang. With three or fewer
								// parts the text is left unchanged.
								String[] date = dateInfo.getBirthDay().split("-");
								if(date.length > 3)
								{
									viewHolder.infoContent
											.setText(date[0] + "年" + date[1] + "月" + date[2] + "日 " + date[3]
													+ "               属" + baziInfo.getShuXiang());
								}
							}
							else if(dateInfo != null && !TextUtils.isEmpty(dateInfo.getLunarBirthDay()))
							{
								// This branch runs only when birthDay is empty.
								// LunarCalendar.toSolar turns the lunar year, month and day into a
								// solar Calendar.
								String[] date = dateInfo.getLunarBirthDay().split("-");
								if(date.length > 3)
								{
									LunarCalendar lunar = new LunarCalendar(date[0], date[1], date[2]);
									Calendar c = lunar.toSolar();
									int year = c.get(Calendar.YEAR);
									// Calendar.MONTH counts from 0, so January comes back as 0 and
									// is shown as 1.
									int month = c.get(Calendar.MONTH) + 1;
									int day = c.get(Calendar.DAY_OF_MONTH);
									viewHolder.infoContent
											.setText(year + "年" + month + "月" + day + "日 "  + date[3]
													+ "               属" + baziInfo.getShuXiang());
								}
							}
						}
						else
						{
							// The stored list is missing or empty, so the row shows the birthday
							// text from the JSON.
							viewHolder.infoContent.setText(
									baziInfo.getSolarBirthday() + "               属" + baziInfo.getShuXiang());
						}
					}
					else
					{
						viewHolder.infoContent.setText(
								baziInfo.getSolarBirthday() + "               属" + baziInfo.getShuXiang());
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					viewHolder.infoContent
							.setText(baziInfo.getSolarBirthday() + "               属" + baziInfo.getShuXiang());
				}
				break;
			case 13:
				try
				{
					if(PhoneNetStateUtils.isNetWorkAvailble(mActivity))
					{
						List<UserDateInfo> list = SPUtils.getList("userDateInfoList");
						if(list != null && list.size() > 0)
						{
							int zancun = SPUtils.getInt("positions", 0);
							UserDateInfo dateInfo = list.get(zancun);
							if(dateInfo != null && !TextUtils.isEmpty(dateInfo.getLunarBirthDay()))
							{
								// Needs at least four parts, and month and day are joined with no
								// separator. Example: "A-B-C-D" shows "A年BC D".
								String[] date = dateInfo.getLunarBirthDay().split("-");
								if(date.length > 3)
								{
									viewHolder.infoContent.setText(
											date[0] + "年" + date[1] + date[2] + " " + date[3]);
								}
							}
						}
						else
						{
							// Follows the same fallback rules as row 12, using lunarBirthday from
							// the JSON.
							viewHolder.infoContent.setText(baziInfo.getLunarBirthday());
						}
					}
					else
					{
						viewHolder.infoContent.setText(baziInfo.getLunarBirthday());
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					viewHolder.infoContent.setText(baziInfo.getLunarBirthday());
				}
				break;
			case 14:
				// Each solar term is followed by six spaces, including the last one. Example:
				// ["a","b"] gives "a      b      ".
				StringBuffer buffer = new StringBuffer();
				if(jieQis != null && jieQis.size() > 0)
				{
					for (int i = 0; i < jieQis.size(); i++)
					{
						buffer.append(jieQis.get(i));
						buffer.append("      ");
					}
					viewHolder.infoContent.setText(buffer.toString());
				}
				else
				{
					// Set explicitly so that a recycled holder does not keep the text of an
					// earlier row.
					viewHolder.infoContent.setText("");
				}
				break;
			case 15:
				viewHolder.infoContent.setText(baziInfo.getXingZuo());
				break;
			case 16:
				// Takes the first kongWangs entry, which is the last element of the JSON array
				// after reversal, and turns its line breaks into spaces so it fits one line.
				// kongWangs must not be empty here.
				viewHolder.infoContent.setText(baziInfo.getKongWangs().get(0).replace("\n", "      "));
				break;
			case 17:
				viewHolder.infoContent.setText(baziInfo.getMingGong());
				break;
			case 18:
				viewHolder.infoContent.setText(baziInfo.getTaiYuan());
				break;
			case 19:
				viewHolder.infoContent.setText(baziInfo.getQiDaYunDesc());
				break;
			case 20:
				viewHolder.infoContent.setText(baziInfo.getXiYongShen());
				break;
			case 21:
				viewHolder.infoContent.setText(baziInfo.getXiYongShenDesc());
				break;
			case 22:
				viewHolder.infoContent.setText(baziInfo.getJiLiShus());
				break;
			case 23:
				viewHolder.infoContent.setText(baziInfo.getJiLiLocation());
				break;
			case 24:
				viewHolder.infoContent.setText(baziInfo.getJiLiColours());
				break;
			case 25:
				viewHolder.infoContent.setText(baziInfo.getBaZiXingGe());
				break;

			}
		}
	}

	/**
	 * Does not notify the RecyclerView. The item count changes from 0 to 26 only once the adapter
	 * is refreshed or attached.
	 */
	public void setBaziInfo(BaZiBasicInfo baziInfo)
	{
		this.baziInfo = baziInfo;
	}

	public void setJieQis(List<String> jieQis)
	{
		// Accepts null, in which case row 14 shows an empty string.
		this.jieQis = jieQis;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener
	{
		void onItemClick(View view, int position);
	}

	private class BaZiPanViewHolder extends RecyclerView.ViewHolder
	{

		/**
		 * The grid views are set only for BaZi_CONTENT_VIEW_ITEM.
		 */
		TextView titleText;
		TextView content1;
		TextView content2;
		TextView content3;
		TextView content4;
		LinearLayout baziLayout;
		/**
		 * Holds the four column views in the order tv_content1 to tv_content4, so index i in each
		 * grid row matches list index i.
		 */
		TextView[] contentViews;
		/**
		 * The info views are set only for BASE_INFO_CONTENT_VIEW_ITEM.
		 */
		TextView infoTitle;
		TextView infoContent;
		LinearLayout infoLayout;

		public BaZiPanViewHolder(View itemView, int viewType)
		{
			super(itemView);
			if(viewType == BaZi_CONTENT_VIEW_ITEM)
			{
				titleText = itemView.findViewById(R.id.tv_title);
				baziLayout = itemView.findViewById(R.id.ll_bazi);
				content1 = itemView.findViewById(R.id.tv_content1);
				content2 = itemView.findViewById(R.id.tv_content2);
				content3 = itemView.findViewById(R.id.tv_content3);
				content4 = itemView.findViewById(R.id.tv_content4);
				contentViews = new TextView[] { content1, content2, content3, content4 };
			}
			else if(viewType == BASE_INFO_CONTENT_VIEW_ITEM)
			{
				infoLayout = itemView.findViewById(R.id.ll_bazi_info);
				infoTitle = itemView.findViewById(R.id.tv_info_title);
				infoContent = itemView.findViewById(R.id.tv_info_content);
			}
		}
	}
}
