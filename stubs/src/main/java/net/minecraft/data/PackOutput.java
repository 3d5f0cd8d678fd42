// Stand-in for Minecraft 1.20.1's PackOutput.
package net.minecraft.data;

public class PackOutput {
    private final java.nio.file.Path outputFolder;
    public PackOutput(java.nio.file.Path outputFolder) { this.outputFolder = outputFolder; }
    public java.nio.file.Path m_245114_() { return outputFolder; }
}
