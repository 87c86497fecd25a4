/*
 * Registration screen that collects username, shop name, phone, password with confirmation, and a
 * province/city/district choice, then sends them through AccountHttpHelper.register. initUi
 * creates a three-level OptionsPickerView, loads the region data with getStores and starts a
 * location lookup. The location result (setRegion) and the region data (loadRegions) can arrive in
 * either order. Each one resolves whatever names it has into ids and picker indices, so the picker
 * opens on the located place. Registration sends selectedAreaId, which stays -1 until a district
 * is matched or picked.
 */
package com.evtatix.qslb.ui.activity.account;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.evtatix.qslb.R;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.mode.account.RegionsMode;
import com.evtatix.qslb.mode.account.RegistetResponseMode;
import com.evtatix.qslb.ui.activity.profile.ProtocolActivity;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.LocationUtils;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.StringTool;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseFragmentActivity {
    @ViewInject(R.id.et_username)
    private MaterialEditText usernameEdit;
    @ViewInject(R.id.activity_register_shop_name)
    private MaterialEditText shopNameEdit;
    @ViewInject(R.id.activity_register_phone)
    private MaterialEditText phoneEdit;
    @ViewInject(R.id.et_password)
    private MaterialEditText passwordEdit;
    @ViewInject(R.id.activity_register_confirm_password)
    private MaterialEditText confirmPasswordEdit;
    @ViewInject(R.id.activity_register_submit_button)
    private Button submitButton;
    @ViewInject(R.id.activity_register_agreement_check)
    CheckBox agreementCheck;
    @ViewInject(R.id.activity_register_agreement_link)
    TextView agreementLink;
    @ViewInject(R.id.activity_register_region)
    MaterialEditText regionEdit;
    /**
     * Created in initUi before loadNetData runs, because loadRegions calls setPicker on it.
     */
    OptionsPickerView regionPicker;
    private String username;
    private String shopName;
    private String phone;
    private String password;
    private String passwordConfirm;
    RegistetResponseMode registerResponse;
    /**
     * Server ids of the current choice. A region or city with no match is 0, and a district with
     * no match is -1.
     */
    int regionId;
    int cityId;
    int areaId;
    /**
     * The id sent on register; while it is -1, attemptRegister refuses with a toast.
     */
    int selectedAreaId = -1;
    /**
     * Picker column positions used to preselect the picker; each falls back to 0 when nothing
     * matches.
     */
    int regionIndex;
    int cityIndex;
    int areaIndex;
    /**
     * Set by setRegion from the location fix and looked up again by loadRegions.
     */
    private String regionName = "";
    private String cityName = "";
    private String areaName = "";
    /**
     * Flat lists from the server, used only for name-to-id lookups.
     */
    ArrayList<RegionsMode.RegionEntity> regionEntities = new ArrayList<>();
    private ArrayList<RegionsMode.CityEntity> cityEntities = new ArrayList<>();
    private ArrayList<RegionsMode.AreaEntity> areaEntities = new ArrayList<>();
    /**
     * Nested picker data: cityList.get(r) holds the cities of regionList.get(r), and
     * areaList.get(r).get(c) holds the districts of that city, so the three column positions index
     * all three lists in step.
     */
    ArrayList<RegionsMode.RegionEntity> regionList = new ArrayList<>();
    ArrayList<ArrayList<RegionsMode.CityEntity>> cityList = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<RegionsMode.AreaEntity>>> areaList = new ArrayList<>();
    private LocationUtils locationUtils;

    /**
     * Searches only the cities under the given region position. It returns 0 when the position is
     * out of range or the id is absent, so the picker always gets a usable column position.
     */
    private int findCityIndex(int selectRegionIndex, int selectCityId){
        if (selectRegionIndex < cityList.size()){
            for (int i=0; i<cityList.get(selectRegionIndex).size(); i++){
                if (selectCityId == cityList.get(selectRegionIndex).get(i).getId()){
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Passes the province, city and district names of a non-null fix to setRegion on the given
     * activity.
     */
    public class MyLocationListener implements BDLocationListener {
        final RegisterActivity activity;
        public MyLocationListener(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null){
                activity.setRegion(bdLocation.getProvince(), bdLocation.getCity(), bdLocation.getDistrict());
            }
        }
    }

    /**
     * Same as findCityIndex, one level deeper. A district id of -1 never matches, so the result is
     * then 0.
     */
    private int findAreaIndex(int selectRegionIndex, int selectCityIndex, int selectAreaId){
        if (selectRegionIndex < areaList.size() && selectCityIndex < areaList.get(selectRegionIndex).size()){
            for (int i=0; i<areaList.get(selectRegionIndex).get(selectCityIndex).size(); i++){
                if (selectAreaId == areaList.get(selectRegionIndex).get(selectCityIndex).get(i).getId()){
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Exact name match against the flat region list, returning 0 if none matches. Example: a
     * located province name spelled differently from the server's yields 0, and findRegionIndex
     * then falls back to position 0.
     */
    private int findRegionId(String curRegionName){
        for (RegionsMode.RegionEntity entity : regionEntities){
            if (curRegionName.equals(entity.getName())){
                return entity.getId();
            }
        }
        return 0;
    }

    /**
     * Replaces the flat lists, resolves the names already stored, and builds the nested picker
     * data. It then computes the preselected positions and installs the selection handler.
     */
    private void loadRegions(RegionsMode regions){
        regionEntities.clear();
        cityEntities.clear();
        areaEntities.clear();
        regionEntities.addAll(regions.getRegion());
        cityEntities.addAll(regions.getCity());
        areaEntities.addAll(regions.getArea());

        // Covers the case where the location fix arrived first, when setRegion could not resolve
        // anything.
        regionId = findRegionId(regionName);
        cityId = findCityId(cityName);
        areaId = findAreaId(areaName);
        selectedAreaId = areaId;

        for (RegionsMode.RegionEntity regionEntity : regions.getRegion()){
            ArrayList<RegionsMode.CityEntity> regionCities = new ArrayList<>();
            ArrayList<ArrayList<RegionsMode.AreaEntity>> regionAreas = new ArrayList<>();
            for (RegionsMode.CityEntity cityEntity : regions.getCity()){
                // Grouping is by parent_id. Example: region 10 with cities 101 and 102 adds [101,
                // 102] to cityList and [[districts of 101], [districts of 102]] to areaList. A
                // region with no cities gets empty lists.
                if (cityEntity.getParent_id() == regionEntity.getId()){
                    ArrayList<RegionsMode.AreaEntity> cityAreas = new ArrayList<>();
                    for (RegionsMode.AreaEntity areaEntity : regions.getArea()){
                        if (areaEntity.getParent_id() == cityEntity.getId()){
                            cityAreas.add(areaEntity);
                        }
                    }
                    regionCities.add(cityEntity);
                    regionAreas.add(cityAreas);
                }
            }
            regionList.add(regionEntity);
            cityList.add(regionCities);
            areaList.add(regionAreas);
        }
        // Positions are computed only after the nested lists exist, since these searches walk
        // them.
        regionIndex = findRegionIndex(regionId);
        cityIndex = findCityIndex(regionIndex, cityId);
        areaIndex = findAreaIndex(regionIndex, cityIndex, areaId);
        regionPicker.setPicker(regionList, cityList, areaList, true);
        regionPicker.setTitle("选择区域");
        // No column wraps around.
        regionPicker.setCyclic(false, false, false);
        regionPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // The three positions pick the region, city and district. Their names are joined
                // with no separator for the field text, and their ids become the current choice.
                String regionText = regionList.get(options1).getName()
                        + cityList.get(options1).get(options2).getName()
                        + areaList.get(options1).get(options2).get(options3).getName();
                regionId = regionList.get(options1).getId();
                cityId = cityList.get(options1).get(options2).getId();
                areaId = areaList.get(options1).get(options2).get(options3).getId();
                selectedAreaId = areaList.get(options1).get(options2).get(options3).getId();
                // Storing the positions makes the picker reopen on this choice.
                regionIndex = options1;
                cityIndex = options2;
                areaIndex = options3;
                regionEdit.setText(regionText);
            }
        });
    }

    /**
     * Stores the located names, shows them at once, and resolves ids and positions against
     * whatever region data is loaded. Before loadRegions runs, the lookups find nothing and
     * selectedAreaId becomes -1 until loadRegions resolves the same names.
     */
    private void setRegion(String curRegionName, String curCityName, String curAreaName){
        this.cityName = curCityName;
        this.regionName = curRegionName;
        this.areaName = curAreaName;
        regionEdit.setText(regionName + cityName + areaName);
        regionId = findRegionId(regionName);
        cityId = findCityId(cityName);
        areaId = findAreaId(areaName);
        selectedAreaId = areaId;
        regionIndex = findRegionIndex(regionId);
        cityIndex = findCityIndex(regionIndex, cityId);
        areaIndex = findAreaIndex(regionIndex, cityIndex, areaId);
    }

    /**
     * Returns 0 when no region has the id, including the unmatched id 0.
     */
    private int findRegionIndex(int regionId){
        for (int i=0; i<regionList.size(); i++){
            if (regionId == regionList.get(i).getId()){
                return i;
            }
        }
        return 0;
    }

    /**
     * Searches every city regardless of region, so the first city with that name wins. It returns
     * 0 if none matches.
     */
    private int findCityId(String cityName){
        for (RegionsMode.CityEntity entity : cityEntities){
            if (cityName.equals(entity.getName())){
                return entity.getId();
            }
        }
        return 0;
    }

    /**
     * Returns -1 rather than 0, so an unmatched district leaves selectedAreaId at -1 and blocks
     * registration. The first district with that name in any city wins.
     */
    private int findAreaId(String areaName){
        for (RegionsMode.AreaEntity entity : areaEntities){
            if (areaName.equals(entity.getName())){
                return entity.getId();
            }
        }
        return -1;
    }


    /**
     * Checks in this order: agreement box, area chosen, username, shop name, phone format,
     * password present, passwords equal. It stops at the first failure with a toast.
     */
    final void attemptRegister() {
        if (!agreementCheck.isChecked()){
            showToast("请先阅读并同意用户注册协议");
            return;
        }

        if (selectedAreaId == -1){
            showToast("请选择正确的区域");
            return;
        }

        username = usernameEdit.getText().toString();
        if (ST.isEmpty(username)){
            showToast("用户名不能为空");
            return;
        }

        shopName = shopNameEdit.getText().toString();
        if (ST.isEmpty(shopName)){
            showToast("店铺名不能为空");
            return;
        }

        phone = phoneEdit.getText().toString();
        if (ST.isEmpty(username) || !StringTool.isMobileNumber(phone)){
            showToast("请输入正确格式的电话号码");
            return;
        }

        password = passwordEdit.getText().toString();
        if (ST.isEmpty(password)){
            showToast("密码不能为空");
            return;
        }
        passwordConfirm = confirmPasswordEdit.getText().toString();
        // On a mismatch both password fields are cleared, so both must be typed again.
        if (!password.equals(passwordConfirm)){
            showToast("两次密码输入不一样，请重新输入");
            confirmPasswordEdit.setText("");
            passwordEdit.setText("");
            return;
        }

        showLoadingAnim();
        // Sends selectedAreaId; loadRegions, setRegion and the picker each set it together with
        // areaId.
        AccountHttpHelper.register(username, shopName, phone, password, selectedAreaId, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success the screen shows a toast and closes.
                registerResponse = (RegistetResponseMode) data;
                showToast("注册成功");
                finish();
                dissmissLoading();
            }

            @Override
            public void onError(String message) {
                showToast(message);
                dissmissLoading();
            }

            @Override
            public void onEmpty(String message) {
                dissmissLoading();
            }

        });
    }

    @Override
    public void initUi() {
        initTitle("注册", true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRegister();
            }
        });
        agreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentTool.startActivity((Context) context, ProtocolActivity.class);
            }
        });
        agreementLink.setText(Html.fromHtml("<u>用户注册协议</u>"));

        // Created before loadNetData so the region data has a picker to fill.
        regionPicker = new OptionsPickerView(this);
        regionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens only after region data has loaded, preselecting the last resolved or
                // chosen positions.
                if (regionEntities.size() != 0){
                    regionPicker.setSelectOptions(regionIndex, cityIndex, areaIndex);
                    regionPicker.show();
                }
            }
        });

        // The region request and the location lookup run independently; setRegion and loadRegions
        // together handle either finishing first.
        loadNetData();

        // 定位
        locationUtils = LocationUtils.getInstance();
        locationUtils.startLocating(context, new MyLocationListener(this));
    }

    @Override
    public void setUi() {

    }

    @Override
    public void loadNetData() {
        showLoadingAnim();
        AccountHttpHelper.getStores(new HttpRequestCallback<RegionsMode>() {
            @Override
            public void onSuccess(RegionsMode regions) {
                dissmissLoading();
                loadRegions(regions);
            }

            @Override
            public void onError(String message) {
                dissmissLoading();
                showToast(message);
            }

            @Override
            public void onEmpty(String message) {
                dissmissLoading();
                showToast(message);
            }
        });
    }

    @Override
    public void networkConnectChange(boolean connected) {

    }
}
