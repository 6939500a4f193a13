/*
 * Shows a header row with recommendDesc, followed by one image row per RecommendCards entry.
 * Adapter position 0 is the header and position n maps to list index n - 1, so the card list and
 * the description are set through the setters before RecyclerView binds. Card images load through
 * AppData from each card's URL. Taps on a card row go to onClickListener with the adapter
 * position, header included. With a null or empty list no rows appear at all, not even the header.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;

import java.util.List;

public class RecommendCardsAdapter extends RecyclerView.Adapter {

    private OnClickListener onClickListener;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    //因为我们有一个标题头，这里加1
    private static final int HEAD_COUNT = 1;

    private List<RecommendCards> recommendCardsList;
    private Context mActivity;
    private String recommendDesc;

    public RecommendCardsAdapter(Context actavivyt) {
        this.mActivity = actavivyt;
    }

    /**
     * Rows are inflated from mActivity, or from the parent's context when no Context was given.
     */
    public RecommendCardsAdapter(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override

    public int getItemViewType(int position) {
        // Compares the position with TYPE_HEAD, whose value is 0, so only position 0 gets the
        // header type; position 3, for example, is content.
        if (position == TYPE_HEAD) {
            return TYPE_HEAD;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // Three cards give 3 + HEAD_COUNT = 4 rows.
        if (recommendCardsList != null && recommendCardsList.size() > 0) {
            return recommendCardsList.size() + HEAD_COUNT;
        }
        return 0;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public List<RecommendCards> getRecommendCardsList() {
        return recommendCardsList;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        //根据类型判断是否是第0个item，如果是就加载头布局
        if (getItemViewType(position) == TYPE_HEAD) {
            HeadViewHolder holder = (HeadViewHolder) viewHolder;
            holder.descText.setText(recommendDesc);
        } else {
            ContentImageViewHolder holder = (ContentImageViewHolder) viewHolder;
            // Subtracts the header, so position 1 reads card 0 and position 4 reads card 3.
            final RecommendCards recommendCards = recommendCardsList.get(position - HEAD_COUNT);
            LogUtils.d("showImage-->", recommendCards.getCardImg() + "----" + position);
            AppData.displayDownloadImageNoOptions(recommendCards.getCardImg(), holder.cardImage);
            // The click handler is attached only if a listener exists at bind time. The field is
            // read at click time, so a later listener is used by rows that already carry a
            // handler. Rows bound while it was null get no handler until they are bound again.
            if (onClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the adapter position, so the card index is position -
                        // HEAD_COUNT.
                        onClickListener.onCards(view, position);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (mActivity == null) mActivity = viewGroup.getContext();
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_cards_head, null);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_recommeenfcards, null);
            return new ContentImageViewHolder(view);
        }

    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setRecommendCardsList(List<RecommendCards> recommendCardsList) {
        this.recommendCardsList = recommendCardsList;
    }

    public interface OnClickListener {
        void onCards(View view, int position);
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView descText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            descText = (TextView) itemView.findViewById(R.id.tv_cards_head);
        }
    }

    private class ContentImageViewHolder extends RecyclerView.ViewHolder {
        ImageView cardImage;

        public ContentImageViewHolder(View itemView) {
            super(itemView);
            cardImage = (ImageView) itemView.findViewById(R.id.iv_cards);
        }
    }
}
