// Stand-in for com.flyco.dialog.listener.OnBtnClickL (FlycoDialog library): a dialog button was clicked.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
