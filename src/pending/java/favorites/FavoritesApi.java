package favorites;

import mf.d_2;

import model.FavoriteResult;

import network.ChannelsResponse;

/**
 * Both calls take the channel id and report their result through the continuation.
 */
public interface FavoritesApi {
    Object addToFavorite(String id, d_2<? super ChannelsResponse<FavoriteResult>> continuation);

    Object deleteFromFavorite(String id, d_2<? super ChannelsResponse<FavoriteResult>> continuation);
}
