// Stand-in for Minecraft under Fabric's intermediary names: an online player.
package net.minecraft;

public class class_3222 {
    private final String name;

    public class_3222(String name) {
        this.name = name;
    }

    public class_2561 method_5477() {
        return new class_2585(name);
    }
}
