// Stands in for Minecraft's BookScreen: a page of its Contents, 'Page n of m', and its Done and page-turn buttons.
package net.minecraft;

public class class_3872 extends class_437 {
    private final class_3931 contents;
    private int page;

    @Override
    protected void method_25426() {
        method_17557();
        // Both page-turn buttons stay present on every page here, while Minecraft's book screen
        // hides the back button on the first page and the forward button on the last.
        method_37063(class_4185.method_46430(class_2561.method_30163("<"), button -> method_17057()).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_30163(">"), button -> method_17058()).method_46431());
    }

    protected void method_17557() {
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> field_22787.method_1507(null)).method_46431());
    }

    protected void method_17058() {
        if (page < contents.method_17560() - 1) {
            page++;
        }
    }

    protected void method_17057() {
        if (page > 0) {
            page--;
        }
    }

    public boolean method_17556(int index) {
        int clamped = class_3532.method_15340(index, 0, Math.max(contents.method_17560() - 1, 0));
        boolean changed = clamped != page;
        page = clamped;
        return changed;
    }

    protected boolean method_17789(int index) {
        return method_17556(index);
    }

    /** (host) A click on a change_page link in the text: pages count from 1. */
    public boolean clickChangePage(int number) {
        return method_17789(number - 1);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int count = contents.method_17560();
        if (page < count) {
            context.method_27535(field_22793, class_2561.method_30163(contents.method_17561(page).getString()), 0, 0, 0);
        }
        context.method_27535(field_22793, class_2561.method_30163("Page " + (page + 1) + " of " + Math.max(count, 1)), 0, 0, 0);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    public class_3872(class_3931 contents) {
        this.contents = contents;
    }

    public interface class_3931 {
        int method_17560();

        class_5348 method_17561(int index);
    }
}
