/*
 * PrivacyManager.Manager holds one in deleteUserDataProvider, which is null until assigned.
 */
package privacy

import io.reactivex.Completable

/**
 * Deletes what a module stored about the user, when the user asks for it in the privacy settings.
 */
internal interface UserDataDeleter {
    fun deleteUserData(): Completable
}
