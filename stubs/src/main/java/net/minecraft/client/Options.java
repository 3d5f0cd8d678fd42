// Stand-in for Minecraft 1.20.1's Options: the use key, camera type, FOV and the registered key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class Options {
    /**
     * Vanilla types this key as MOUSE, not KEYSYM.
     */
    public final KeyMapping f_92095_ = new KeyMapping("key.use", InputConstants.Type.KEYSYM, 1, "key.categories.gameplay"); // keyUse (right mouse button)
    /** keyMappings, with the ones added by RegisterKeyMappingsEvent */
    public final List<KeyMapping> hostKeyMappings = new ArrayList<>(List.of(f_92095_));
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public CameraType m_92176_() { return cameraType; } // getCameraType
    public void m_92157_(CameraType type) { cameraType = type; } // setCameraType
    public OptionInstance<Integer> m_231837_() { return fov; } // fov
}
