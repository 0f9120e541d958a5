/*
 * Fetches the Firebase Installations id by awaiting its task, with no access check here.
 */
package identification

import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await

class FirebaseLimitedAccessId(tag: String) : BaseLimitedAccessId(tag) {

    override suspend fun getId(): String {
        return FirebaseInstallations.getInstance().id.await()
    }

}
