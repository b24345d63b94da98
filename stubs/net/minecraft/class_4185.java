package net.minecraft;

/**
 * Stand-in for the game's button: a label and what a press does.
 */
public class class_4185 extends class_339 {
    private final class_2561 label;
    private final class_4241 onPress;

    private class_4185(class_2561 label, class_4241 onPress, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.label = label;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 label, class_4241 onPress) {
        return new class_7840(label, onPress);
    }

    void press() {
        onPress.method_25306(this);
    }

    @Override
    void render(class_332 context) {
        context.drawn.add("button [" + label.getString() + "]" + bounds());
    }

    @FunctionalInterface
    public interface class_4241 {
        void method_25306(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 label;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        private class_7840(class_2561 label, class_4241 onPress) {
            this.label = label;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Without method_46434 the button here is 0x0 at 0,0, whereas the game's builder defaults
         * to a width of 150 and a height of 20.
         */
        public class_4185 method_46431() {
            return new class_4185(label, onPress, x, y, width, height);
        }
    }
}
