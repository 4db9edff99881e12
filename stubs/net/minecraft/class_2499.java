// Stands in for Minecraft's NbtList, holding strings.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<String> {
    public String method_10608(int index) {
        return get(index);
    }
}
