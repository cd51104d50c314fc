// Stand-in for Minecraft under Fabric's intermediary names: a chat text.
package net.minecraft;

public interface class_2561 {
    String getString();
}
