/*
 * Binds the cache table's name and its JSON-data and position-key column names to the QWTable URI
 * builders; DataHelper reaches the cache rows only through these methods.
 */
package cn.galvalix.sdk.networks.business.cache;

import android.net.Uri;

public class QWCacheTable extends QWTable {
    public static final String TABLE_NAME = "qw_cache_table";
    public static final String COLUMN_CACHE_DATA = "json_data";
    public static final String COLUMN_POSITION_KEY = "position_key";
    public static Uri getContentURI(boolean notify) {
        return getContentURI(TABLE_NAME, notify);
    }
    public static Uri getContentURI(long itemId, boolean notify) {
        return getContentURIById(TABLE_NAME, itemId, notify);
    }
    /**
     * The boolean comes first here, so this overload differs from the inherited
     * getContentURI(String, boolean) and builds a table/segment path.
     */
    public static Uri getContentURI(boolean notify, String segment){
        return getContentURI(TABLE_NAME, segment, notify);
    }
}
