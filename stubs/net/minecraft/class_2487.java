// Stands in for Minecraft's NbtCompound, holding lists of strings.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private static final int STRING_TYPE = 8;

    private final Map<String, class_2499> lists = new HashMap<>();

    public class_2499 method_10554(String key, int type) {
        class_2499 list = lists.get(key);
        return list != null && type == STRING_TYPE ? list : new class_2499();
    }

    /** (host) Puts a list of strings under the key. */
    public void put(String key, class_2499 list) {
        lists.put(key, list);
    }
}
