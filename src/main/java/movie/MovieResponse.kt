package movie

import com.cyleto.domain.model.vod.VodPackage

/** The movie part of the login answer: its packages (categories) and region. */
data class MovieResponse(val id: String?, val packages: List<VodPackage>?, val region: String?)
