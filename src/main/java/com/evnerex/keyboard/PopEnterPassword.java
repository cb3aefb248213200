/*
 * Bottom popup for entering a password. The constructor inflates the layout, finds the virtual
 * keyboard and the back image, and sets full width, wrapped height, focus, outside touch,
 * animation and background. Callers then pass a PasswordView to setPasswordView so key presses
 * reach it, and tapping the back image dismisses the popup.
 */
package com.evnerex.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evnerex.R;

public class PopEnterPassword extends PopupWindow implements View.OnClickListener {

	private VirtualKeyboardView keyboardView;

	public PopEnterPassword(Activity context) {
		super(context);
		View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pop_enter_password, null);
		keyboardView = (VirtualKeyboardView) view.findViewById(R.id.pop_enter_password_board);
		ImageView backView = (ImageView) view.findViewById(R.id.pop_enter_password_back_img);
		backView.setOnClickListener(this);
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popup_window_bg));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Does nothing when the view is null, so the keyboard keeps any view it already had.
	 */
	public void setPasswordView(PasswordView view) {
		if (keyboardView != null && view != null) {
			keyboardView.setPasswordView(view);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image is wired to this listener; other IDs are ignored.
		switch (v.getId()) {
			case R.id.pop_enter_password_back_img:
				this.dismiss();
				break;
			default:
				break;
		}
	}
}
