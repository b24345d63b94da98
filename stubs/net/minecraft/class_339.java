package net.minecraft;

/**
 * Stand-in for the game's widget: a box on a screen that draws itself and takes a left click.
 */
public abstract class class_339 {
    final int x;
    final int y;
    final int width;
    final int height;

    class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    String bounds() {
        return " at " + x + "," + y + " size " + width + "x" + height;
    }

    abstract void render(class_332 context);
}
