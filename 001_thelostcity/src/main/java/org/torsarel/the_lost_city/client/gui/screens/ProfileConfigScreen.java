/*
 * Builds an editor screen for structure profiles. The constructor fills a static map with deep
 * copies of the caller's profiles, and m_7856_ rebuilds every row from the active profile each
 * time it runs: on first show, after a profile switch, after starting a new profile, and after a
 * list add or remove. Each control writes straight into the active profile through its callback
 * and marks it dirty, and onDone stores that profile back into the map and hands it to
 * ProfilesManager before returning to the parent. recomputeLayout and scrolling place the rows
 * through updateWidgetsPosition, and m_88315_ draws them clipped beside a side box with the
 * hovered row's description and a spinning block preview of the hovered structure path.
 */
package org.torsarel.the_lost_city.client.gui.screens;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.torsarel.torsarel_api.LoaderCompat;
import org.torsarel.the_lost_city.Config;
import org.torsarel.the_lost_city.mixins.StructureTemplateAccessor;
import org.torsarel.the_lost_city.profiles.ProfilesManager;
import org.torsarel.the_lost_city.profiles.StructuresProfile;
import org.slf4j.Logger;

/**
 * Holds the profile map and the chosen name in static fields shared by every instance, and keeps
 * per-screen edit, layout and preview state in instance fields.
 */
public class ProfileConfigScreen extends Screen {
    private final Screen parent;
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Set by every edit callback and cleared on a switch or a new profile; it is read only to show
     * the "Changed" mark in the description box.
     */
    private boolean isDirty = false;
    /**
     * Filled by the constructor and read by getAllProfileOptions, onDone and the profile switch;
     * it always holds at least one entry once the constructor has run.
     */
    private static final Map<String, StructuresProfile> PROFILES_MAP = new HashMap<>();
    // Copies profiles field by field, nulls included, so edits stay off the loaded profiles.
    private static final Gson COPIER = new GsonBuilder().serializeNulls().create();
    /**
     * Either a key of PROFILES_MAP or the generated name of an unsaved new profile; read-only mode
     * is derived from it on each rebuild.
     */
    private static String currentProfileName = "example_profile";

    /**
     * For an existing profile this is the map's own copy, so edits land in PROFILES_MAP at once,
     * before Done; Cancel leaves them there until the next constructor refills the map.
     */
    private StructuresProfile activeProfile;
    /**
     * True between "Create new profile" and a save or switch; it keeps the unsaved profile across
     * rebuilds and makes onDone add rather than replace.
     */
    private boolean isNewProfile = false;
    private boolean isReadOnly = false;

    private final List<ConfigRow> rows = new ArrayList<>();
    /**
     * Pixel offset subtracted from every row's Y; it is clamped in the scroll handler and not
     * reset by a rebuild, so the view stays put after add or remove.
     */
    private double scrollOffs = 0;
    /**
     * Set by recomputeLayout and used only to bound the scroll offset.
     */
    private int totalContentHeight = 0;

    /**
     * Stays on the last hovered row's text until another row is hovered.
     */
    private Component currentDescription = Component.m_237113_("");
    /**
     * Starts as the "Not Selected" marker, which setStructureToDisplay treats as no structure.
     */
    private String lastHoveredStructure = "Not Selected";
    private StructureTemplate hoveredTemplate = null;

    /**
     * Degrees, advanced by one per call of m_86600_ and used by the preview spin.
     */
    private float rotationAngle = 0.0F;

    private EditBox newProfileNameBox;

    public ProfileConfigScreen(Screen parent, Map<String, StructuresProfile> profiles) {
        super(Component.m_237113_("The Lost City Settings"));
        this.parent = parent;

        // The map and the current name are static, so the last chosen profile carries over to the
        // next screen, while the map is refilled with copies of the caller's profiles each time, so
        // Cancel leaves those untouched.
        PROFILES_MAP.clear();
        // A null or empty input still gets one placeholder entry, which keeps the iterator call
        // below from failing on an empty map.
        if (profiles == null || profiles.isEmpty()) {
            PROFILES_MAP.put("example_profile", new StructuresProfile());
        } else {
            // Serialising each profile to JSON and reading it back yields an independent object.
            profiles.forEach((name, profile) -> PROFILES_MAP.put(name, COPIER.fromJson(COPIER.toJson(profile), StructuresProfile.class)));
        }

        // When the remembered name is gone, the first key in HashMap iteration order is taken,
        // which is not a sorted or insertion order.
        if (!PROFILES_MAP.containsKey(currentProfileName)) {
            currentProfileName = PROFILES_MAP.keySet().iterator().next();
        }
    }

    /**
     * Choices follow HashMap key order, so the profile button cycles in that order.
     */
    public static List<Component> getAllProfileOptions() {
        return PROFILES_MAP.keySet().stream()
                .map(Component::m_237113_)
                .collect(Collectors.toList());
    }



    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Every rebuild discards all rows and starts afresh, so callers that rebuild from inside a
        // widget callback drop the widget that fired.
        this.rows.clear();
        this.m_169413_();

        // Несохранённый новый профиль остаётся активным при перестроении экрана
        if (!this.isNewProfile || this.activeProfile == null) {
            this.activeProfile = PROFILES_MAP.get(currentProfileName);
        }
        // Covers a name with no map entry by editing a blank profile carrying that name.
        if (this.activeProfile == null) {
            this.activeProfile = new StructuresProfile();
            this.activeProfile.name = currentProfileName;
        }

        // The comparison ignores case, so any spelling of example_profile opens read-only.
        this.isReadOnly = "example_profile".equalsIgnoreCase(currentProfileName);

        // --- ПРОФИЛИ ---
        addChoice("Profile Name:", getAllProfileOptions(), Component.m_237113_(currentProfileName),
                "Profile selection. 'example_profile' is secured from changes.",
                newValue -> {
                    // Сохраняем состояние текущего (который уходит)
                    PROFILES_MAP.replace(currentProfileName, activeProfile);
                    // replace only writes when the outgoing name is already a key, so an unsaved
                    // new profile is dropped on a switch rather than added; the dirty flag is
                    // cleared even though edits to an existing profile remain in the map.
                    currentProfileName = newValue.getString();
                    isNewProfile = false;
                    isDirty = false;
                    this.m_7856_(); // Перерисовываем GUI для загрузки нового профиля
                });

        Button createProfileBtn = Button.m_253074_(Component.m_237113_("§a+ Create new profile"), btn -> {
            startCreatingNewProfile();
        }).m_252987_(0, 0, 180, 20).m_253136_();
        addRow("New Profile:", createProfileBtn, "Copy profile or create new profile.");

        // Only a new profile gets a name box; its text becomes activeProfile.name, which onDone
        // uses as the map key, while currentProfileName keeps the generated name.
        if (isNewProfile) {
            newProfileNameBox = new EditBox(f_96547_, 0, 0, 180, 20, Component.m_237113_("New Profile Name"));
            newProfileNameBox.m_94144_(activeProfile.name);
            newProfileNameBox.m_94151_(val -> {
                activeProfile.name = val;
                isDirty = true;
            });
            addRow("Enter Profile Name:", newProfileNameBox, "Enter new profile name.");
        }

        // --- ПАРАМЕТРЫ ПРОФИЛЯ ---
        addString("Author:", activeProfile.author != null ? activeProfile.author : "user", "Author.", val -> {
            // The box shows "user" when author is null, but the field stays null until the text
            // changes.
            activeProfile.author = val;
            isDirty = true;
        });

        addBoolean("Allow Plugins:", activeProfile.allow_plugins, "Allow plugins to be used in this profile?.", val -> {
            activeProfile.allow_plugins = val;
            isDirty = true;
        });

        addString("City Start Name:", activeProfile.cityStartName != null ? activeProfile.cityStartName : "the_lost_city:start", "City Start structure name", val -> {
            // As with author, the shown default is written only once the text is edited.
            activeProfile.cityStartName = val;
            isDirty = true;
        });

        addBoolean("Disable Default Buildings:", activeProfile.disable_default_buildings, "Disable default mod buildings.", val -> {
            activeProfile.disable_default_buildings = val;
            isDirty = true;
        });

        addBoolean("Spawn Spawners:", activeProfile.spawnSpawners, "Spawn spawners in buildings.", val -> {
            activeProfile.spawnSpawners = val;
            isDirty = true;
        });

        // --- ДИНАМИЧЕСКИЕ СПИСКИ (Add, Remove, Hover-Preview) ---
        if (activeProfile.allowed_buildings == null) activeProfile.allowed_buildings = new ArrayList<>();
        // Each list is made non-null first because addDynamicList copies it; after the first edit
        // the profile holds that copy, and hovering an entry passes its text to
        // setStructureToDisplay.
        addDynamicList("Allowed Buildings:", activeProfile.allowed_buildings, "Buildings to use in cities.", newList -> {
            activeProfile.allowed_buildings = newList;
            isDirty = true;
        }, this::setStructureToDisplay);

        if (activeProfile.skyscraper_parts == null) activeProfile.skyscraper_parts = new ArrayList<>();
        addDynamicList("Skyscraper Variants:", activeProfile.skyscraper_parts, "Skyscraper variants.", newList -> {
            activeProfile.skyscraper_parts = newList;
            isDirty = true;
        }, this::setStructureToDisplay);

        if (activeProfile.factory_parts == null) activeProfile.factory_parts = new ArrayList<>();
        addDynamicList("Factory Variants:", activeProfile.factory_parts, "Factory variants.", newList -> {
            activeProfile.factory_parts = newList;
            isDirty = true;
        }, this::setStructureToDisplay);

// --- Если профиль Read-Only, блокируем все поля, кроме выбора профиля и создания нового ---
        if (isReadOnly) {
            // Runs after all rows exist and before Done and Cancel are added, so those two buttons
            // are outside its reach.
            applyReadOnlyState();
        }

        // --- ВСЕГДА ВНИЗУ: DONE И CANCEL ---
        int buttonY = f_96544_ - 35;
        // The Done button's message is later matched by text in m_88315_ to decide which
        // screen-level buttons get drawn.
        Button doneButton = Button.m_253074_(CommonComponents.f_130655_, button -> this.onDone())
                .m_252987_(f_96543_ / 2 - 155, buttonY, 150, 20).m_253136_();
        // A new profile is never read-only after rebuild, because its generated name differs from
        // example_profile, so this check disables Done only for example_profile.
        if (isReadOnly && !isNewProfile) {
            doneButton.f_93623_ = false; // Блокируем "Готово", если профиль только для чтения
        }
        m_142416_(doneButton);

        // Cancel goes back without saving; edits already made to map copies are discarded when the
        // next constructor refills the map.
        m_142416_(Button.m_253074_(CommonComponents.f_130656_, button -> this.f_96541_.m_91152_(this.parent))
                .m_252987_(f_96543_ / 2 + 5, buttonY, 150, 20).m_253136_());

        // Widgets are created at (0,0), so they get their real places only here.
        recomputeLayout();
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // One degree per call, wrapping 359 → 360 → 0, so a full turn takes 360 calls.
        this.rotationAngle += 1.0F;
        if (this.rotationAngle >= 360.0F) {
            this.rotationAngle = 0.0F;
        }
    }

    // --- ЛОГИКА ---

    private void startCreatingNewProfile() {
        // The number is map size plus one, so with three profiles the name is "new_profile_4"; if
        // that key already exists, onDone refuses to save until the name is changed.
        StructuresProfile newProf = new StructuresProfile();
        newProf.name = "new_profile_" + (PROFILES_MAP.size() + 1);

        // Копируем базовые настройки из текущего открытого профиля (даже если он example_profile)
        if (activeProfile != null) {
            // Only these three settings carry over; author, city start, spawners and the
            // skyscraper and factory lists start from StructuresProfile defaults.
            newProf.allow_plugins = activeProfile.allow_plugins;
            newProf.disable_default_buildings = activeProfile.disable_default_buildings;
            // The list is copied so that editing the new profile leaves the source profile's list
            // unchanged.
            newProf.allowed_buildings = new ArrayList<>(activeProfile.allowed_buildings != null ? activeProfile.allowed_buildings : List.of());
        }

        this.activeProfile = newProf;
        this.currentProfileName = newProf.name;
        this.isNewProfile = true;
        this.isReadOnly = false;
        this.isDirty = false;

        // The rebuild sees isNewProfile set and therefore keeps this unsaved profile instead of
        // reloading one from the map.
        this.m_7856_(); // Перестраиваем экран с полем имени
    }

    private void applyReadOnlyState() {
        for (ConfigRow row : rows) {
            // Блокируем обычные виджеты (кроме кнопки создания нового и дропдауна)
            for (AbstractWidget w : row.widgets) {
                // The profile selector is recognised by its row description containing
                // "example_profile", so rewording that description locks the selector in read-only
                // mode.
                if (w instanceof CycleButton && row.description.contains("example_profile")) continue;
                // The create button is recognised by its label containing "Create".
                if (w instanceof Button btn && btn.m_6035_().getString().contains("Create")) continue;
                w.f_93623_ = false;
            }
            // Блокируем текстовые поля и кнопки удаления динамических списков
            for (DynamicRowItem item : row.dynamicItems) {
                // Entry boxes stop accepting edits and delete buttons are disabled; the add button
                // is disabled by the loop above because it sits in row.widgets.
                item.editBox.m_94186_(false);
                item.deleteButton.f_93623_ = false;
            }
        }
    }

    private void onDone() {
        if (isReadOnly && !isNewProfile) return; // Предохранитель от сохранения рид-онли
        if (isNewProfile && PROFILES_MAP.containsKey(activeProfile.name)) return; // A new profile keeps off existing names

        // Both names are logged because for a new profile the typed name and the generated
        // currentProfileName can differ.
        LOGGER.info("[The Lost City] saving profile {} ({}): {}", activeProfile.name, currentProfileName, activeProfile.toString());
        if (isNewProfile) {
            // A new profile is added under its typed name and saved, while an existing one is
            // replaced under its current key and updated.
            PROFILES_MAP.put(activeProfile.name, activeProfile);
            ProfilesManager.instance.saveStructuresProfile(activeProfile);
        } else {
            PROFILES_MAP.replace(currentProfileName, activeProfile);
            ProfilesManager.instance.updateProfile(activeProfile);
        }
        // Selects the saved profile by its name, which for an existing profile is the map key it
        // was loaded under.
        Config.setCurrentProfile(activeProfile.name);
        Minecraft.m_91087_().m_91391_(); // Обновление ресурсов
        this.f_96541_.m_91152_(this.parent);

        // Logs Config.currentStructuresProfile after the switch to show which building list took
        // effect.
        LOGGER.info("[The Lost City] buildings after profile change; {}", Config.currentStructuresProfile.allowed_buildings);
    }

    // --- ПРЕВЬЮ И 3D РЕНДЕР ---

    public void setStructureToDisplay(String structureID) {
        // The text is shown as typed even when it is empty or fails to load; only the template is
        // cleared.
        this.lastHoveredStructure = structureID;
        this.hoveredTemplate = null;

        // An empty string or the "Not Selected" marker means no preview.
        if (structureID == null || structureID.equals("Not Selected") || structureID.isEmpty()) {
            return;
        }
        // Called from m_88315_ on every frame the pointer stays on a list entry, so the template
        // is loaded again on each such frame.
        try {
            // The ID is split into namespace and path; any exception, such as from a malformed ID,
            // is dropped and leaves the preview empty.
            ResourceLocation location = LoaderCompat.createResourceLocation(structureID);
            this.hoveredTemplate = loadStructure(location.m_135827_(), location.m_135815_());
        } catch (Exception e) { }
    }

    public static StructureTemplate loadStructure(String modId, String structurePath) {
        // An ID like "the_lost_city:houses/small" maps here to
        // "the_lost_city:structures/houses/small.nbt", and below to
        // "/data/the_lost_city/structures/houses/small.nbt" on the classpath.
        ResourceLocation location = LoaderCompat.createResourceLocation(modId, "structures/" + structurePath + ".nbt");
        try {
            Optional<Resource> optionalResource = Minecraft.m_91087_().m_91098_().m_213713_(location);
            if (optionalResource.isPresent()) {
                try (InputStream inputStream = optionalResource.get().m_215507_()) {
                    return parseTemplate(inputStream);
                }
            }
            // Falls back to the classpath when the client resource lookup finds nothing; the
            // leading slash makes the path absolute rather than relative to ConfigTab's package.
            String filePath = "/data/" + modId + "/structures/" + structurePath + ".nbt";
            try (InputStream inputStream = ConfigTab.class.getResourceAsStream(filePath)) {
                if (inputStream != null) return parseTemplate(inputStream);
            }
        } catch (Exception e) {
            LOGGER.error("[The Lost City] Error while loading structure: {}", e.getMessage());
            e.printStackTrace();
        }
        // Reached when neither lookup finds the file or when loading throws, so callers get null
        // in every failure case.
        LOGGER.error("[The Lost City] Structure File not found: {}", location);
        return null;
    }

    /**
     * Block states are resolved against the built-in block registry; a null tag yields an empty
     * template instead of null.
     */
    private static StructureTemplate parseTemplate(InputStream inputStream) throws Exception {
        CompoundTag tag = NbtIo.m_128939_(inputStream);
        StructureTemplate template = new StructureTemplate();
        HolderGetter<Block> registry = BuiltInRegistries.f_256975_.m_255303_();
        if (tag != null) template.m_246595_(registry, tag);
        LOGGER.info("[The Lost City] Structure loaded size: {}", template.m_163801_());
        return template;
    }

    // --- УНИВЕРСАЛЬНЫЙ КОНСТРУКТОР СТРОК ---

    public void addBoolean(String label, boolean defaultValue, String description, Consumer<Boolean> onChange) {
        // Each press passes the new Boolean to onChange; the button carries an empty message, and
        // its label is a separate row widget.
        CycleButton<Boolean> button = CycleButton.m_168896_(Component.m_237113_("True"), Component.m_237113_("False"))
                .m_168948_(defaultValue)
                .m_168936_(0, 0, 180, 20, Component.m_237113_(""),
                        (cycle, value) -> onChange.accept(value));
        addRow(label, button, description);
    }

    public void addString(String label, String defaultValue, String description, Consumer<String> onChange) {
        EditBox editBox = new EditBox(f_96547_, 0, 0, 180, 20, Component.m_237113_(label));
        editBox.m_94144_(defaultValue != null ? defaultValue : "");
        // The callback receives each text value the box reports, with no trimming or validation.
        editBox.m_94151_(onChange::accept);
        addRow(label, editBox, description);
    }

    public void addChoice(String label, List<Component> choices, Component initialValue, String description, Consumer<Component> onChange) {
        // Choices are displayed as their own components, and the callback gets the chosen
        // component, whose string is the profile name.
        CycleButton<Component> button = CycleButton.<Component>m_168894_(c -> c)
                .m_232502_(choices)
                .m_168948_(initialValue)
                .m_168936_(0, 0, 180, 20, Component.m_237113_(""),
                        (cycle, value) -> onChange.accept(value));
        addRow(label, button, description);
    }

    public void addDynamicList(String label, List<String> initialValues, String description, Consumer<List<String>> onChange, Consumer<String> onItemHover) {
        // The working copy is shared by every closure below and is what onChange receives, so the
        // profile ends up holding this list itself.
        List<String> currentValues = new ArrayList<>(initialValues);

        // Кнопка ДОБАВИТЬ
        Button addButton = Button.m_253074_(Component.m_237113_("§a+ Add"), btn -> {
            // New entries get a fixed placeholder path, and the rebuild creates a box for it.
            currentValues.add("the_lost_city:new_structure");
            onChange.accept(currentValues);
            this.m_7856_();
        }).m_252987_(0, 0, 180, 20).m_253136_();

        // Filled in the same order as currentValues, so an item's position here is its value's
        // index there.
        List<DynamicRowItem> dynamicItems = new ArrayList<>();

        // Генерируем строки под каждый элемент списка
        for (String val : currentValues) {
            EditBox box = new EditBox(f_96547_, 0, 0, 155, 20, Component.m_237113_("Path"));
            box.m_94144_(val);
            box.m_94151_(s -> {
                // The index is looked up by box identity at call time, since the loop variable
                // cannot serve as an index; identity also keeps duplicate paths apart.
                int index = dynamicItems.indexOf(boxItemByEditBox(dynamicItems, box));
                if (index >= 0) {
                    currentValues.set(index, s);
                    onChange.accept(currentValues);
                }
            });

            // Кнопка УДАЛИТЬ (крестик)
            Button delBtn = Button.m_253074_(Component.m_237113_("§c✕"), b -> {
                // After a removal the screen is rebuilt, so no stale box outlives the shift in
                // indices.
                int index = dynamicItems.indexOf(boxItemByEditBox(dynamicItems, box));
                if (index >= 0) {
                    currentValues.remove(index);
                }
                // onChange runs even when no index was found, which only marks the profile dirty
                // again.
                onChange.accept(currentValues);
                this.m_7856_();
            }).m_252987_(0, 0, 20, 20).m_253136_();

            dynamicItems.add(new DynamicRowItem(box, delBtn));
            m_142416_(box);
            m_142416_(delBtn);
        }

        m_142416_(addButton);

        // List rows get no tooltip; their description appears only in the side box.
        StringWidget labelWidget = new StringWidget(20, 0, 160, 15, Component.m_237113_(label), f_96547_);
        m_142416_(labelWidget);

        // The add button must be the only entry in widgets, because updateWidgetsPosition casts
        // element 0 to Button.
        rows.add(new ConfigRow(labelWidget, List.of(addButton), dynamicItems, description, true, onItemHover));
    }

    private DynamicRowItem boxItemByEditBox(List<DynamicRowItem> items, EditBox box) {
        // Compares by reference, and null means the box is not in the list, so indexOf returns -1
        // and callers skip the change.
        for (DynamicRowItem item : items) if (item.editBox == box) return item;
        return null;
    }

    private void addRow(String labelText, AbstractWidget widget, String description) {
        StringWidget labelWidget = new StringWidget(20, 0, 160, 15, Component.m_237113_(labelText), f_96547_);
        // The description serves as the tooltip, the side-box text and, for read-only matching,
        // the row's key.
        widget.m_257544_(Tooltip.m_257550_(Component.m_237113_(description)));
        m_142416_(labelWidget);
        m_142416_(widget);
        rows.add(new ConfigRow(labelWidget, List.of(widget), List.of(), description, false));
    }

    // --- СКРОЛЛ И РАСЧЕТ РАЗМЕРОВ ---

    private void recomputeLayout() {
        // Rows start at Y 40, a plain row takes 32 and a list row takes 30 plus 32 per entry; five
        // plain rows and a two-entry list give 40+160+30+64 = 294, plus 40 bottom margin, so 334.
        int startY = 40;
        int spacing = 32;
        int currentHeight = startY;

        for (ConfigRow row : rows) {
            if (row.isDynamicList) {
                currentHeight += 30 + (row.dynamicItems.size() * spacing);
            } else {
                currentHeight += spacing;
            }
        }

        // These step sizes must match updateWidgetsPosition, or the scroll limit drifts from the
        // real layout.
        this.totalContentHeight = currentHeight + 40;
        updateWidgetsPosition();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Wheel input outside the list band between Y 35 and height-45 goes to the default
        // handling.
        if (mouseY < 35 || mouseY > f_96544_ - 45) return super.m_6050_(mouseX, mouseY, delta);
        // The visible list is height minus 90; at height 240 it is 150, so content of 334 allows a
        // scroll of up to 184.
        int maxScroll = Math.max(0, totalContentHeight - (f_96544_ - 90));
        // Each wheel step moves 16 pixels, and a positive delta lowers the offset, moving the
        // content down.
        this.scrollOffs = Mth.m_14008_(this.scrollOffs - delta * 16, 0, maxScroll);
        updateWidgetsPosition();
        return true;
    }

    private void updateWidgetsPosition() {
        // Walks rows with the same steps as recomputeLayout; a widget's f_93624_ flag is set only
        // when its top edge is between 35 and height-65, and the hover scan in m_88315_ checks
        // that flag.
        int startY = 40;
        int spacing = 32;
        int currentY = startY;

        for (ConfigRow row : rows) {
            int targetY = (int) (currentY - scrollOffs);

            if (row.isDynamicList) {
                // Позиция Label
                if (row.label != null) {
                    row.label.m_252865_(20);
                    row.label.m_253211_(targetY + 5);
                    row.label.f_93624_ = (targetY >= 35 && targetY <= f_96544_ - 65);
                }
                // Кнопка ADD
                if (!row.widgets.isEmpty()) {
                    // Relies on addDynamicList putting its add button first.
                    Button addBtn = (Button) row.widgets.get(0);
                    addBtn.m_252865_(190);
                    addBtn.m_253211_(targetY);
                    addBtn.f_93624_ = (targetY >= 35 && targetY <= f_96544_ - 65);
                }

                // Entries start 28 pixels below the add button and step 32 pixels each.
                int itemY = targetY + 28;
                for (DynamicRowItem item : row.dynamicItems) {
                    item.editBox.m_252865_(190);
                    item.editBox.m_253211_(itemY);
                    item.editBox.f_93624_ = (itemY >= 35 && itemY <= f_96544_ - 65);

                    // The 155-wide entry box at X 190 ends at 345, so the delete button sits just
                    // to its right.
                    item.deleteButton.m_252865_(350);
                    item.deleteButton.m_253211_(itemY);
                    item.deleteButton.f_93624_ = (itemY >= 35 && itemY <= f_96544_ - 65);
                    itemY += spacing;
                }
                currentY += 30 + (row.dynamicItems.size() * spacing);
            } else {
                // Обычная строка
                if (row.label != null) {
                    row.label.m_252865_(20);
                    row.label.m_253211_(targetY + 5);
                    row.label.f_93624_ = (targetY >= 35 && targetY <= f_96544_ - 65);
                }
                if (!row.widgets.isEmpty()) {
                    AbstractWidget w = row.widgets.get(0);
                    w.m_252865_(190);
                    w.m_253211_(targetY);
                    w.f_93624_ = (targetY >= 35 && targetY <= f_96544_ - 65);
                }
                currentY += spacing;
            }
        }
    }

    // --- РЕНДЕРИНГ ---

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Row widgets are drawn here by hand inside the clip rather than through the parent's
        // render, so only this method decides what appears.
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, 12, 0xFFFFFF);

        // Width minus 310 leaves room for the 280-wide side box and its 15-pixel right margin.
        int maxListWidth = f_96543_ - 310;
        guiGraphics.m_280588_(0, 35, maxListWidth, f_96544_ - 45);

        for (ConfigRow row : rows) {
            if (row.label != null) row.label.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            for (AbstractWidget w : row.widgets) w.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            for (DynamicRowItem item : row.dynamicItems) {
                item.editBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
                item.deleteButton.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
        guiGraphics.m_280618_(); // Выключаем скиссоринг для отрисовки боковой панели

        renderDescriptionBox(guiGraphics);

        // Of the screen-level renderables, only buttons whose text equals Done or Cancel are drawn
        // here, since row widgets were drawn inside the clip.
        for (Renderable renderable : this.f_169369_) {
            if (renderable instanceof Button btn) {
                if (btn.m_6035_().getString().equals(CommonComponents.f_130655_.getString()) || btn.m_6035_().getString().equals(CommonComponents.f_130656_.getString())) {
                    btn.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
                }
            }
        }

        // The hover scan keeps the last description when nothing is hovered; a hovered label stops
        // the whole scan, while a hovered widget or entry ends only its inner loop.
        for (ConfigRow row : rows) {
            if (row.label != null && row.label.f_93624_ && row.label.m_5953_(mouseX, mouseY)) {
                currentDescription = Component.m_237113_(row.description); break;
            }
            for (AbstractWidget w : row.widgets) {
                if (w.f_93624_ && w.m_5953_(mouseX, mouseY)) {
                    currentDescription = Component.m_237113_(row.description); break;
                }
            }
            for (DynamicRowItem item : row.dynamicItems) {
                if (item.editBox.f_93624_ && item.editBox.m_5953_(mouseX, mouseY)) {
                    currentDescription = Component.m_237113_(row.description);
                    // Отслеживаем наведение мыши на элемент списка для отображения здания
                    if (row.onItemHover != null) {
                        // Passes the entry's current text, so the preview follows the path as it
                        // is typed.
                        row.onItemHover.accept(item.editBox.m_94155_());
                    }
                    break;
                }
            }
        }
    }

    private void renderDescriptionBox(GuiGraphics guiGraphics) {
        int boxWidth = 280;
        int boxHeight = 220;
        // A 280x220 box placed 15 pixels from the right edge at Y 40.
        int boxX = f_96543_ - boxWidth - 15;
        int boxY = 40;

        guiGraphics.m_280509_(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0xC0101010);
        guiGraphics.m_280637_(boxX, boxY, boxWidth, boxHeight, 0xFF555555);

        guiGraphics.m_280614_(f_96547_, Component.m_237113_("§lDescription:"), boxX + 8, boxY + 6, 0xFFFFAA00, false);

        // Read-only takes precedence, so "Changed" never shows on example_profile.
        if (isReadOnly) {
            guiGraphics.m_280614_(f_96547_, Component.m_237113_("§c* Only for reading"), boxX + boxWidth - 110, boxY + 6, 0xFFFF5555, false);
        } else if (isDirty) {
            guiGraphics.m_280614_(f_96547_, Component.m_237113_("§e* Changed"), boxX + boxWidth - 65, boxY + 6, 0xFFFF55, false);
        }

        List<FormattedCharSequence> splitText = f_96547_.m_92923_(currentDescription, boxWidth - 16);
        // Wraps to the box width less 16 and draws at most two lines; longer descriptions are cut
        // off.
        for (int i = 0; i < splitText.size() && i < 2; i++) {
            guiGraphics.m_280649_(f_96547_, splitText.get(i), boxX + 8, boxY + 18 + (i * 10), 0xFFFFFFFF, false);
        }

        guiGraphics.m_280614_(f_96547_, Component.m_237113_("§7Active Structure:"), boxX + 8, boxY + 45, 0xFFAAAAAA, false);
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("§b" + lastHoveredStructure), boxX + 8, boxY + 57, 0xFFFFFFFF, false);

        int previewCenterX = boxX + boxWidth / 2;
        // The preview centre is 150 pixels below the box top, and drawing is clipped to the box
        // interior below its text area.
        int previewCenterY = boxY + 150;

        guiGraphics.m_280588_(boxX + 2, boxY + 70, boxX + boxWidth - 2, boxY + boxHeight - 2);
        if (hoveredTemplate != null) {
            renderStructure3D(guiGraphics, previewCenterX, previewCenterY, 0.0F);
        } else {
            guiGraphics.m_280137_(f_96547_, "§8[no preview]", previewCenterX, previewCenterY - 4, 0x888888);
        }
        guiGraphics.m_280618_();
    }

    /**
     * partialTick is passed as 0 by its caller, so the spin advances in whole rotationAngle steps.
     */
    private void renderStructure3D(GuiGraphics guiGraphics, int centerX, int centerY, float partialTick) {
        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();

        RenderSystem.enableDepthTest();
        Lighting.m_84931_();

        // The Z shift of 300 lifts the model above the flat GUI layers already drawn.
        poseStack.m_85837_(centerX, centerY, 300.0F);

        Vec3i size = hoveredTemplate.m_163801_();
        int maxDim = Math.max(Math.max(size.m_123341_(), size.m_123342_()), size.m_123343_());
        // Guards the division below against an empty template.
        if (maxDim <= 0) maxDim = 1;

        float targetPixelSize = 45.0F;
        // Aims for about 45 pixels on the largest side, clamped to 2..10 per block: a 15-block
        // side gives 3, a 3-block side gives 15 clamped to 10, and a 48-block side gives 0.94
        // raised to 2 and is trimmed by the clip.
        float scale = targetPixelSize / maxDim;
        scale = Mth.m_14036_(scale, 2.0F, 10.0F);

        // Y is negated because GUI Y grows downward while block Y grows upward.
        poseStack.m_85841_(scale, -scale, scale);

        float currentRotation = this.rotationAngle + partialTick * 1.0F;
        poseStack.m_252781_(Axis.f_252529_.m_252977_(25.0F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(currentRotation));
        // Applied last, so blocks are first shifted by half the size and then tilted 25 degrees
        // and spun, keeping the model centred on its middle.
        poseStack.m_252880_(-size.m_123341_() / 2.0F, -size.m_123342_() / 2.0F, -size.m_123343_() / 2.0F);

        Minecraft mc = Minecraft.m_91087_();
        BlockRenderDispatcher blockRenderer = mc.m_91289_();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

        try {
            // Reaches the template's palettes through the mixin accessor.
            StructureTemplateAccessor accessor = (StructureTemplateAccessor) hoveredTemplate;
            List<StructureTemplate.Palette> palettes = accessor.getTemplatePalettes();

            if (palettes != null && !palettes.isEmpty()) {
                // Only the first palette is drawn.
                List<StructureTemplate.StructureBlockInfo> blocks = palettes.get(0).m_74652_();
                for (StructureTemplate.StructureBlockInfo blockInfo : blocks) {
                    BlockState state = blockInfo.f_74676_();
                    // States for which m_60795_ is true are skipped.
                    if (state.m_60795_()) continue;

                    poseStack.m_85836_();
                    BlockPos pos = blockInfo.f_74675_();
                    poseStack.m_252880_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                    // Упрощенный рендер блока через стандартный диспетчер
                    blockRenderer.m_110912_(state, poseStack, bufferSource, 15728880, OverlayTexture.f_118083_);
                    poseStack.m_85849_();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Buffered geometry is flushed while the depth test and lighting are still set, before
        // they are undone.
        bufferSource.m_109911_();
        Lighting.m_84930_();
        RenderSystem.disableDepthTest();
        poseStack.m_85849_();
    }

    @Override
    public void m_7379_() {
        // Goes back to the parent without saving, like Cancel.
        this.f_96541_.m_91152_(this.parent);
    }

    /**
     * One layout row: a label, its controls and, for list rows, one box-and-delete pair per entry;
     * plain rows have exactly one widget and an empty item list.
     */
    private static class ConfigRow {
        public final StringWidget label;
        public final List<AbstractWidget> widgets;
        public final List<DynamicRowItem> dynamicItems;
        public final String description;
        public final boolean isDynamicList;
        public final Consumer<String> onItemHover;

        public ConfigRow(StringWidget label, List<AbstractWidget> widgets, List<DynamicRowItem> dynamicItems, String description, boolean isDynamicList, Consumer<String> onItemHover) {
            this.label = label;
            this.widgets = widgets;
            this.dynamicItems = dynamicItems;
            this.description = description;
            this.isDynamicList = isDynamicList;
            this.onItemHover = onItemHover;
        }
        // Конструктор без обработчика наведения
        public ConfigRow(StringWidget label, List<AbstractWidget> widgets, List<DynamicRowItem> dynamicItems, String description, boolean isDynamicList) {
            this(label, widgets, dynamicItems, description, isDynamicList, null);
        }
    }

    /**
     * Pairs an entry box with its delete button; the pair is found again by box identity.
     */
    private static class DynamicRowItem {
        public final EditBox editBox;
        public final Button deleteButton;

        public DynamicRowItem(EditBox editBox, Button deleteButton) {
            this.editBox = editBox;
            this.deleteButton = deleteButton;
        }
    }

}
