/*
 * Returns a File with a random UUID name in the directory; it does not create the file on disk.
 */
package app.cache

import java.io.File
import java.util.UUID

class CreateFileCoroutine(
  private val directory: File,
) {
  suspend operator fun invoke(): File {
    val id: UUID = UUID.randomUUID()
    return File(directory, id.toString())
  }
}
