// Stands in for fabric-permissions-api: the nodes that a permissions mod has granted, per player.
package me.lucko.fabric.api.permissions.v0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_2168;

public final class Permissions {
    private static final Map<UUID, Set<String>> granted = new HashMap<>();

    public static Predicate<class_2168> require(String permission) {
        return source -> source.method_44023() != null
                && granted.getOrDefault(source.method_44023().method_5667(), Set.of()).contains(permission);
    }

    /** (host) Grants the player a node, as a permissions mod would. */
    public static void grant(UUID player, String permission) {
        granted.computeIfAbsent(player, key -> new HashSet<>()).add(permission);
    }
}
