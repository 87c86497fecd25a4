/*
 * Builds an icon tab bar for a ViewPager. setViewPager creates one equal-width tab per adapter
 * page: an icon over a caption, with a hidden red badge on top. Three parallel lists keep those
 * views by page. The pager's adapter must implement IconTabProvider, which supplies each caption
 * and each normal and selected icon. Tapping a tab sets the pager's page, and the pager's
 * page-selected callback then restyles the tabs. All pager callbacks are also forwarded to an
 * optional delegate, and showDot and hideDot toggle a tab's badge by index.
 */
package com.evtatix.qslb.ui.widget.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 底部图标Tab条，每页一个Tab（图标+文字），可在Tab上显示数字角标
 */
public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#2CB044");

    /**
     * Holds every tab view; setViewPager empties and refills it.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Optional listener; PageListener forwards each pager callback to it.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Index of the tab styled as selected. It is set from the pager's current item and through
     * setSelectItem.
     */
    private int currentPosition = 0;
    /**
     * tabIcons, tabTexts and tabDots are parallel lists: entry i in each belongs to page i,
     * because addTab appends to all three together.
     */
    private List<ImageView> tabIcons = new ArrayList<>();
    private List<TextView> tabTexts = new ArrayList<>();
    private List<TextView> tabDots = new ArrayList<>();

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the container to the strip's width, so the weighted tabs share
        // the full width instead of wrapping their content.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        currentPosition = pager.getCurrentItem();
        // The container and the three lists are cleared together, so index i stays aligned with
        // page i when the strip is rebuilt.
        tabsContainer.removeAllViews();
        tabIcons.clear();
        tabTexts.clear();
        tabDots.clear();
        // The pager must already have an adapter. The tab count is read once here, and tabs are
        // rebuilt only by another setViewPager call.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            addTab(i);
        }
        // Runs after every tab exists, because updateTabStyles walks tabIcons.
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * Restyles the tabs without changing the pager's page. The page-selected callback also routes
     * through here.
     */
    public void setSelectItem(int position) {
        currentPosition = position;
        updateTabStyles();
    }

    /**
     * 在Tab上显示数字角标
     */
    public void showDot(int index, String text) {
        // index must lie between 0 and the tab count minus 1, or get throws. The text is shown as
        // given, such as "3".
        TextView dot = tabDots.get(index);
        dot.setText(text);
        dot.setVisibility(View.VISIBLE);
    }

    public void hideDot(int index) {
        tabDots.get(index).setVisibility(View.GONE);
    }

    private void addTab(final int position) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        // The adapter is cast without a check, so one that does not implement IconTabProvider
        // throws ClassCastException here.
        IconTabProvider provider = (IconTabProvider) pager.getAdapter();

        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        // The icon is fixed at 24dp square, which is 72px at density 3.
        content.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        TextView text = new TextView(context);
        text.setText(provider.getPageIconText(position));
        text.setTextSize(11);
        content.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        TextView dot = new TextView(context);
        GradientDrawable dotBackground = new GradientDrawable();
        dotBackground.setColor(Color.RED);
        // A corner radius of half the 16dp height makes the badge a pill, or a circle at its
        // minimum width.
        dotBackground.setCornerRadius(8 * density);
        dot.setBackgroundDrawable(dotBackground);
        dot.setTextColor(Color.WHITE);
        dot.setTextSize(10);
        dot.setGravity(Gravity.CENTER);
        dot.setMinWidth((int) (16 * density));
        dot.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        // Badges stay hidden until showDot is called.
        dot.setVisibility(View.GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The badge is centred at the top, then moved 20dp right because FrameLayout adds
        // leftMargin to a centred child, and 2dp down.
        dotParams.leftMargin = (int) (20 * density);
        dotParams.topMargin = (int) (2 * density);
        tab.addView(dot, dotParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only changes the page; the restyle arrives through PageListener.onPageSelected.
                pager.setCurrentItem(position);
            }
        });
        // A width of 0 with weight 1 gives every tab an equal share; for example, four tabs on a
        // 1080px strip get 270px each.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        tabIcons.add(icon);
        tabTexts.add(text);
        tabDots.add(dot);
    }

    /**
     * The selected tab gets getPageSelectIcon and the green caption, and the others get
     * getPageIcon and grey.
     */
    private void updateTabStyles() {
        IconTabProvider provider = (IconTabProvider) pager.getAdapter();
        for (int i = 0; i < tabIcons.size(); i++) {
            boolean selected = i == currentPosition;
            Object icon = selected ? provider.getPageSelectIcon(i) : provider.getPageIcon(i);
            // An icon is applied only when the provider returns an Integer resource id; any other
            // object leaves the ImageView as it was.
            if (icon instanceof Integer) {
                tabIcons.get(i).setImageResource((Integer) icon);
            }
            tabTexts.get(i).setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_COLOR);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Restyles before forwarding, so the delegate runs with the strip already updated.
            setSelectItem(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The pager's adapter implements this. Icons are returned as Object, but updateTabStyles uses
     * only Integer resource ids.
     */
    public interface IconTabProvider {
        Object getPageIcon(int position);

        Object getPageSelectIcon(int position);

        String getPageIconText(int position);
    }
}
