/*
 * Drives the mod's settings screens through their widgets. Helpers find a widget on the current
 * screen by type and label and press it, type into edit boxes, or cycle the profile chooser. Each
 * test then checks the screen left open, the files written and the pools. All tests share one game
 * started with an extra street profile that allows only mymod:shop. Several tests leave a profile
 * active, so later checks first set the profile they need.
 */
package org.torsarel.the_lost_city;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.torsarel.the_lost_city.client.gui.screens.ConfigTab;
import org.torsarel.the_lost_city.client.gui.screens.ProfileConfigScreen;
import org.torsarel.the_lost_city.client.gui.screens.StructurePreviewScreen;
import org.torsarel.the_lost_city.profiles.ProfilesManager;

/**
 * The settings screens, driven as a player would: buttons pressed by their label, boxes typed in.
 */
class ScreensTest {
    private static final String PROFILES = "config/city_profiles/structure_profiles/";
    private static final Minecraft MINECRAFT = Minecraft.m_91087_();
    /**
     * This is the screen the tested screens return to, and tests check its identity with
     * assertSame.
     */
    private static final Screen PARENT = new Screen(Component.m_237113_("Mods")) {};

    @BeforeAll
    static void start() throws Exception {
        TestGame.start(Map.of(PROFILES + "street.json", "{\"name\": \"street\", \"disable_default_buildings\": true, \"allowed_buildings\": [\"mymod:shop\"]}"));
    }

    private static <T extends AbstractWidget> T widget(List<AbstractWidget> widgets, Class<T> type, String label) {
        // Only widgets of the given type whose m_6035_ text equals label are kept. The first match
        // wins, and finding none throws, which fails the test.
        return widgets.stream().filter(type::isInstance).map(type::cast).filter(widget -> widget.m_6035_().getString().equals(label)).findFirst().orElseThrow();
    }

    private static void press(String label) {
        widget(MINECRAFT.f_91080_.m_6702_(), AbstractButton.class, label).m_5691_();
    }

    /**
     * Opens a tab as the tabbed settings screen builds it, and presses one of its buttons.
     */
    private static void pressInTab(String label) {
        List<AbstractWidget> widgets = new ArrayList<>();
        new ConfigTab(MINECRAFT.f_91062_, ProfilesManager.instance.structuresProfiles.keySet()).m_267609_(widgets::add);
        // PARENT is set before the press, and profileEditorCreatesAProfileAndMakesItActive then
        // expects Done to return to it.
        MINECRAFT.m_91152_(PARENT);
        widget(widgets, AbstractButton.class, label).m_5691_();
    }

    private static CycleButton<?> profileChooser() {
        // The first CycleButton on the screen is taken as the profile chooser, and a screen
        // without one throws.
        return (CycleButton<?>) MINECRAFT.f_91080_.m_6702_().stream().filter(CycleButton.class::isInstance).findFirst().orElseThrow();
    }

    private static void choose(String profile) {
        // The chooser is pressed at most ten times until its label equals profile, and the label
        // is then asserted. If the target is two steps on, two presses suffice.
        for (int i = 0; i < 10 && !profile.equals(profileChooser().m_6035_().getString()); i++) {
            profileChooser().m_5691_();
        }
        assertEquals(profile, profileChooser().m_6035_().getString());
    }

    private static void type(String boxLabel, String text) {
        widget(MINECRAFT.f_91080_.m_6702_(), EditBox.class, boxLabel).m_94144_(text);
    }

    @Test
    void configScreenSwitchesTheBuildingsProfile() throws Exception {
        MINECRAFT.m_91152_(ConfigScreenHandler.getScreenFactoryFor("the_lost_city").orElseThrow().apply(MINECRAFT, PARENT));
        // The config screen's box opens holding the active profile name.
        assertEquals(Config.getCurrentProfile(), widget(MINECRAFT.f_91080_.m_6702_(), EditBox.class, "Input Field").m_94155_());
        type("Input Field", "street");
        // Confirming a known name goes back to PARENT, saves the name in TheLostCity.toml and
        // rebuilds Config.buildings from that profile.
        press("Готово");
        assertSame(PARENT, MINECRAFT.f_91080_);
        assertTrue(TestGame.read("config/TheLostCity.toml").contains("BuildingsProfileName = \"street\""));
        assertEquals(List.of("mymod:shop"), Config.buildings);

        MINECRAFT.m_91152_(ConfigScreenHandler.getScreenFactoryFor("the_lost_city").orElseThrow().apply(MINECRAFT, PARENT));
        // An unknown name is not saved: the setting stays street and the buildings stay as they
        // were.
        type("Input Field", "nope");
        press("Готово");
        assertEquals("street", org.torsarel.torsarel_api.API.getValue("the_lost_city:BuildingsProfileName"));
        assertEquals(List.of("mymod:shop"), Config.buildings);
    }

    @Test
    void profileEditorCreatesAProfileAndMakesItActive() throws Exception {
        pressInTab("Buildings Settings");
        assertInstanceOf(ProfileConfigScreen.class, MINECRAFT.f_91080_);
        // A new profile named mine gets the_lost_city:new_structure added. Done both writes its
        // file and makes it the active buildings profile.
        press("§a+ Create new profile");
        type("New Profile Name", "mine");
        press("§a+ Add");
        press("Done");
        assertSame(PARENT, MINECRAFT.f_91080_);
        assertTrue(TestGame.read(PROFILES + "mine.json").contains("the_lost_city:new_structure"));
        assertEquals("mine", Config.getCurrentProfile());
        assertTrue(TestGame.pool("city_houses").contains("the_lost_city:new_structure"));
    }

    @Test
    void exampleProfileIsReadOnly() throws Exception {
        pressInTab("Buildings Settings");
        // Done on example_profile leaves the editor open and the file text unchanged.
        choose("example_profile");
        String before = TestGame.read(PROFILES + "example_profile.json");
        press("Done");
        assertInstanceOf(ProfileConfigScreen.class, MINECRAFT.f_91080_);
        assertEquals(before, TestGame.read(PROFILES + "example_profile.json"));

        // A new profile may not take the name of one that exists.
        press("§a+ Create new profile");
        type("New Profile Name", "example_profile");
        press("Done");
        assertInstanceOf(ProfileConfigScreen.class, MINECRAFT.f_91080_);
        assertEquals(before, TestGame.read(PROFILES + "example_profile.json"));
    }

    @Test
    void profileEditorSavesOnlyWhatTheUserKept() throws Exception {
        // street is made active first, because the second check is about defaults added for the
        // active profile.
        TestGame.setConfig("BuildingsProfileName", "street");
        pressInTab("Buildings Settings");
        choose("street");
        type("Author:", "someone");
        // Cancel discards the typed author, so the loaded street profile still has none.
        press("Cancel");
        assertNull(ProfilesManager.instance.structuresProfiles.get("street").author);

        // The default roads the config adds for the active profile are not written into it.
        pressInTab("Buildings Settings");
        choose("street");
        press("Done");
        assertFalse(TestGame.read(PROFILES + "street.json").contains("the_lost_city:city_road0"));
    }

    @Test
    void previewShowsTheStructureOrSaysThereIsNone() {
        pressInTab("Structures Screen (test)");
        GuiGraphics graphics = new GuiGraphics();
        // GuiGraphics keeps the drawn text in drawn, and the preview opened from the tab must
        // render without the invalid-template message.
        assertInstanceOf(StructurePreviewScreen.class, MINECRAFT.f_91080_).m_88315_(graphics, 0, 0, 0);
        assertFalse(graphics.drawn.contains("Invalid StructureTemplate"));
        // The template d_city_shop_v2_d2 loads with a size of 1 by 1 by 1.
        Vec3i size = ConfigTab.loadStructure("the_lost_city", "d_city_shop_v2_d2").m_163801_();
        assertEquals(List.of(1, 1, 1), List.of(size.m_123341_(), size.m_123342_(), size.m_123343_()));

        // A missing structure loads as null instead of throwing, and an editor asked to show one
        // draws the no-preview text.
        assertNull(ProfileConfigScreen.loadStructure("the_lost_city", "nope"));
        pressInTab("Buildings Settings");
        ProfileConfigScreen editor = (ProfileConfigScreen) MINECRAFT.f_91080_;
        editor.setStructureToDisplay("the_lost_city:nope");
        graphics = new GuiGraphics();
        editor.m_88315_(graphics, 0, 0, 0);
        assertTrue(graphics.drawn.contains("§8[no preview]"));
    }
}
