/*
 * Decides on launch between the gallery screen and StartActivity: on the first run, or when the
 * properties flag asks for the gallery, it shows the gallery layout and marks the first run
 * complete; otherwise it forwards to StartActivity and finishes.
 */
package com.lanlevel.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lanlevel.app.R;
import com.lanlevel.tframework.utils.PropertiesUtil;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class WelComeActivity extends Activity {

	private List<View> guides = new ArrayList<View>();
	private ViewPager pager;
	private ImageView curDot;
	private int curPos = 0;
	private int offset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isFirstRun = SharedPrefsUtil.getInstance(
				getApplicationContext()).getIsFirstRun();
		if (isFirstRun || PropertiesUtil.getInstance().getShowGallery()) {
			setContentView(R.layout.gallery);
			initView();
			// Marked after initView so later launches skip the gallery unless the properties flag
			// is set.
			SharedPrefsUtil.getInstance(getApplicationContext())
					.setFirstRunComplete();
		} else {
			startActivity(new Intent(this, StartActivity.class));
			finish();
		}
	}

	private void initView() {
	}
}
