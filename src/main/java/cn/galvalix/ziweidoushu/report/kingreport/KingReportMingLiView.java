/*
 * Fills one report section from a JSON object: titles are set directly, and three description
 * texts are shown as tappable paragraphs that collapse and expand. setData stores the
 * descriptions, tags each content TextView with 1, 2 or 3, then calls setTextContent. Later, the
 * shared clickable span reads that tag, flips the open flags so that at most one section is
 * expanded, and calls setTextContent again to rebuild all three texts. The texts, flags and view
 * references are shared between setData and the span, so setData must run before any tap.
 */
package cn.galvalix.ziweidoushu.report.kingreport;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.UserBaZi;
import cn.galvalix.ziweidoushu.report.dayun.BaZiDaYunView;

import org.json.JSONObject;

public class KingReportMingLiView {
    private Activity mActivity;
    private UserBaZi mUserBaZi = null;
    private TextView tvMingJuContent;
    private TextView tvGeJuContent;
    private TextView tvXiYongShengContent;
    private boolean isMingJuOpen;
    private boolean isGeJuOpen;
    private boolean isXiYongShenOpen;
    private String mingJuDesp;
    private String geJuDesp;
    private String xiYongShenDesp;


    // The view tag (1, 2, 3) tells which section to toggle; the others are collapsed.
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            int type = (int)view.getTag();
            if (type==1) {
                isMingJuOpen = !isMingJuOpen;
                isGeJuOpen = false;
                isXiYongShenOpen = false;
            } else if (type==2) {
                isMingJuOpen = false;
                isGeJuOpen = !isGeJuOpen;
                isXiYongShenOpen = false;
            } else if (type==3) {
                isMingJuOpen = false;
                isGeJuOpen = false;
                isXiYongShenOpen = !isXiYongShenOpen;
            }
            setTextContent();

        }
    };

    /**
     * Empty content gives an empty builder, so it has no prompt and no span. When open, the whole
     * text is followed by a six-character prompt, and only those last six characters get the click
     * and red spans. When collapsed, the text is cut to its first min(30, length) characters, then
     * an ellipsis and a six-character prompt are added. For example, a 50-character text gives
     * 30+3+6 = 39 characters with spans over 33..39. A 10-character text still gets the ellipsis,
     * giving 19 characters with spans over 13..19.
     */
    private SpannableStringBuilder getText(String content,boolean isOpen) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (content.length() > 0) {
            if (isOpen) {
                builder.append(content);
                builder.append("(点击收起)");
                builder.setSpan(clickableSpan,builder.length()-6,builder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor),builder.length()-6,builder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {

                int length = content.length();
                int num = 30;
                length = num <= length ? num : length;

                String c = content.substring(0,length) + "...(点击查看)";
                builder.append(c);
                builder.setSpan(clickableSpan,c.length()-6,c.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor),c.length()-6,c.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private void initBaZiDaYun(UserBaZi userBaZi,View view) {
        BaZiDaYunView mDaYunView = (BaZiDaYunView)view.findViewById(R.id.bazi_dayun);

        mDaYunView.setYears(userBaZi.getDaYunYears());
        mDaYunView.setBaZi(userBaZi.getDaYunBaZi());
        mDaYunView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        mDaYunView.setVisibility(View.VISIBLE);
    }

    /**
     * All three texts are rebuilt from the current flags, not only the tapped one, which is how
     * opening one section visibly collapses the others. LinkMovementMethod is what lets the
     * ClickableSpan receive taps.
     */
    private void setTextContent(){

        tvMingJuContent.setText(getText(mingJuDesp,isMingJuOpen));
        tvGeJuContent.setText(getText(geJuDesp,isGeJuOpen));
        tvXiYongShengContent.setText(getText(xiYongShenDesp,isXiYongShenOpen));

        tvMingJuContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvGeJuContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvXiYongShengContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setData(Activity activity, JSONObject json,View view) {
        mActivity = activity;

        mingJuDesp = json.optString("mingJuDesp");
        geJuDesp = json.optString("geJuDesp");
        xiYongShenDesp = json.optString("xiYongShenDesp");

        TextView tvMingJuTitle = (TextView)view.findViewById(R.id.king_mingju_title);
        tvMingJuTitle.setText("紫微命局：" + json.optString("mingJu"));

        tvMingJuContent = (TextView)view.findViewById(R.id.king_mingju_content);
        tvMingJuContent.setTag(1);
        TextView tvGeJuTitle = (TextView)view.findViewById(R.id.king_geju_title);

        tvGeJuContent = (TextView)view.findViewById(R.id.king_geju_content);
        tvGeJuContent.setTag(2);
        String geJu = json.optString("geJu");
        // The title and text are kept only when the value has more than one character. A missing
        // key gives an empty string from optString and hides both views, though setTextContent
        // still sets the hidden text.
        if (geJu.length() > 1) {
            tvGeJuTitle.setText("紫微格局：" + json.optString("geJu"));
        } else {
            tvGeJuTitle.setVisibility(View.GONE);
            tvGeJuContent.setVisibility(View.GONE);
        }
        TextView tvXiyongshen = (TextView)view.findViewById(R.id.king_xiyongshen_title);
        tvXiyongshen.setText("四柱八字：" + json.optString("baZi")+"\n" + "喜用神：" + json.optString("xiYongShen"));
        tvXiYongShengContent = (TextView)view.findViewById(R.id.king_xiyongshen_content);
        tvXiYongShengContent.setTag(3);

        mUserBaZi = new UserBaZi(json.optString("allbaZiInfo"),1);
        showBaZi(view);

        TextView tvBazi = (TextView)view.findViewById(R.id.king_bazi_content);
        tvBazi.setText(json.optString("baZiXingGe"));

        setTextContent();
    }

    public void showBaZi(View view) {
    }

}
