/*
 * Shows a feed of OtherUserInfoObject entries as rows with an avatar, name, time, VIP icon,
 * optional city, optional share text and optional share image. onBindViewHolder sets the
 * visibility of every optional view in both branches of each check, so a reused row never keeps a
 * previous entry's city, text or image. Images load through AppData: the avatar is rounded and the
 * share image is shown as is. Only taps on the share image reach onItemClickListener, which
 * receives the bound position.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.report.dayun.OtherUserInfoObject;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list. setInfoObjects may replace it with null, which getItemCount treats
     * as zero rows.
     */
    private List<OtherUserInfoObject> infoObjects = new ArrayList<>();
    private Context mActivity;
    private OnItemClickListener onItemClickListener;

    public SignAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }


    public List<OtherUserInfoObject> getInfoObjects() {
        return infoObjects;
    }


    @Override

    public int getItemCount() {
        if (infoObjects != null && infoObjects.size() > 0) {
            return infoObjects.size();
        }
        return 0;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * The position is captured when the row is bound and is reported as is by the share image's
     * click listener.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        OtherUserInfoObject infoObject = infoObjects.get(position);
        SignViewHolder holder = (SignViewHolder) viewHolder;
        holder.nameText.setText(infoObject.getName());
        holder.timeText.setText(infoObject.getTime());
        // The VIP icon depends on the exact role text 钻石用户, and any other role hides it. getRole
        // must not be null here, since equals is called on its result.
        if (infoObject.getRole().equals("钻石用户")) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        AppData.displayDownloadImageRound(infoObject.getAvatar(), holder.avatarImage);

        // The city shows only when the location object exists and its city is a non-empty string;
        // a missing link anywhere in that chain hides the view.
        if (infoObject.getLocationDO() != null && infoObject.getLocationDO().getCity() != null && infoObject.getLocationDO().getCity().length() > 0) {
            holder.cityText.setVisibility(View.VISIBLE);
            String city = infoObject.getLocationDO().getCity();
            holder.cityText.setText(city);
        } else {
            holder.cityText.setVisibility(View.GONE);
        }
        // Without share info, both the text and the image are hidden. With it, each is shown only
        // when its own string is non-empty, so an entry can show text without an image or the
        // reverse.
        if (infoObject.getSignShareInfoDO() != null) {
            if (infoObject.getSignShareInfoDO().getJiYu() != null && infoObject.getSignShareInfoDO().getJiYu().length() > 0) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(infoObject.getSignShareInfoDO().getJiYu());
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
            if (infoObject.getSignShareInfoDO().getImgUrl() != null && infoObject.getSignShareInfoDO().getImgUrl().length() > 0) {
                holder.shareImage.setVisibility(View.VISIBLE);
                AppData.displayDownloadImageNoOptions(infoObject.getSignShareInfoDO().getImgUrl(), holder.shareImage);
            } else {
                holder.shareImage.setVisibility(View.GONE);
            }
        } else {
            holder.contentText.setVisibility(View.GONE);
            holder.shareImage.setVisibility(View.GONE);
        }
        // The listener is attached whether or not the image is visible. A GONE view takes no
        // touches, so rows without an image never report a click.
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_sign_user_info, null);
        return new SignViewHolder(view);
    }


    public void setInfoObjects(List<OtherUserInfoObject> infoObjects) {
        this.infoObjects = infoObjects;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Finds the seven views once per inflated row, so each bind reuses them.
     */
    private class SignViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        ImageView vipIcon;
        ImageView shareImage;
        TextView nameText;
        TextView timeText;
        TextView cityText;
        TextView contentText;

        public SignViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_sign_head);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_sign_vip);
            shareImage = (ImageView) itemView.findViewById(R.id.iv_sign_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_sign_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_sign_time);
            cityText = (TextView) itemView.findViewById(R.id.tv_sign_loction);
            contentText = (TextView) itemView.findViewById(R.id.tv_sign_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
