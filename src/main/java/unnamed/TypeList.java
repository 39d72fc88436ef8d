/*
 * A runtime-retained annotation holding an array of classes, which can be read through reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeList {
    public Class<?>[] value();
}
