/*
 * Keeps the newest-first list of past queries, capped at MAX_HISTORY_ITEM_COUNT, and mirrors it to
 * a private app file through Java serialization. The constructor loads the file once. Each
 * changing method then rewrites the whole file, so memory and disk match after every change.
 * getHistoryQueries returns the live list, which the history screen indexes directly.
 */
package cn.valleria.identity.model.handler;

import android.content.Context;

import cn.valleria.identity.model.entity.IdentityQuery;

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

public class IdentityQueryHistory {

	private static final String FILE_NAME = "queryhistory.oo";
	// 保留最新的历史记录数
	private static final int MAX_HISTORY_ITEM_COUNT = 80;

	private Context context;
	private List<IdentityQuery> historyQueries;

	public IdentityQueryHistory(Context context) {
		super();
		this.context = context;
		load();
	}

	public List<IdentityQuery> getHistoryQueries() {
		return historyQueries;
	}

	private void load() {

		FileInputStream fis = null;
		try {
			fis = context.openFileInput(FILE_NAME);
			ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(fis));
			// Any failure, including a missing file, leaves historyQueries null. It is then
			// replaced by an empty list below, so the list is never null after construction.
			historyQueries = (List<IdentityQuery>) ois.readObject();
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
				} catch (IOException e) {
				}
			}
		}

		if (historyQueries == null) {
			historyQueries = new ArrayList<>();
		}
	}

	private void save() {

		try {
			FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(fos));
			oos.writeObject(historyQueries);
			oos.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addHistoryQuery(IdentityQuery query) {

		// Re-adding the newest entry changes nothing and skips the file write.
		if (historyQueries.size() > 0) {
			IdentityQuery first = historyQueries.get(0);
			if (first.equals(query)) {
				return;
			}
		}

		// 取已经存在的历史记录，如果存在的话，将其删掉，待会儿将相同记录的记录就到第一位
		int existIndex = historyQueries.indexOf(query);
		if (existIndex != -1) {
			historyQueries.remove(existIndex);
		}

		historyQueries.add(0, query);

		// 删除多余的历史记录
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
		historyQueries.remove(index);
		save();
	}
}
