// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.generic;

/** How a hierarchy rounds its image: here only as a circle, or not at all. */
public class RoundingParams {

    private boolean mRoundAsCircle;

    public static RoundingParams asCircle() {
        RoundingParams params = new RoundingParams();
        params.mRoundAsCircle = true;
        return params;
    }

    public boolean getRoundAsCircle() {
        return mRoundAsCircle;
    }
}
