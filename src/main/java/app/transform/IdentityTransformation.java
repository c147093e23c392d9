/*
 * Supplies a Glide Transformation that does nothing: transform returns the same resource for any
 * size, and updateDiskCacheKey adds nothing to the digest.
 */
package app.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

// Returns every resource unchanged.
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * A single raw-typed instance that holds no state, so one object serves every resource type.
     */
    public static final IdentityTransformation IDENTITY = new IdentityTransformation<>();

    @Override
    public final Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
