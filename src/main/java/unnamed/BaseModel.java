package unnamed;

import java.io.Serializable;

/**
 * Base of the app's row models.
 */
public class BaseModel implements Serializable {
}
