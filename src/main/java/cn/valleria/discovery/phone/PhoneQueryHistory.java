/*
 * Keeps a most-recent-first list of PhoneQuery entries, capped at 80, stored as one
 * Java-serialized list in an app-private file. The constructor loads the file. Each mutating
 * method changes the list in memory and then rewrites the whole file, while getHistoryQueries
 * hands out the live list without saving.
 */
package cn.valleria.discovery.phone;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhoneQueryHistory {
    private static final String FILE_NAME = "PhoneQueryHistory.oo";
    private static final int MAX_HISTORY_ITEM_COUNT = 80;

    private List<PhoneQuery> historyQueries;

    private Context context;

    public PhoneQueryHistory(Context context) {
        this.context = context;
        // Loads synchronously on the calling thread, so construction does file IO.
        load();
    }

    public List<PhoneQuery> getHistoryQueries() {
        return historyQueries;
    }

    private void load() {
        FileInputStream fis = null;
        try {
            // A missing file, as before the first save, lands in the empty catch below.
            fis = context.openFileInput(FILE_NAME);
            ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(fis));
            historyQueries = (List<PhoneQuery>) ois.readObject();
            ois.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) { }
            }
        }

        // Any failed or skipped read leaves the list null, so it falls back to an empty list and
        // the other methods never see null.
        if (historyQueries == null) {
            historyQueries = new ArrayList<>();
        }
    }

    private void save() {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces the file's contents, so every save writes the full list.
            fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(fos));
            oos.writeObject(historyQueries);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) { }
            }
        }
    }

    public void addHistoryQuery(PhoneQuery query) {
        // Check new query equals to top.
        if (historyQueries.size() > 0) {
            PhoneQuery first = historyQueries.get(0);
            // A repeat of the newest entry returns early and skips the file write.
            if (first.equals(query)) {
                return;
            }
        }

        // Remove already existed PhoneQuery.
        int existIndex = historyQueries.indexOf(query);
        if(existIndex != -1){
            historyQueries.remove(existIndex);
        }

        historyQueries.add(0, query);

        // Keep max item count.
        while (historyQueries.size() > MAX_HISTORY_ITEM_COUNT) {
            historyQueries.remove(historyQueries.size() - 1);
        }
        save();
    }

    public void clearAll() {
        historyQueries.clear();
        save();
    }

    public void removeHistoryQueryAtIndex(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException before save runs.
        historyQueries.remove(index);
        save();
    }
}
