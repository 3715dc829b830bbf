/*
 * Update carrying the organization's button icon URL, which may be null.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.Update

internal data class OrganizationIconUrlLoaded(
    val url: String?
) : Update
