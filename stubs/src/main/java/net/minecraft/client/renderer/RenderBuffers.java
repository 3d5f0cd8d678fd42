// Stand-in for Minecraft 1.20.1's RenderBuffers: holds the buffer source; the frame starts a fresh one.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    public MultiBufferSource.BufferSource m_110104_() { return bufferSource; } // bufferSource
    public MultiBufferSource.BufferSource hostNewFrame() { return bufferSource = new MultiBufferSource.BufferSource(); }
}
