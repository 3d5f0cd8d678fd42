// Stand-in for GeckoLib 4's GeoBone: a baked bone (pivot, rotation, cubes, children) read from a geo.json.
package software.bernie.geckolib.cache.object;

import java.util.*;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
    public record Cube(float[] origin, float[] size) {} // model pixels
    private final String name;
    private final float[] pivot, initialRot;
    private final List<Cube> cubes = new ArrayList<>();
    private final List<GeoBone> children = new ArrayList<>();
    private float rotX, rotY, rotZ;
    public GeoBone(GeoBone parent, String name, float[] pivot, float[] rotation) {
        this.name = name;
        this.pivot = pivot;
        this.initialRot = rotation;
        resetPose();
        // Joins its parent's children here; GeckoLib's constructor leaves that to the model baker.
        if (parent != null) parent.children.add(this);
    }
    public void resetPose() { rotX = initialRot[0]; rotY = initialRot[1]; rotZ = initialRot[2]; }
    @Override public String getName() { return name; }
    public List<GeoBone> getChildBones() { return children; }
    public List<Cube> getCubes() { return cubes; }
    public float[] getPivot() { return pivot; }
    @Override public float getRotX() { return rotX; }
    @Override public float getRotY() { return rotY; }
    @Override public float getRotZ() { return rotZ; }
    @Override public void setRotX(float rotX) { this.rotX = rotX; }
    @Override public void setRotY(float rotY) { this.rotY = rotY; }
    @Override public void setRotZ(float rotZ) { this.rotZ = rotZ; }
}
