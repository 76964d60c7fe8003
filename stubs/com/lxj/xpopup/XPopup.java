// Stand-in for XPopup (not served): popups show in a Dialog.
package com.lxj.xpopup;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

public class XPopup {
	public static class Builder {
		public Builder(Context context) {}
		public CenterPopupView asCustom(CenterPopupView popupView) { return popupView; }
	}

	public abstract static class CenterPopupView extends FrameLayout {
		private final Dialog dialog = new Dialog(getContext());
		public CenterPopupView(Context context) { super(context); }
		protected abstract int getImplLayoutId();
		protected void onCreate() {}
		public void show() {
			inflate(getContext(), getImplLayoutId(), this);
			dialog.setContentView(this);
			dialog.show();
			onCreate();
		}
		public void dismiss() { dialog.dismiss(); }
	}
}
