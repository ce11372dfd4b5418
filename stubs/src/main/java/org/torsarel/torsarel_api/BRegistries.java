// Replacement of the API library the mod imports (the maker's, which can't be had), written from
// the mod's calls.
package org.torsarel.torsarel_api;

import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BRegistries {
    /**
     * A mod's items, registered through a Forge DeferredRegister.
     */
    public static class Items {
        private final DeferredRegister<net.minecraft.world.item.Item> register;

        private Items(String modid) {
            this.register = DeferredRegister.create(ForgeRegistries.ITEMS, modid);
        }

        public static Items create(String modid) {
            return new Items(modid);
        }

        public Item register(String name, Supplier<? extends net.minecraft.world.item.Item> item) {
            return new Item(register.register(name, item));
        }

        public void register(IEventBus bus) {
            register.register(bus);
        }
    }

    public static class Item {
        private final RegistryObject<net.minecraft.world.item.Item> object;

        private Item(RegistryObject<net.minecraft.world.item.Item> object) {
            this.object = object;
        }

        /**
         * The registered item; throws before the registry event.
         */
        public net.minecraft.world.item.Item getItem() {
            return object.get();
        }
    }
}
