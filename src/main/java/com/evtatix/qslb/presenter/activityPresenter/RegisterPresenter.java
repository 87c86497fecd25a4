/*
 * Loads the region, city and area lists for store registration and turns them into the nested
 * option lists a three-level picker needs. It keeps the chosen names, ids and picker positions in
 * step with each other and submits the registration. Ids are looked up by name in lists that
 * applyRegions fills, so loadRegions must succeed before setRegion yields real ids. Positions are
 * then looked up by id, and the area id is also written to the view's regionId field.
 */
package com.evtatix.qslb.presenter.activityPresenter;

import com.jude.beam.bijection.Presenter;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.mode.account.RegionsMode;
import com.evtatix.qslb.mode.account.RegistetResponseMode;
import com.evtatix.qslb.utils.ToastUtils;
import com.evtatix.qslb.view.RegisterActivity;

import java.util.ArrayList;

public class RegisterPresenter extends Presenter<RegisterActivity> {

    /**
     * Ids of the current selection, resolved from the stored names. An unmatched name gives 0, or
     * -1 for the area.
     */
    public int regionId;
    public int cityId;
    public int areaId;
    /**
     * Picker positions of the selection within regionOptions, cityOptions[regionIndex] and
     * areaOptions[regionIndex][cityIndex].
     */
    public int regionIndex;
    public int cityIndex;
    public int areaIndex;
    RegistetResponseMode registerResponse;
    public ArrayList<RegionsMode.RegionEntity> regions = new ArrayList<RegionsMode.RegionEntity>();

    /**
     * Flat lists as received from the server; the name lookups search these, not the grouped
     * options.
     */
    private ArrayList<RegionsMode.CityEntity> cities = new ArrayList<RegionsMode.CityEntity>();
    private ArrayList<RegionsMode.AreaEntity> areas = new ArrayList<RegionsMode.AreaEntity>();

    /**
     * Parallel lists: entry i of each belongs to regionOptions[i], and areaOptions[i][j] holds the
     * areas of city j of region i.
     */
    public ArrayList<RegionsMode.RegionEntity> regionOptions = new ArrayList<RegionsMode.RegionEntity>();
    public ArrayList<ArrayList<RegionsMode.CityEntity>> cityOptions = new ArrayList<ArrayList<RegionsMode.CityEntity>>();
    public ArrayList<ArrayList<ArrayList<RegionsMode.AreaEntity>>> areaOptions = new ArrayList<ArrayList<ArrayList<RegionsMode.AreaEntity>>>();

    private String regionName = "";
    private String cityName = "";
    private String areaName = "";

    /**
     * Linear search by id. It returns 0 when nothing matches, so an unknown id points the picker
     * at the first entry instead of failing.
     */
    private int indexOfRegion(int regionId) {
        int result = 0;
        for (int i = 0; i < regionOptions.size(); i++) {
            if (regionId == regionOptions.get(i).getId()) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * The bounds check returns 0 instead of throwing when the region index lies outside
     * cityOptions, for example before any regions are loaded.
     */
    private int indexOfCity(int currentRegIdx, int cityId) {
        int result = 0;
        if (currentRegIdx < cityOptions.size()) {
            for (int i = 0; i < cityOptions.get(currentRegIdx).size(); i++) {
                if (cityId == cityOptions.get(currentRegIdx).get(i).getId()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    private int indexOfArea(int currentRegIdx, int currentCitIdx, int areaId) {
        int result = 0;
        // Both indices are bounds-checked, so a missing region or city entry gives position 0
        // rather than an IndexOutOfBoundsException.
        if (currentRegIdx < areaOptions.size() && currentCitIdx < areaOptions.get(currentRegIdx).size()) {
            for (int i = 0; i < areaOptions.get(currentRegIdx).get(currentCitIdx).size(); i++) {
                if (areaId == areaOptions.get(currentRegIdx).get(currentCitIdx).get(i).getId()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The first region whose name equals the given name wins, and 0 means no match. name must not
     * be null, since equals is called on it.
     */
    private int findRegionId(String name) {
        int id = 0;
        for (RegionsMode.RegionEntity region : regions) {
            if (name.equals(region.getName())) {
                id = region.getId();
                break;
            }
        }
        return id;
    }

    private int findCityId(String name) {
        int id = 0;
        for (RegionsMode.CityEntity city : cities) {
            if (name.equals(city.getName())) {
                id = city.getId();
                break;
            }
        }
        return id;
    }
    /**
     * Unlike the region and city lookups, a missing area yields -1.
     */
    private int findAreaId(String name) {
        int id = -1;
        for (RegionsMode.AreaEntity area : areas) {
            if (name.equals(area.getName())) {
                id = area.getId();
                break;
            }
        }
        return id;
    }

    /**
     * Replaces every list with the new data, then re-resolves the stored names, so a selection
     * made before a reload is kept where the names still exist.
     */
    private void applyRegions(RegionsMode regionsMode) {
        regions.clear();
        cities.clear();
        areas.clear();
        regionOptions.clear();
        cityOptions.clear();
        areaOptions.clear();
        regions.addAll(regionsMode.getRegion());
        cities.addAll(regionsMode.getCity());
        areas.addAll(regionsMode.getArea());


        regionId = findRegionId(regionName);
        cityId = findCityId(cityName);
        areaId = findAreaId(areaName);

        // The view's regionId field receives the area id.
        getView().regionId = areaId;

        // Group cities under their region and areas under their city for the picker
        for (RegionsMode.RegionEntity region : regionsMode.getRegion()) {
            ArrayList<RegionsMode.CityEntity> cityOption = new ArrayList<RegionsMode.CityEntity>();
            ArrayList<ArrayList<RegionsMode.AreaEntity>> areaOption = new ArrayList<ArrayList<RegionsMode.AreaEntity>>();
            // Each region scans all cities and each matching city scans all areas. A city or area
            // whose parent id matches no loaded region or city lands in no option list. Example:
            // region 5 has cities 10 and 11, and only city 10 has areas, 100 and 101; this gives
            // the cityOptions entry [10, 11] and the areaOptions entry [[100, 101], []].
            for (RegionsMode.CityEntity city : regionsMode.getCity()) {
                if (city.getParent_id() == region.getId()) {
                    ArrayList<RegionsMode.AreaEntity> cityAreas = new ArrayList<RegionsMode.AreaEntity>();
                    for (RegionsMode.AreaEntity area : regionsMode.getArea()) {
                        if (area.getParent_id() == city.getId()) {
                            cityAreas.add(area);
                        }
                    }
                    cityOption.add(city);
                    areaOption.add(cityAreas);
                }
            }
            // A region with no cities is still added, which keeps the three outer lists the same
            // length and index-aligned.
            regionOptions.add(region);
            cityOptions.add(cityOption);
            areaOptions.add(areaOption);
        }
        // Positions are computed only after the grouped lists are rebuilt, because the index
        // lookups read them.
        regionIndex = indexOfRegion(regionId);
        cityIndex = indexOfCity(regionIndex, cityId);
        areaIndex = indexOfArea(regionIndex, cityIndex, areaId);
        getView().showRegionPicker();
    }

    /**
     * Fetches RegionsMode through AccountHttpHelper.getStores. Success rebuilds the lists and
     * opens the picker; failure only dismisses the dialog and shows a toast.
     */
    public void loadRegions() {
        getView().getLoadingDialog().show();
        AccountHttpHelper.getStores(new HttpRequestCallback<RegionsMode>() {
            @Override
            public void onSuccess(RegionsMode result) {
                getView().getLoadingDialog().dismiss();
                applyRegions(result);
            }

            @Override
            public void onError(String msg) {
                getView().getLoadingDialog().dismiss();
                ToastUtils.getInstance().showError(msg);
            }

            @Override
            public void onEmpty(String msg) {
                getView().getLoadingDialog().dismiss();
                ToastUtils.getInstance().showError(msg);
            }
        });
    }

    /**
     * Takes the picked names. The label joins them with no separator, so A, B and C show as "ABC".
     * Ids come from the flat lists, so regions must already be loaded.
     */
    public void setRegion(String regionName, String cityName, String areaName) {
        this.cityName = cityName;
        this.regionName = regionName;
        this.areaName = areaName;
        getView().setRegionText(this.regionName + this.cityName + this.areaName);

        regionId = findRegionId(this.regionName);
        cityId = findCityId(this.cityName);
        areaId = findAreaId(this.areaName);
        getView().regionId = areaId;
        regionIndex = indexOfRegion(regionId);
        cityIndex = indexOfCity(regionIndex, cityId);
        areaIndex = indexOfArea(regionIndex, cityIndex, areaId);
    }

    /**
     * storeRegionId is passed through unchanged. On success the response is kept and the screen
     * closes after a success toast.
     */
    public void register(String account, String storeName, String phone, String password, int storeRegionId) {
        getView().getLoadingDialog().show();
        AccountHttpHelper.register(account, storeName, phone, password, storeRegionId, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                getView().getLoadingDialog().dismiss();
                registerResponse = (RegistetResponseMode) result;
                ToastUtils.getInstance().showSuccess("注册成功");
                getView().finish();
            }

            @Override
            public void onError(String result) {
                getView().getLoadingDialog().dismiss();
                ToastUtils.getInstance().showError(result);
            }

            @Override
            public void onEmpty(String msg) {
                getView().getLoadingDialog().dismiss();
                ToastUtils.getInstance().showError(msg);
            }
        });
    }

}
