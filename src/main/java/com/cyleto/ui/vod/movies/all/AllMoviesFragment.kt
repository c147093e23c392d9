/*
 * Shows the full movie list and opens a movie's details. The generated Hilt base extends
 * AllVodFragment and drives the screen through these overrides. loadMovies asks the ViewModel for
 * the list at the navigation url, and showMovies hands the received items to the adapter. A click
 * opens a details bottom sheet whose block navigates to the movie details screen. The last two
 * overrides give the base its binding inflater and its ViewModel.
 */
package com.cyleto.ui.vod.movies.all

import allvod.AllVodFragment
import allvod.AllVodFragmentArgs
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyleto.domain.model.vod.movie.Movie
import com.cyleto.ui.viewmodels.vod.movies.all.AllMoviesViewModel
import converters.SourcesConverter
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentAllVodBinding
import bottomsheet.BottomSheet as VodDetailsDialog
import navigation.MovieDirections
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodType
import vod.toListItems

@AndroidEntryPoint(AllVodFragment::class)
class AllMoviesFragment : Hilt_AllMoviesFragment<FragmentAllVodBinding>() {

    /**
     * Scoped to this fragment and created lazily on first access.
     */
    private val viewModel: AllMoviesViewModel by viewModels()
    private val args: AllVodFragmentArgs by navArgs()


    override fun loadMovies() {
        // The url comes from the navigation arguments, and the second argument is always false
        // here.
        viewModel.loadMovies(args.url, false)
    }

    override fun showMovies(items: List<VodItem>) {
        adapter.submitList(toListItems(items))
    }

    override fun onMovieClicked(vod: VodItem) {
        VodDetailsDialog {
            // Each cast assumes the item is a movie, so any other VodType throws
            // ClassCastException when the block runs.
            val listVodItem: String = SourcesConverter.serialize((vod.type as VodType.Movie).sources)
            // The sources are passed twice: serialized into a string argument, and inside the
            // Movie object built from the item's fields.
            val directions = MovieDirections.toMovieDetails(
                listVodItem, Movie(
                    (vod.type as VodType.Movie).sources,
                    (vod.type as VodType.Movie).url,
                    vod.id,
                    vod.isFavorite,
                    vod.title,
                    vod.poster,
                    vod.plot,
                    vod.rating,
                    vod.year,
                    vod.genre,
                    vod.categoryId
                )
            )
            findNavController()
                .navigate(directions)
        }.show(vod, childFragmentManager)
    }


    override fun getBindingInflater(): (
        LayoutInflater, ViewGroup?, Boolean
    ) -> FragmentAllVodBinding = FragmentAllVodBinding::inflate

    override fun getViewModel(): ViewModel {
        return viewModel
    }
}
