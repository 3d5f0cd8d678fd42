// Stand-in for GeckoLib 4's DataTicket: a typed key for AnimationState data.
package software.bernie.geckolib.core.object;

public record DataTicket<D>(String id, Class<? extends D> objectType) {}
