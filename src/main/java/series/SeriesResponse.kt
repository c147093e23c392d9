package series

import com.cyleto.domain.model.vod.VodPackage

/** The series part of the login answer: the search address and the categories. */
data class SeriesResponse(val searchUrl: String?, val categories: List<VodPackage>?)
