/*
 * Lists FamouseJson entries in a RecyclerView, each row showing an avatar that Glide loads from
 * the entry's avatar value, plus the person's name. A tap on a row is passed to the registered
 * onClickLitener with the row position. The adapter keeps the caller's list by reference and
 * setFamouseBens does not notify, so the caller must call notifyDataSetChanged after changing it.
 */
package cn.galvalix.ziweidoushu.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class FamouseAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so rows StrFragment appends to its own list show up here after
     * notifyDataSetChanged.
     */
    private List<FamouseJson> famouseBens;

    private Context context;

    private onClickLitener clickLitener;

    public onClickLitener getClickLitener() {
        return clickLitener;
    }

    public void setClickLitener(onClickLitener clickLitener) {
        this.clickLitener = clickLitener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView, arrowView;
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_famouse);
            nameView = itemView.findViewById(R.id.tv_famouse);
            arrowView = itemView.findViewById(R.id.iv_arrow);
        }
    }

    public FamouseAdapter(Context context) {
        this.context = context;
    }

    public void setFamouseBens(List<FamouseJson> famouseBens) {
        this.famouseBens = famouseBens;
    }

    public List<FamouseJson> getFamouseBens() {
        return famouseBens;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return (famouseBens != null && famouseBens.size() > 0) ? famouseBens.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_famouse_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FamouseJson s = famouseBens.get(position);
        ViewHolder temp = (ViewHolder) viewHolder;
        Glide.with(context).load(s.getAvatar()).into(temp.avatarView);
        temp.nameView.setText(s.getPersonName());

        // The position is captured at bind time. A listener must be set through setClickLitener
        // before any tap, since it is called without a null check.
        temp.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLitener.famousOnClick(v, position);
            }
        });
    }


    public interface onClickLitener {
        void famousOnClick(View view, int position);
    }
}
