/*
 * Maintains the mutable name lists in Config that decide which city bases, skyscraper parts, under
 * tiles, roads, cars, factory, survivors camp, lighthouse and tower parts are used, and offers a
 * helper that writes the nearest city's coordinates onto a player's item. Most add methods share
 * one pattern: when a structures profile is loaded and its allow_plugins flag is set, the name
 * goes into the active list, and in every case it is also recorded in the matching plugins list.
 * Several delete methods also record the name in a deleted list, so a removal is kept as data and
 * not only as a missing entry. All state is static in Config, so calls from any caller act on the
 * same lists and their order matters.
 */
package org.torsarel.the_lost_city;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.torsarel.torsarel_api.Torsarel_api;
import org.torsarel.torsarel_api.annotations.OnlyOn;

public class API {
    /**
     * The deprecated house methods touch only loadedHouses, with no profile check, no plugins
     * record and no deleted record.
     */
    @Deprecated
    public static void addHouseToCity(String name) {
        Config.loadedHouses.add(name);
    }

    @Deprecated
    public static void deleteHouseFromCity(String name) {
        Config.loadedHouses.remove(name);
    }

    @Deprecated
    public static void replaceHouseFromCity(String _old, String _new) {
        if (Config.loadedHouses.contains(_old)) {
            Config.loadedHouses.remove(_old);
            Config.loadedHouses.add(_new);
        }
    }

    /**
     * With no profile loaded, or with allow_plugins false, the name only reaches pluginsBuildings
     * and not buildings; the log lines show which branch ran.
     */
    public static void addBaseToCity(String name) {
        Config.LOGGER.info("[The Lost City] adding base {}", name);
        if (Config.currentStructuresProfile != null && Config.currentStructuresProfile.allow_plugins) {
            Config.LOGGER.info("[The Lost City] adding base {} directly to city.", name);
            Config.buildings.add(name);
            Config.LOGGER.info("[The Lost City] added base {}, new buildings list: {}", name, Config.buildings);
        } else {
            Config.LOGGER.info("[The Lost City] register base {} to city.", name);
        }
        Config.pluginsBuildings.add(name);
        Config.LOGGER.info("[The Lost City] added base {}, new plugins list: {}", name, Config.pluginsBuildings);
    }

    /**
     * The name is recorded in deletedBuildings even when it was not in buildings.
     */
    public static void deleteBaseFromCity(String name) {
        Config.buildings.remove(name);
        Config.deletedBuildings.add(name);
    }

    /**
     * Nothing happens unless _old is present. For old "a" and new "b" with plugins disallowed, "a"
     * leaves buildings and enters deletedBuildings, while "b" enters only pluginsBuildings, so
     * buildings ends up one entry shorter.
     */
    public static void replaceBaseFromCity(String _old, String _new) {
        if (Config.buildings.contains(_old)) {
            deleteBaseFromCity(_old);
            addBaseToCity(_new);
        }
    }

    /**
     * The current entries are copied into deletedBuildings before the clear; the reverse order
     * would record nothing.
     */
    public static void deleteAllBuildings() {
       Config.deletedBuildings.addAll(Config.buildings);
       Config.buildings.clear();
    }

    public static void addSkyscraperPart(String name) {
        if (Config.currentStructuresProfile != null && Config.currentStructuresProfile.allow_plugins) {
            Config.LOGGER.info("[The Lost City] adding skyscraper part {} directly.", name);
            Config.skyscrapers.add(name);
        } else {
            Config.LOGGER.info("[The Lost City] register skyscraper part {}.", name);
        }
        Config.plugins_skyscrapers.add(name);
    }

    /**
     * Unlike base deletion, no deleted record is kept for skyscraper parts.
     */
    public static void deleteSkyscraperPart(String name) {
        Config.skyscrapers.remove(name);
    }

    public static void replaceSkyscraperPart(String oldName, String newName) {
        if (Config.skyscrapers.contains(oldName)) {
            Config.skyscrapers.remove(oldName);
            Config.skyscrapers.add(newName);
        }
    }

    /**
     * No profile check here: the name only ever goes to plugins_under_parts, never straight into
     * under_parts.
     */
    public static void addUnderTileToCity(String name) {
        Config.plugins_under_parts.add(name);
    }

    public static void deleteUnderTileFromCity(String name) {
        Config.under_parts.remove(name);
    }

    public static void replaceUnderTileFromCity(String _old, String _new) {
        if (Config.under_parts.contains(_old)) {
            Config.under_parts.remove(_old);
            Config.under_parts.add(_new);
        }
    }

    public static void addRoadToCity(String name) {
        if (Config.currentStructuresProfile != null && Config.currentStructuresProfile.allow_plugins) {
            Config.road_parts.add(name);
        } else {
            Config.LOGGER.info("[The Lost City] register road {} to city.", name);
        }

        Config.plugins_road_parts.add(name);
    }

    /**
     * As with bases, the removal is remembered in deleted_road_parts whether or not the road was
     * present.
     */
    public static void removeRoadFromCity(String name) {
        Config.road_parts.remove(name);
        Config.deleted_road_parts.add(name);
    }

    /**
     * The copy into deleted_road_parts must come before the clear, or the deleted list would gain
     * nothing.
     */
    public static void removeAllRoadsFromCity() {
        Config.deleted_road_parts.addAll(Config.road_parts);
        Config.road_parts.clear();
    }

    @Deprecated
    public static void addCarToCity(String name) {
        Config.cars.add(name);
    }

    @Deprecated
    public static void deleteCarFromCity(String name) {
        Config.cars.remove(name);
    }

    @Deprecated
    public static void replaceCarFromCity(String _old, String _new) {
        if (Config.cars.contains(_old)) {
            Config.cars.remove(_old);
            Config.cars.add(_new);
        }
    }

    public static void addSmallCarToCity(String name) {
        if (Config.currentStructuresProfile != null && Config.currentStructuresProfile.allow_plugins) {
            Config.small_cars.add(name);
        }
        else {
            Config.LOGGER.info("[The Lost City] register small car {} to city.", name);
        }
        Config.plugins_small_cars.add(name);
    }

    public static void deleteSmallCarFromCity(String name) {
       Config.small_cars.remove(name);
       Config.deleted_small_cars.add(name);
    }

    /**
     * When small_cars is empty, the default small cars are marked deleted instead, so the call
     * always records some removal.
     */
    public static void deleteSmallCarsFromCity() {
        if (!Config.small_cars.isEmpty()) {
            Config.deleted_small_cars.addAll(Config.small_cars);
            Config.small_cars.clear();
        } else {
            Config.deleted_small_cars.addAll(Config.default_small_cars);
        }
    }

    /**
     * Unlike the guarded replace methods, _new is added even when old was absent. It goes straight
     * into small_cars, skipping the profile check and the plugins list.
     */
    public static void replaceSmallCarFromCity(String old, String _new) {
        deleteSmallCarFromCity(old);
        Config.small_cars.add(_new);
    }

    public static void addBigCarToCity(String name) {
        if (Config.currentStructuresProfile != null && Config.currentStructuresProfile.allow_plugins) {
            Config.big_cars.add(name);
        }
        else {
            Config.LOGGER.info("[The Lost City] register big car {} to city.", name);
        }
        Config.plugins_big_cars.add(name);
    }

    /**
     * Big car deletion keeps no entry in deleted_big_cars, unlike the small car version.
     */
    public static void deleteBigCarFromCity(String car) {
       Config.big_cars.remove(car);
    }

    /**
     * Mirrors deleteSmallCarsFromCity: an empty big_cars list leads to the default big cars being
     * marked deleted.
     */
    public static void deleteBigCarsFromCity() {
        if (!Config.big_cars.isEmpty()) {
            Config.deleted_big_cars.addAll(Config.big_cars);
            Config.big_cars.clear();
        } else {
            Config.deleted_big_cars.addAll(Config.default_big_cars);
        }
    }

    /**
     * There is no contains check, so new_car is added even if old_car was not in the list.
     */
    public static void replaceBigCarFromCity(String old_car, String new_car) {
        Config.big_cars.remove(old_car);
        Config.big_cars.add(new_car);
    }

    /**
     * Only the deleted lists grow; small_cars and big_cars themselves are left unchanged.
     */
    public static void deleteDefaultCars() {
        Config.deleted_big_cars.addAll(Config.default_big_cars);
        Config.deleted_small_cars.addAll(Config.default_small_cars);
    }

    public static void addFactoryPart(String name) {
        if (Config.currentStructuresProfile != null && Config.currentStructuresProfile.allow_plugins) {
            Config.LOGGER.info("[The Lost City] adding factory part {} directly.", name);
            Config.factoryParts.add(name);
        } else {
            Config.LOGGER.info("[The Lost City] register factory part {}.", name);
        }
        Config.pluginsFactoryParts.add(name);
    }

    public static void deleteFactoryPart(String name) {
        Config.factoryParts.remove(name);
    }

    public static void replaceFactoryPart(String oldName, String newName) {
        if (Config.factoryParts.contains(oldName)) {
            Config.factoryParts.remove(oldName);
            Config.factoryParts.add(newName);
        }
    }

    public static void addSurvivorscampPart(String name) {
        if (Config.currentStructuresProfile != null && Config.currentStructuresProfile.allow_plugins) {
            Config.LOGGER.info("[The Lost City] adding survivorscamp part {} directly.", name);
            Config.survivorscampParts.add(name);
        } else {
            Config.LOGGER.info("[The Lost City] register survivorscamp part {}.", name);
        }
        Config.pluginsSurvivorscampParts.add(name);
    }

    public static void deleteSurvivorscampPart(String name) {
        Config.survivorscampParts.remove(name);
    }

    public static void replaceSurvivorscampPart(String oldName, String newName) {
        if (Config.survivorscampParts.contains(oldName)) {
            Config.survivorscampParts.remove(oldName);
            Config.survivorscampParts.add(newName);
        }
    }

    public static void addLighthousePart(String name) {
        if (Config.currentStructuresProfile != null && Config.currentStructuresProfile.allow_plugins) {
            Config.LOGGER.info("[The Lost City] adding lighthouse part {} directly.", name);
            Config.lighthouseParts.add(name);
        } else {
            Config.LOGGER.info("[The Lost City] register lighthouse part {}.", name);
        }
        Config.pluginsLighthouseParts.add(name);
    }

    public static void deleteLighthousePart(String name) {
        Config.lighthouseParts.remove(name);
    }

    public static void replaceLighthousePart(String oldName, String newName) {
        if (Config.lighthouseParts.contains(oldName)) {
            Config.lighthouseParts.remove(oldName);
            Config.lighthouseParts.add(newName);
        }
    }

    /**
     * Tower parts follow the same profile-or-register pattern as factory, survivors camp and
     * lighthouse parts, and their delete and replace methods keep no deleted record.
     */
    public static void addTowerPart(String name) {
        if (Config.currentStructuresProfile != null && Config.currentStructuresProfile.allow_plugins) {
            Config.LOGGER.info("[The Lost City] adding tower part {} directly.", name);
            Config.tower_parts.add(name);
        } else {
            Config.LOGGER.info("[The Lost City] register tower part {}.", name);
        }
        Config.plugins_tower_parts.add(name);
    }

    public static void deleteTowerPart(String name) {
       Config.tower_parts.remove(name);
    }

    public static void replaceTowerPart(String old_name, String new_name) {
        if (Config.tower_parts.contains(old_name)) {
            Config.tower_parts.remove(old_name);
            Config.tower_parts.add(new_name);
        }
    }

    @Deprecated @OnlyOn(loader = "forge", supportedVersion = "1.20.1")
    public static void replaceStructure(String oldName, String newName) {
        // Stored as a map entry, so a second call with the same oldName overwrites the earlier
        // replacement.
        Config.replacedStructures.put(oldName, newName);
    }

    @Deprecated @OnlyOn(loader = "forge", supportedVersion = "1.20.1")
    public static void disableStructure(String name) {
        Config.disabledStructures.add(name);
    }

    @Deprecated @OnlyOn(loader = "forge", supportedVersion = "1.20.1")
    public static void setDisableDefaultCityBuildings() {
    }

    /**
     * Returns nothing to the caller; its only effect is on a player's held item. It runs the
     * locate command from position (x, y, z) and, if the output has bracketed coordinates, names
     * that item with them.
     */
    public static void getVillageCityLocation(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        // The initial values only matter if the world is not a ServerLevel, in which case result
        // stays empty and the method ends without effect.
        String result = "";
        String pos = "";
        int start = 0;
        int end = 0;
        // Runs the locate command on the server and collects its chat output
        result = new Object() {
            public String getResult(LevelAccessor world, Vec3 pos, String _command) {
                var _result = new StringBuilder();
                // Commands can only be dispatched on a server level, so on any other LevelAccessor
                // the returned string is empty.
                if (world instanceof ServerLevel _level) {
                    // Each message the command sends to this source is appended to _result, so the
                    // whole chat output becomes one string.
                    var _dataConsumer = new CommandSource() {
                        @Override
                        public void m_213846_(Component message) {
                            _result.append(message.getString());
                        }

                        @Override
                        public boolean m_6999_() {
                            return true;
                        }

                        @Override
                        public boolean m_7028_() {
                            return true;
                        }

                        @Override
                        public boolean m_6102_() {
                            return false;
                        }
                    };
                    // The stack is built with permission level 4 and no entity, so the locate
                    // command can run whatever the player's own permissions are.
                    _level.m_7654_().m_129892_()
                            .m_230957_(new CommandSourceStack(_dataConsumer, pos, Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
                                    _level.m_7654_(), null), _command);
                }
                return _result.toString();
            }
        }.getResult(world, new Vec3(x, y, z), "locate structure the_lost_city:city");
        // Only logged when the shared debug flag is on.
        if (Torsarel_api.debug_mode)
            The_lost_city.LOGGER.info("result: {}", result);
        if (result.length() > 0) {
            start = result.indexOf("[", 0);
            end = result.indexOf("]", 0);
            // A failure message has no bracketed coordinates
            if (start < 0 || end <= start)
                return;
            // For output containing "[120, ~, -340]", start and end point at the brackets and pos
            // becomes "120, ~, -340". Only the first bracket pair is used.
            pos = result.substring(start + 1, end);
            // Non-player entities get no feedback even when a city is found.
            if (entity instanceof Player _player) {
                // The coordinate text is applied to the stack the player is using, the paper.
                ItemStack selected = _player.m_21211_();
                selected.m_41714_(Component.m_237113_(pos).m_130940_(ChatFormatting.DARK_PURPLE));
                _player.m_5810_();
                CompoundTag tag = selected.m_41784_();
                // The flag is set on the tag of the same stack that was just renamed, marking it
                // as used.
                tag.m_128379_("used", true);
            }
        }
    }

    /**
     * Holds a single value, so the last call wins.
     */
    public static void replaceCityStart(String newLocation) {
        Config.plugins_city_start_location = newLocation;
    }

    @OnlyOn(loader = "forge", supportedVersion = "1.20.1")
    public static void registerResourcePackData(String modid, String minecraft_path, String file, String content) {
        // Passes all four arguments unchanged to the shared library's registerResourcePackData.
        org.torsarel.torsarel_api.API.registerResourcePackData(modid, minecraft_path, file, content);
    }
}
