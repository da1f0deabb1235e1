/*
 * Maps a category's icon key to a drawable through one shared map of four keys, built once when
 * the class loads.
 */
package com.account.book.quanzi.personal.dao;

import com.account.book.quanzi.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The pictures of the categories' icon keys.
 */
public class PersonalCategoryIconDAO {
    private static final PersonalCategoryIconDAO INSTANCE = new PersonalCategoryIconDAO();
    /**
     * Filled once in the constructor and not changed after that.
     */
    private final Map<String, Integer> icons = new HashMap<>();

    private PersonalCategoryIconDAO() {
        icons.put("food", R.drawable.exportexpense_ico_addicontype_food);
        icons.put("traffic", R.drawable.exportexpense_ico_addicontype_traffic);
        icons.put("hotel", R.drawable.exportexpense_ico_addicontype_hotel);
        icons.put("play", R.drawable.exportexpense_ico_addicontype_play);
    }

    public static PersonalCategoryIconDAO getInstance() {
        return INSTANCE;
    }

    /**
     * An unknown key has the default picture.
     */
    public int getIconResId(String icon) {
        Integer resId = icons.get(icon);
        // A null key, or a key the map lacks such as "default", falls back to the default picture,
        // because HashMap.get returns null for both.
        return resId != null ? resId : R.drawable.exportexpense_ico_addicontype_default;
    }
}
