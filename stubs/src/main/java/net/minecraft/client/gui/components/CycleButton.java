// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). The message shows the value alone.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, List<T> values, int index, Function<T, Component> valueStringifier, OnValueChange<T> onValueChange) {
        super(x, y, width, height, valueStringifier.apply(values.get(index)));
        this.values = values;
        this.index = index;
        this.valueStringifier = valueStringifier;
        this.onValueChange = onValueChange;
    }

    public static Builder<Boolean> m_168896_(Component on, Component off) {
        return new Builder<Boolean>(value -> value ? on : off).m_232502_(List.of(true, false));
    }

    public static <T> Builder<T> m_168894_(Function<T, Component> valueStringifier) {
        return new Builder<>(valueStringifier);
    }

    public T m_168883_() {
        return values.get(index);
    }

    /**
     * Moves to the next value and calls back.
     */
    @Override
    public void m_5691_() {
        // Here an inactive button ignores the press and always steps forward; Minecraft skips that
        // check and steps backward while shift is held.
        if (f_93623_) {
            index = (index + 1) % values.size();
            m_93666_(valueStringifier.apply(m_168883_()));
            onValueChange.m_168965_(this, m_168883_());
        }
    }

    public interface OnValueChange<T> {
        void m_168965_(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private List<T> values = new ArrayList<>();
        private T initialValue;

        private Builder(Function<T, Component> valueStringifier) {
            this.valueStringifier = valueStringifier;
        }

        public Builder<T> m_232502_(Collection<T> values) {
            this.values = new ArrayList<>(values);
            return this;
        }

        public Builder<T> m_168948_(T initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            // With no values, the constructor's get(0) throws IndexOutOfBoundsException, where
            // Minecraft throws IllegalStateException.
            return new CycleButton<>(x, y, width, height, values, Math.max(0, values.indexOf(initialValue)), valueStringifier, onValueChange);
        }
    }
}
