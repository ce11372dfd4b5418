/*
 * Keeps the Lost City's client-side settings in static fields and builds a tab whose one-column
 * grid holds two buttons: one opens the building profile screen and one opens a 3D preview of a
 * fixed structure. Static getters and setters expose the settings to other code, and
 * setSelectedOption also copies the chosen text into the profile name. loadStructure looks for a
 * structure's NBT first through the client resource manager and then on the classpath, and passes
 * the stream to parseTemplate. The host must lay the tab out through m_267697_ before
 * renderDescriptionBox draws anything, because the box is placed from the stored rectangle.
 */
package org.torsarel.the_lost_city.client.gui.screens;

import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.tabs.Tab;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.torsarel.torsarel_api.LoaderCompat;
import org.torsarel.the_lost_city.profiles.ProfilesManager;
import org.slf4j.Logger;

/**
 * The settings are static, so every ConfigTab instance shares them and they persist after the tab
 * is closed.
 */
public class ConfigTab implements Tab {
    private static final Component TITLE = Component.m_237113_("The Lost City");


    // Инициализация LOGGER
     public static final Logger LOGGER = LogUtils.getLogger();


    // --- Данные для вкладки "Config" ---
    private static String localProfile = "Default";
    private static boolean localDebugMode = false;
    private static boolean localDevMode = false;
    private static int localCacheSize = 500;
    private static double localRarityMultiplier = 1.0;
    private static int localGlobalRotation = 0;
    private static boolean localUseGlobalRotation = false;
    private static int localStructuresRadius = 30;
    private static String localPluginList = "modid:path";
    private static boolean localSpawnLessLoot = false;
    private static boolean localUseFolderPlugins = false;

    /**
     * Each array has ten slots, which start as false or zero until set.
     */
    private static final boolean[] extraBools = new boolean[10];
    private static final int[] extraInts = new int[10];
    private static final double[] extraDoubles = new double[10];

    /**
     * renderDescriptionBox wraps this text to the box width; it starts out as a hover prompt.
     */
    private static Component currentDescription = Component.m_237113_("Наведите курсор на параметр для просмотра описания.");

    // Геттеры и сеттеры
    public static String getLocalProfile() { return localProfile; }
    public static void setLocalProfile(String value) { localProfile = value; }
    public static boolean isLocalDebugMode() { return localDebugMode; }
    public static void setLocalDebugMode(boolean value) { localDebugMode = value; }
    public static boolean isLocalDevMode() { return localDevMode; }
    public static void setLocalDevMode(boolean value) { localDevMode = value; }
    public static int getLocalCacheSize() { return localCacheSize; }
    public static void setLocalCacheSize(int value) { localCacheSize = value; }
    public static double getLocalRarityMultiplier() { return localRarityMultiplier; }
    public static void setLocalRarityMultiplier(double value) { localRarityMultiplier = value; }
    public static int getLocalGlobalRotation() { return localGlobalRotation; }
    public static void setLocalGlobalRotation(int value) { localGlobalRotation = value; }
    public static boolean isLocalUseGlobalRotation() { return localUseGlobalRotation; }
    public static void setLocalUseGlobalRotation(boolean value) { localUseGlobalRotation = value; }
    public static int getLocalStructuresRadius() { return localStructuresRadius; }
    public static void setLocalStructuresRadius(int value) { localStructuresRadius = value; }
    public static String getLocalPluginList() { return localPluginList; }
    public static void setLocalPluginList(String value) { localPluginList = value; }
    public static boolean isLocalSpawnLessLoot() { return localSpawnLessLoot; }
    public static void setLocalSpawnLessLoot(boolean value) { localSpawnLessLoot = value; }
    public static boolean isLocalUseFolderPlugins() { return localUseFolderPlugins; }
    public static void setLocalUseFolderPlugins(boolean value) { localUseFolderPlugins = value; }

    // --- Настройки для выпадающего списка ---
    private static final List<String> OPTIONS = new ArrayList<>();
    /**
     * Changed only through setSelectedOption, which also keeps localProfile in step with it.
     */
    private static Component selectedOption = Component.m_237119_(); // Инициализация пустым значением

    // Геттер для выпадающего списка
    public static List<String> getOptions() {
        // Returns the live list rather than a copy, so anything a caller adds also appears in
        // getAllOptions.
        return OPTIONS;
    }

    public static Component getSelectedOption() {
        return selectedOption;
    }

    /**
     * Turns each stored string into a literal text component and returns an unmodifiable list; an
     * empty option list gives an empty immutable list.
     */
    public static List<Component> getAllOptions(){
        if(OPTIONS != null && !OPTIONS.isEmpty()) {
            return OPTIONS.stream()
                    .map(Component::m_237113_)
                    .collect(Collectors.toUnmodifiableList());
        }
        return List.of();
    }
    public static void setSelectedOption(Component option) {
        selectedOption = option;
        // The profile name is the component's plain string, so choosing an option built from
        // "Default" sets localProfile to "Default".
        ConfigTab.setLocalProfile(option.getString());
    }

    private final GridLayout layout = new GridLayout();
    /**
     * Stays null until the tab is laid out; renderDescriptionBox draws nothing until then.
     */
    private ScreenRectangle currentBounds;

    public ConfigTab(Font font, Set<String> structures_profiles) {
        // The helper has a single column, so each button gets its own row, with a spacing of 8
        // between rows. Both buttons are 210 wide.
        GridLayout.RowHelper helper = this.layout.m_267750_(8).m_264606_(1);
        // Кнопка "Buildings Settings"
        helper.m_264139_(Button.m_253074_(Component.m_237113_("Buildings Settings"), (button) -> {
            openBuildingsProfileScreen(structures_profiles);
        }).m_252780_(210).m_253136_());

        helper.m_264139_(Button.m_253074_(Component.m_237113_("Structures Screen (test)"), (button) -> {
            openStructureScreen(structures_profiles);
        }).m_252780_(210).m_253136_());
    }

    public static StructureTemplate loadStructure(String modid, String structureName) {
        // The path is built inside the modid namespace; for example, ("the_lost_city",
        // "d_city_shop_v2_d2") resolves to the_lost_city:structures/d_city_shop_v2_d2.nbt.
        ResourceLocation resourceLocation = LoaderCompat.createResourceLocation(
                modid,
                "structures/" + structureName + ".nbt"
        );

        try {
            Minecraft minecraft = Minecraft.m_91087_();
            ResourceManager resourceManager = minecraft.m_91098_();
            Optional<Resource> resourceOptional = resourceManager.m_213713_(resourceLocation);
            // The first source is the client resource manager. The try-with-resources block closes
            // the stream once parsing finishes.
            if (resourceOptional.isPresent()) {
                try (InputStream inputStream = resourceOptional.get().m_215507_()) {
                    return parseTemplate(inputStream);
                }
            }

            // Запасной метод (из JAR)
            String filePath = "/data/" + modid + "/structures/" + structureName + ".nbt";
            // The fallback reads straight from the classpath, and the leading slash makes the path
            // absolute from its root, e.g. /data/the_lost_city/structures/d_city_shop_v2_d2.nbt.
            try (InputStream inputStream = ConfigTab.class.getResourceAsStream(filePath)) {
                // getResourceAsStream returns null when the file is absent, and try-with-resources
                // does not call close on a null resource.
                if (inputStream != null) {
                    return parseTemplate(inputStream);
                }
            }
        } catch (Exception e) {
            // A failure in either source is logged with its stack trace. Control then falls
            // through to the not-found log below, so the method returns null.
            LOGGER.error("[The Lost City] Error while loading structure: {}", e.getMessage());
            e.printStackTrace();
        }

        // This point is reached when neither source has the file or after an exception. Callers
        // get null and have to handle it, which StructurePreviewScreen does.
        LOGGER.error("[The Lost City] Structure File not found: {}", resourceLocation);
        return null;
    }

    private static StructureTemplate parseTemplate(InputStream inputStream) throws Exception {
        CompoundTag compoundTag = NbtIo.m_128939_(inputStream);
        StructureTemplate structureTemplate = new StructureTemplate();
        // The tag names its blocks, and the built-in block registry is used to resolve them while
        // the template is loaded.
        HolderGetter<Block> holderGetter = BuiltInRegistries.f_256975_.m_255303_();
        // A null tag leaves the template empty but still returns it, so the logged size is that of
        // an empty template.
        if (compoundTag != null) {
            structureTemplate.m_246595_(holderGetter, compoundTag);
        }
        LOGGER.info("[The Lost City] Structure loaded size: {}", structureTemplate.m_163801_());
        return structureTemplate;
    }

    /**
     * Adds two cells: a label, then the widget with desc attached as its hover tooltip. With the
     * single-column helper they land on consecutive rows.
     */
    private void addOptionWithDesc(GridLayout.RowHelper helper, Font font, String name, String desc, AbstractWidget widget) {
        helper.m_264139_(new StringWidget(Component.m_237113_(name), font));

        widget.m_257544_(Tooltip.m_257550_(Component.m_237113_(desc)));

        helper.m_264139_(widget);
    }

    public void openBuildingsProfileScreen(Set<String> structures_profiles) {
        // The screen showing at click time is passed in as the parent, and the profiles come from
        // the ProfilesManager instance.
        Minecraft.m_91087_().m_91152_(new ProfileConfigScreen(Minecraft.m_91087_().f_91080_, ProfilesManager.instance.structuresProfiles));
    }

    public void openStructureScreen(Set<String> structures_profiles) {
        // The fixed structure is reloaded on every click. A failed load passes null, and the
        // preview screen shows that as an error message.
        Minecraft.m_91087_().m_91152_(new StructurePreviewScreen(Minecraft.m_91087_().f_91080_, loadStructure("the_lost_city", "d_city_shop_v2_d2")));
    }

    public Component m_267600_() {
        return TITLE;
    }

    /**
     * Hands each grid widget to the consumer so the host screen can register the buttons.
     */
    public void m_267609_(Consumer<AbstractWidget> consumer) {
        this.layout.m_264134_(consumer);
    }

    /**
     * Re-arranges the grid, then moves it 180 right and 10 down from the rectangle's top-left
     * corner. This leaves the left column free for the description box, which spans from x+10 to
     * x+170.
     */
    public void m_267697_(ScreenRectangle rect) {
        this.currentBounds = rect;
        this.layout.m_264036_();

        int offsetX = rect.m_274563_() + 180;
        int offsetY = rect.m_274449_() + 10;

        this.layout.m_264152_(offsetX, offsetY);
    }

    public void renderDescriptionBox(GuiGraphics guiGraphics, Font font, int x, int y) {
        if (this.currentBounds == null) {
            return;
        }
        int boxX = this.currentBounds.m_274563_() + 10;
        int boxY = this.currentBounds.m_274449_() + 10;
        int boxWidth = 160;
        int boxHeight = 120;

        // First fills a translucent dark background, then outlines the same 160 by 120 area in
        // grey.
        guiGraphics.m_280509_(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0xC0101010);
        guiGraphics.m_280637_(boxX, boxY, boxWidth, boxHeight, 0xFF555555);

        guiGraphics.m_280614_(font, Component.m_237113_("§lИнформация:"), boxX + 8, boxY + 8, 0xFFFFAA00, false);

        // Wraps the text to 144 pixels (160 minus 8 padding on each side).
        List<FormattedCharSequence> lines = font.m_92923_(currentDescription, boxWidth - 16);

        // Draws at most 8 lines, 10 pixels apart, starting 24 below the top. The eighth line sits
        // at offset 94, which stays inside the 120-high box, and any further lines are dropped.
        for (int i = 0; i < lines.size() && i < 8; i++) {
            guiGraphics.m_280649_(font, lines.get(i), boxX + 8, boxY + 24 + (i * 10), 0xFFFFFFFF, false);
        }
    }
}
