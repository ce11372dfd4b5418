/*
 * Creates the item registry for the the_lost_city namespace and adds secret_paper, built by the
 * SecretPaperItem constructor. When register is called, the registry is attached to the given
 * event bus.
 */
package org.torsarel.the_lost_city.init;

import net.minecraftforge.eventbus.api.IEventBus;

import org.torsarel.torsarel_api.BRegistries;
import org.torsarel.the_lost_city.item.SecretPaperItem;

public class ModItems {
    public static final BRegistries.Items ITEMS = BRegistries.Items.create("the_lost_city");
    public static final BRegistries.Item SECRET_PAPER = ITEMS.register("secret_paper", SecretPaperItem::new);
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
