// Stands in for Minecraft's MutableText: a literal string followed by its siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();

    /** (host) Appends a sibling, as the JSON text's "extra" and list items do. */
    public class_5250 append(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder string = new StringBuilder(literal);
        siblings.forEach(sibling -> string.append(sibling.getString()));
        return string.toString();
    }

    public class_5250(String literal) {
        this.literal = literal;
    }
}
