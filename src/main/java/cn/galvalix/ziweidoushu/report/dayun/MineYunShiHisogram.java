/*
 * Fills a histogram panel from a JSON report. Up to three label buttons take their text,
 * background colour and VIP flag from labels, and each entry of groups becomes one bar group drawn
 * by PowerHistogramView. Columns tied to a VIP label are dropped unless the current user holds the
 * matching VIP level, so the bars shown depend on UserInfo at the moment setData runs. Clicks on
 * the chart or on label buttons are forwarded to an optional listener along with the public _type.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.report.kingreport.HisogramItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineYunShiHisogram {
    private Activity mActivity;
    private View mView;
    private PowerHistogramView powerHistogramView;
    /**
     * Not set here; whatever value the owner assigns is passed to the listener on each forwarded
     * click.
     */
    public YunShiType _type;
    public MineYunShiHisogramListener _MineYunShiHisogramListener;


    /**
     * Forwards a click only when the view's id is the histogram's, so any other view carrying this
     * listener does nothing when clicked.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.power_histogram:
                    onClickMineYunShiHisogramListener();
                    break;
                default:
                    break;
            }

        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickMineYunShiHisogramListener();
        }
    };

    public MineYunShiHisogram(Activity act, View view) {
        mActivity = act;
        mView = view;
        powerHistogramView = view.findViewById(R.id.power_histogram);
        powerHistogramView.setHistogramLineColor(mActivity.getResources().getColor(R.color.histogram_line));
        powerHistogramView.setHistogramTextColor(MainApplication._BlankTextColor);
        powerHistogramView.setOnClickListener(onClickListener);
    }

    /**
     * Maps 0, 1 and 2 to the left, middle and right buttons, and any other index falls through to
     * the left one.
     */
    private HomeButtonView getTextViewByIndex(int index) {
        HomeButtonView tvShow = null;
        switch (index) {
            case 0:
            default:
                tvShow = (HomeButtonView) mView.findViewById(R.id.type_left);
                break;
            case 1:
                tvShow = (HomeButtonView) mView.findViewById(R.id.type_middle);
                break;
            case 2:
                tvShow = (HomeButtonView) mView.findViewById(R.id.type_right);
                break;
        }
        return tvShow;
    }

    private void onClickMineYunShiHisogramListener() {
        MineYunShiHisogramListener listener = _MineYunShiHisogramListener;
        if (listener != null) {
            listener.clickHisogramView(_type);
        }
    }

    /**
     * Only the first three labels get buttons. Labels past three are ignored, and buttons past the
     * label count are hidden with GONE. The three lists are indexed in parallel, so they must all
     * be the same length.
     */
    private void setTimeStr(ArrayList<Integer> lc, ArrayList<String> textStr, ArrayList<Boolean> vipFlag) {
        int count = lc.size();

        for (int i = 0; i < 3; i++) {
            HomeButtonView tv = getTextViewByIndex(i);
            if (i < count) {
                tv.setText(textStr.get(i));
                tv.setColorBG(lc.get(i));

                // There is a single VIP icon view, looked up again on each pass, so its final
                // visibility follows the flag of the last label shown.
                ImageView ivVipIcon = mView.findViewById(R.id.rp_vip_icon);
                ivVipIcon.setVisibility(vipFlag.get(i) ? View.VISIBLE : View.INVISIBLE);

                // The last label, when it is VIP-flagged, gets onClickListener, whose switch
                // ignores every id except the histogram's, so a click on it does not reach the
                // callback. The other labels use listener and always forward.
                if ((count - 1 == i) && vipFlag.get(i)) {
                    tv.setOnClickListener(onClickListener);
                } else {
                    tv.setOnClickListener(listener);
                }
            } else {
                tv.setVisibility(View.GONE);
            }
        }

    }

    public void hideDimonVip() {
        ImageView ivVipIcon = mView.findViewById(R.id.rp_vip_icon);
        ivVipIcon.setVisibility(View.GONE);
    }

    /**
     * Both labels and groups must be present, because their lengths are read without a null check.
     */
    public void setData(JSONObject json) {
        JSONArray groups = json.optJSONArray("groups"); //选项数据组
        ArrayList<Integer> lc = new ArrayList<>();
        ArrayList<String> textStr = new ArrayList<>();
        ArrayList<Boolean> vipFlag = new ArrayList<>();
        ArrayList<Boolean> isDiamondVipFlag = new ArrayList<>();

        JSONArray labels = json.optJSONArray("labels");
        int labelsCount = labels.length();
        for (int i = 0; i < labelsCount; i++) {
            JSONObject labelObj = labels.optJSONObject(i);
            String str = labelObj.optString("text");
            // Strips JSON array syntax from the label text so that each element becomes its own
            // line; for example ["a","b"] becomes a and b on two lines. Full-width quote pairs are
            // split the same way.
            str = str.replace("\",\"", "\n");//去除格式中的\","  解析json
            str = str.replace("\"", "");
            str = str.replace("[", "");
            str = str.replace("]", "");
            str = str.replace("”，“", "\n");
            textStr.add(str);

            String bgColor = labelObj.optString("bgColor");
            // Color.parseColor throws on anything but a valid colour string, including the empty
            // string that optString returns for a missing key.
            lc.add(Color.parseColor(bgColor));

            String isVip = labelObj.optString("isVip");
            vipFlag.add(isVip.equals("Y"));

            //进行钻石vip判断
            String isDiamondVip = labelObj.optString("isDiamondVip");
            isDiamondVipFlag.add(isDiamondVip.equals("Y"));
        }
        setTimeStr(lc, textStr, vipFlag);

        int groupCount = groups.length();
        ArrayList<HisogramItemData> datas = new ArrayList<>();
        for (int i = 0; i < groupCount; i++) {
            HisogramItemData data = new HisogramItemData();

            JSONObject groupObj = groups.optJSONObject(i);

            JSONArray cols = groupObj.optJSONArray("cols");
            int colsCount = cols.length();

            for (int j = 0; j < colsCount; j++) {
                JSONObject jsonObject = cols.optJSONObject(j);
                int color = Color.parseColor(jsonObject.optString("color"));
                int power = jsonObject.optInt("value");

                //添加条件判断去除vip
                boolean addFlag = (vipFlag.get(j) && UserInfo.getInstance().getIsVip())  //普通vip
                        || (isDiamondVipFlag.get(j) && UserInfo.getInstance().isDiamondVIP())    //diamond vip
                        || (!vipFlag.get(j));
                // A column is kept when its label is not VIP, when the label is VIP and the user
                // has normal VIP, or when the label is diamond-flagged and the user is a diamond
                // VIP. Both flag lists are indexed by column position, so a group must not have
                // more cols than there are labels.
                if (addFlag) {
                    data.addPower(power);
                }
                if (addFlag) {
                    data.addColor(color);
                }
            }
            // foreColor must also be a valid colour string; it colours the group title drawn under
            // the bars.
            data.titleColor = Color.parseColor(groupObj.optString("foreColor"));
            data.title = groupObj.optString("name");
            datas.add(data);
        }

        powerHistogramView.drawAnimation(datas);
    }

    public interface MineYunShiHisogramListener {
        void clickHisogramView(YunShiType type);
    }


}
