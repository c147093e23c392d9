/*
 * Declares two suspending calls that add or remove an entry by id, each yielding a
 * ChannelsResponse wrapping a FavoriteResult.
 */
package favorites;

import kotlin.coroutines.Continuation;

import model.FavoriteResult;

import response.ChannelsResponse;

public interface FavoritesApi {
    Object addToFavorite(String id, Continuation<? super ChannelsResponse<FavoriteResult>> continuation);

    Object deleteFromFavorite(String id, Continuation<? super ChannelsResponse<FavoriteResult>> continuation);
}
