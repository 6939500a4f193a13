/*
 * RecyclerView adapter that shows up to 80 users as round avatars, with a badge shown or hidden by
 * each user's role. Item taps are reported by position to one optional listener. The list is
 * supplied through setReportUserObjects, and rows are built from item_report_user.
 */
package cn.galvalix.ziweidoushu.report;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.report.dayun.OtherUserInfoObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReportUserAdapter extends RecyclerView.Adapter{
	private Context mActivity;
	
	private List<OtherUserInfoObject> reportUserObjects = new ArrayList<OtherUserInfoObject>();

    private OnItemClickListener onItemClickListener;

	public ReportUserAdapter(Activity activity) {
		super();
		this.mActivity = activity;
	}

	/**
	 * Caps the row count at 80 even when the list holds more; a null list counts as zero rows.
	 */
	@Override
	public int getItemCount() {
		if (reportUserObjects != null) {
            if(reportUserObjects.size()>80){
                return  80;
            }else {
                return reportUserObjects.size();
            }

		}else {
			return 0;
		}
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public List<OtherUserInfoObject> getReportUserObjects() {
		return reportUserObjects;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
		ReportUserViewHolder myViewHolder = (ReportUserViewHolder) viewHolder;
		OtherUserInfoObject userInfoObject = reportUserObjects.get(position);
		AppData.displayDownloadImageRound(userInfoObject.getAvatar(), myViewHolder.headImage);
		if (userInfoObject.getRole().equals("钻石用户")) {
			myViewHolder.vipImage.setVisibility(View.VISIBLE);
		} else {
			myViewHolder.vipImage.setVisibility(View.GONE);
		}
		myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, position);
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with a null parent means the item root's layout params are not resolved
		// against the RecyclerView.
		View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_report_user, null);

		return new ReportUserViewHolder(itemView);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Stores the caller's list reference without notifying the RecyclerView; call a notify method
	 * afterwards for the change to show.
	 */
	public void setReportUserObjects(List<OtherUserInfoObject> reportUserObjects) {
		this.reportUserObjects = reportUserObjects;
	}

	private class ReportUserViewHolder extends RecyclerView.ViewHolder  {

		CircleImageView headImage;

		ImageView vipImage;

		public ReportUserViewHolder(View view) {
			super(view);
			headImage = (CircleImageView) view.findViewById(R.id.item_report_user_head);
			vipImage = (ImageView) view.findViewById(R.id.item_report_user_vip);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
	
}
