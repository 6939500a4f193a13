/*
 * Builds list-picker dialogs that share one layout. Each builder shows an AlertDialog, puts the
 * select_dialog view into its window, sets the title, fills a ListView through an inner adapter,
 * and sizes the window from two dimension resources. A tap passes the position and its string to
 * the listener, then dismisses the dialog. The instance keeps two pieces of state that the
 * adapters read at draw time: whether the last row is a cancel row drawn in red, and the color for
 * other rows. The no-cancel builders clear the flag and the feedback builder also changes the
 * color, and both settings persist for any later dialog built by the same instance.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

import java.util.ArrayList;

public class SelectDialog {

    /**
     * Read by SelectAdapter: while true, the last row is drawn as a cancel entry. Only the
     * no-cancel builders change it, and only to false.
     */
    private boolean isHasCancel = true;
    /**
     * Default row color, read from the application's resources when the instance is created.
     */
    private int mTextColor = MainApplication.getInstance().getResources().getColor(R.color.text_defalt_color);

    public AlertDialog create(final Context context, String title, final ArrayList<String> items,
                              final SelectDialogListener callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first so it installs its own content. Setting the window's content
        // afterward replaces that content with this layout.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.select_dialog);
        Window window = alertDialog.getWindow();// 得到对话框的窗口．
        TextView tv_title = (TextView) window.findViewById(R.id.title);
        ListView lv_contacts = (ListView) window.findViewById(R.id.list);
        tv_title.setText(title);

        final AlertDialog dialog = alertDialog;

        SelectAdapter adapter = new SelectAdapter(items, context);
        lv_contacts.setAdapter(adapter);
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only this builder accepts a null listener; the others call the listener
                // directly.
                if (callback != null) {
                    callback.select(position, items.get(position));
                }

                // Unlike the other builders, this one leaves the dialog's default outside-touch
                // behavior unchanged.
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // getDimension returns pixels as a float, which is truncated to int here.
        p.width = (int) context.getResources().getDimension(R.dimen.select_dialog_width); // 宽度
        p.height = (int) context.getResources().getDimension(R.dimen.select_dialog_height); // 高度
        window.setAttributes(p);

        return dialog;
    }

    public AlertDialog createNoCancel(final Context context, String title, int listRes,
                                      final SelectDialogListener callback) {
        // Set before the adapter draws, so the last row uses the normal color. The flag stays
        // false for every later dialog from this instance.
        isHasCancel = false;
        // Copied into a list so the adapter and the tap handler read the same items by position.
        String[] arrays = context.getResources().getStringArray(listRes);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        dialog.getWindow().setContentView(R.layout.select_dialog);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.title);
        ListView lv_contacts = (ListView) dialog.getWindow().findViewById(R.id.list);
        tv_title.setText(title);

        final ArrayList<String> items = new ArrayList<String>();

        for (int i = 0; i < arrays.length; i++) {
            items.add(arrays[i]);
        }

        SelectAdapter adapter = new SelectAdapter(items, context);
        lv_contacts.setAdapter(adapter);
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.select(position, items.get(position));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) context.getResources().getDimension(R.dimen.select_dialog_width); // 宽度
        p.height = (int) context.getResources().getDimension(R.dimen.select_dialog_height); // 高度
        dialog.getWindow().setAttributes(p);
        // Touching outside does not dismiss the dialog; the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public AlertDialog createNoCancelFeedBack(final Context context, String title,
                                              final ArrayList<String> items, final SelectDialogListener callback) {
        isHasCancel = false;
        // Turns every non-last row red. With the flag cleared, the last row also falls to this
        // color, so every row is red.
        mTextColor = MainApplication._RedTextColor;
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.select_dialog);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.title);
        ListView lv_contacts = (ListView) dialog.getWindow().findViewById(R.id.list);
        tv_title.setText(title);
        // setTextSize(float) uses scale-independent pixels, so this is 12sp.
        tv_title.setTextSize(12);

        SelectAdapter adapter = new SelectAdapter(items, context);
        lv_contacts.setAdapter(adapter);
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.select(position, items.get(position));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) context.getResources().getDimension(R.dimen.select_dialog_width); // 宽度
        p.height = (int) context.getResources().getDimension(R.dimen.select_dialog_height); // 高度
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The only builder that uses SelectGrayAdapter, so no row gets cancel coloring whatever the
     * flag says. Every row uses the current text color.
     */
    public AlertDialog create(final Context context, String title, String[] contents,
                              final SelectDialogListener callback) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.show();
        dialog.getWindow().setContentView(R.layout.select_dialog);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.title);
        ListView lv_contacts = (ListView) dialog.getWindow().findViewById(R.id.list);
        tv_title.setText(title);

        final ArrayList<String> itemList = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            itemList.add(contents[i]);
        }

        SelectGrayAdapter adapter = new SelectGrayAdapter(itemList, context);
        lv_contacts.setAdapter(adapter);
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.select(position, itemList.get(position));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) context.getResources().getDimension(R.dimen.select_dialog_width); // 宽度
        p.height = (int) context.getResources().getDimension(R.dimen.select_dialog_height); // 高度
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Leaves the cancel flag unchanged, so on a fresh instance the last resource string is drawn
     * red as a cancel row.
     */
    public AlertDialog create(final Context context, String title, int listRes,
                              final SelectDialogListener callback) {
        String[] arrays = context.getResources().getStringArray(listRes);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();


        dialog.getWindow().setContentView(R.layout.select_dialog);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.title);
        ListView lv_contacts = (ListView) dialog.getWindow().findViewById(R.id.list);
        tv_title.setText(title);

        final ArrayList<String> items = new ArrayList<String>();

        for (int i = 0; i < arrays.length; i++) {
            items.add(arrays[i]);
        }

        SelectAdapter adapter = new SelectAdapter(items, context);
        lv_contacts.setAdapter(adapter);
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.select(position, items.get(position));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) context.getResources().getDimension(R.dimen.select_dialog_width); // 宽度
        p.height = (int) context.getResources().getDimension(R.dimen.select_dialog_height); // 高度
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Draws every row in the shared text color. getItem returns null and getItemId returns 0, so
     * the tap handlers read from their own lists instead.
     */
    public class SelectGrayAdapter extends BaseAdapter {
        private ArrayList<String> allSelects;
        private Context mContext;
        LayoutInflater inflater;

        public SelectGrayAdapter(ArrayList<String> allSelects, Context context) {
            super();
            this.allSelects = allSelects;
            this.mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return allSelects.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. The inflated layout's root must be a
            // TextView for the cast below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.com_textview, null);

            }

            TextView tv = (TextView) convertView;
            tv.setText(allSelects.get(position));

            tv.setTextColor(mTextColor);

            return convertView;

        }

    }

    /**
     * Same as SelectGrayAdapter, except that the last row can be colored as a cancel entry.
     */
    public class SelectAdapter extends BaseAdapter {
        private ArrayList<String> allSelects;
        private Context mContext;
        LayoutInflater inflater;

        public SelectAdapter(ArrayList<String> allSelects, Context context) {
            super();
            this.allSelects = allSelects;
            this.mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return allSelects.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.com_textview, null);

            }

            TextView tv = (TextView) convertView;
            tv.setText(allSelects.get(position));
            // The flag is read when the row is drawn. For example, with 4 items and the flag true,
            // position 3 is red and positions 0 to 2 use mTextColor.
            if ((position == getCount() - 1) && isHasCancel) {
                tv.setTextColor(MainApplication._RedTextColor);
            } else {
                tv.setTextColor(mTextColor);
            }

            return convertView;

        }

    }

    /**
     * Called with the tapped row's position and text, before the dialog is dismissed.
     */
    public interface SelectDialogListener {
        public void select(int position, String value);
    }

}
