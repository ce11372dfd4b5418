// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world.phys;

public class Vec3 {
    public Vec3(double x, double y, double z) {
    }
}
