package di

import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** What the screens inject: Glide, tied to the screen's lifecycle. */
@Module
@InstallIn(FragmentComponent::class)
object ScreenModule {
    @Provides
    fun glide(fragment: Fragment): RequestManager = Glide.with(fragment)
}
