// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). Elements are not laid out.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public class GridLayout {
    private final List<AbstractWidget> children = new ArrayList<>();

    /**
     * The spacing is ignored here, unlike Minecraft, which sets the row and column gaps.
     */
    public GridLayout m_267750_(int spacing) {
        return this;
    }

    public RowHelper m_264606_(int columns) {
        return new RowHelper();
    }

    public void m_264134_(Consumer<AbstractWidget> consumer) {
        children.forEach(consumer);
    }

    public void m_264036_() {
    }

    public void m_264152_(int x, int y) {
    }

    public class RowHelper {
        public <T extends AbstractWidget> T m_264139_(T child) {
            children.add(child);
            return child;
        }
    }
}
