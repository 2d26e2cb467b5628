package com.example.gugubao.daoMoudel;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.gugubao.bean.HistoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Search history in SharedPreferences. Each keyword is stored once, under the time it was last
 * searched as its key; at most maxCount keywords are kept.
 */
public class SpHistoryStorage {
    private static final String FILE_NAME = "search_history";
    private final Context context;
    private final int maxCount;

    private SpHistoryStorage(Context context, int maxCount) {
        this.context = context.getApplicationContext();
        this.maxCount = maxCount;
    }

    /**
     * A handle on the one history file; the history itself lives in the file, so every handle
     * sees the same entries.
     */
    public static SpHistoryStorage getInstance(Context context, int maxCount) {
        return new SpHistoryStorage(context, maxCount);
    }

    private SharedPreferences getSp() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores keyword as the newest entry. An earlier entry with the same text is removed, and the
     * oldest entries beyond maxCount are dropped.
     */
    public void save(String keyword) {
        SharedPreferences sp = getSp();
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (keyword.equals(entry.getValue())) {
                editor.remove(entry.getKey());
            }
        }
        long time = System.currentTimeMillis();
        // Two keywords saved within the same millisecond still get keys of their own.
        while (sp.contains(String.valueOf(time))) {
            time++;
        }
        editor.putString(String.valueOf(time), keyword);
        editor.commit();

        List<HistoryInfo> all = readAll();
        if (all.size() > maxCount) {
            editor = sp.edit();
            for (int i = maxCount; i < all.size(); i++) {
                editor.remove(all.get(i).getKey());
            }
            editor.commit();
        }
    }

    /**
     * A new list on every call, newest first, at most maxCount entries.
     */
    public List<HistoryInfo> sortHistory() {
        List<HistoryInfo> all = readAll();
        if (all.size() > maxCount) {
            return new ArrayList<>(all.subList(0, maxCount));
        }
        return all;
    }

    public void remove(String key) {
        getSp().edit().remove(key).commit();
    }

    public void clear() {
        getSp().edit().clear().commit();
    }

    private List<HistoryInfo> readAll() {
        List<HistoryInfo> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : getSp().getAll().entrySet()) {
            list.add(new HistoryInfo(entry.getKey(), String.valueOf(entry.getValue())));
        }
        Collections.sort(list, new Comparator<HistoryInfo>() {
            @Override
            public int compare(HistoryInfo o1, HistoryInfo o2) {
                return Long.valueOf(o2.getKey()).compareTo(Long.valueOf(o1.getKey()));
            }
        });
        return list;
    }
}
