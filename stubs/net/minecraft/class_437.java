package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's screen: a client, a size and widgets, one of which may have the focus.
 */
public abstract class class_437 {
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    /**
     * The widget that typed text goes to.
     */
    public class_339 focused;
    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    /**
     * Called by the client each time it shows this screen: the widgets are built anew.
     */
    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : widgets) {
            widget.render(context);
        }
    }

    /**
     * A left click presses the button under the pointer or gives the text field there the focus.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 widget : List.copyOf(widgets)) {
            if (click.method_74245() == 0 && widget.contains(click.comp_4798(), click.comp_4799())) {
                if (widget instanceof class_4185 button) {
                    button.press();
                } else {
                    focused = widget;
                }
                return true;
            }
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    protected void method_37067() {
        widgets.clear();
        focused = null;
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_48265(class_339 widget) {
        focused = widget;
    }
}
