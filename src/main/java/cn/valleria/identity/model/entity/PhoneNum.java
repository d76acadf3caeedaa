package cn.valleria.identity.model.entity;

/**
 * A leading code of phone numbers (a mobile segment or a landline area code) with its place and
 * operator; a row of the PhoneNum table. The number is the typed text it matched, not stored.
 */
public class PhoneNum {

    private String code;
    private String province;
    private String city;
    private String corporation;
    private String number;

    public PhoneNum(String code, String province, String city, String corporation) {
        this.code = code;
        this.province = province;
        this.city = city;
        this.corporation = corporation;
    }

    public PhoneNum() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
