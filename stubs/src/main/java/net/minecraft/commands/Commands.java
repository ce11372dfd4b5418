// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). The server is not rebuilt: each command goes to a handler that
// the host sets, which answers through the command's source; with none set, nothing runs.
package net.minecraft.commands;

import java.util.function.BiConsumer;

public class Commands {
    private BiConsumer<CommandSourceStack, String> handler;

    public void setHandler(BiConsumer<CommandSourceStack, String> handler) {
        this.handler = handler;
    }

    public void m_230957_(CommandSourceStack source, String command) {
        if (handler != null) {
            handler.accept(source, command);
        }
    }
}
