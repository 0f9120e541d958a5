package api

/** The consent sync's request under the name its sender takes it by. */
internal typealias SyncRequestDto = com.lorrafen.consent2.sync.dto.SyncRequestDto
