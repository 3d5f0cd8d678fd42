// Stand-in for Minecraft 1.20.1's ResourceLocation: a validated namespace:path id.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace, path;
    public ResourceLocation(String namespace, String path) {
        // Vanilla throws ResourceLocationException, not IllegalArgumentException, for bad
        // characters in either part.
        if (!namespace.matches("[a-z0-9_.-]*")) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!path.matches("[a-z0-9/._-]*")) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace.isEmpty() ? "minecraft" : namespace; this.path = path;
    }
    public ResourceLocation(String id) { this(id.indexOf(':') >= 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }
    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
