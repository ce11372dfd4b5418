// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

@FunctionalInterface
public interface Resource {
    InputStream m_215507_() throws IOException;
}
