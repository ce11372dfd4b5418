/*
 * Declares the Forge mod entry class, which Forge constructs at load time and hands its loading
 * context.
 */
package org.torsarel.the_lost_city;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(TheLostCityMod.MODID)
public class TheLostCityMod
{
    public static final String MODID = "the_lost_city";

    private static final Logger LOGGER = LogUtils.getLogger();

    public TheLostCityMod(FMLJavaModLoadingContext context)
    {
        context.getModEventBus();
    }
}
