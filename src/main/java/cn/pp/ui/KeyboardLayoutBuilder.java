/*
 * Builds the password keypad in code: a row of six dot slots, then thirteen keys laid out in rows.
 * Every key click goes to the one callback given to setCallback. The handlers read that field when
 * a key is clicked, so setCallback must run before the first click. getInstance hands out one
 * shared builder, and each createLayout replaces dotViews and okButton with the views of the new
 * layout, so the fields of any earlier layout are lost.
 */
package cn.pp.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pp.pwdkeyboard.KeyboardCallback;

public class KeyboardLayoutBuilder {
	private static KeyboardLayoutBuilder instance = null;
	private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定", "取消"};

	KeyboardCallback callback;
	public ImageView[] dotViews;
	public Button okButton;

	public static KeyboardLayoutBuilder getInstance() {
		if (instance == null) {
			instance = new KeyboardLayoutBuilder();
		}
		return instance;
	}

	public void setCallback(KeyboardCallback callback) {
		this.callback = callback;
	}

	/**
	 * Six dots for the digits typed, then the keys: three a row in portrait, seven in landscape.
	 */
	public LinearLayout createLayout(Activity activity, boolean landscape) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.LTGRAY);

		LinearLayout dots = new LinearLayout(activity);
		dots.setGravity(Gravity.CENTER);
		dotViews = new ImageView[6];
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i] = new ImageView(activity);
			dotViews[i].setBackgroundColor(Color.WHITE);
			dotViews[i].setScaleType(ImageView.ScaleType.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
			params.setMargins(4, 8, 4, 8);
			dots.addView(dotViews[i], params);
		}
		layout.addView(dots);

		// Thirteen keys give rows of 3, 3, 3, 3 and 1 in portrait, and rows of 7 and 6 in
		// landscape.
		int columns = landscape ? 7 : 3;
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length; i++) {
			// A row starts at each multiple of columns, and i = 0 is one, so row is never null
			// when a button is added.
			if (i % columns == 0) {
				row = new LinearLayout(activity);
				layout.addView(row);
			}
			// A final copy, so each click handler compares against the key it was made for.
			final String key = KEYS[i];
			Button button = new Button(activity);
			button.setText(key);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Key text picks the action: 删除 backspaces, 确定 asks to close with code 1, 取消
					// asks to close with code 2, and any other key is sent as a digit using its
					// own text.
					if (key.equals("删除"))
						callback.onBackspace();
					else if (key.equals("确定"))
						callback.onDismissRequest(1);
					else if (key.equals("取消"))
						callback.onDismissRequest(2);
					else
						callback.onDigitInput(key);
				}
			});
			// Width 0 with weight 1 shares each row evenly; a key alone on the last portrait row
			// takes the full width.
			row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			// okButton is kept so that other code can enable or disable the OK key.
			if (key.equals("确定"))
				okButton = button;
		}
		return layout;
	}

	/**
	 * The filled dot: a black disc on the white slot.
	 */
	public Drawable getDotDrawable() {
		// The 30 by 30 disc is half the 60-pixel slot, and the slot's CENTER scale type centres
		// it.
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(Color.BLACK);
		dot.setIntrinsicWidth(30);
		dot.setIntrinsicHeight(30);
		return dot;
	}
}
