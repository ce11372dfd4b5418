// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). The window is a fixed 854 x 480.
package net.minecraft.client;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    /**
     * The client's resources: assets/<namespace>/<path> on the class path.
     */
    private final ResourceManager resourceManager = location -> Optional.ofNullable(
            Minecraft.class.getResource("/assets/" + location.m_135827_() + "/" + location.m_135815_())).map(url -> url::openStream);

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Shows a screen and runs its init.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, 854, 480);
        }
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /**
     * An already completed future: nothing is reloaded, where the real client reloads its resource
     * packs before completing.
     */
    public CompletableFuture<Void> m_91391_() {
        return CompletableFuture.completedFuture(null);
    }

    public BlockRenderDispatcher m_91289_() {
        return new BlockRenderDispatcher();
    }

    public RenderBuffers m_91269_() {
        return new RenderBuffers();
    }
}
