/*
 * Dialog subclass whose only behaviour is to apply the trans_dialog_2 style resource when it is
 * constructed.
 */
package cn.galvalix.ziweidoushu.paipan.userinfo.edit;

import android.app.Dialog;
import android.content.Context;

import cn.galvalix.ziweidoushu.R;

public class FullScreenDialog extends Dialog
{
	public FullScreenDialog(Context context)
	{
		super(context, R.style.trans_dialog_2);
	}
}
