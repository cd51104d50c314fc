// Stand-in for Minecraft under Fabric's intermediary names: a scoreboard team.
package net.minecraft;

public class class_268 extends class_270 {
    private final String name;
    private boolean showFriendlyInvisibles = true;
    /** Null while name tags always show. */
    private class_272 nameTagVisibility;

    public class_268(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public class_272 getNameTagVisibility() {
        return nameTagVisibility;
    }

    public void method_1143(boolean showFriendlyInvisibles) {
        this.showFriendlyInvisibles = showFriendlyInvisibles;
    }

    public void method_1149(class_272 visibility) {
        nameTagVisibility = visibility;
    }
}
