/*
 * Builds confirmation and update-prompt dialogs. Three methods configure a com.flyco.dialog
 * NormalDialog with a title, content, button labels and a 0.85 width scale, and return it without
 * showing it. The AlertDialog variant instead shows itself first, then sizes its window to 80% by
 * 30% of the display and installs the inflated R.layout.dialog as its content. Callers therefore
 * show the NormalDialog results themselves but receive the AlertDialog already visible. The sure
 * dialogs are not cancelable by back press or outside touch. The update dialogs allow both only in
 * the non-compulsory case.
 */
package com.evtatix.qslb.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.evtatix.qslb.R;

public class DialogHelper {
    /**
     * @param context    上下文
     * @param title      标题
     * @param desc       内容
     * @param cancel     取消字符串
     * @param confirm    确定字符串
     * @param onBtnClick 对话框事件回调
     * @return 对话框
     */
    public static Dialog getSureDialog(Context context, String title, String desc, String cancel,
                                       String confirm, OnBtnClickL... onBtnClick) {
        // Button labels go in the order cancel then confirm, and the varargs listeners are handed
        // to the dialog in the same order.
        final NormalDialog normalDialog = new NormalDialog(context);
        normalDialog.isTitleShow(true).cornerRadius(5f)//
                .title(title)//
                .content(desc)//
                .contentGravity(Gravity.CENTER)//
                .btnTextSize(new float[]{15.5f, 15.5f})//
                .btnText(new String[]{cancel, confirm})//
                .widthScale(0.85f);
        // Back press and outside touches cannot close this dialog, so it closes only through the
        // button listeners.
        normalDialog.setCancelable(false);
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setOnBtnClickL(onBtnClick);
        return normalDialog;
    }

    /**
     * @param context    上下文
     * @param title      标题
     * @param desc       内容
     * @param contentTxt 确定字符串
     * @param onBtnClick 对话框事件回调
     * @return 对话框
     */
    public static Dialog getSureDialogWithOneButton(Context context, String title, String desc,
                                                    String contentTxt,
                                                    OnBtnClickL... onBtnClick) {
        final NormalDialog normalDialog = new NormalDialog(context);
        normalDialog.isTitleShow(true).cornerRadius(5f)//
                .title(title)//
                .content(desc)//
                .contentGravity(Gravity.CENTER)//
                .btnNum(1)//
                .btnTextSize(new float[]{15.5f, 15.5f})//
                .btnText(new String[]{contentTxt})//
                .widthScale(0.85f);
        normalDialog.setCancelable(false);
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setOnBtnClickL(onBtnClick);
        return normalDialog;
    }

    /**
     * 版本更新提示对话框
     *
     * @param context       上下文
     * @param title         标题
     * @param desc          内容
     * @param cancel        取消字符串
     * @param confirm       确定字符串
     * @param onCancelClick 对话框事件回调
     * @return 对话框
     */
    public static AlertDialog getUpdataDialog(Context context,
                                              String title, String desc, String cancel,
                                              String confirm, View.OnClickListener onCancelClick, View.OnClickListener onConfirmClick,
                                              boolean isCompel) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is sized and filled, so the attribute changes and
        // the setContentView below apply to a window that already exists.
        dialog.show();
        Window window = dialog.getWindow();
        // requestFeature is only allowed before content is added. After show() it can throw, and
        // the catch lets the method carry on.
        try {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ignored) {
        }
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The window size comes from the default display: on a 1080x1920 display, the height
        // becomes 576 px and the width 864 px.
        p.height = (int) (display.getHeight() * 0.3);
        p.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(p);
        // An empty ColorDrawable is transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable());
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.dialog, null);
        TextView btn_cancel = (TextView) content.findViewById(R.id.text1);
        TextView btn_confirm = (TextView) content.findViewById(R.id.text2);
        TextView desc_tv = (TextView) content.findViewById(R.id.text_content);
        TextView title_tv = (TextView) content.findViewById(R.id.title);
        title_tv.setText(title);
        // A null label leaves the text defined in the layout.
        if (btn_cancel != null) {
            if (cancel != null) {
                btn_cancel.setText(cancel);
            }
        }
        if (btn_confirm != null) {
            if (confirm != null)
                btn_confirm.setText(confirm);
        }
        if (desc != null) {
            desc_tv.setText(desc);
        }
        // Both buttons are dereferenced here, so the layout must contain the text1 and text2
        // views.
        btn_cancel.setOnClickListener(onCancelClick);
        btn_confirm.setOnClickListener(onConfirmClick);
        dialog.setCanceledOnTouchOutside(false);
        // In compulsory mode the confirm button is hidden and back-press cancel is blocked, which
        // leaves the cancel button as the only control.
        if (isCompel) {
            btn_confirm.setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
        window.setContentView(content);
        return dialog;
    }

    /**
     * The first branch applies when isCompel is true: a single confirm button, red text, and no
     * dismissal by back press or outside touch. Its only listener is onBtnClick[1], so callers
     * must pass at least two listeners even in this mode. For example, with {cancelL, confirmL},
     * the lone button runs confirmL.
     */
    public static Dialog getUpdataDialog(Context context, String title, String desc, String cancel,
                                         String confirm, boolean isCompel, OnBtnClickL... onBtnClick) {
        final NormalDialog normalDialog = new NormalDialog(context);
        if (isCompel) {
            normalDialog.setCanceledOnTouchOutside(false);
            normalDialog.setCancelable(false);
            normalDialog.isTitleShow(true).cornerRadius(5f)//
                    .title(title)//
                    .content(desc)//
                    .contentGravity(Gravity.LEFT)//
                    .btnNum(1)//
                    .btnTextColor(new int[]{Color.parseColor("#d43b33")})//
                    .titleTextColor(Color.parseColor("#d43b33"))//
                    .btnTextSize(new float[]{15.5f, 15.5f})//
                    .btnText(new String[]{confirm})//
                    .widthScale(0.85f);
            normalDialog.setOnBtnClickL(onBtnClick[1]);
        } else {
            // The non-compulsory variant shows two buttons, cancel then confirm, and closes on
            // back press or an outside touch. The confirm button uses the same colour as the
            // compulsory-mode button.
            normalDialog.setCanceledOnTouchOutside(true);
            normalDialog.setCancelable(true);
            normalDialog.isTitleShow(true).cornerRadius(5f)//
                    .title(title)//
                    .content(desc)//
                    .contentGravity(Gravity.LEFT)//
                    .btnNum(2)//
                    .btnTextColor(new int[]{Color.parseColor("#85000000"), Color.parseColor("#d43b33")})//
                    .btnTextSize(new float[]{15.5f, 15.5f})//
                    .btnText(new String[]{cancel, confirm})//
                    .widthScale(0.85f);
            normalDialog.setOnBtnClickL(onBtnClick);
        }
        return normalDialog;
    }
}
