// Stand-in of TerraBlender (part of the host, not rebuilt). The vanilla overworld it knows is plains alone.
package terrablender.api;

import com.mojang.datafixers.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

public class ModifiedVanillaOverworldBuilder {
    private final Map<ResourceKey<Biome>, ResourceKey<Biome>> replacements = new HashMap<>();

    public void replaceBiome(ResourceKey<Biome> original, ResourceKey<Biome> replacement) {
        replacements.put(original, replacement);
    }

    List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> build() {
        return List.of(Pair.of(new Climate.ParameterPoint(), replacements.getOrDefault(Biomes.f_48202_, Biomes.f_48202_)));
    }
}
