/*
 * Runs the registration screen: it collects account, store name, phone, password and a chosen
 * area, checks them in order and hands them to RegisterPresenter.register. onCreate inflates the
 * layout, binds the views through ButterKnife, wires listeners, asks the presenter to load regions
 * and starts a Baidu location lookup whose result goes to the presenter's setRegion. The picker's
 * option lists, chosen ids and last indexes live in the presenter; the activity keeps only the
 * picked area id in regionId, which submit requires. Two eye icons switch the password fields
 * between hidden and shown text.
 */
package com.evtatix.qslb.view;

import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jude.beam.bijection.RequiresPresenter;
import com.jude.beam.expansion.BeamBaseActivity;
import com.evtatix.qslb.R;
import com.evtatix.qslb.presenter.activityPresenter.RegisterPresenter;
import com.evtatix.qslb.ui.activity.profile.ProtocolActivity;
import com.evtatix.qslb.ui.widget.ClearEditText;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.LocationUtils;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.StringTool;
import com.evtatix.qslb.utils.ToastUtils;

/**
 * Names the presenter type for the Beam base class; getPresenter supplies region data and performs
 * registration throughout this class.
 */
@RequiresPresenter(RegisterPresenter.class)
public class RegisterActivity extends BeamBaseActivity<RegisterPresenter> {
    /**
     * The injected fields are package-private so the injector in the same package can assign them;
     * they stay null until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.tv_back)
    RelativeLayout rl_back;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.iv_title_right)
    ImageView iv_title_right;
    @InjectView(R.id.iv_title_right_2)
    ImageView iv_title_right_2;
    @InjectView(R.id.tv_title_right)
    TextView tv_title_right;
    @InjectView(R.id.et_account)
    ClearEditText et_account;
    @InjectView(R.id.et_store)
    ClearEditText et_store;
    @InjectView(R.id.et_phone)
    ClearEditText et_phone;
    @InjectView(R.id.et_password)
    ClearEditText et_password;
    @InjectView(R.id.et_password_confirm)
    ClearEditText et_password_confirm;
    @InjectView(R.id.btn_register)
    Button btn_register;
    @InjectView(R.id.pro_loading)
    ProgressBar loading_pro;
    @InjectView(R.id.cb_register)
    CheckBox cb_register;
    @InjectView(R.id.tv_rules)
    TextView tv_rules;
    @InjectView(R.id.et_region)
    TextView et_region;
    @InjectView(R.id.rl_select_region)
    RelativeLayout rl_select_region;


    /**
     * Created in initListeners; showRegionPicker fills its three linked columns.
     */
    public OptionsPickerView regionPicker;

    /**
     * A value of -1 means no area has been chosen yet. The picker's select listener replaces it
     * with the picked area's id, and submit refuses to register while it is still -1.
     */
    public int regionId = -1;

    @InjectView(R.id.iv_password_visual)
    ImageView iv_password_visual;
    @InjectView(R.id.iv_password_visual2)
    ImageView iv_password_visual2;

    private LocationUtils locationUtils;

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: agreement box
     * ticked, area chosen, account and store name non-empty, phone accepted by
     * StringTool.isMobileNumber, password non-empty, then both passwords equal. Only when every
     * check passes are the values sent to the presenter.
     */
    final void submit() {
        if (!cb_register.isChecked()) {
            ToastUtils.getInstance().show("请先阅读并同意用户注册协议");
            return;
        }
        if (regionId == -1) {
            ToastUtils.getInstance().show("请选择正确的区域");
            return;
        }
        // Each value is copied into its field before it is checked, so after an early return the
        // later fields still hold values from an earlier attempt.
        account = et_account.getText().toString();
        if (ST.isEmpty(account)) {
            ToastUtils.getInstance().show("用户名不能为空");
            return;
        }
        storeName = et_store.getText().toString();
        if (ST.isEmpty(storeName)) {
            ToastUtils.getInstance().show("店铺名不能为空");
            return;
        }
        phone = et_phone.getText().toString();
        if (ST.isEmpty(account) ||
                !StringTool.isMobileNumber(phone)) {
            ToastUtils.getInstance().show("请输入正确格式的电话号码");
            return;
        }
        password = et_password.getText().toString();
        if (ST.isEmpty(password)) {
            ToastUtils.getInstance().show("密码不能为空");
            return;
        }
        passwordConfirm = et_password_confirm.getText().toString();
        // password was read from the field and cannot be null here. On a mismatch both password
        // fields are cleared, so the user must type the pair again.
        if (!password.equals(passwordConfirm)) {
            ToastUtils.getInstance().show("两次密码输入不一样，请重新输入");
            et_password_confirm.setText("");
            et_password.setText("");
            return;
        }
        // regionId is the area id taken from the picker, not the province id kept in the
        // presenter.
        getPresenter().register(account, storeName, phone, password, regionId);
    }

    private String account;
    private String storeName;
    private String phone;
    private String password;
    private String passwordConfirm;

    private void initListeners() {
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        tv_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentTool.startActivity(RegisterActivity.this, ProtocolActivity.class);
            }
        });
        iv_password_visual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor position is saved before setInputType and restored afterwards,
                // because changing the input type can move the cursor. The text itself does not
                // change, so pos stays in range.
                int pos = et_password.getSelectionStart();
                // passwordVisible records which mode the field is in and chooses the icon; it
                // starts false, so the first tap shows the text.
                if (passwordVisible) {
                    passwordVisible = false;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_password_visual.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_visual_active1));
                } else {
                    passwordVisible = true;
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_password_visual.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_visual_active2));
                }
                et_password.setSelection(pos);
            }
        });
        iv_password_visual2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as above, applied to the confirmation field with its own flag.
                int pos = et_password_confirm.getSelectionStart();
                if (passwordConfirmVisible) {
                    passwordConfirmVisible = false;
                    et_password_confirm.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_password_visual2.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_visual_active1));
                } else {
                    passwordConfirmVisible = true;
                    et_password_confirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_password_visual2.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_visual_active2));
                }
                et_password_confirm.setSelection(pos);
            }
        });
        // The agreement text is wrapped in u tags so Html.fromHtml shows it underlined, like a
        // link.
        tv_rules.setText(Html.fromHtml("<u>用户注册协议</u>"));
        //区域选择器
        regionPicker = new OptionsPickerView(this);
        rl_select_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until the presenter has regions; the picker then reopens on
                // the indexes kept from the last selection.
                if (getPresenter().regions.size() != 0) {
                    //恢复上次选中的位置
                    regionPicker.setSelectOptions(getPresenter().regionIndex, getPresenter().cityIndex, getPresenter().areaIndex);
                    regionPicker.show();
                }
            }
        });
    }

    boolean passwordVisible = false;
    boolean passwordConfirmVisible = false;

    public void setRegionText(String s) {
        et_region.setText(s);
    }

    /**
     * Loads the presenter's province, city and area lists into the picker. The trailing true links
     * the columns, so the city and area lists follow the chosen province and city. It also
     * installs the listener that records a selection.
     */
    public void showRegionPicker() {
        regionPicker.setPicker(getPresenter().regionOptions, getPresenter().cityOptions, getPresenter().areaOptions, true);
        regionPicker.setTitle("选择区域");
        regionPicker.setCyclic(false, false, false);
        regionPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // The three indexes walk the nested lists. For options1 = 0, options2 = 2 and
                // options3 = 1, the text joins the names of regionOptions[0], cityOptions[0][2]
                // and areaOptions[0][2][1] with no separator, and those same items supply the
                // stored ids.
                String regionText = getPresenter().regionOptions.get(options1).getName()
                        + getPresenter().cityOptions.get(options1).get(options2).getName()
                        + getPresenter().areaOptions.get(options1).get(options2).get(options3).getName();
                getPresenter().regionId = getPresenter().regionOptions.get(options1).getId();
                getPresenter().cityId = getPresenter().cityOptions.get(options1).get(options2).getId();
                getPresenter().areaId = getPresenter().areaOptions.get(options1).get(options2).get(options3).getId();
                // Only the area id is copied to the activity, and that is the value submit sends.
                regionId = getPresenter().areaOptions.get(options1).get(options2).get(options3).getId();
                // The stored indexes let the next tap on the region row reopen the picker at this
                // choice.
                getPresenter().regionIndex = options1;
                getPresenter().cityIndex = options2;
                getPresenter().areaIndex = options3;
                setRegionText(regionText);
            }
        });
    }


    /**
     * Receives Baidu location callbacks and forwards the province, city and district names to the
     * presenter; a null result is ignored.
     */
    public class MyLocationListener implements BDLocationListener {
        final RegisterActivity activity;

        public MyLocationListener(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //Receive Location
            if (bdLocation != null) {
                activity.getPresenter().setRegion(bdLocation.getProvince(),
                        bdLocation.getCity(), bdLocation.getDistrict());
            }
        }
    }

    /**
     * Order matters here. inject needs the layout to be set first. initListeners needs the
     * injected views, and it also creates the regionPicker that showRegionPicker uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        setTitleBar("注册", true);
        initListeners();
        getPresenter().loadRegions();
        //百度地址获取类
        locationUtils = LocationUtils.getInstance();
        // A new listener bound to this activity is handed to the shared LocationUtils instance.
        locationUtils.startLocating(this, new MyLocationListener(this));
    }
}
