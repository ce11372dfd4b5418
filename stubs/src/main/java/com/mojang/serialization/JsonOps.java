// Stand-in of Mojang's DataFixerUpper (part of the host, not served by a registry).
package com.mojang.serialization;

import com.google.gson.JsonElement;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        // A boolean is an error here, though the library's JsonOps reads it as 1 or 0.
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
                ? DataResult.success(input.getAsNumber()) : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<JsonElement> get(JsonElement input, String key) {
        return input.isJsonObject() && input.getAsJsonObject().has(key)
                ? DataResult.success(input.getAsJsonObject().get(key)) : DataResult.error("No key " + key + " in " + input);
    }
}
