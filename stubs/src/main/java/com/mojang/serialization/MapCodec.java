// Stand-in of Mojang's DataFixerUpper (part of the host, not served by a registry): decoding only.
package com.mojang.serialization;

import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    /**
     * The from function goes unused, as this stub only decodes; the library encodes with it.
     */
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return codec.decode(ops, input).map(to);
            }
        };
    }

    public Codec<A> codec() {
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decode(ops, input);
            }
        };
    }
}
