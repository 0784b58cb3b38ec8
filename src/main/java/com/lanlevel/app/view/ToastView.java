/*
 * Shows a short toast with a custom layout through ToastCompat, placing the text in the layout's
 * txt_content view. showMessage builds a new centered toast on each call and stores it in a static
 * field, and hide cancels the most recent one. Exceptions while building or showing in showMessage
 * are caught and printed.
 */
package com.lanlevel.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevel.app.R;
import com.lanlevel.app.common.ToastCompat;

import java.util.Timer;

public class ToastView {
	private ToastCompat mToast;
	/**
	 * Only showMessage sets this, so hide cancels only the last toast shown that way.
	 */
	private static ToastView mInstance;

	private Timer timer;

	public ToastView(Context context, String text) {
		this(context, text, R.layout.toast);
	}
	public ToastView(Context context, String text, int layoutId) {
		// Any layout passed here must contain a TextView with the id txt_content.
		View toastView = LayoutInflater.from(context).inflate(layoutId, null);
		TextView txt_content = toastView.findViewById(R.id.txt_content);
		txt_content.setText(text);
		mToast = new ToastCompat(context);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(toastView);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		mToast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		mToast.show();
	}

	public void cancel() {
		mToast.cancel();
	}

	public static void showMessage(Context context, String msg) {
		try {
			mInstance = new ToastView(context, msg);
			mInstance.setGravity(Gravity.CENTER, 0, 0);
			mInstance.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hide() {
		if (mInstance != null) {
			mInstance.cancel();
		}
	}
}
