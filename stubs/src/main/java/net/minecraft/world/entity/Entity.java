// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world.entity;

/**
 * Position is fixed here; a real entity is built from a type and a level.
 */
public class Entity {
    private final double x;
    private final double y;
    private final double z;

    public Entity(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }
}
