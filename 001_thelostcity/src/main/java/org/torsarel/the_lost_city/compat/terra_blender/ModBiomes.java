/*
 * Builds one constant biome key, the_lost_city:lost_city_biome, against the registry key
 * Registries.f_256952_, as a constant other code can use to refer to that biome.
 */
package org.torsarel.the_lost_city.compat.terra_blender;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

import org.torsarel.torsarel_api.LoaderCompat;

public class ModBiomes {
    public static final ResourceKey<Biome> CITY_BIOME = ResourceKey.m_135785_(
            Registries.f_256952_,
            LoaderCompat.createResourceLocation(
                    "the_lost_city",
                    "lost_city_biome"
            )
    );
}
