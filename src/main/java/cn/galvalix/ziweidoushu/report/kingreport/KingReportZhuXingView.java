/*
 * Fills the main-star block: one line names the star and the horoscope value, and only the star
 * name is a red underlined link that opens zhuXingArticleUrl through a VIEW intent. Below it, a
 * flow holds one red tag per string in zhengNengLiang. setData must run first, since it stores the
 * activity and the URL that the link's onClick reads later.
 */
package cn.galvalix.ziweidoushu.report.kingreport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportZhuXingView {
    private Activity mActivity;
    private String zhuXingArticleUrl;
    private ClickableSpan firstClickableSpan = new ClickableSpan() {

        // Left empty to skip ClickableSpan's default drawing, which would recolor the span with
        // the link color and underline it.
        @Override
        public void updateDrawState(TextPaint ds) {
            // Styling comes from the underline and color spans.
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(zhuXingArticleUrl);
            intent.setData(content_url);
            mActivity.startActivity(intent);
        }
    };

    private void addPostive(View view,JSONArray zhengNengLiang) {
        FlowLayout flownLayout = (FlowLayout)view.findViewById(R.id.flowlayout);
        // Clearing first stops a repeated setData from stacking duplicate tags. Each item's text
        // background must be a GradientDrawable for the cast below, which recolors it red.
        flownLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        for (int i=0; i<zhengNengLiang.length(); ++i) {
            View newView = inflater.inflate(R.layout.userinfo_postive_item, null);
            TextView title = (TextView)newView.findViewById(R.id.text);
            title.setText(zhengNengLiang.optString(i));
            GradientDrawable myGrad = (GradientDrawable)title.getBackground();
            myGrad.setColor(MainApplication._RedTextColor);
            flownLayout.addView(newView);
        }
    }

    private SpannableStringBuilder getBulider(String sStar, String sXingzuo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("主  星 ： ");
        // The spans cover only the star name. The prefix is seven characters, so with a
        // two-character star, start is 7 and end is 9, and the horoscope text stays plain.
        int start = builder.length();
        builder.append(sStar + "     星  座 ：" + sXingzuo);
        int end = start + sStar.length();
        builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(firstClickableSpan,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void setData(Activity activity, JSONObject json, View view) {
        mActivity = activity;
        TextView tvZhuxing = (TextView)view.findViewById(R.id.zhuxing);
        String zhuxing = json.optString("zhuXing");
        zhuXingArticleUrl = json.optString("zhuXingArticleUrl");
        String xingZuo = json.optString("horoscope");
        tvZhuxing.setText(getBulider(zhuxing,xingZuo));
        // LinkMovementMethod is required for the clickable span to receive taps.
        tvZhuxing.setMovementMethod(LinkMovementMethod.getInstance());
        addPostive(view,json.optJSONArray("zhengNengLiang"));
    }
}
