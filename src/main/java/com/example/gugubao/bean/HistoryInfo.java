package com.example.gugubao.bean;

/**
 * One search history entry: key is its storage key in SpHistoryStorage, value the searched text.
 */
public class HistoryInfo {

    private String key;
    private String value;

    public HistoryInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
