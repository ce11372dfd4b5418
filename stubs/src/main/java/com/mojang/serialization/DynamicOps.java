// Stand-in of Mojang's DataFixerUpper (part of the host, not served by a registry).
package com.mojang.serialization;

public interface DynamicOps<T> {
    DataResult<Number> getNumberValue(T input);

    DataResult<T> get(T input, String key);
}
