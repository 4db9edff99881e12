// Stands in for Fabric API's ScreenEvents: after a screen's init, and when a screen is removed.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
    private static final Map<class_437, Event<Remove>> removeEvents = new WeakHashMap<>();

    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, scaledWidth, scaledHeight) ->
            listeners.forEach(listener -> listener.afterInit(client, screen, scaledWidth, scaledHeight)));

    /**
     * A null screen gets an event here, as WeakHashMap takes null keys; Fabric's remove throws on
     * null.
     */
    public static Event<Remove> remove(class_437 screen) {
        return removeEvents.computeIfAbsent(screen, key -> new Event<>(listeners -> removed ->
                listeners.forEach(listener -> listener.onRemove(removed))));
    }

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    public interface Remove {
        void onRemove(class_437 screen);
    }
}
