/*
 * Serializable postcode record holding the code, its area id and the address parts, plus two
 * builders that join those parts into one address string.
 */
package cn.valleria.identity.model.entity;

import java.io.Serializable;

public class Postcode implements Serializable {

    public static final long serialVersionUID = 1L;

    private String postcode;

    private long areaId;

    private String places;

    private String province;

    private String city;

    private String area;

    public Postcode(String postcode, long areaId, String places, String province, String city, String area) {
        this.postcode = postcode;
        this.areaId = areaId;
        this.places = places;
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public Postcode() {
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getPlaces() {
        return places;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Starts from province, so province must not be null, because new StringBuilder(null) throws.
     * A null city, area or places is appended as the text null. The city is skipped when the
     * province already ends with the city character. Example: province P市, city P市 and area Q give
     * P市Q rather than P市P市Q.
     */
    public StringBuilder buildAreaAddress() {

        StringBuilder address = new StringBuilder(province);
        if (!province.endsWith("市")) {
            address.append(city);
        }
        address.append(area);

        return address;
    }

    public String buildDetailAddress() {
        // Reuses the builder returned by buildAreaAddress, so places is appended without another
        // copy.
        StringBuilder sb = buildAreaAddress();
        sb.append(places);
        return sb.toString();
    }

}
