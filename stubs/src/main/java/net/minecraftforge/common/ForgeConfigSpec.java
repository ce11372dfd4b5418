// Stand-in of Forge (the host, not rebuilt): config values that keep what is set; saving writes
// the file through the config it belongs to.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fml.config.ModConfig;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private ModConfig config;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
        values.values().forEach(value -> value.spec = this);
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public void setConfig(ModConfig config) {
        this.config = config;
    }

    public void save() {
        config.save();
    }

    /**
     * Paths sit in one flat map; the real builder also nests them into sections through push and
     * pop.
     */
    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(path, defaultValue, null, null);
        }

        public <V extends Comparable<? super V>> ConfigValue<V> defineInRange(String path, V defaultValue, V min, V max, Class<V> clazz) {
            return add(path, defaultValue, min, max);
        }

        private <T> ConfigValue<T> add(String path, T defaultValue, Object min, Object max) {
            ConfigValue<T> value = new ConfigValue<>(path, comment, defaultValue, min, max);
            values.put(path, value);
            comment = "";
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private final Object min;
        private final Object max;
        private T value;
        private ForgeConfigSpec spec;

        ConfigValue(String path, String comment, T defaultValue, Object min, Object max) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        public String getComment() {
            return comment;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public void save() {
            spec.save();
        }

        /**
         * Reads the value from its text in the file, as the type of its default; a value out of
         * its range falls back to the default.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void setFromText(String text) {
            // One quote at each end is stripped and escapes are kept as written, unlike the TOML
            // strings Forge's files use.
            Object parsed = defaultValue instanceof Boolean ? Boolean.valueOf(text)
                    : defaultValue instanceof Integer ? Integer.valueOf(text)
                    : defaultValue instanceof Long ? Long.valueOf(text)
                    : defaultValue instanceof Double ? Double.valueOf(text)
                    : text.replaceAll("^\"|\"$", "");
            boolean inRange = min == null || ((Comparable) min).compareTo(parsed) <= 0 && ((Comparable) max).compareTo(parsed) >= 0;
            value = inRange ? (T) parsed : defaultValue;
        }

        public String toText() {
            return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
        }
    }
}
