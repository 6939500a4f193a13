/*
 * Names the product-history table and the columns DataHelper fills from ProductHistoryInfo. The
 * product id itself is stored in the inherited KEY_ID column, and _ID comes from BaseColumns.
 */
package cn.galvalix.sdk.networks.business.cache;

import android.net.Uri;

public class QWProductHistoryTable extends QWTable {


    public static final String COLUMN_uniPrice = "price";
    public static final String COLUMN_name = "name";
    public static final String COLUMN_privilegeTypes = "privilegeTypes";
    public static final String COLUMN_saleNUM = "salenum";
    public static final String COLUMN_image = "image";

    public static final String TABLE_NAME = "qw_product_history";

    public static Uri getContentURI(boolean notify) {
        return getContentURI(TABLE_NAME, notify);
    }

    public static Uri getContentURI(long itemId, boolean notify) {
        return getContentURIById(TABLE_NAME, itemId, notify);
    }


}
