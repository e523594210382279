/*
 * Holds one planned dive segment: depth, duration in seconds, running elapsed time, optional tank,
 * descent type, a rate-calculation flag and a bailout mark. Durations arrive in minutes and are
 * stored as seconds. The JSON constructor requires depth, minutes, type and
 * calculateAscentDescentRate and throws JSONException if any is missing. The tank and bailoutMark
 * are optional.
 */
package app.dive;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiveSegment {
    public double depth;
    public double seconds;
    /**
     * Written by both setElapsed and setRunTime, which are interchangeable.
     */
    public double elapsed;
    public Tank tank;
    public boolean calculateRate;
    public DescentType mode;
    public boolean bailoutMark;

    public DiveSegment() {
        this.mode = DescentType.descent;
    }

    public DiveSegment(final double depth, final double minutes) {
        this.mode = DescentType.descent;
        this.depth = depth;
        // Minutes × 60, e.g. 2.5 gives 150.
        this.seconds = minutes * 60.0;
        this.tank = null;
        this.calculateRate = false;
    }

    public DiveSegment(final JSONObject jsonObject) throws JSONException {
        this.mode = DescentType.descent;
        this.depth = jsonObject.getDouble("depth");
        this.seconds = jsonObject.getDouble("minutes") * 60.0;
        // Type ids are matched against DescentType ids.
        final int type = jsonObject.getInt("type");
        DescentType descentType = null;
        for (final DescentType candidate : DescentType.values()) {
            if (candidate.id == type) {
                descentType = candidate;
                break;
            }
        }

        // An unknown id leaves null, so the segment falls back to descent.
        if ((mode = descentType) == null) {
            mode = DescentType.descent;
        }
        // Without a "tank" key the tank stays null.
        if (jsonObject.has("tank")) {
            final JSONObject tankJson = jsonObject.getJSONObject("tank");
            this.tank = new Tank(tankJson);
        }
        this.calculateRate = jsonObject.getBoolean("calculateAscentDescentRate");
        // optBoolean gives false when the key is absent.
        this.bailoutMark = jsonObject.optBoolean("bailoutMark");
    }

    public final void setElapsed(final double elapsed) {
        this.elapsed = elapsed;
    }

    public final boolean isBailout() {
        return this.bailoutMark;
    }

    public final boolean isCalculateRate() {
        return this.calculateRate;
    }

    public final double getDepth() {
        return this.depth;
    }

    public final double getSeconds() {
        return this.seconds;
    }

    public final void setRunTime(final double elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * Alias of isCalculateRate; isBailoutMark likewise reads the same field as isBailout.
     */
    public final boolean isCalculateAscentDescentRate() {
        return this.calculateRate;
    }

    public final boolean isBailoutMark() {
        return this.bailoutMark;
    }
}
