/*
 * Backoff delay growing as duration times multiplier to the power of the retry number.
 */
package unnamed;

public class ExponentialScale implements BackoffPolicy {
    public final long duration;
    public final int multiplier;

    public ExponentialScale(long duration, int multiplier) {
        this.duration = duration;
        this.multiplier = multiplier;
    }

    @Override
    public long scaleDuration(int retryNumber) {
        // E.g. 1000 and 2: retry 0 gives 1000, retry 2 gives 4000.
        return (long) (duration * Math.pow(multiplier, retryNumber));
    }
}
