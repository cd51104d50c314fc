// Stand-in for Minecraft: a "namespace:path" id.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /** Throws when either part holds a character that an id does not allow. */
    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    /** Reads "namespace:path", or "path" in the minecraft namespace; null when not a valid id. */
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        try {
            return new ResourceLocation(colon < 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation id && toString().equals(id.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
