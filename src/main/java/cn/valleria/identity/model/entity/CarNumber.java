/*
 * Holds one city's plate code together with its province's names and pinyin spellings, as a bean
 * with a field per column. The full constructor fills every field in one call, while the empty
 * constructor and the setters let a loader fill a row field by field. Nothing is checked or
 * derived, so each getter returns exactly what was last passed in or set.
 */
package cn.valleria.identity.model.entity;

import java.io.Serializable;

/**
 * A plate code of a city, with its province; a row of the CarNumber table.
 */
public class CarNumber implements Serializable {

    /**
     * Kept at 1. Java serialization compares it when reading an instance back, so it has to change
     * along with any incompatible change to the fields.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The city's numeric id and its province's id. Both stay 0 when the row is built with the
     * empty constructor and never set.
     */
    private long cityId;
    private long provinceId;
    /**
     * The plate code text of the city, stored as given. It is null until set after the empty
     * constructor.
     */
    private String cityCode;
    private String provinceName;
    private String provinceShortName;
    private String cityName;
    private String provincePinyin;
    private String cityPinyin;
    private String shortPinyin;

    /**
     * Arguments follow the order of the fields, and every string is stored as passed, null
     * included.
     */
    public CarNumber(long cityId, long provinceId, String cityCode, String provinceName, String provinceShortName, String cityName, String provincePinyin, String cityPinyin, String shortPinyin) {
        this.cityId = cityId;
        this.provinceId = provinceId;
        this.cityCode = cityCode;
        this.provinceName = provinceName;
        this.provinceShortName = provinceShortName;
        this.cityName = cityName;
        this.provincePinyin = provincePinyin;
        this.cityPinyin = cityPinyin;
        this.shortPinyin = shortPinyin;
    }

    /**
     * Leaves both ids at 0 and every string null, for code that fills the row through the setters.
     */
    public CarNumber() {
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceShortName() {
        return provinceShortName;
    }

    public void setProvinceShortName(String provinceShortName) {
        this.provinceShortName = provinceShortName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvincePinyin() {
        return provincePinyin;
    }

    public void setProvincePinyin(String provincePinyin) {
        this.provincePinyin = provincePinyin;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }
}
