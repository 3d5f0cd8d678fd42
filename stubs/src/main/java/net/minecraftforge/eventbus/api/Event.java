// Stand-in for Forge's EventBus Event: cancelation through @Cancelable, as the mod and host use it.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;
    public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class) || superCancelable(getClass().getSuperclass()); }
    private static boolean superCancelable(Class<?> c) { return c != null && (c.isAnnotationPresent(Cancelable.class) || superCancelable(c.getSuperclass())); }
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to cancel an uncancelable event: " + getClass().getName());
        canceled = cancel;
    }
}
