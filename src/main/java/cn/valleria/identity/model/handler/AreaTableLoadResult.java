/*
 * Plain result holder whose three public fields are set and read directly.
 */
package cn.valleria.identity.model.handler;

import cn.valleria.identity.model.entity.Area;

import java.util.List;

public class AreaTableLoadResult {

    public List<Area> loadedAreas;
    public String[] loadedSectionTitles;
    public List<Integer> loadedSectionFirstRowPositions;

}
