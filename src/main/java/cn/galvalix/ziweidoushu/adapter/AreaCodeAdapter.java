/*
 * Feeds a ListView of saved birth profiles (UserDateInfo) grouped by the first letter of each
 * entry's initials. getView shows a letter header only on the first row of a group, which it finds
 * by pairing getSectionForPosition with getPositionForSection. It then fills the name, a sex-based
 * label, the birthday, a VIP badge and four pillar cells taken from the comma-separated sizhu
 * string. updateListView swaps the backing list and redraws.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.ziweidoushu.R;

import java.util.List;

public class AreaCodeAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Backing list, read directly by every method, so it must be non-null before the adapter is
	 * attached.
	 */
	private List<UserDateInfo> list = null;
	private Context mContext;

	public AreaCodeAdapter(Context mContext, List<UserDateInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the ViewHolder stored as the row's tag when convertView is recycled, so the
	 * findViewById lookups run once per inflated row. Every field is reset on each call because a
	 * recycled row still shows the previous item.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final UserDateInfo mContent = list.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.area_code_layout, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.ancientPersonView = (TextView) convertView.findViewById(R.id.ancientPerson);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.sizhu1View=(TextView) convertView.findViewById(R.id.sizhu1);
            viewHolder.sizhu2View=(TextView) convertView.findViewById(R.id.sizhu2);
            viewHolder.sizhu3View=(TextView) convertView.findViewById(R.id.sizhu3);
            viewHolder.sizhu4View=(TextView) convertView.findViewById(R.id.sizhu4);
			viewHolder.vipView =( TextView) convertView.findViewById(R.id.vipTv);
			convertView.setTag(viewHolder);
			// Looked up after setTag, which still works because the tag holds the same ViewHolder
			// object that is being filled here.
			viewHolder.schoolTitleView = (TextView) convertView.findViewById(R.id.school_title);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final int section =getSectionForPosition(position);
		// Only role "D" shows the VIP badge; it is set to GONE otherwise, so a recycled row never
		// keeps a stale badge.
		if("D".equals(mContent.getRole())){
			viewHolder.vipView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.vipView.setVisibility(View.GONE);
		}
		// Show the initial header only on the first item of each section
		if (position == getPositionForSection(section)) {
			viewHolder.schoolTitleView.setVisibility(View.VISIBLE);
			viewHolder.schoolTitleView.setText(mContent.initials);
		} else {
			viewHolder.schoolTitleView.setVisibility(View.GONE);
		}

        UserDateInfo userDateInfo = list.get(position);
        viewHolder.nameView.setText(userDateInfo.getUserName());
        // Any sex other than "F", including null, gets the first label.
        if (!"F".equals(userDateInfo.getSex())) {
            viewHolder.ancientPersonView.setText("阳男");
        } else {
            viewHolder.ancientPersonView.setText("阴女");
        }
        viewHolder.timeView.setText(userDateInfo.getBirthDay());
       // sizhu must be non-null. Only a comma-separated value with at least four parts fills the
       // four pillar views, e.g. "a,b,c,d". Extra parts are ignored, and shorter values leave the
       // views empty.
       final String strs = userDateInfo.sizhu;
       viewHolder.sizhu1View.setText("");
       viewHolder.sizhu2View.setText("");
       viewHolder.sizhu3View.setText("");
       viewHolder.sizhu4View.setText("");
       if (strs.contains(",")){
            String[] split = strs.split(",");
            if (split.length>=4){
                viewHolder.sizhu1View.setText(split[0]);
                viewHolder.sizhu2View.setText(split[1]);
                viewHolder.sizhu3View.setText(split[2]);
                viewHolder.sizhu4View.setText(split[3]);
            }
       }

		return convertView;

	}

	public Object[] getSections() {
		return null;
	}

	/**
	 * Linear scan returning the first index whose upper-cased first initial equals the section
	 * code, or -1 when no entry matches. With initials ["A","b","B"], section 66 ('B') returns 1,
	 * so only the row at index 1 shows the B header.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).initials;;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * The section is the char code of the upper-cased first initial, e.g. "Li" and "li" give 76
	 * ('L'). Initials must be non-null and non-empty.
	 */
	public int getSectionForPosition(int position) {
		return Character.toUpperCase(list.get(position).initials.charAt(0));
	}

	/**
	 * Replaces the list reference without copying it, then redraws every visible row.
	 */
	public void updateListView(List<UserDateInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	static final class ViewHolder {
		TextView nameView,ancientPersonView,timeView,vipView, sizhu1View, sizhu2View, sizhu3View, sizhu4View;
		TextView schoolTitleView;
	}
}
