/*
 * Describes one rounded-corner transform by radius, margin and which corners, and makes it usable
 * as a cache key. Two configs with equal fields write the same key bytes, compare equal and share
 * a hash code, because all three methods build the same ID + radius + margin + size + type string.
 */
package app.coroutine;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Which corners RoundedCornerTransform rounds, with what radius, arc square size and inset.
 */
public class RoundedCornerConfig extends RoundedCornerTransform implements RoundedCornerMarker {
    private static final String ID = "app.coroutine.RoundedCornerConfig";

    /** In RoundedCornerTransform's switch order. */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT,
        OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT, OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
    }

    public final float radius;
    public final float size;
    public final float margin;
    public final CornerType type;

    public RoundedCornerConfig(float radius, float margin, CornerType type) {
        this.radius = radius;
        // Derived and never passed in: the arc square is twice the radius, so radius 8f gives size
        // 16f.
        this.size = radius * 2;
        this.margin = margin;
        this.type = type;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + size + type).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornerConfig)) {
            return false;
        }
        RoundedCornerConfig other = (RoundedCornerConfig) o;
        return other.radius == radius && other.margin == margin && other.size == size && other.type == type;
    }

    @Override
    public int hashCode() {
        return (ID + radius + margin + size + type).hashCode();
    }
}
