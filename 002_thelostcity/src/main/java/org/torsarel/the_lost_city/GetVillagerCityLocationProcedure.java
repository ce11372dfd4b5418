/*
 * Runs a structure locate for the lost city from the given position and reads the coordinates out
 * of its text reply. For a player, it then removes one secret paper and spawns a paper item whose
 * display name is those coordinates. The locate output is caught by an anonymous command source
 * that appends each message it receives to a buffer. The summon command is sent through the
 * reflected runCommand method held by The_lost_city.
 */
package org.torsarel.the_lost_city;

import java.lang.reflect.InvocationTargetException;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.torsarel.the_lost_city.init.TheLostCityModItems;

public class GetVillagerCityLocationProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		String result = "";
		String pos = "";
		int start = 0;
		int end = 0;
		// Runs the locate command and collects its chat output
		result = new Object() {
			public String getResult(LevelAccessor world, Vec3 pos, String _command) {
				StringBuilder builder = new StringBuilder();
				// On any level that is not a ServerLevel, no command runs and the empty result
				// makes execute return without effect.
				if (world instanceof ServerLevel _serverLevel) {
					CommandSource consumer = new CommandSource() {
						public void m_213846_(Component message) {
							builder.append(message.getString());
						}

						public boolean m_6999_() {
							return true;
						}

						public boolean m_7028_() {
							return true;
						}

						public boolean m_6102_() {
							return false;
						}
					};
					// The stack carries permission level 4 and the position passed in, so the
					// locate search starts from the caller's coordinates.
					_serverLevel.m_7654_().m_129892_().m_230957_(
							new CommandSourceStack(consumer, pos, Vec2.f_82462_, _serverLevel, 4, "",
									Component.m_237113_(""), _serverLevel.m_7654_(), null),
							_command);
				}
				return builder.toString();
			}
		}.getResult(world, new Vec3(x, y, z), "locate structure the_lost_city:city");
		The_lost_city.LOGGER.info("result: " + result);
		if (result.length() > 0) {
			// Coordinates are reported between square brackets
			start = result.indexOf("[", 0);
			end = result.indexOf("]", 0);
			// Missing brackets, or a ']' before the first '[', end the method before the inventory
			// is touched.
			if (start < 0 || end <= start)
				return;
			pos = result.substring(start + 1, end);
			if (entity instanceof Player _player) {
				ItemStack _stktoremove = new ItemStack(TheLostCityModItems.SECRET_PAPER.get());
				// The predicate compares items, not stacks, so any secret paper matches whatever
				// data it carries.
				_player.m_150109_().m_36022_(p -> _stktoremove.m_41720_() == p.m_41720_(), 1, _player.f_36095_.m_39730_());
				// The first three placeholders take the components of the player's vector and the
				// fourth puts the bracketed text into the item name.
				String command = String.format("/summon item %s %s %s {Item:{id:\"minecraft:paper\",Count:1b,tag:{display:{Name:'{\"text\":\"%s\", \"color\":\"dark_purple\"}'}}}}",
						_player.m_20182_().f_82479_,
						_player.m_20182_().f_82480_,
						_player.m_20182_().f_82481_,
						pos
				);
				The_lost_city.LOGGER.info("calling command: " + command);
				try {
					// Reflection failures are rethrown unchecked, so they leave the item use as a
					// RuntimeException.
					The_lost_city.runCommand.invoke("torsarel_api", _player.m_9236_(), entity, command);
				} catch (IllegalAccessException | InvocationTargetException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
