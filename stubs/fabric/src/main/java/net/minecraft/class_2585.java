// Stand-in for Minecraft under Fabric's intermediary names: a literal chat text.
package net.minecraft;

public class class_2585 implements class_2561 {
    private final String text;

    public class_2585(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }
}
