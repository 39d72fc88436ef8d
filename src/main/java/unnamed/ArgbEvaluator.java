/*
 * Blends two packed ARGB colour ints for an animator, given a fraction running from the start
 * colour to the end colour.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    // Colour channels are interpolated in linear space (gamma 2.2) and converted back afterwards.
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        startR = (float) Math.pow(startR, 2.2d);
        float startG = ((startInt >> 8) & 0xff) / 255.0f;
        startG = (float) Math.pow(startG, 2.2d);
        float startB = (startInt & 0xff) / 255.0f;
        startB = (float) Math.pow(startB, 2.2d);
        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        // Alpha is blended directly, without the gamma step the colour channels get.
        startA += (endA - startA) * fraction;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        endR = (float) Math.pow(endR, 2.2d);
        startR += (endR - startR) * fraction;
        float endG = ((endInt >> 8) & 0xff) / 255.0f;
        endG = (float) Math.pow(endG, 2.2d);
        startG += (endG - startG) * fraction;
        float endB = (endInt & 0xff) / 255.0f;
        endB = (float) Math.pow(endB, 2.2d);
        startB += (endB - startB) * fraction;
        // Each channel is raised to 1/2.2, scaled to 0..255, rounded and repacked; e.g. red 0 to
        // 255 at fraction 0.5 gives linear 0.5, then 0.5^0.4545 is about 0.730, so red becomes 186
        // rather than 128.
        return (Math.round(startA * 255.0f) << 24) | (Math.round(((float) Math.pow(startR, 0.45454545454545453d)) * 255.0f) << 16) | (Math.round(((float) Math.pow(startG, 0.45454545454545453d)) * 255.0f) << 8) | Math.round(((float) Math.pow(startB, 0.45454545454545453d)) * 255.0f);
    }
}
