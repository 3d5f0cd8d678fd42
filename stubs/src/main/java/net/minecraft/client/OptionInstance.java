// Stand-in for Minecraft 1.20.1's OptionInstance: one option value with get and set.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;
    public OptionInstance(T initial) { value = initial; }
    public T m_231551_() { return value; } // get
    /**
     * No range check or change callback here, unlike vanilla.
     */
    public void m_231514_(T value) { this.value = value; } // set
}
