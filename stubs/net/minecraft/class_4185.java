// Stands in for Minecraft's ButtonWidget: a press does nothing while the button is inactive.
package net.minecraft;

public class class_4185 {
    public boolean field_22763 = true;
    private final class_2561 message;
    private final class_4241 onPress;
    private class_7919 tooltip;

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    /** (host) The player clicks the button. */
    public void press() {
        if (field_22763) {
            onPress.onPress(this);
        }
    }

    /** (host) The button's message, and whether it is inactive with the tooltip beside it. */
    public class_2561 describe() {
        String state = field_22763 ? "" : " (inactive" + (tooltip == null ? ")" : ": " + tooltip.text().getString() + ")");
        return class_2561.method_30163("[" + message.getString() + "]" + state);
    }

    /** (host) The message on the button. */
    public String message() {
        return message.getString();
    }

    public class_4185(class_2561 message, class_4241 onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;

        public class_7840 method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress);
        }

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }
    }
}
