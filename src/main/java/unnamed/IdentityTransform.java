/*
 * A Picasso request transformer that returns every request unchanged, so nothing is rewritten
 * before loading.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

public final class IdentityTransform
    implements Picasso.RequestTransformer
{

    public IdentityTransform()
    {
    }

    @Override
    public Request transformRequest(Request request)
    {
        return request;
    }
}
