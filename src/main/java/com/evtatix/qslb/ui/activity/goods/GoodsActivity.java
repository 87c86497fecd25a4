/*
 * Shows one product's detail screen and lets the user pick a quantity and add it to the cart.
 * getIntentData reads the product id and the cart count. initUi wires the quantity, cart,
 * image-page, detail-toggle and gift listeners. Each onResume shows the loading animation and
 * calls loadNetData, whose success stores goods and lets setUi fill the pictures, tags, prices,
 * related grid and description list. The quantity field is kept at a positive integer, and every
 * change recomputes the total from goods.special_price. Tapping a related product swaps goodsId
 * and reloads inside this same activity.
 */
package com.evtatix.qslb.ui.activity.goods;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyActivityManager;
import com.evtatix.qslb.callback.AnimCallBack;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.GoodsHttpHelper;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.mode.goods.DescriptionMode;
import com.evtatix.qslb.mode.goods.GoodsMode;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.adapter.DescriptionAdapter;
import com.evtatix.qslb.ui.adapter.GoodsPicAdapter;
import com.evtatix.qslb.ui.adapter.GoodsRelatedAdapter;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.ui.widget.MyGridView;
import com.evtatix.qslb.ui.widget.MyScrollView;
import com.evtatix.qslb.ui.widget.flowlayout.FlowLayout;
import com.evtatix.qslb.ui.widget.flowlayout.TagAdapter;
import com.evtatix.qslb.ui.widget.flowlayout.TagFlowLayout;
import com.evtatix.qslb.utils.AnimationUtils;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.SelectPicPopupWindow;
import com.evtatix.qslb.utils.ViewTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.relex.circleindicator.CircleIndicator;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_goods)
public class GoodsActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Labels for the tag flow layout, rebuilt in every setUi; they hold at most one entry, added
     * only when the product has gifts.
     */
    private List<String> tags = new ArrayList<String>();

    /**
     * Set from the loaded product in setUi; the page listener indexes it by page position, so it
     * is null until the first successful load.
     */
    ArrayList<String> images;
    ArrayList<GoodsMode> relatedGoods;
    /**
     * Stays null until loadProduct succeeds. The quantity listeners and addToCart check for null,
     * but setUi assumes it is set.
     */
    GoodsMode goods;
    /**
     * Defaults to 0 when the intent carries no id, and is overwritten when a related product is
     * tapped.
     */
    int goodsId;
    /**
     * A new popup is built on every gift tap, and popupClickListener dismisses whichever one was
     * built last.
     */
    SelectPicPopupWindow popupWindow;

    @ViewInject(R.id.scrollview)
    MyScrollView scrollView;

    //标签布局
    @ViewInject(R.id.flowlayout_tags)
    TagFlowLayout tagLayout;

    //图片
    @ViewInject(R.id.vp_goods_pic)
    ViewPager imagePager;

    @ViewInject(R.id.goods_vp_indicater)
    private CircleIndicator pageIndicator;

    //相关商品
    @ViewInject(R.id.gv_goods_related)
    private MyGridView relatedGrid;

    // 展开与隐藏详情
    @ViewInject(R.id.bt_detail_toggle)
    private RelativeLayout descriptionToggle;
    // 商品详情
    @ViewInject(R.id.ll_detail)
    private LinearLayout descriptionLayout;
    // 详情图片
    @ViewInject(R.id.lv_detail)
    ListView descriptionList;
    /**
     * Not injected from the layout; setUi creates it and loads it with the circle-cropped first
     * picture, and addToCart hands it to the fly-to-cart animation.
     */
    ImageView coverImage;
    // 图片,商品名,商品促销信息
    @ViewInject(R.id.tv_goods_name)
    private TextView nameView;
    @ViewInject(R.id.tv_promotion_info)
    private TextView promotionView;
    @ViewInject(R.id.tv_price)
    private TextView priceView;

    // 展开详情
    @ViewInject(R.id.iv_show_desc)
    private ImageView arrowImage;

    @ViewInject(R.id.ll_gift)
    LinearLayout giftLayout;

    //商品原价格
    @ViewInject(R.id.tv_origin_price)
    TextView originalPriceView;
    //加入购物车
    @ViewInject(R.id.btn_add_to_shopping_cart)
    Button addToCartButton;
    //增加数量
    @ViewInject(R.id.iv_increase)
    private TextView increaseView;
    //减少数量
    @ViewInject(R.id.iv_decrease)
    TextView decreaseView;
    //数量
    @ViewInject(R.id.et_quantity)
    EditText quantityEdit;
    //总价格
    @ViewInject(R.id.tv_total_price)
    TextView totalPriceView;

    //购物车商品数量
    private int shoppingCartNum;

    final int[] emptyHolder = {0};

    //详情商品适配器
    private DescriptionAdapter descriptionAdapter;
    // 详情列表的高度由这两部分相加
    public int topOffset = 0;
    /**
     * A value of 0 means that part has not been reported yet; both are reset to 0 before a related
     * product loads, so heights from the old product are not kept.
     */
    public int bottomOffset = 0;



    /**
     * Both extras default to 0, and shoppingCartNum becomes the badge count initUi passes to the
     * title bar.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        // 商品id
        goodsId = getIntent().getIntExtra("intent_goodsId", 0);
        shoppingCartNum = getIntent().getIntExtra("intent_shoppingcart_num", 0);
    }

    /**
     * Sets the description list height to the sum of the stored text and picture heights; a 0
     * argument keeps the earlier value for that part. For example, after (0, 900) a call of (300,
     * 0) gives 300 + 900 = 1200.
     */
    public void updateListHeight(int textHeight, int picHeight) {

        int totalHeight = 0;

        if (textHeight != 0)
            bottomOffset = textHeight;

        if (picHeight != 0)
            this.topOffset = picHeight;

        totalHeight = bottomOffset + topOffset;
        ViewGroup.LayoutParams layoutParams = descriptionList.getLayoutParams();
        layoutParams.height = totalHeight;
        descriptionList.setLayoutParams(layoutParams);
    }

    /**
     * Sets the height directly without touching topOffset or bottomOffset, so a later
     * updateListHeight recomputes from the stored parts and replaces this value.
     */
    public void setListHeight(int totalHeight) {
        ViewGroup.LayoutParams layoutParams = descriptionList.getLayoutParams();
        layoutParams.height = totalHeight;
        descriptionList.setLayoutParams(layoutParams);
    }

    @Override
    public void initUi() {
        StatusBarUtil.setColor(this, getResources().getColor( R.color.green ), 10);
        // Registered under the key "GoodsActivity" so the title-bar cart click can finish this
        // screen by the same key.
        MyActivityManager.addActivity("GoodsActivity",GoodsActivity.this);
        setTitleBar("商品详情", true, R.mipmap.cart_normal, shoppingCartNum, new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsActivity.this, NewMainTabActivity.class);
                intent.putExtra("from","GoodsActivity");
                startActivity(intent);
                // The finish is posted 500 ms after the main tab activity is started, so this
                // screen stays open for that interval rather than closing at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyActivityManager.finishActivity("GoodsActivity");
                    }
                }, 500);
            }
        });

        // Quantity starts at the minimum of 1, so decrease starts disabled. The text watcher is
        // added further down, so this setText does not fire it.
        decreaseView.setEnabled(false);
        quantityEdit.setText("1");

        //增加数量减少数量总价格
        increaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These defaults are used when the text fails to parse, for example a value too
                // large for int, so the new quantity becomes 2.
                int num = 1;
                int iLength = 1;
                decreaseView.setEnabled(true);
                try {
                    num = Integer.parseInt(quantityEdit.getText().toString());
                    iLength = quantityEdit.getText().length();
                } catch (Exception e) {
                }
                // This setText also fires the text watcher, which recomputes the total and the
                // decrease state from the new text.
                quantityEdit.setText((num + 1) + "");

                quantityEdit.setSelection(iLength);
                //商品详情商品数量修改后，购物车总价样式修改
                totalPriceView.setText(new DecimalFormat("\u00A5,##0.00").format((goods == null ? 0.00 : goods.special_price) * (num + 1)));
            }
        });

        decreaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 1;
                int iLength = 1;
                try {
                    num = Integer.parseInt(quantityEdit.getText().toString());
                    iLength = quantityEdit.getText().length();
                } catch (Exception e) {
                }
                // Decrease acts only above 1, and it disables itself when stepping from 2 down to
                // 1.
                if (num > 1) {
                    decreaseView.setEnabled(num != 2);

                    quantityEdit.setText((num - 1) + "");
                    // The old length is clamped because the text can get shorter, as from "10" to
                    // "9"; a selection past the end of the text would throw.
                    quantityEdit.setSelection(Math.min(iLength, quantityEdit.getText().length()));

                    //商品详情商品数量修改后，购物车总价样式修改
                    totalPriceView.setText(new DecimalFormat("\u00A5,##0.00").format((goods == null ? 0.00 : goods.special_price) * (num - 1)));
                } else {
                    decreaseView.setEnabled(false);
                }
            }
        });

        //加入购物车
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCart();
            }
        });

        //选择商品购买数量
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is reset to "1". That setText fires this watcher again with "1"
                // before the rest of this call runs.
                if (TextUtils.isEmpty(quantityEdit.getText().toString())) {
                    quantityEdit.setText("1");
                    quantityEdit.setSelection(quantityEdit.getText().length());
                }
                // num stays 0 when the text cannot be parsed, so "0" and numbers too large for int
                // are both turned into 1 below.
                int num = 0;
                try {
                    num = Integer.parseInt(quantityEdit.getText().toString());
                } catch (Exception e) {
                }
                //数量为0或位数超出int时改为1
                if (num == 0) {
                    quantityEdit.setText("1");
                    quantityEdit.setSelection(quantityEdit.getText().length());
                }
                decreaseView.setEnabled(num > 1);
                if (goods == null) {
                    System.out.println("+++++++++++++++++++++null");
                } else {
                    // The text is parsed again here because it may have just been reset to "1".
                    totalPriceView.setText(new DecimalFormat("\u00A5,##0.00").format(Integer.parseInt(quantityEdit.getText().toString()) * (goods == null ? 0.00 : goods.special_price)));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //切换图片时更新加入购物车动画所用的图片
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the cover image with the selected page's picture at 150 dp,
                // circle-cropped, so the cart animation shows the picture being viewed.
                Glide.with(context).load(images.get(position)).override(ViewTool.dip2px(context, 150f), ViewTool.dip2px(context, 150f))
                        .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).into(coverImage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //展开商品详情
        descriptionToggle.setOnClickListener(this);

        //弹出赠品窗口
        giftLayout.setOnClickListener(this);
    }

    @Override
    public void loadNetData() {
        // On success the product is replaced and the whole UI rebuilt. On error or empty, only the
        // loading view is dismissed and a toast shown, and any earlier product stays on screen.
        GoodsHttpHelper.loadProduct(goodsId + "", new HttpRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                dissmissLoading();
                goods = (GoodsMode) object;
                setUi();
            }

            @Override
            public void onError(String errorMsg) {
                dissmissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onEmpty(String emptyMsg) {
                showToast(emptyMsg);
                dissmissLoading();
            }
        });
    }

    @Override
    public void setUi() {
        tags.clear();
        // A product with a non-empty gift list shows the gift row and gets a single tag.
        if (goods.gifts != null && goods.gifts.size() > 0) {
            giftLayout.setVisibility(View.VISIBLE);
            tags.add("买赠");
        } else {
            giftLayout.setVisibility(View.GONE);
        }
        /*赠送*/
        TagAdapter adapter = new TagAdapter(tags) {
            public View createTagView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(GoodsActivity.this).inflate(R.layout.tvg_tag,
                        tagLayout, false);
                tv.setTextSize(15);
                tv.setText(s);
                return tv;
            }

            @Override
            public View getView(FlowLayout parent, int position, Object s) {
                return createTagView(parent, position, (String) s);
            }
        };
        //标签布局的适配器
        tagLayout.setAdapter(adapter);


        images = goods.images;
        relatedGoods = goods.related;
        // A new cover image is made only when the product has pictures; otherwise the previous
        // product's cover image, if any, stays in place.
        if (images.size() > 0) {
            coverImage = new ImageView(GoodsActivity.this);
            Glide.with(context).load(images.get(0)).override(ViewTool.dip2px(context, 150f), ViewTool.dip2px(context, 150f))
                    .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).into(coverImage);
        }
        GoodsPicAdapter picAdapter = new GoodsPicAdapter(context, images);
        imagePager.setAdapter(picAdapter);
        if (picAdapter != null) {
            imagePager.setCurrentItem(0);
        }
        // The indicator is bound after the adapter is set, so it can count the pages.
        pageIndicator.setViewPager(imagePager);


        // UI data
        nameView.setText(goods.name + "");
        // The promotion line is hidden when the text is null or empty.
        if (TextUtils.isEmpty(goods.promotion)) {
            promotionView.setVisibility(View.GONE);
        } else {
            promotionView.setVisibility(View.VISIBLE);
            promotionView.setText(goods.promotion + "");
        }


        /*相关商品*/
        GoodsRelatedAdapter goodsRelatedAdapter = new GoodsRelatedAdapter(context, relatedGoods);
        relatedGrid.setAdapter(goodsRelatedAdapter);
        /*价格*/
        ST.showPriceRange(originalPriceView, priceView, goods.price, goods.special_price);
        // Uses whatever quantity is in the field, which is kept across product reloads.
        totalPriceView.setText(new DecimalFormat("\u00A5,##0.00").format(goods.special_price * Integer.parseInt(quantityEdit.getText().toString())));

        // Scrolls to the top so a newly loaded related product starts at the top of the page.
        scrollView.scrollTo(0, 0);

        /*相关商品点击*/
        relatedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps when there is no related list or the position is past its end.
                if (relatedGoods == null || position > relatedGoods.size() - 1) {
                    return;
                }
                topOffset = 0;
                bottomOffset = 0;
                // The reload runs in this activity, replacing the current product once loadNetData
                // succeeds.
                goodsId = relatedGoods.get(position).id;
                showLoadingAnim();
                loadNetData();
            }
        });

        //处理详情的数据
        ArrayList<DescriptionMode> list = goods.description;

        // One entry per description item, 0 for an "image" item and 1 for any other type, so only
        // their sizes differ. For example, 3 images and 2 texts give [0,0,0] and [1,1].
        ArrayList<Integer> picItems = new ArrayList<Integer>();
        ArrayList<Integer> textItems = new ArrayList<Integer>();
        for (DescriptionMode item : list) {
            if (item.type.equals("image")) {
               picItems.add(0);
            } else {
                textItems.add(1);
            }
        }


        // The adapter is replaced only when the description list has items; otherwise the previous
        // product's adapter stays.
        if (!ST.isEmpty(list)) {
            //商品详情适配器
            descriptionAdapter = new DescriptionAdapter(context, list, descriptionList, picItems,textItems);
            descriptionList.setAdapter(descriptionAdapter);
        }
    }

    @Override
    public void networkConnectChange(boolean status) {
        // Going offline only shows the status view; coming back clears it and reloads without the
        // loading animation.
        if (!status) {
            showNetworkStatus();
        } else {
            cancelNetworkStatus();
            loadNetData();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_detail_toggle:

                // Collapsing restores the toggle drawable and the down arrow. Expanding shows the
                // details, switches to the close arrow and sets a flat #eeeeee background.
                if (descriptionLayout.getVisibility() == View.VISIBLE) {
                    arrowImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.deeparrow));
                    descriptionToggle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_detail));
                    descriptionLayout.setVisibility(View.GONE);
                } else {
                    arrowImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.close_arrow));
                    descriptionLayout.setVisibility(View.VISIBLE);
                    descriptionToggle.setBackgroundColor(Color.parseColor("#eeeeee"));
                }

                break;

            // The popup is built with the current goods and shown at the bottom centre of the
            // window.
            case R.id.ll_gift:
                //调用自定义弹出窗口
                popupWindow = new SelectPicPopupWindow(GoodsActivity.this, goods, popupClickListener);
                // 显示窗口
                popupWindow.showAtLocation(this.giftLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from another screen, so product data and UI
        // are fetched again each time.
        showLoadingAnim();
        loadNetData();
    }

    /**
     * Dismisses the popup most recently stored in popupWindow.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    };

    /**
     * 加入购物车
     */
    final void addToCart() {
        // Nothing is sent before a product has loaded.
        if (goods == null) {
            return;
        }
        showLoadingAnim();
        // The text watcher keeps the field a parseable positive integer; goods.id is the loaded
        // product's id, which may differ from the launch id after a related tap.
        ShoppingCartHttphelper.addToCart(goods.id, Integer.parseInt(quantityEdit.getText().toString()), "", new HttpRequestCallback() {
            @Override
            public void onSuccess(Object object) {

                // The success object is cast to Integer and redraws the title bar badge with that
                // cart count, keeping the same cart-button behaviour as in initUi.
                setTitleBar("商品详情", true, R.mipmap.cart_normal,
                        (Integer) object, new View.OnClickListener() {


                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GoodsActivity.this, NewMainTabActivity.class);
                                //表示从哪跳到的购物车
                                intent.putExtra("from","GoodsActivity");
                                startActivity(intent);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyActivityManager.finishActivity("GoodsActivity");
                                    }
                                }, 500);
                            }
                        });
                dissmissLoading();
                showToast("加入购物车成功");

                /*动画*/
                int[] startLocation = new int[2];
                imagePager.getLocationInWindow(startLocation);
                // The vertical start comes from the picture pager, while the horizontal start is
                // moved to mid-screen, for example 540 on a 1080-pixel-wide screen.
                startLocation[0] = ViewTool.getScreenWidth(GoodsActivity.this)/2;
                int[] endLocation = new int[2];
                addToCartButton.getLocationInWindow(endLocation);
                // The end point is the cart button's position shifted 20 dp to the right.
                endLocation[0] += ViewTool.dip2px(GoodsActivity.this, 20f);
                // With no cover image, which happens when the product has no pictures, the item is
                // added without the animation.
                if (coverImage != null) {
                    AnimationUtils.animateToTarget(GoodsActivity.this, coverImage, startLocation, endLocation, 150, new AnimCallBack() {
                        @Override
                        public void onStart() {
                            // The button is disabled from the start to the end of the animation,
                            // so it cannot be pressed again while the animation runs.
                            addToCartButton.setEnabled(false);
                        }

                        @Override
                        public void onEnd() {
                            addToCartButton.setEnabled(true);
                        }
                    });
                }


            }

            @Override
            public void onError(String errorMsg) {
                dissmissLoading();
                // Prefixing "" makes a null message appear as the text "null".
                showToast("" + errorMsg);

            }

            @Override
            public void onEmpty(String emptyMsg) {
                showToast(emptyMsg);
                dissmissLoading();
            }
        });
    }
}
