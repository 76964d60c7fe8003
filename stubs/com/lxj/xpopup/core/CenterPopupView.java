// Stand-in for XPopup (not served): the popup shows its layout in a Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends FrameLayout {
  private final Dialog dialog = new Dialog(getContext());

  public CenterPopupView(Context context) { super(context); }

  protected abstract int getImplLayoutId();

  protected void onCreate() {}

  public CenterPopupView show() {
    inflate(getContext(), getImplLayoutId(), this);
    dialog.setContentView(this);
    dialog.show();
    onCreate();
    return this;
  }

  public void dismiss() { dialog.dismiss(); }
}
