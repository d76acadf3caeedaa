/*
 * Builds the grouped province list that the indexable list shows. For each letter A to Z it
 * queries the rows whose provincePinyin starts with that letter, grouped by provinceId so that
 * each province gives one row, and appends them to one list. For each non-empty letter it records
 * the letter and the position of its first row. Letters with no rows add neither, so titles and
 * positions stay aligned index for index. The result is computed on the first getLoadResult call
 * and cached in this loader.
 */
package cn.valleria.discovery.car;

import cn.valleria.greendao.gen.CarNumberDao;
import cn.valleria.identity.model.entity.CarNumber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

class ProvinceLoader {
    public class LoadResult {
        //所有的车牌信息
        public List<CarNumber> carNumbers;
        // 每个分区第一行在所有行中的位置
        public List<Integer> sectionFirstRowPositions;
        // 分区标题
        public String[] sectionTitles;
    }

    private static final String[] LETTERS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"
    };

    private CarNumberDao carNumberDao;
    private LoadResult loadResult;

    public ProvinceLoader(CarNumberDao carNumberDao) {
        this.carNumberDao = carNumberDao;
    }

    public LoadResult getLoadResult() {
        if(loadResult == null) {
            // The 10000 caps the number of rows fetched for one letter.
            loadResult = loadProvincesForEachLetter(10000);
        }
        return loadResult;
    }
    /**
     * 计算每个分区的开始行，并加载每个字母分区的省份信息
     */
    private LoadResult loadProvincesForEachLetter(int numberPerLetter) {
        LoadResult result = new LoadResult();
        // 每个分区的标题
        List<String> sectionTitles = new ArrayList<String>(LETTERS.length);
        // 所有的省份信息
        result.carNumbers = new ArrayList<>(30);
        // 每个分区第一行在所有行中的位置
        result.sectionFirstRowPositions = new ArrayList<Integer>(LETTERS.length);

        // 每个省份有多条城市记录，故按省份分组
        for(int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            // The trailing wildcard makes LIKE a prefix match on the letter.
            String likeContent = letter + "%%";
            // The raw condition text is placed into the WHERE clause, so its GROUP BY collapses a
            // province's many city rows into one row per provinceId.
            List<CarNumber> letterProvinces = carNumberDao.queryBuilder().where(new
                            WhereCondition.StringCondition
                            ("provincePinyin like ? GROUP BY provinceId", new Object[]{likeContent}))
                    .limit(numberPerLetter).list();
            if(letterProvinces.size() == 0) {
                // 如果统计信息为空，表示这个字母下面没有省份信息
                continue;
            }
            // The current size is where this section starts. Example: if A yields 1 row and B
            // yields 3, B starts at 1 and the next non-empty letter starts at 4.
            result.sectionFirstRowPositions.add(result.carNumbers.size());
            result.carNumbers.addAll(letterProvinces);
            sectionTitles.add(letter);
        }
        // Only the letters that had provinces become titles, in A to Z order.
        result.sectionTitles = sectionTitles.toArray(new String[sectionTitles.size()]);
        return result;
    }
}
