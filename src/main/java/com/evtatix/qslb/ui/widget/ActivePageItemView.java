/*
 * Builds one product tile entirely in code. The tile is a vertical column holding an image with a
 * small overlay icon, a description of up to two lines, a row with the current and original price,
 * and a bottom spacer. setData fills these children from a ProductsMode. clearData blanks the
 * texts, hides the overlay and removes the click listener, so a reused tile shows no stale
 * product.
 */
package com.evtatix.qslb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.goods.ProductsMode;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.ViewTool;

/**
 * @Title 促销页面首页主要分类
 */
public class ActivePageItemView extends LinearLayout{
	private LinearLayout mLlContainer;
	private RelativeLayout mRlGoodsImgContainer;
	private ImageView mImageView,mImageMask;
	private TextView mTextView,mCurrentPrice,mOriginprice;
	private Context mContext;

	public ActivePageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ActivePageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ActivePageItemView(Context context){
		super(context);
		
		mContext = context;
		
		mLlContainer = this;
		// Weight 1.0 makes tiles in one horizontal row share its width equally; these margins are
		// raw pixels, while the padding below goes through getRawSize.
		LayoutParams containerparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);  
		containerparams.setMargins(5, 0, 5, 0);
		
		mLlContainer.setPadding(getRawSize(5),0, getRawSize(5), 0);
		mLlContainer.setLayoutParams(containerparams);
		mLlContainer.setOrientation(VERTICAL);
		
		// Resolving the theme's selectableItemBackground gives the tile the platform's
		// pressed-state feedback; passing true resolves references down to a usable resourceId.
		TypedValue value = new TypedValue();
		mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
		mLlContainer.setBackgroundResource(value.resourceId);
		
		//商品图片
		mRlGoodsImgContainer = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams imgContainerparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		mRlGoodsImgContainer.setLayoutParams(imgContainerparams);
		
		mImageView = new ImageView(mContext);
		mImageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		
		// The overlay is a fixed 30dp square. Because it is added after the image in a
		// RelativeLayout, it sits at the top-left and is drawn above the image.
		mImageMask = new ImageView(mContext);
		mImageMask.setLayoutParams(new ViewGroup.LayoutParams(getRawSize(30.0f),getRawSize(30.0f)));
		
		mRlGoodsImgContainer.addView(mImageView);
		mRlGoodsImgContainer.addView(mImageMask);
		
		mLlContainer.addView(mRlGoodsImgContainer);
		
		
		//商品描述
		mTextView = new TextView(mContext);
		mTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		mTextView.setMaxLines(2);
		// The 30dp minimum keeps the description area from collapsing when the name is short or
		// was cleared.
		mTextView.setMinHeight(getRawSize(30f));
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setPadding(getRawSize(3),0, getRawSize(3), 0);
		mTextView.setTextColor(Color.parseColor("#666666"));
		mTextView.setTextSize(13);
		mLlContainer.addView(mTextView);
		
		//现价、原价    ---容器
		LinearLayout priceContainer = new LinearLayout(mContext);
		priceContainer.setOrientation(HORIZONTAL);
		
		mCurrentPrice = new TextView(mContext);
		mCurrentPrice.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mCurrentPrice.setTextColor(context.getResources().getColor(R.color.text_red));
		mCurrentPrice.setPadding(getRawSize(3),0, getRawSize(3), 0);
		mCurrentPrice.setTextSize(12);
		
		mOriginprice = new TextView(mContext);
		mOriginprice.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mOriginprice.setTextColor(Color.parseColor("#666666"));
		// setTextSize without a unit uses sp, so the original price is drawn smaller than the 12sp
		// current price.
		mOriginprice.setTextSize(10f);
		
		priceContainer.addView(mCurrentPrice);
		priceContainer.addView(mOriginprice);
		
		mLlContainer.addView(priceContainer);
		
		// Empty spacer giving 15dp of space below the price row.
		View view = new View(mContext);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getRawSize(15.0f)));
		mLlContainer.addView(view);
		
	}
	
	/**
	 * Converts a dp value to pixels for this tile's context via ViewTool.dip2px; used for every
	 * padding and size above except the margins.
	 */
	private int getRawSize(float size) {
		return ViewTool.dip2px(mContext, size);
	}
	
	/**
	 * The image is left as is; only the texts, the overlay and the click listener are reset.
	 */
	public void clearData() {
		mOriginprice.setText("");
		mCurrentPrice.setText("");
		
		mTextView.setText("");
		
		mImageMask.setVisibility(View.GONE);
		
		setOnClickListener(null);
	}
	
	public View getView(){
		return mLlContainer;
	}
	
	/**
	 * The overlay's visibility is left to ST.setStatusIcon, which gets the product tag; after
	 * clearData the overlay stays hidden unless that call shows it.
	 */
	public void setData(ProductsMode mode){
		mImageView.setImageURI(Uri.parse(mode.image));
		ST.showPriceRange(mOriginprice, mCurrentPrice, mode.price, mode.special_price);
		mTextView.setText(mode.name);
		ST.setStatusIcon(mode.tag, mImageMask);
	}
}
