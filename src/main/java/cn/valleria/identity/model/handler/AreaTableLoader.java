/*
 * Reads all Area rows on a worker thread and groups them into sections titled by the code divided
 * by 10000, recording the index where each section starts. The constructor starts the load at
 * once, so getAreaTableLoadResult hands out an empty result until the main thread swaps in the
 * finished one. The swap and the client call run together in one main-looper post, so a client set
 * right after construction still hears of the finished load.
 */
package cn.valleria.identity.model.handler;

import android.os.Handler;
import android.os.Looper;

import cn.valleria.greendao.gen.AreaDao;
import cn.valleria.identity.model.entity.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every Area row in the background, ordered by code, in sections by province (the first
 * two digits of the code). Until the load is done the result is empty; then the client is told,
 * on the main thread.
 */
public class AreaTableLoader {

    public interface AreaTableLoaderClient {
        void didAsyncTaskFinished();
    }

    private final AreaDao areaDao;
    /**
     * Volatile so a thread other than the main one sees the swapped result. It starts as an empty
     * result, so callers never get null.
     */
    private volatile AreaTableLoadResult loadResult = buildResult(new ArrayList<Area>());
    /**
     * Read only inside the posted main-thread runnable, so a client set after that runnable ran is
     * never called.
     */
    private AreaTableLoaderClient client;

    public AreaTableLoader(AreaDao areaDao) {
        this.areaDao = areaDao;
        load();
    }

    public void setClient(AreaTableLoaderClient client) {
        this.client = client;
    }

    public AreaTableLoadResult getAreaTableLoadResult() {
        return loadResult;
    }

    private void load() {
        // Bound to the main looper whatever thread builds the loader, so the post below always
        // lands on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AreaTableLoadResult result = buildResult(
                        areaDao.queryBuilder().orderAsc(AreaDao.Properties.AreaId).list());
                // The result is assigned and the client told in one main-thread step, so the
                // client always reads the new result.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadResult = result;
                        if (client != null) {
                            client.didAsyncTaskFinished();
                        }
                    }
                });
            }
        }).start();
    }

    static AreaTableLoadResult buildResult(List<Area> areas) {
        AreaTableLoadResult result = new AreaTableLoadResult();
        List<String> titles = new ArrayList<>();
        result.loadedSectionFirstRowPositions = new ArrayList<>();
        String lastProvince = null;
        for (int i = 0; i < areas.size(); i++) {
            // Integer division drops the last four digits: 110101 and 110000 both give "11", and
            // 120101 gives "12".
            String province = String.valueOf(areas.get(i).getAreaId() / 10000);
            // Rows arrive sorted by code, so a change of title opens a new section. Codes 110000,
            // 110101, 120000 give titles 11 and 12 with first rows 0 and 2. An empty list gives no
            // sections at all.
            if (!province.equals(lastProvince)) {
                titles.add(province);
                result.loadedSectionFirstRowPositions.add(i);
                lastProvince = province;
            }
        }
        result.loadedAreas = areas;
        result.loadedSectionTitles = titles.toArray(new String[titles.size()]);
        return result;
    }
}
