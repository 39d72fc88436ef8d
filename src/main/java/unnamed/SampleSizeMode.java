/*
 * Lists six sampling modes; the values carry no data of their own.
 */
package unnamed;

public enum SampleSizeMode {
    NONE,
    NONE_SAFE,
    IN_SAMPLE_POWER_OF_2,
    IN_SAMPLE_INT,
    EXACTLY,
    EXACTLY_STRETCHED;
}
