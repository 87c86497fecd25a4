/*
 * Declares one method that hands insets and a status-bar drawing flag onward.
 */
package com.evtatix.qslb.ui.widget.DrawerLayoout;

interface DrawerLayoutImpl {
    void setChildInsets(Object insets, boolean drawStatusBar);
}
