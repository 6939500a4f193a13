/*
 * Holds the data for one animated histogram. Each bar has an integer target power, a label derived
 * from that power, and a colour, all stored at the same index. add() raises every bar's current
 * value by 0.03 per call and clamps it at the target. isStop reports which bars have reached their
 * target. clean() resets the animation to zero for as many bars as there are powers. Callers must
 * keep the lists aligned by adding powers and colours in the same order.
 */
package cn.galvalix.ziweidoushu.report.kingreport;

import android.graphics.Color;

import cn.galvalix.ziweidoushu.paipan.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HisogramItemData {

    private List<String> titles = new ArrayList<String>();
    private List<Integer> powers = new ArrayList<Integer>();
    private List<Integer> colors = new ArrayList<Integer>();
    private List<String> timeText = new ArrayList<String>();
    private List<Integer> textColors = new ArrayList<Integer>();

    /**
     * Animated value for each bar index. Entries are read by size rather than by key, so indexes
     * not yet present count as zero.
     */
    private Map<Integer, Float> currentPower = new HashMap<Integer, Float>();
    /**
     * Step per add() call. A bar with target 3 needs about 100 calls, 3 / 0.03, to stop.
     */
    private static final float up = 0.03F;
    public String title;
    public int titleColor = Color.WHITE;

    public HisogramItemData() {
        // Pre-seeds indexes 0 to 9 with zero so getPower works before clean() or add() has run.
        for (int i = 0; i < 10; i++) {
            currentPower.put(i, 0f);
        }
    }

    /**
     * Appends the target and its label together so titles and powers stay index-aligned. Newlines
     * in the label are stripped.
     */
    public void addPower(int p) {
        powers.add(p);
        titles.add(Tools.getPowerStrByLevel(p).replace("\n", ""));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Drops all current values and re-seeds one zero per power, which restarts the animation from
     * empty.
     */
    public void clean(){
        currentPower.clear();
        for(int i=0;i<powers.size();i++){
            currentPower.put(i, 0f);
        }
    }

    /**
     * Colours are kept in a separate list. getColor(index) assumes they were added in the same
     * order as the powers.
     */
    public void addColor(int c) {
        colors.add(c);
    }

    /**
     * Each call advances every bar by one step. For example, a target of 1 with a current value of
     * 0.99 gives 1.02, which is clamped back to 1.
     */
    public void add() {
        int count = powers.size();
        for (int i = 0; i < count; i++) {
            float cp = 0;
            if (currentPower.size() > i) {
                cp = currentPower.get(i);
            }
            float ma = powers.get(i);
            float np = cp + up;
            if (np < ma) {
                currentPower.put(i, np);
            } else {
                currentPower.put(i, ma);
            }
        }
    }

    public int getCount() {
        return powers.size();
    }

    /**
     * True once the animated value is at or above the target. A target of 0 counts as stopped at
     * once.
     */
    public boolean isStop(int index) {
        float cp = 0;
        if (currentPower.size() > index) {
            cp = currentPower.get(index);
        }
        float ma = powers.get(index);
        if (cp >= ma) {
            return true;
        } else {
            return false;
        }
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getColor(int index) {
        return colors.get(index);
    }

    public float getPower(int i) {
        return currentPower.get(i);
    }

    public String getPowerStr(int i) {
        return titles.get(i);
    }

    /**
     * Getters return the live lists, so changes made through them affect this object directly.
     */
    public List<String> getTitles() {
        return titles;
    }

    /**
     * Setters replace whole lists. Replacing titles, powers or colours separately can break the
     * index alignment that getColor and getPowerStr rely on.
     */
    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public List<Integer> getPowers() {
        return powers;
    }

    public void setPowers(ArrayList<Integer> powers) {
        this.powers = powers;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    public List<String> getTimeText() {
        return timeText;
    }

    public void setTimeText(ArrayList<String> timeText) {
        this.timeText = timeText;
    }

    public List<Integer> getTextColors() {
        return textColors;
    }

    public void setTextColors(ArrayList<Integer> textColors) {
        this.textColors = textColors;
    }

    public Map<Integer, Float> getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(Map<Integer, Float> currentPower) {
        this.currentPower = currentPower;
    }
}
