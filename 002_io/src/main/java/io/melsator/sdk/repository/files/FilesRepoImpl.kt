/*
 * Looks up a URL's file type via core.filesApi, wrapped in getSafeResponse with an identity
 * extract.
 */
package io.melsator.sdk.repository.files

internal class FilesRepoImpl(
    private val core: MelsaTorCore,
) : AbsRepository(), FilesRepo {
    override suspend fun getFileType(url: String): FileType? {
        return getSafeResponse(call = { core.filesApi.getFileType(url) }, extract = { it })
    }
}
