/*
 * Base for the table classes. It holds shared column names, the -1 "no row" marker that DataHelper
 * tests after a lookup, and builders for content URIs under one fixed authority. Each URI ends in
 * a notify query parameter set from the boolean argument. Subclasses pass their own TABLE_NAME
 * into these static builders.
 */
package cn.galvalix.sdk.networks.business.cache;

import android.net.Uri;
import android.provider.BaseColumns;

public class QWTable implements BaseColumns {

    public static final String KEY_ID = "keyid";
    public static final String COLUMN_UPDATE_TIME = "update_time";
    public static final String TITLE = "title";

    /**
     * Returned in place of a row id when a lookup finds nothing; real _ID values are compared
     * against it to choose insert over update.
     */
    public static final int DATA_NOT_EXIST_TAG = -1;

    public static final Uri getContentURI(String table, boolean notify) {
        if (notify)
            return Uri.parse("content://" + "com.brainhealth.authority" + "/" + table + "?notify=true");
        else
            return Uri.parse("content://" + "com.brainhealth.authority" + "/" + table + "?notify=false");
    }

    /**
     * A null segment is replaced by the literal "DEFAULT_SEGMENTS" through one recursive call,
     * which then takes the non-null branch, so the recursion ends after one step.
     */
    public static final Uri getContentURI(String table, String segments, boolean notify) {
        if (segments != null) {
            return Uri
                    .parse("content://" + "com.brainhealth.authority" + "/"
                            + table + "/" + segments + "?notify="
                            + notify);
        } else
            return getContentURI(table, "DEFAULT_SEGMENTS", notify);
    }

    /**
     * The id becomes the last path segment; for table qw_cache_table, id 5 and notify true, the
     * path is qw_cache_table/5 with notify=true.
     */
    static final Uri getContentURIById(String table, long id, boolean notify) {
        return Uri.parse("content://" + "com.brainhealth.authority" + "/"
                + table + "/" + id + "?notify=" + notify);
    }

    @Deprecated
    public void initTable() {
    }

    @Deprecated
    public void updateTable(int newVersion, int oldversion) {

    }
}
