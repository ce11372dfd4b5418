// Replacement of the API library the mod imports (the maker's, which can't be had), written from
// the mod's calls.
package org.torsarel.torsarel_api.data;

/**
 * One config entry: its value type, description, default, and range (null for none).
 */
public record ConfigParam(Class<?> type, String description, Object defaultValue, Object min, Object max) {
}
