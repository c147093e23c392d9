/*
 * Converts network response models into domain objects. The main asDomainModel copies each scalar
 * field of a RemoteResponse as is and converts each nested object or list with its own mapper. A
 * missing part is passed through as null. The small overload turns the app filter block into an
 * AppFilter that carries only its download value.
 */
package com.cyleto.data.remote;

import model.Category;

import com.cyleto.data.remote.model.live.RemoteCategory;
import com.cyleto.data.remote.model.live.RemoteCategoryKt;
import com.cyleto.data.remote.model.live.RemoteSubCategory;
import com.cyleto.data.remote.model.live.RemoteSubCategoryKt;
import com.cyleto.data.remote.model.vod.RemoteFilter;
import com.cyleto.data.remote.model.vod.RemoteFilterKt;
import com.cyleto.data.remote.model.vod.movie.RemoteMovieResponse;
import com.cyleto.data.remote.model.vod.movie.RemoteMovieResponseKt;
import com.cyleto.data.remote.model.vod.series.RemoteSeriesResponse;
import com.cyleto.data.remote.model.vod.series.RemoteSeriesResponseKt;

import domain.AppFilter;
import domain.ServerResponse;

import java.util.List;

import movie.MovieResponse;

import series.SeriesResponse;

public final class RemoteResponseKt {
    public static final AppFilter asDomainModel(RemoteChannelAppFilter filter) {
        return new AppFilter(filter.getDownload());
    }

    /**
     * A null response throws NullPointerException at the first getter.
     */
    public static final ServerResponse asDomainModel(RemoteResponse response) {
        String message = response.getMessage();
        String userCode = response.getUserCode();
        String keyLogin = response.getKeyLogin();
        String expireDate = response.getExpireDate();
        Integer deleteKey = response.isDeleteKey();
        String startDate = response.getStartDate();
        Integer hostStatus = response.getHostStatus();
        String title = response.getTitle();
        String getTime = response.getGetTime();
        Long currentTimeUTC = response.getCurrentTimeUTC();
        Long recordTime = response.getRecordTime();
        RemoteChannelAppFilter app = response.getApp();
        // Each nested part is converted only when present, so a response without an app block
        // yields a ServerResponse whose app filter is null.
        AppFilter appFilter = app != null ? asDomainModel(app) : null;
        List<RemoteCategory> category = response.getCategory();
        // Lists are handed whole to their list mappers, and the null check keeps those mappers
        // from ever receiving null.
        List categories = category != null ? RemoteCategoryKt.asDomainModelList(category) : null;
        List<RemoteSubCategory> subCategory = response.getSubCategory();
        List subCategories = subCategory != null ? RemoteSubCategoryKt.asDomainModelList(subCategory) : null;
        String favoriteUrl = response.getFavoriteUrl();
        List<RemoteFilter> vodLanguageFilter = response.getVodLanguageFilter();
        List languageFilters = vodLanguageFilter != null ? RemoteFilterKt.asDomainModelList(vodLanguageFilter) : null;
        List<RemoteFilter> vodGenreFilter = response.getVodGenreFilter();
        List genreFilters = vodGenreFilter != null ? RemoteFilterKt.asDomainModelList(vodGenreFilter) : null;
        RemoteMovieResponse movie = response.getMovie();
        MovieResponse movieResponse = movie != null ? RemoteMovieResponseKt.asDomainModel(movie) : null;
        RemoteSeriesResponse series = response.getSeries();
        SeriesResponse seriesResponse = series != null ? RemoteSeriesResponseKt.asDomainModel(series) : null;
        String lastVersion = response.getLastVersion();
        String latestVersion = response.getLatestVersion();
        String updateAppUrl = response.getUpdateAppUrl();
        // The extra block has the same RemoteCategory type as the category list but maps to a
        // single Category, not a list.
        RemoteCategory extra = response.getExtra();
        Category extraCategory = extra != null ? RemoteCategoryKt.asDomainModel(extra) : null;
        // Arguments are positional: recordTime and currentTimeUTC are both Long and go recordTime
        // first here, so their order has to match the ServerResponse parameters, since a swap
        // would still compile.
        return new ServerResponse(message, userCode, keyLogin, expireDate, deleteKey, startDate, hostStatus, title,
                getTime, recordTime, currentTimeUTC, appFilter, categories, subCategories, favoriteUrl,
                languageFilters, genreFilters, movieResponse, seriesResponse, lastVersion, latestVersion,
                updateAppUrl, extraCategory);
    }
}
