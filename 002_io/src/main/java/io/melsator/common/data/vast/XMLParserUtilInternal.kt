/*
 * Parses a VAST document bundled with the app: a "vast/..." path is read from the assets and
 * bound to VastModel with Simple XML (non-strict, so unknown VAST elements are skipped).
 */
package io.melsator.common.data.vast

import android.content.Context
import org.simpleframework.xml.core.Persister

internal object XMLParserUtilInternal {

    fun parseXml(context: Context, path: String): VastModel? =
        context.assets.open(path).use { stream ->
            Persister().read(VastModel::class.java, stream, false)
        }
}
