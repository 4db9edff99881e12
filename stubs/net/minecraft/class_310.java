// Stands in for Minecraft's MinecraftClient: its screen, its tasks and a render that prints the screen.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
    private static final int WIDTH = 427;
    private static final int HEIGHT = 240;

    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_327 textRenderer = new class_327();
    /** (host) The open screen, or null. */
    public class_437 screen;
    /** (host) How many frames were rendered. */
    public int frames;

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void method_1507(class_437 newScreen) {
        class_437 oldScreen = screen;
        screen = newScreen;
        if (oldScreen != null) {
            ScreenEvents.remove(oldScreen).invoker().onRemove(oldScreen);
        }
        if (newScreen != null) {
            newScreen.field_22787 = this;
            newScreen.field_22793 = textRenderer;
            newScreen.field_22789 = WIDTH;
            newScreen.method_25426();
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, newScreen, WIDTH, HEIGHT);
        }
    }

    public void method_29970(class_437 newScreen) {
        method_1507(newScreen);
        render();
    }

    /** (host) Runs the tasks given to the client's thread, in order. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /** (host) Draws one frame of the open screen. */
    public void render() {
        frames++;
        if (screen != null) {
            System.out.println("[screen " + screen.getClass().getSimpleName() + "]");
            screen.method_25394(new class_332(), 0, 0, 0);
        }
    }
}
