/*
 * Parses the mine page's menu from a JSON asset once per repository and serves four lists from
 * that parsed copy. Only the menu items can be overridden: saveMenuItems stores them as JSON under
 * one KV key. From then on, getMenuItems parses that saved list instead of the asset. The
 * optional, fixed and trailing items come from the asset alone.
 */
package com.app.module.mine.repository;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.app.module.mine.model.ApkItem;
import com.app.module.mine.model.MenuItem;
import com.google.gson.Gson;

import app.base.common.core.storage.kv.KvLite;
import app.base.common.util.android.context.AppContext;
import common.util.json.JsonUtils;

/**
 * The mine page's entries: shipped in assets (mine_menu.json); the menu items as last saved are
 * kept in the KV store and read from there once saved.
 */
public final class MineRepository {
    static final String ASSET = "mine_menu.json";
    static final String KEY_MENU_ITEMS = "mine_menu_items";
    /**
     * Holds the parsed asset; data() fills it on first use and this instance keeps it afterwards.
     */
    private MenuData data;

    public List<MenuItem> getMenuItems() {
        String saved = KvLite.INSTANCE.getString(KEY_MENU_ITEMS);
        // A saved list wins even when it is empty; the asset is read here only while nothing is
        // saved.
        return saved != null ? JsonUtils.fromJsonList(saved, MenuItem.class) : data().menuItems;
    }

    public List<ApkItem> getOptionalItems() {
        return data().optionalItems;
    }

    public MenuItem getFixedItem() {
        return data().fixedItem;
    }

    public List<MenuItem> getTrailingItems() {
        return data().trailingItems;
    }

    public void saveMenuItems(List<MenuItem> menuItems) {
        KvLite.INSTANCE.putString(KEY_MENU_ITEMS, JsonUtils.toJson(menuItems));
    }

    private MenuData data() {
        if (data == null) {
            try (Reader reader = new InputStreamReader(AppContext.get().getAssets().open(ASSET), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(reader, MenuData.class);
            } catch (IOException e) {
                throw new IllegalStateException("no " + ASSET, e);
            }
        }
        return data;
    }

    /**
     * Gson fills these fields by name from the asset's top-level keys; a missing key leaves its
     * field null, and the getters return that null.
     */
    private static final class MenuData {
        List<MenuItem> menuItems;
        List<ApkItem> optionalItems;
        MenuItem fixedItem;
        List<MenuItem> trailingItems;
    }
}
