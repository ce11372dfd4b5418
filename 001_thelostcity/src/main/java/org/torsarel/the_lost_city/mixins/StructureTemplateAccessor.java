/*
 * Mixin accessor on StructureTemplate whose getTemplatePalettes returns the list held in the
 * palettes field, named by the string given to @Accessor.
 */
package org.torsarel.the_lost_city.mixins;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureTemplate.class)
public interface StructureTemplateAccessor {
    @Accessor("palettes")
    List<StructureTemplate.Palette> getTemplatePalettes();
}
