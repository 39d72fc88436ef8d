package unnamed;

public final class IdentityTransform
    implements Transformations.Factory
{

    public IdentityTransform()
    {
    }

    @Override
    public Transformation transform(Transformation transformation)
    {
        // Returns the same instance, so callers get back their own input object.
        return transformation;
    }
}
