package utils

import com.cyleto.domain.model.vod.movie.Vod

object VodUtils {
    /** The address [vod] plays at. */
    fun getUrl(vod: Vod) = vod.url
}
