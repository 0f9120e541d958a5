package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

import android.content.Context
import com.moloco.sdk.publisher.Moloco

/** Stand-in for the Moloco SDK's persistent transport: the one the SDK's entry point is set to. */
object PersistentTransportServices {
    val persistentTransport: PersistentTransportClient get() = Moloco.transport
}

/** Stand-in for the persistent transport's request interface. */
interface PersistentHttpRequest : PersistentTransportClient

/** Stand-in for the worker that sends the queued requests. */
interface TransportWorker {
    fun enqueue(url: String)
}

class TransportWorkerImpl(val context: Context) : TransportWorker {
    override fun enqueue(url: String) = Moloco.transport.send(url)
}

class TransportImpl(private val worker: TransportWorker) : PersistentHttpRequest {
    override fun send(url: String) = worker.enqueue(url)
}
