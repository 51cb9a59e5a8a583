/*
 * Stores four x/y points, named before, first, second and end, as mutable public floats, and gives
 * them value semantics through equals, hashCode and toString. The constructor takes the points in
 * that order, with each x followed by its y. Equality and hashing both work on exact float bit
 * patterns, so the two stay consistent with each other.
 */
package app.weather.hourly.chart;

public final class CubicData {
    public float beforeX;
    public float beforeY;
    public float endX;
    public float endY;
    public float firstX;
    public float firstY;
    public float secondX;
    public float secondY;

    public CubicData(float beforeX, float beforeY, float firstX, float firstY, float secondX, float secondY, float endX, float endY) {
        this.beforeX = beforeX;
        this.beforeY = beforeY;
        this.firstX = firstX;
        this.firstY = firstY;
        this.secondX = secondX;
        this.secondY = secondY;
        this.endX = endX;
        this.endY = endY;
    }

    public final float getFirstX() {
        return this.firstX;
    }

    public final float getBeforeX() {
        return this.beforeX;
    }

    public final float getSecondY() {
        return this.secondY;
    }

    public final float getEndX() {
        return this.endX;
    }

    public final float getEndY() {
        return this.endY;
    }

    public final float getBeforeY() {
        return this.beforeY;
    }

    public final float getFirstY() {
        return this.firstY;
    }

    public final float getSecondX() {
        return this.secondX;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f.
        // This matches the floatToIntBits values hashed below; with == a point holding NaN would
        // never equal itself.
        if (!(obj instanceof CubicData) || Float.compare(this.beforeX, ((CubicData) obj).beforeX) != 0 || Float.compare(this.beforeY, ((CubicData) obj).beforeY) != 0 || Float.compare(this.firstX, ((CubicData) obj).firstX) != 0 || Float.compare(this.firstY, ((CubicData) obj).firstY) != 0 || Float.compare(this.secondX, ((CubicData) obj).secondX) != 0 || Float.compare(this.secondY, ((CubicData) obj).secondY) != 0 || Float.compare(this.endX, ((CubicData) obj).endX) != 0 || Float.compare(this.endY, ((CubicData) obj).endY) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the eight bit patterns in field order with the multiplier 31, so position
        // matters: swapping the first and second points changes the hash.
        return (((((((((((((Float.floatToIntBits(this.beforeX) * 31) + Float.floatToIntBits(this.beforeY)) * 31) + Float.floatToIntBits(this.firstX)) * 31) + Float.floatToIntBits(this.firstY)) * 31) + Float.floatToIntBits(this.secondX)) * 31) + Float.floatToIntBits(this.secondY)) * 31) + Float.floatToIntBits(this.endX)) * 31) + Float.floatToIntBits(this.endY);
    }

    @Override
    public String toString() {
        return "CubicData(beforeX=" + this.beforeX + ", beforeY=" + this.beforeY + ", firstX=" + this.firstX + ", firstY=" + this.firstY + ", secondX=" + this.secondX + ", secondY=" + this.secondY + ", endX=" + this.endX + ", endY=" + this.endY + ")";
    }
}
