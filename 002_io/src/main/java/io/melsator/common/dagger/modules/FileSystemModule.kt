/*
 * Binds the FileSystem interface to a single FileSystemImpl per component, constructed from the
 * graph's Context on first request.
 */
package io.melsator.common.dagger.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import io.melsator.common.data.fs.FileSystem
import io.melsator.common.data.fs.FileSystemImpl
import javax.inject.Singleton

@Module
internal class FileSystemModule {

    @Singleton
    @Provides
    fun providesFileSystem(context: Context): FileSystem {
        return FileSystemImpl(context)
    }
}
