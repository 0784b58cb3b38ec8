/*
 * Wraps a Dialog that shows a progress layout with a message. Outside touches are ignored, and the
 * back key closes the dialog through dismiss. show and dismiss check isShowing first, so calling
 * either one twice does nothing extra.
 */
package com.lanlevel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.app.R;

/**
 * 进度条Dialog
 **/
public class MyProgressDialog2 {

	public Dialog mDialog;

	public MyProgressDialog2(Context context, String message) {

		// 创建一个和fragment_progress_dialog一样的view对象
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_progress_dialog, null);
		TextView textView = view.findViewById(R.id.dialogContent);
		textView.setText(message);

		// 创建对话框
		mDialog = new Dialog(context, R.style.Theme_HoloLight_Dialog_Alert);

		// 设置内容到对话框里：
		mDialog.setContentView(view);

		mDialog.setCanceledOnTouchOutside(false);
		// Only the back key's ACTION_DOWN is handled while the dialog is showing. Returning true
		// consumes it, and every other key falls through to the default handling.
		mDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& mDialog.isShowing()) {
					dismiss();
					return true;
				} else
					return false;
			}
		});

	}

	public void show() {
		// Only show checks mDialog for null; dismiss and isShowing call it directly, so they rely
		// on the constructor having set it.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public boolean isShowing(){
		// Returns the Dialog's own showing state.
		if(mDialog.isShowing()) {
			return true;
		}else{
			return false;
		}
	}
}
