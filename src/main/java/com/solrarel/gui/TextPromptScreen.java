/*
 * Asks for one line of text: method_25426 builds a class_342, centred, at most 280 px wide and
 * prefilled with initialValue, with Save and Cancel controls under it. Save hands the trimmed text
 * to onSubmit and then returns to parent; Cancel only returns, so onSubmit runs only from Save.
 */
package com.solrarel.gui;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class TextPromptScreen extends class_437 {
    private final class_437 parent;
    private final String titleText;
    private final String initialValue;
    private final Consumer<String> onSubmit;
    private class_342 field;

    public TextPromptScreen(class_437 parent, String title, String initialValue, Consumer<String> onSubmit) {
        super(class_2561.method_43470(title));
        this.parent = parent;
        this.titleText = title;
        this.initialValue = initialValue;
        this.onSubmit = onSubmit;
    }

    @Override
    protected void method_25426() {
        // At width 200 the box is 160 wide and starts at x 20; from width 320 up it stays 280
        // wide.
        int boxWidth = Math.min(280, field_22789 - 40);
        field = new class_342(this.field_22793, (field_22789 - boxWidth) / 2, field_22790 / 2 - 20, boxWidth, 20, class_2561.method_43470(titleText));
        field.method_1852(initialValue);
        method_37063(field);

        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            // Surrounding whitespace is trimmed, and the result goes to onSubmit even when no text
            // is left.
            onSubmit.accept(field.method_1882().trim());
            method_25419();
        }).method_46434(field_22789 / 2 - 102, field_22790 / 2 + 12, 96, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
            .method_46434(field_22789 / 2 + 6, field_22790 / 2 + 12, 96, 20)
            .method_46431());
        method_48265(field);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtil.drawScreenBackground(context, field_22789, field_22790);
        GuiUtil.drawTitle(context, this.field_22787, titleText, field_22789);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Goes back to parent only when field_22787 is set; otherwise the call does nothing.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
