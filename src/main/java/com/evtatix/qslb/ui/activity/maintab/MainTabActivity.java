/*
 * Main screen with four bottom tabs (home, category, cart, profile) whose fragments share the
 * R.id.rl_content container. Home, category and profile fragments are looked up by tag and reused,
 * being hidden and shown in a single transaction. The cart is rebuilt as a new
 * ShoppingCartFragment through replace each time. selectTab repaints every tab to normal and then
 * highlights one. A global layout listener reports soft keyboard height to keyboardListener only
 * while categorySelected is true. initUi also asks for upgrade info and shows the update dialog on
 * success. onActivityResult turns a scan result into an add-to-cart call, and two back presses
 * within 2 seconds exit the process.
 */
package com.evtatix.qslb.ui.activity.maintab;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.evtatix.qslb.R;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.OtherHttpHelper;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.mode.UpdateResponsData;
import com.evtatix.qslb.mode.goods.ProductsMode;
import com.evtatix.qslb.ui.activity.profile.UpdataActivity;
import com.evtatix.qslb.ui.base.BaseFragment;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.ui.fragment.category.NewCategoryFragment;
import com.evtatix.qslb.ui.fragment.home.NewHomeFragment;
import com.evtatix.qslb.ui.fragment.profile.ProfileFragment;
import com.evtatix.qslb.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.evtatix.qslb.utils.DialogHelper;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ViewTool;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_tab)
public class MainTabActivity extends BaseFragmentActivity implements View.OnClickListener{
	   @ViewInject(R.id.view_home)
    View homeTab;
	@ViewInject(R.id.view_category)
    View categoryTab;
	@ViewInject(R.id.view_profile)
    View profileTab;
	@ViewInject(R.id.view_cart)
    View cartTab;
	@ViewInject(R.id.iv_home)
    private ImageView homeIcon;
	@ViewInject(R.id.iv_category)
    private ImageView categoryIcon;
	@ViewInject(R.id.iv_cart)
    private ImageView cartIcon;
	@ViewInject(R.id.iv_profile)
    private ImageView profileIcon;
	@ViewInject(R.id.tv_home)
    private TextView homeText;
	@ViewInject(R.id.tv_category)
    private TextView categoryText;
	@ViewInject(R.id.tv_profile)
    private TextView profileText;
	@ViewInject(R.id.tv_cart)
    private TextView cartText;


    @ViewInject(R.id.rl_main)
    RelativeLayout contentLayout;

	/**
	 * Kept in a field so both button callbacks can dismiss the dialog they belong to.
	 */
	Dialog updateDialog;
	
	private FragmentManager fragmentManager;
	/**
	 * Shared by every tab switch; each switch starts a fresh transaction in this field before
	 * using it.
	 */
	private FragmentTransaction transaction;
	
	private NewHomeFragment homeFragment;
    private NewCategoryFragment categoryFragment;
    private ProfileFragment profileFragment;
    private ShoppingCartFragment cartFragment;

	
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long lastBackPressTime ;

    /**
     * Screen height minus status bar height, set in initUi and used as the baseline for keyboard
     * detection.
     */
    int usableHeight;
    /**
     * Receives keyboard show and hide events; nothing is reported while it is null.
     */
    BaseFragment.OnKeyboardLayoutListener keyboardListener;

		/**
		 * True only while the category tab is showing, which gates the keyboard reports.
		 */
		boolean categorySelected;

	private ArrayList<ProductsMode> products=new ArrayList<>();
	/**
	 * Adds a hide for each fragment created so far to the caller's transaction; it does not
	 * commit, so the caller must show one fragment and commit.
	 */
	private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (cartFragment != null) {
            transaction.hide(cartFragment);
        }
        if (profileFragment != null) {
            transaction.hide(profileFragment);
        }
    }
	/**
	 * An id outside the four tabs leaves every tab in its normal look.
	 */
	private void selectTab(int id){
		resetTabs();
		switch (id) {
		    case R.id.view_home:
		    	homeIcon.setImageResource(R.drawable.ic_main_home_selected);
		    	homeText.setTextColor(getResources().getColor(R.color.theme));
		        break;
		    case R.id.view_category:
		    	categoryIcon.setImageResource(R.drawable.ic_main_category_selected);
		    	categoryText.setTextColor(getResources().getColor(R.color.theme));
		        break;
		    case R.id.view_cart:
		    	cartIcon.setImageResource(R.drawable.ic_main_shopping_cart_selected);
		    	cartText.setTextColor(getResources().getColor(R.color.theme));
		        break;

		    case R.id.view_profile:
		    	profileIcon.setImageResource(R.drawable.ic_main_profile_selected);
		    	profileText.setTextColor(getResources().getColor(R.color.theme));
		        break;
		}
	}

    /**
     * Sends -1 and 0 alongside the scanned code; only success has an effect, switching to the cart
     * tab, while empty and error responses are ignored.
     */
    private void addToCartByCode(String code) {

        ShoppingCartHttphelper.addToCart(-1, 0, code, new HttpRequestCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        showShoppingCart();
                    }

                    @Override
                    public void onEmpty(String msg) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                }
        );
    }

	/**
	 * Puts every tab back to a white background, normal icon and title text colour before one tab
	 * is highlighted.
	 */
	private void resetTabs() {
		//颜色
		homeTab.setBackgroundColor(getResources().getColor(R.color.white));
		categoryTab.setBackgroundColor(getResources().getColor(R.color.white));
		profileTab.setBackgroundColor(getResources().getColor(R.color.white));
		cartTab.setBackgroundColor(getResources().getColor(R.color.white));
		//icon
		homeIcon.setImageResource(R.drawable.ic_main_home_normal);
		categoryIcon.setImageResource(R.drawable.ic_main_category_normal);
		cartIcon.setImageResource(R.drawable.ic_main_shopping_cart_normal);
		profileIcon.setImageResource(R.drawable.ic_main_profile_normal);
		//文字颜色
		homeText.setTextColor(getResources().getColor(R.color.title_text_color));
		categoryText.setTextColor(getResources().getColor(R.color.title_text_color));
		cartText.setTextColor(getResources().getColor(R.color.title_text_color));
		profileText.setTextColor(getResources().getColor(R.color.title_text_color));
	}
	public void showUpdateDialog(final UpdateResponsData data){
		// force == 1 is passed on as a boolean to the dialog helper; the left button only
		// dismisses the dialog.
		updateDialog= DialogHelper.getUpdataDialog(context, "新版本" +data.version, data.note, "下次再说", "立即更新", data.force==1, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				updateDialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				updateDialog.dismiss();
				Intent intent=new Intent(context, UpdataActivity.class);
                // Concatenating with "" passes both values as Strings, and a null field becomes
                // the text "null".
                intent.putExtra("apkurl",""+data.url);
                intent.putExtra("appVersion",""+data.version);
                IntentTool.startActivity(context,intent);
			}
		});
		updateDialog.show();
	}

    /**
     * Reuses the fragment tagged "category" if it exists, otherwise adds it, then hides the
     * others; uses plain commit, unlike onClick.
     */
    public void showCategory(String keyWord) {
        categorySelected=true;
        transaction = fragmentManager.beginTransaction();
        categoryFragment = (NewCategoryFragment)fragmentManager.findFragmentByTag("category");
        if (categoryFragment == null) {
            categoryFragment = new NewCategoryFragment();
            transaction.add(R.id.rl_content, categoryFragment, "category");
        }
        hideFragments(transaction);
        transaction.show(categoryFragment);
        transaction.commit();
        selectTab(R.id.view_category);
    }

    public void showShoppingCart() {
        categorySelected=false;
        transaction = fragmentManager.beginTransaction();
        // replace clears whatever rl_content holds, so each visit shows a newly created cart
        // fragment.
        cartFragment = new ShoppingCartFragment();
        transaction.replace(R.id.rl_content, cartFragment);
        transaction.show(cartFragment);
        transaction.commit();
        selectTab(R.id.view_cart);
    }



    @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode)
            {
                // Request 1 carries the scanned code in the "result" extra; request 2 just opens
                // the category tab whatever the result code.
                case 1:
                    // Only RESULT_OK reads the extras; a cancelled scan does nothing.
                    if (resultCode == RESULT_OK){
                        Bundle bundle = data.getExtras();
                        //调接口；
                        LogHelper.info("扫描二维码"+bundle.getString("result"));
                        addToCartByCode(bundle.get("result").toString());
                    }

                    break;
                case 2:
                    showCategory("");
                    break;
            }
        }

	@Override
	public void initUi() {
        // Example: 1920 - 60 gives 1860 usable pixels.
        usableHeight = ViewTool.getScreenHeight(this) - ViewTool.getStatusBarHeight(this);
        View contentView = contentLayout.getChildAt(0);
        // reports the soft keyboard as shown when the visible frame shrinks to three quarters or less
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (categorySelected && keyboardListener != null) {
                            Rect r = new Rect();
                            contentView.getWindowVisibleDisplayFrame(r);
                            // Integer math, so 1860 / 4 * 3 = 1395; a visible height of 1100
                            // counts as keyboard shown, with a height of 1860 - 1100 = 760.
                            if (r.bottom - r.top <= usableHeight / 4 * 3) {
                                keyboardListener.keyboardShow(true, usableHeight - (r.bottom - r.top));
                            } else {
                                keyboardListener.keyboardShow(false, 0);
                            }
                        }
                    }
                });
		fragmentManager = getSupportFragmentManager();
		
		transaction = fragmentManager.beginTransaction();
		
		homeFragment = new NewHomeFragment();
        // Tagged "home" so that onClick's findFragmentByTag finds this instance instead of adding
        // a second one.
        transaction.add(R.id.rl_content, homeFragment,"home").commit();
		

		// Only the background marks home as selected at first; selectTab is not called here.
		homeTab.setBackgroundColor(getResources().getColor(R.color.tab_selected_background));

		categoryTab.setOnClickListener(this);
        profileTab.setOnClickListener(this);
        homeTab.setOnClickListener(this);
        cartTab.setOnClickListener(this);

		// The upgrade check runs on every initUi; empty and error responses show nothing.
		OtherHttpHelper.getUpgrade(new HttpRequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				showUpdateDialog((UpdateResponsData) obj);
			}

			@Override
			public void onEmpty(String msg) {

			}

			@Override
			public void onError(String error) {

			}
		});
	}


	
	@Override
	public void setUi() {
		
	}

	@Override
	public void loadNetData() {

	}

	@Override
	public void networkConnectChange(boolean connect) {

	}

	@Override
	public void onClick(View v) {
		// One transaction serves whichever branch runs and is committed at the end with
		// commitAllowingStateLoss, which does not throw if state was already saved.
		transaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.view_home:
            categorySelected=false;
            homeFragment = (NewHomeFragment)fragmentManager.findFragmentByTag("home");
            if (homeFragment == null) {
                homeFragment = new NewHomeFragment();
                transaction.add(R.id.rl_content, homeFragment,"home");
            }
            hideFragments(transaction);
            transaction.show(homeFragment);
			selectTab(R.id.view_home);
			break;
			case R.id.view_category:
                categorySelected=true;
                categoryFragment = (NewCategoryFragment)fragmentManager.findFragmentByTag("category");
                if (categoryFragment == null) {
                    categoryFragment = new NewCategoryFragment();
                    transaction.add(R.id.rl_content, categoryFragment, "category");
                }
                hideFragments(transaction);
                transaction.show(categoryFragment);
                selectTab(R.id.view_category);


			break;

			case R.id.view_cart:
                categorySelected=false;
                // A new cart fragment on every tap, as in showShoppingCart.
                cartFragment = new ShoppingCartFragment();
                transaction.remove(cartFragment);
                transaction.replace(R.id.rl_content, cartFragment);
                hideFragments(transaction);
                transaction.show(cartFragment);
                selectTab(R.id.view_cart);
                break;
			case R.id.view_profile:
                categorySelected=false;
                // The profile fragment uses the tag "user", not "profile".
                profileFragment = (ProfileFragment)fragmentManager.findFragmentByTag("user");
                if (profileFragment == null) {
                    profileFragment = new ProfileFragment();
                    transaction.add(R.id.rl_content, profileFragment, "user");
                }
                hideFragments(transaction);
                transaction.show(profileFragment);
                selectTab(R.id.view_profile);
				break;
			default:
				break;
		}
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			    // A repeat count of zero ignores auto-repeats from a held key.
			    if (event.getRepeatCount()==0) {
                    // Example: presses at 10000 and 11500 ms differ by 1500, which is not above
                    // 2000, so the second press exits; at 13000 the toast shows again and the
                    // timer resets.
                    if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                        Toast.makeText(MainTabActivity.this, getResString(R.string.press_one_more_time_exit),Toast.LENGTH_SHORT).show();
                        lastBackPressTime=System.currentTimeMillis();
                    }else{
                        finish();
                        // After finish, System.exit(0) ends the whole process as well.
                        System.exit(0);
                    }
                    // The back key is consumed; any other key returns false.
                    result = true;
                }
                break;
		}
		return result;
	}
}
