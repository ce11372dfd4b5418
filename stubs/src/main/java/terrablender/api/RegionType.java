// Stand-in of TerraBlender (part of the host, not rebuilt).
package terrablender.api;

public enum RegionType {
    OVERWORLD,
    NETHER
}
