// Stand-in for com.flyco.dialog.widget.NormalDialog (FlycoDialog library):
// a dialog with a title, a content text and one (middle) or two (left/right) buttons calling their listeners.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    private boolean titleShow = true;
    private float cornerRadiusDp = 3;
    private String title = "温馨提示";
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int btnNum = 2;
    private float leftSize = 15f, rightSize = 15f, middleSize = 15f;
    private String leftText = "取消", rightText = "确定", middleText = "继续";
    private int leftColor = Color.parseColor("#8a000000"), rightColor = leftColor, middleColor = leftColor;
    private int titleTextColor = Color.parseColor("#61AEDC");
    private float widthScale = 0.88f;
    private OnBtnClickL leftClick, rightClick, middleClick;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        titleShow = isTitleShow;
        return this;
    }

    /** Corner radius in dp. */
    public NormalDialog cornerRadius(float cornerRadius) {
        cornerRadiusDp = cornerRadius;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public NormalDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        if (sizes.length == 1) {
            middleSize = sizes[0];
        } else {
            leftSize = sizes[0];
            rightSize = sizes[1];
            if (sizes.length > 2) {
                middleSize = sizes[2];
            }
        }
        return this;
    }

    public NormalDialog btnText(String... texts) {
        if (texts.length == 1) {
            middleText = texts[0];
        } else {
            leftText = texts[0];
            rightText = texts[1];
            if (texts.length > 2) {
                middleText = texts[2];
            }
        }
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        if (colors.length == 1) {
            middleColor = colors[0];
        } else {
            leftColor = colors[0];
            rightColor = colors[1];
            if (colors.length > 2) {
                middleColor = colors[2];
            }
        }
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NormalDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    /** One listener for the middle button, two for left/right. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        if (listeners.length == 1) {
            middleClick = listeners[0];
        } else {
            leftClick = listeners[0];
            rightClick = listeners[1];
            if (listeners.length > 2) {
                middleClick = listeners[2];
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(cornerRadiusDp * density);
        root.setBackgroundDrawable(bg);
        if (titleShow) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
        }
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(Color.parseColor("#383838"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
        contentView.setGravity(contentGravity);
        contentView.setMinHeight((int) (68 * density));
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        // For any btnNum other than 1 this stub draws only the left and right buttons.
        // FlycoDialog's NormalDialog also shows the middle button when btnNum is 3.
        if (btnNum == 1) {
            addButton(buttons, middleText, middleColor, middleSize, middleClick);
        } else {
            addButton(buttons, leftText, leftColor, leftSize, leftClick);
            addButton(buttons, rightText, rightColor, rightSize, rightClick);
        }
        root.addView(buttons);
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addButton(LinearLayout buttons, String text, int color, float size, final OnBtnClickL listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight((int) (45 * getContext().getResources().getDisplayMetrics().density));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
