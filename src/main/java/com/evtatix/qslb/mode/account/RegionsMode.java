/*
 * Serializable holder for three flat lists of regions, cities and areas, each entry carrying an id
 * and a name; cities and areas also carry a parent_id.
 */
package com.evtatix.qslb.mode.account;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 门店所在地区：省、市、区三级
 */
public class RegionsMode implements Serializable {

    private ArrayList<RegionEntity> region;
    private ArrayList<CityEntity> city;
    private ArrayList<AreaEntity> area;

    public ArrayList<RegionEntity> getRegion() {
        return region;
    }

    public ArrayList<CityEntity> getCity() {
        return city;
    }

    public ArrayList<AreaEntity> getArea() {
        return area;
    }

    public static class RegionEntity implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class CityEntity extends RegionEntity {
        private int parent_id;

        public int getParent_id() {
            return parent_id;
        }
    }

    /**
     * Adds nothing, so an area has the same id, name and parent_id fields as a city.
     */
    public static class AreaEntity extends CityEntity {
    }
}
