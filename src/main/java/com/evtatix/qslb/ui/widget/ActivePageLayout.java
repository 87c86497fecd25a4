/*
 * Arranges product tiles in rows. Each value in childNum makes one horizontal row of that many
 * ActivePageItemView tiles. The first call builds the rows and records every tile in views; later
 * calls reuse those tiles, refilling or hiding them without adding rows. A list of three to five
 * products shows the first three, six or more shows the first six, and fewer than three hides
 * every tile. Clicking a filled tile opens GoodsActivity with the product id, but only while
 * logged in.
 */
package com.evtatix.qslb.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.mode.goods.ProductsMode;
import com.evtatix.qslb.ui.activity.goods.GoodsActivity;
import com.evtatix.qslb.utils.IntentTool;

import java.util.ArrayList;

/**
 * @Title 促销页面首页主要布局
 */
public class ActivePageLayout extends LinearLayout{
	public static int ACTIVE_PAGE_HORIZONTAL = 0;
	
	public static int ACTIVE_PAGE_VERTICAL;
	Context mContext;
	
	/**
	 * Holds every tile in creation order across all rows; a non-empty list means the rows exist,
	 * and a tile's index is the list position it shows on refresh.
	 */
	private ArrayList<ActivePageItemView> views = new ArrayList<ActivePageItemView>();
	
	private static int SINGLE_NUM = 3;
	private static int MULTI_NUM = 6;

	public ActivePageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public ActivePageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public ActivePageLayout(Context context){
		super(context);
		mContext = context;
		setOrientation(VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
	}
	
	
	/**
	 * Example with childNum (3, 3): a list of four fills tiles 0–2 of the first row and hides the
	 * whole second row, while a list of eight fills all six tiles.
	 */
	public void initView(ArrayList<ProductsMode> list,Integer ... childNum) {
		if(childNum != null){
			
			// A null list counts as empty, so every tile ends up hidden.
			if(list == null) list=new ArrayList<ProductsMode>();
			
			int itemNum = 0;
			for(Integer i:childNum){
				itemNum += i;
			}
			
			if(itemNum > list.size()){
			}
			
			
			if(views.size()>0){//表明第一次初始化过了
				int j = 0;
				for(ActivePageItemView v : views){
					// True only for three to five products.
					if (list.size() > SINGLE_NUM - 1 && list.size() < MULTI_NUM) {
						if(j < SINGLE_NUM){
							v.setVisibility(View.VISIBLE);
							// j is below three and the list has at least three items, so this
							// index is in range.
							final ProductsMode mode = list.get(j);
							v.setData(mode);
							v.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// When not logged in, the click does nothing.
									if(MyApplication.isLogin()){
										Intent intent = new Intent(mContext, GoodsActivity.class);
										intent.putExtra("intent_goodsId", mode.id);
										IntentTool.startActivity(mContext,intent);
									}
								}
							});
						}else{
							v.clearData();
							v.setVisibility(View.GONE);
						}
					}else if (list.size() > MULTI_NUM - 1) {
						if(j < MULTI_NUM){
							v.setVisibility(View.VISIBLE);
							// j is below six and the list has at least six items, so this index is
							// in range.
							final ProductsMode mode = list.get(j);
							v.setData(mode);
							v.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if(MyApplication.isLogin()){
										Intent intent = new Intent(mContext, GoodsActivity.class);
										intent.putExtra("intent_goodsId", mode.id);
										IntentTool.startActivity(mContext,intent);
									}
								}
							});
						}else{
							v.clearData();
							v.setVisibility(View.GONE);
						}
					}else{
						v.clearData();
						v.setVisibility(View.GONE);
					}
					
					j++;
				}
				return;
			}
			
			// count runs across all rows, so each row continues at the list position where the
			// previous row stopped.
			int count = 0;
			for(Integer num:childNum){
				
				LinearLayout hor = new LinearLayout(mContext);
				hor.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				hor.setOrientation(HORIZONTAL);
				
				if (list.size() > SINGLE_NUM - 1 && list.size() < MULTI_NUM) {
					
					for(int i = 0; i < num.intValue(); i++){
						ActivePageItemView view = new ActivePageItemView(mContext);
						// count below three, with at least three items, keeps list.get in range.
						if(count < SINGLE_NUM){
							final ProductsMode mode = list.get(count);
							view.setData(mode);
							view.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if(MyApplication.isLogin()){
										Intent intent = new Intent(mContext, GoodsActivity.class);
										intent.putExtra("intent_goodsId", mode.id);
										IntentTool.startActivity(mContext,intent);
									}
								}
							});
						}else{
							view.clearData();
							view.setVisibility(View.GONE);
						}
						
						count++;
						
						hor.addView(view);
						views.add(view);
					}
				} else if (list.size() > MULTI_NUM - 1) {
					
					for(int i = 0; i < num.intValue(); i++){
						ActivePageItemView view = new ActivePageItemView(mContext);
						// count below six, with at least six items, keeps list.get in range.
						if(count < MULTI_NUM){
							final ProductsMode mode = list.get(count);
							view.setData(mode);
							view.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if(MyApplication.isLogin()){
										Intent intent = new Intent(mContext, GoodsActivity.class);
										intent.putExtra("intent_goodsId", mode.id);
										IntentTool.startActivity(mContext,intent);
									}
								}
							});
						}else{
							view.clearData();
							view.setVisibility(View.GONE);
						}
						
						count++;
						
						hor.addView(view);
						views.add(view);
					}
				} else {

					// With fewer than three products, each row gets a single hidden tile whatever
					// its requested size, so later refreshes only walk these tiles.
					ActivePageItemView view = new ActivePageItemView(mContext);
					view.clearData();
					view.setVisibility(View.GONE);
					hor.addView(view);
					
					count++;
					
					views.add(view);
				}
				addView(hor);
			}
			
		}
	}

}
