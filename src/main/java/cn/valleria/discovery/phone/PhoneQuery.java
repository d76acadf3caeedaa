/*
 * Holds one lookup's number, province, city and coporation as a mutable Serializable bean set
 * through setters. Equality and hash code read only the number, so they agree with each other; two
 * queries with null numbers are equal and hash to 0. The number should not change while the query
 * is a key in a hash-based set or map.
 */
package cn.valleria.discovery.phone;

import java.io.Serializable;

/**
 * A number that was looked up, with the place and operator found. Two queries are the same when
 * their numbers are.
 */
public class PhoneQuery implements Serializable {

    /**
     * Changing this value makes previously serialized queries fail to read back.
     */
    public static final long serialVersionUID = 1L;

    private String number;
    private String province;
    private String city;
    private String coporation;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneQuery query = (PhoneQuery) o;

        return number != null ? number.equals(query.number) : query.number == null;
    }

    @Override
    public int hashCode() {
        return number != null ? number.hashCode() : 0;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public String getCoporation() {
        return coporation;
    }

    public void setCoporation(String coporation) {
        this.coporation = coporation;
    }
}
