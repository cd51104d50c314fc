// Stand-in for Minecraft under Fabric's intermediary names: what every team has.
package net.minecraft;

public abstract class class_270 {
    /** When name tags show. */
    public enum class_272 {
        /** Never. */
        field_1443
    }
}
