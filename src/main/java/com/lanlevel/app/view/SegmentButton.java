/*
 * A horizontal row of buttons that acts as a single-choice selector. The attribute constructor
 * reads text colors, text size and a ";"-separated label string from XML, and initView builds one
 * button per label, each tagged with its index. A click passes that index to setPressedButton,
 * which restyles every button and notifies the listener of the chosen one. The first, last and
 * middle buttons use different backgrounds. The one-argument constructor reads no attributes and
 * builds no buttons.
 */
package com.lanlevel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanlevel.app.R;

import java.util.ArrayList;
import java.util.List;

public class SegmentButton extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private List<Button> mSegments;
	private int mSegmentCount;
	private int textPressColor;
	private int textNormalColor;
	private float textSize;
	private String buttonContent;
	private String[] contentStr;
	/**
	 * Index of the selected segment. It starts at 0, matching initView, which styles the first
	 * button as pressed.
	 */
	private int position = 0;

	public int getPosition() {
		return position;
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(int position, Button button);
	}

	/**
	 * The default is a no-op, so setPressedButton can call the listener without checking for null.
	 */
	public OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(int position, Button button) {

		}
	};

	/**
	 * set the call back listener
	 * 
	 * @param onCheckedChangeListener
	 */
	public void setOnCheckedChangeListener(
			OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	public SegmentButton(Context context) {
		// No attributes are read here, so mSegmentCount stays 0 and initView is not called.
		super(context);
		mContext = context;
	}

	public SegmentButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.SegmentButton, 0, 0);
		try {
			textPressColor = typedArray.getColor(
					R.styleable.SegmentButton_textPressColor,
					context.getResources().getColor(R.color.white));
			textNormalColor = typedArray.getColor(
					R.styleable.SegmentButton_textNormalColor,
					context.getResources().getColor(R.color.selectbutton_text_color));
			// The default size is 16; Button.setTextSize treats the value as sp.
			textSize = typedArray.getFloat(R.styleable.SegmentButton_textSize,
					16);
			buttonContent = typedArray
					.getString(R.styleable.SegmentButton_buttonContent);
		} finally {
			typedArray.recycle();
		}
		if (buttonContent != null && buttonContent.length() > 0) {
			// For example, "Day;Week;Month" gives three segments. String.split drops trailing
			// empty parts, so "A;B;" gives two.
			contentStr = buttonContent.split(";");
			if (contentStr != null) {
				mSegmentCount = contentStr.length;
			} else {
				mSegmentCount = 0;
			}
		} else {
			mSegmentCount = 0;
		}

		initView();

	}

	/**
	 * init the view of the SegmentButton,根据个数决定生成segment button 固定数量
	 */
	private void initView() {
		mSegments = new ArrayList<Button>();
		// A single segment fills the whole width and is drawn pressed with its own background.
		if (mSegmentCount == 1) {
			Button button = new Button(mContext);
			button.setBackgroundResource(R.drawable.selectbutton_line3);
			button.setTextSize(textSize);
			button.setTextColor(textPressColor);
			button.setGravity(Gravity.CENTER);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			button.setLayoutParams(params);
			// 绑定一个索引
			button.setTag(Integer.valueOf(0));
			addView(button);
			button.setOnClickListener(this);
			mSegments.add(button);

		} else {
			// With several segments, width 0 and weight 1 share the row equally among them.
			for (int i = 0; i < mSegmentCount; i++) {
				Button button = new Button(mContext);
				// Only the first button starts in the press color, which agrees with the initial
				// position of 0.
				if (i == 0) {
					// 设置背景
					button.setBackgroundResource(R.drawable.selectbutton_bg_line1);
					// 点击后文本颜色
					button.setTextColor(textPressColor);
				} else if (i == mSegmentCount - 1) {
					button.setBackgroundResource(R.drawable.selectbutton_line2);
					button.setTextColor(textNormalColor);
				} else {
					button.setBackgroundResource(R.drawable.selectbutton_line);
					button.setTextColor(textNormalColor);
				}

				button.setTextSize(textSize);
				button.setGravity(Gravity.CENTER);
				LayoutParams params = new LayoutParams(0,
						LayoutParams.MATCH_PARENT, 1.0f);
				button.setLayoutParams(params);
				// 绑定一个索引
				button.setTag(Integer.valueOf(i));
				addView(button);
				button.setOnClickListener(this);
				mSegments.add(button);
			}
		}

		for (int j = 0; j < mSegmentCount; j++) {
			// Labels are applied after all buttons exist; index j of mSegments matches label j.
			mSegments.get(j).setText(contentStr[j]);
		}
	}

	/**
	 * the onclick listener
	 */
	@Override
	public void onClick(View v) {
		// The tag is an Integer that is unboxed to the index.
		setPressedButton((Integer) v.getTag());
	}

	/**
	 * Each segment gets its position's pressed or normal background and text color, and the
	 * listener fires once for the matching index, even when it was already selected. For example,
	 * with three segments and tmpPosition 2: segment 0 gets line1, segment 1 gets line, and
	 * segment 2 gets bg_line2 and triggers the callback. An out-of-range index presses nothing and
	 * fires no callback, but is still stored in position.
	 */
	public void setPressedButton(int tmpPosition) {
		position = tmpPosition;
		for (int i = 0; i < mSegmentCount; i++) {
			if (i == 0) {
				if (position == i) {
					mSegments.get(i).setBackgroundResource(
							R.drawable.selectbutton_bg_line1);
					mSegments.get(i).setTextColor(textPressColor);
					position = i;
					onCheckedChangeListener.onCheckedChanged(i, mSegments.get(i));
				} else {
					mSegments.get(i).setBackgroundResource(
							R.drawable.selectbutton_line1);
					mSegments.get(i).setTextColor(textNormalColor);
				}
			} else if (i == mSegmentCount - 1) {
				if (position == i) {
					mSegments.get(i).setBackgroundResource(
							R.drawable.selectbutton_bg_line2);
					mSegments.get(i).setTextColor(textPressColor);
					position = i;
					onCheckedChangeListener.onCheckedChanged(i, mSegments.get(i));
				} else {
					mSegments.get(i).setBackgroundResource(
							R.drawable.selectbutton_line2);
					mSegments.get(i).setTextColor(textNormalColor);
				}
			} else {
				if (position == i) {
					mSegments.get(i).setBackgroundResource(
							R.drawable.selectbutton_bg_line);
					mSegments.get(i).setTextColor(textPressColor);
					position = i;
					onCheckedChangeListener.onCheckedChanged(i, mSegments.get(i));
				} else {
					mSegments.get(i).setBackgroundResource(
							R.drawable.selectbutton_line);
					mSegments.get(i).setTextColor(textNormalColor);
				}
			}

		}
	}

}
