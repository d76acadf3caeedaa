/*
 * Serializable area record whose identity is the numeric id alone. equals ignores areaName, and
 * hashCode follows the same rule.
 */
package cn.valleria.identity.model.entity;

import java.io.Serializable;

public class Area implements Serializable {

    public static final long serialVersionUID = 1L;

    private long areaId;

    private String areaName;

    public Area(long areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public Area() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Area area = (Area) o;

        return areaId == area.areaId;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so ids that differ only above those bits share a
        // hash but stay unequal; equal ids always hash alike.
        return (int) areaId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
