/*
 * Orders contacts by their initials with case ignored, by comparing upper-cased keys.
 */
package cn.galvalix.ziweidoushu.view;

import java.util.Comparator;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;

/**
 * Orders contacts by their initials (A-Z); a missing initial or "#" goes last.
 */
public class PinyinComparator implements Comparator<UserDateInfo> {

    @Override
    public int compare(UserDateInfo o1, UserDateInfo o2) {
        String s1 = sortKey(o1.initials);
        String s2 = sortKey(o2.initials);
        return s1.compareTo(s2);
    }

    private String sortKey(String initials) {
        if (initials == null || initials.length() == 0 || initials.startsWith("#")) {
            // U+FFFF sorts after any letter key, so "b" (key "B") comes before "#" or null, and
            // two such contacts compare equal.
            return "\uffff";
        }
        return initials.toUpperCase();
    }
}
